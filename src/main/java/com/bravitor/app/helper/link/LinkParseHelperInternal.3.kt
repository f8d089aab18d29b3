package com.bravitor.app.helper.link

import android.content.Context
import android.view.ViewGroup
import com.bravitor.app.helper.getStringOrNull
import com.bravitor.app.helper.isNotNullOrBlank
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs one JSON action array. Nested helpers made for sub-actions share params and variables with
 * this one but start from a copy of currentValue.
 */
class LinkParseHelperInternal(
    private val context: Context?,
    override val coroutineContext: CoroutineContext,
    private val params: ConcurrentMap<String, Any>,
    private val actionArray: JSONArray,
    private var currentValue: Any?,
    private var container: ViewGroup?,
    private var variables: ConcurrentMap<String, Any> = ConcurrentHashMap(mutableMapOf())
) : CoroutineScope {
    private val asyncResults: ConcurrentMap<String, Any?> =
        ConcurrentHashMap(mutableMapOf())

    private suspend fun performActions(
        actionObject: JSONObject,
        key: String = "actions"
    ): Any? {
        val actionArray = actionObject.getJSONArray(key)
        val linkParseHelperInternal =
            LinkParseHelperInternal(
                context,
                scopeContext(),
                params,
                actionArray,
                currentValue,
                container,
                variables
            )
        // The child shares params and variables but keeps its own currentValue, so the result is
        // read from the child only after join() returns.
        startChild(linkParseHelperInternal).join()
        val result = linkParseHelperInternal.currentValue
        logDebug("performActions: ${result}, action: $actionObject")
        return result
    }

    private fun putAsync(name: String, async: Deferred<Any?>) {
        // All nested helpers share one params map, so every deferred from the whole tree lands in
        // this one "mAsyncs" map. Reusing a name replaces the earlier deferred.
        if (params.containsKey("mAsyncs")) {
            (params["mAsyncs"] as ConcurrentMap<String, Deferred<Any?>>)[name] = async
        } else {
            params["mAsyncs"] = ConcurrentHashMap(mutableMapOf(name to async))
        }
    }

    /**
     * Builds a [LinkModel] from the action's title, link, optional headers, qualities,
     * subtitle, cast flag and note, stores it in the shared link list and notifies the
     * registered callback.
     */
    private fun addLink(jsonObject: JSONObject): Any? {
        logDebug("addLink: $jsonObject")
        val linkHeader: MutableMap<String, String> = mutableMapOf()
        if (jsonObject.has("linkHeader")) {
            val headers = jsonObject.getJSONObject("linkHeader")
            // Header values that do not resolve to a String are left out of the map.
            linkHeader.putAll(headers.toNonNullStringMap {
                resolveReference(it) as? String
            })
        }
        val subtitleHeader: MutableMap<String, String> = mutableMapOf()
        if (jsonObject.has("subtitleHeader")) {
            val headers = jsonObject.getJSONObject("subtitleHeader")
            subtitleHeader.putAll(headers.toNonNullStringMap {
                resolveReference(it) as? String
            })
        }
        val qualities: MutableList<Int>? = if (jsonObject.has("qualities")) {
            jsonObject.getJSONArray("qualities")
                .toStringList()
                .mapNotNull {
                    when (val resolved = resolveReference(it)) {
                        is String -> resolved.substringBefore('p').toIntOrNull()
                        is Int -> resolved
                        else -> null
                    }
                }.takeIf { it.isNotEmpty() }?.toMutableList()
        } else null
        val title = resolveReference(jsonObject.getString("title")) as String
        val link = resolveReference(jsonObject.getString("link")) as String
        val subtitles = if (jsonObject.has("subtitle")) {
            resolveReference(jsonObject.getString("subtitle")) as? String
        } else null
        val cast = if (jsonObject.has("cast")) {
            // Casting is allowed unless the action sets "cast" to false.
            jsonObject.getBoolean("cast")
        } else true
        val note =
            jsonObject.getStringOrNull("note")?.takeIf { it.isNotNullOrBlank() }
        val linkModel = LinkModel(
            title = title,
            link = link,
            quality = qualities,
            subtitle = subtitles,
            headers = linkHeader,
            subtitleHeader = subtitleHeader,
            cast = cast,
            note = note
        )
        // The list is created on first use inside the shared params, so links from every nested
        // helper collect in one list.
        if (!params.containsKey("animefanz.video_links")) {
            params["animefanz.video_links"] = mutableListOf<LinkModel>()
        }
        (params["animefanz.video_links"] as MutableList<LinkModel>).add(linkModel)
        // The callback is optional. It is only called when the stored object really is a
        // ParserLinkCallback.
        if (params.containsKey("animefanz.callback") && params["animefanz.callback"] is ParserLinkCallback) {
            (params["animefanz.callback"] as ParserLinkCallback).onLink(
                LinkWithDetail(
                    params["videoId"] as Int,
                    params["animefanz.local.request_type"] as String,
                    kotlin.Result.success(linkModel)
                )
            )
        }
        // Adding a link leaves the current value unchanged, so the next action sees the same
        // input.
        return currentValue
    }

    private suspend fun altActions(jsonObject: JSONObject): Any? {
        val actionsArray = jsonObject.getJSONArray("alt")
        for (i in 0 until actionsArray.length()) {
            val linkParseHelperInternal =
                LinkParseHelperInternal(
                    context,
                    scopeContext(),
                    params,
                    actionsArray.getJSONArray(i),
                    currentValue,
                    container,
                    variables
                )
            val job = startChild(linkParseHelperInternal)
            job.join()
            if (linkParseHelperInternal.currentValue != null) {
                // The first alternative that ends with a non-null value wins, and the remaining
                // alternatives are never started.
                return linkParseHelperInternal.currentValue
            }
        }
        // Reached when the "alt" array is empty or every alternative ended with null.
        return null
    }

    private suspend fun awaitAsync(names: List<String>?) {
        logDebug("#asyncDebug: awaitAsync: start $names")
        // A null list waits for every registered deferred. Names with no registered deferred are
        // ignored, and with no map at all this returns at once.
        if (params.containsKey("mAsyncs")) {
            (params["mAsyncs"] as ConcurrentMap<String, Deferred<Any?>>).let { map ->
                names?.let { name ->
                    map.filterKeys { key -> name.contains(key) }
                } ?: map
            }.values.awaitAll()
        }
        logDebug("#asyncDebug: awaitAsync: end $names")
    }
}
