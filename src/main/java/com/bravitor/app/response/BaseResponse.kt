/*
 * Helpers on a nullable BaseResponse: a success test that counts null as failure, and an error
 * reporter that shows a long toast on the main thread.
 */
package com.bravitor.app.response

import android.widget.Toast
import com.bravitor.app.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

val BaseResponse?.isSuccess: Boolean
    get() = this?.success == true

fun BaseResponse?.showResponseError(defaultError: String? = null) {
    // Code 499 shows nothing, and a null response still passes because its code reads as null.
    if (this?.errorCode != 499) {
        GlobalScope.launch(Dispatchers.Main) {
            val context = App.instance.applicationContext
            // Code 1 is a session error, shown with the server text or else a re-login hint.
            if (this@showResponseError?.errorCode == 1) {
                Toast.makeText(
                    context,
                    this@showResponseError?.msg ?: "Invalid session please logout and login again!",
                    Toast.LENGTH_LONG
                ).show()
            } else if (this@showResponseError?.msg.isNullOrEmpty()) {
                // Empty or missing text falls back to defaultError, then to a generic line.
                Toast.makeText(
                    context,
                    defaultError ?: "Something went wrong! Please try again later!",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                Toast.makeText(
                    context,
                    this@showResponseError?.msg,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
