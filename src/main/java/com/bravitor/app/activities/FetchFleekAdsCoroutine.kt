/*
 * Fetches ads from the API and, only on a successful response, replaces the ads stored in
 * preferences with them.
 */
package com.bravitor.app.activities

import com.bravitor.app.App
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.safeApi

class FetchFleekAdsCoroutine() {
    suspend operator fun invoke() {
        val response = safeApi {
            AppApi.getInstance4().getAds()
        }
        if (response.success) {
            // Clearing comes before saving so earlier ads are dropped before the new list is
            // written.
            App.instance.prefs.clearAds()
            App.instance.prefs.saveAds(response.ads)
        }
    }
}
