/*
 * Returns what loadPage yields as this helper's web request result.
 */
package com.bravitor.app.helper.link

internal suspend fun WebLinkParseHelper.webRequestResult(): Any? {
    return loadPage()
}
