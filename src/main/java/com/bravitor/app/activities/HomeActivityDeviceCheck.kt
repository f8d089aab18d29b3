/*
 * Resolves an ad id first, then passes it to checkDevice with the device id and country code; a
 * null session token or referer is sent as an empty string.
 */
package com.bravitor.app.activities

import com.bravitor.app.App
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.AppHelper

suspend fun HomeActivity.resolveAdAndCheckDevice() {
    val resolveAdId = runResolveAdId()
    AppApi.getInstance().checkDevice(AppHelper.getDeviceId(this), App.countryCode, App.instance.prefs.getSessionToken() ?: "", App.instance.prefs.getReferer() ?: "", resolveAdId)
}
