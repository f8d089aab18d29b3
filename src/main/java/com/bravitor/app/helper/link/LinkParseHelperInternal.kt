package com.bravitor.app.helper.link

import android.content.Context
import android.view.ViewGroup
import com.bravitor.app.helper.NetworkHelper
import com.bravitor.app.helper.getStringOrNull
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import org.json.JSONArray
import org.json.JSONObject

// This excerpt opens LinkParseHelperInternal with its fields and constructor, then holds the
// helpers that parse action JSON, fetch network content and run the start-parse sequence.
// Members used here but declared in other parts of the class:
//   override val coroutineContext: CoroutineContext
//   fun resolveReference(value: String, map: Map<String, Any?>? = null): Any?
//   private suspend fun awaitAsync(keys: List<String>?)
//   private suspend fun parseAction(action: JSONObject, flag: Boolean = false): Any?
//   private fun <R> runFunc(key: String?, block: suspend () -> R): Any?
//   fun logDebug(content: String)
internal class LinkParseHelperInternal(
    private val context: Context,
    private val parentCoroutineContext: CoroutineContext,
    private val mParams: ConcurrentMap<String, Any>,
    private val mActionArray: JSONArray,
    private var currentValue: Any?,
    private var container: ViewGroup?,
    private var variables: ConcurrentMap<String, Any>?
) : CoroutineScope {
    private val asyncResults: ConcurrentMap<String, Any> = ConcurrentHashMap()

    private fun parseDelimitedValue(action: JSONObject): Any? {
        // A delimiter that does not resolve to a String yields null rather than throwing.
        val delimiter = resolveReference(action.getString("delimiter")) as? String ?: return null
        val listPosition = ListPosition.valueOf(action.getString("fetchType"))
        val text = (
            action.getStringOrNull("content")?.let { contentKey ->
                resolveReference(contentKey) as? String
            }
                ?: currentValue as? String
            ) ?: return null
        // Splitting never returns an empty list, so FIRST and LAST always get a value here. For
        // example, "" split on "," gives [""].
        val parts = text.split(delimiter)
        return when (listPosition) {
            ListPosition.FIRST -> parts.firstOrNull()

            ListPosition.LAST -> parts.lastOrNull()

            ListPosition.LIST -> parts

            // An index outside the split parts throws rather than returning null.
            ListPosition.INDEX -> parts[action.getInt("index")]
        }
    }

    private fun selectContentValue(action: JSONObject): Any? {
        val sourceValue =
            if (action.has("content")) {
                resolveReference(action.getString("content"))
            } else {
                currentValue
            } ?: return null
        val listPosition = ListPosition.valueOf(action.getString("fetchType"))
        return when (listPosition) {
            // FIRST and LAST throw if the source is not an Iterable or is empty. LIST instead
            // wraps a single value into a one-element list.
            ListPosition.FIRST -> (sourceValue as Iterable<*>).first()

            ListPosition.LAST -> (sourceValue as Iterable<*>).last()

            ListPosition.LIST -> if (sourceValue is Iterable<*>) sourceValue else listOf(sourceValue)

            // INDEX requires a List, not just any Iterable.
            ListPosition.INDEX -> (sourceValue as List<*>)[action.getInt("index")]
        }
    }

    private fun joinContentList(action: JSONObject): String? {
        // Null input yields null, and that stops the chain in startParseActionsInternal.
        if (currentValue == null) {
            return null
        }
        val separator = action.getString("separator")
        return (currentValue as List<String>).joinToString(separator)
    }

    private suspend fun actionNetwork(action: JSONObject): String? {
        val url =
            (
                action.getStringOrNull("url")?.let { urlKey ->
                    resolveReference(urlKey) as? String
                }
                    ?: currentValue as String?
                ) ?: return null
        val headers = mutableMapOf<String, String>()
        if (action.has("header")) {
            headers += action.getJSONObject("header").toNonNullStringMap { key -> resolveReference(key) as? String }
        }
        val queryParams = mutableMapOf<String, String>()
        if (action.has("params")) {
            queryParams += action.getJSONObject("params").toNonNullStringMap { key -> resolveReference(key) as? String }
        }
        val networkResult =
            when (HttpMethod.valueOf(action.getString("type"))) {
                HttpMethod.GET -> {
                    var requestUrl = url
                    if (queryParams.isNotEmpty()) {
                        // Keeps any query string already in the url. For example, "a?x=1" with
                        // params {y: 2} becomes "a?x=1&y=2". Keys and values are appended as
                        // given, without encoding.
                        val separator = if (requestUrl.contains("?")) "&" else "?"
                        val query = queryParams.map { (key, value) -> "$key=$value" }.joinToString("&")
                        requestUrl += "$separator$query"
                    }
                    NetworkHelper.get(url = requestUrl, headers = headers)
                }

                // For POST, the "params" map is sent as the request data instead of being added to
                // the url.
                HttpMethod.POST -> NetworkHelper.post(url = url, data = queryParams, headers = headers)
            }
        // A failed response and a blank body both map to null, so either one stops the action
        // chain.
        return networkResult.takeIf { it.isSuccessful() }?.body?.takeIf { it.isNotBlank() }
    }

    private suspend fun startParseActionsInternal(handleAsyncScope: Boolean): Any? {
        for (i in 0 until mActionArray.length()) {
            val action = mActionArray.getJSONObject(i)
            if (!isEnabled()) {
                // When isEnabled() is false, the previous result is logged on one line, with line
                // separators replaced by spaces.
                logDebug("action: $action, lastResult: ${"$currentValue".replace(System.getProperty("line.separator") ?: "\n", " ")}")
            } else {
                logDebug("action: $action")
            }
            val awaitKeys = if (action.has("awaitForAsync")) action.getJSONArray("awaitForAsync").toStringList() else emptyList()
            // Only the first entry is checked for "all". With ["all", "x"], every async key is
            // awaited and "x" is ignored.
            if (awaitKeys.firstOrNull() == "all") {
                awaitAsync(null)
            } else if (awaitKeys.isNotEmpty()) {
                awaitAsync(awaitKeys)
            }
            var res =
                runFunc(if (action.has("asyncKey")) action.getString("asyncKey") else null) {
                    parseAction(action)
                }
            // A plain job stores its result itself, so the value is read back after it completes
            if (res is Job && res !is Deferred<*>) {
                res.join()
                res = currentValue
            }
            currentValue = res
            if (!isEnabled()) {
                logDebug("lastResult: ${"$currentValue".replace(System.getProperty("line.separator") ?: "\n", " ")}")
            }
            // Any action that yields null ends the whole chain. The later actions never run, and
            // the caller gets null.
            if (currentValue == null) {
                logDebug("parseError: action: $action")
                // Pending async work is still awaited on the failure path. That way no keyed job
                // is left running once this sequence returns.
                if (handleAsyncScope) {
                    logDebug("asyncScope: error: awaitAll start")
                    awaitAsync(null)
                    logDebug("asyncScope: error: awaitAll end")
                }
                return null
            }
        }
        if (handleAsyncScope) {
            logDebug("asyncScope: awaitAll start")
            awaitAsync(null)
            logDebug("asyncScope: awaitAll end")
        }
        return currentValue
    }
}
