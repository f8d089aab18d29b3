/*
 * A TextWatcher for an e-mail field that removes the TextInputLayout's error on every text change.
 */
package com.bravitor.app.activities

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

/**
 * Clears the e-mail field's error while the user types.
 */
class EmailTextWatcher(private val layout: TextInputLayout) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Disabling the error as well as clearing it also removes the space the error line takes.
        layout.error = null
        layout.isErrorEnabled = false
    }

    override fun afterTextChanged(s: Editable?) {}
}
