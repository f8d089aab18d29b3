/*
 * Refreshes the signed-in user's profile from the server and applies it locally by storing the
 * user, syncing payment state and deleting cached rows whose ids the profile lists.
 */
package com.bravitor.app.api.repo

import com.bravitor.app.App
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.AppBillingHelper
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.helper.safeApi
import com.bravitor.app.helper.showToast
import com.bravitor.app.response.ProfileResponse
import com.bravitor.app.response.isSuccess
import com.bravitor.app.room.AppDatabase

open class UserRepository {
    /**
     * The companion extends the class, so UserRepository.syncUser(...) calls run on this shared
     * instance.
     */
    companion object : UserRepository() {
    }

    suspend fun syncUser(isAll: Boolean) {
        if (App.instance.user == null)
            return
        val response = safeApi {
            AppApi.getInstance().getProfile(App.instance.user!!.userId)
        }
        if (response.isSuccess) {
            // The profile is applied only if the reply carries a user whose id matches the current
            // one, so a reply for another account changes nothing.
            if ((response.data as ProfileResponse?)?.user != null && App.instance.user?.userId == (response.data as ProfileResponse?)?.user?.userId) {
                AppPrefs.getInstance().user = (response.data as ProfileResponse?)?.user
                AppBillingHelper.syncUserPayment((response.data as ProfileResponse?)?.user)
                if ((response.data as ProfileResponse?)?.animeIds?.isNotEmpty() == true) {
                    AppDatabase.getInstance().getCacheDao().deleteByIds((response.data as ProfileResponse?)?.animeIds
                        ?: emptyList())
                }
                // Returning here skips the session-expired toast below.
                return
            }
        }
        // The message match ignores case, and any other failure is silent here.
        if (isAll && response.msg?.contains(
                "Your session has been expired",
                true
            ) == true
        ) {
            App.instance.applicationContext.showToast(response.msg)
        }
    }

}
