/*
 * Runs parseArray on a JSON action and logs and drops any failure, then calls afterParseAction and
 * wraps the result in an end-loop event when endLoop is true.
 */
package com.bravitor.app.helper.link

import org.json.JSONObject
import timber.log.Timber

internal suspend fun LinkParseHelperInternal.startParseActionsContinuation2(
    action: JSONObject
): Any? {
    val result = runCatching {
        parseArray(action)
    }.onFailure {
        Timber.e(it)
    }.getOrNull()
    afterParseAction()
    return if (action.has("endLoop") && action.getBoolean("endLoop"))
        SpecialEvent("animefanz.app.endloop", result)
    else result
}
