/*
 * Runs a JSON array of link-parsing actions in order over one running value, which each action
 * reads and then replaces with its own result. startParseActions launches
 * startParseActionsInternal, which waits on any requested async results, runs each action through
 * parseArray either inline or as a named Deferred, and stops at the first action whose result is
 * null. parseArray dispatches on the opcode to converters, HTTP and web requests, jsoup selection,
 * validations and nested action lists; nested lists run on child instances that share params,
 * container and variables, under this instance's supervisor scope. String operands go through
 * resolveReference, which maps prefixed keys to the global cache, the shared params, preferences,
 * per-instance context values, parent variables or the video object. Found links are appended to a
 * list in params and reported to an optional listener.
 */
package com.bravitor.app.helper.link

import android.content.Context
import android.util.Base64
import android.view.ViewGroup
import com.bravitor.app.App
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.LinkHelper
import com.bravitor.app.helper.NetworkHelper
import com.bravitor.app.helper.getStringOrNull
import com.bravitor.app.helper.isNotNullOrBlank
import com.bravitor.app.helper.isValidUrl
import com.bravitor.app.helper.link.LinkJsonUtilsKt.isEnabled
import com.bravitor.app.helper.link.LinkJsonUtilsKt.toList
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import timber.log.Timber

/**
 * Holds one action list and its running result in currentValue; mParams, container and variables
 * are passed on to every child parser it creates, so those are shared across the nested lists.
 */
class LinkParseHelperInternal(
    private val context: Context,
    private val parentCoroutineContext: CoroutineContext,
    private val mParams: ConcurrentMap<String, Any>,
    private val mActionArray: JSONArray,
    private var currentValue: Any?,
    private var container: ViewGroup?,
    private var variables: ConcurrentMap<String, Any>?
) : CoroutineScope {
    /**
     * The SupervisorJob is parented to the caller's Job, so cancelling the caller cancels this
     * parser and its children, while a failing child coroutine does not cancel its siblings; code
     * runs on Default unless a launch names IO.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob(parentCoroutineContext[Job]) + Dispatchers.Default
    /**
     * Holds values stored with the CONTEXT scope; every instance, including each child parser,
     * starts with an empty map, so such a value stored inside a nested list is not visible to the
     * parent afterwards.
     */
    private val asyncResults: ConcurrentMap<String, Any> = ConcurrentHashMap()
    private val params get() = mParams

    /**
     * Splits the text named by "content" on the resolved delimiter and picks by fetchType; when
     * "content" is missing or does not resolve to a string, the current value is used if it is a
     * string. For example, "a,b,c" split on "," gives "c" for LAST and all three parts for LIST. A
     * delimiter that does not resolve to a string gives null.
     */
    private fun parseDelimitedValue(action: JSONObject): Any? {
        val delimiter = resolveReference(action.getString("delimiter")) as? String ?: return null
        val listPosition = ListPosition.valueOf(action.getString("fetchType"))
        val text = (
            action.getStringOrNull("content")?.let { contentKey ->
                resolveReference(contentKey) as? String
            }
                ?: currentValue as? String
            ) ?: return null
        val parts = text.split(delimiter)
        return when (listPosition) {
            ListPosition.FIRST -> parts.firstOrNull()

            ListPosition.LAST -> parts.lastOrNull()

            ListPosition.LIST -> parts

            // An index past the last part throws IndexOutOfBoundsException, which is not caught
            // here.
            ListPosition.INDEX -> parts[action.getInt("index")]
        }
    }

    /**
     * FIRST and LAST need an Iterable and INDEX needs a List; a source of another type, or an
     * empty one for FIRST or LAST, throws. LIST wraps a single non-iterable value in a one-element
     * list.
     */
    private fun selectContentValue(action: JSONObject): Any? {
        val sourceValue =
            if (action.has("content")) {
                resolveReference(action.getString("content"))
            } else {
                currentValue
            } ?: return null
        val listPosition = ListPosition.valueOf(action.getString("fetchType"))
        return when (listPosition) {
            ListPosition.FIRST -> (sourceValue as Iterable<*>).first()

            ListPosition.LAST -> (sourceValue as Iterable<*>).last()

            ListPosition.LIST -> if (sourceValue is Iterable<*>) sourceValue else listOf(sourceValue)

            ListPosition.INDEX -> (sourceValue as List<*>)[action.getInt("index")]
        }
    }

    /**
     * Joins the current value, taken as a list of strings, with the separator; for example
     * ["a","b"] with "-" gives "a-b". A null current value gives null.
     */
    private fun joinContentList(action: JSONObject): String? {
        if (currentValue == null) {
            return null
        }
        val separator = action.getString("separator")
        return (currentValue as List<String>).joinToString(separator)
    }

    /**
     * The URL comes from the resolved "url" key or, failing that, from the current value; header
     * and params objects are turned into maps whose values are resolved references, with entries
     * that resolve to non-strings dropped by toNonNullStringMap.
     */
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
                        // The query is appended to any existing one; for example params {b: 2}
                        // turn "x?a=1" into "x?a=1&b=2" and turn "x" into "x?b=2".
                        val separator = if (requestUrl.contains("?")) "&" else "?"
                        val query = queryParams.map { (key, value) -> "$key=$value" }.joinToString("&")
                        requestUrl += "$separator$query"
                    }
                    NetworkHelper.get(requestUrl, headers)
                }

                // POST sends the same params map as request parameters instead of a query string.
                HttpMethod.POST -> NetworkHelper.post(url, queryParams, headers)
            }
        // A failed request, an empty body and a blank body all become null, and a null ends the
        // action list in startParseActionsInternal.
        return networkResult.takeIf { it.isSuccessful() }?.getBody()?.takeIf { it.isNotBlank() }
    }

    /**
     * Runs every action of mActionArray in order, feeding each result into currentValue; with
     * handleAsyncScope set, all registered async results are awaited before returning, both after
     * the last action and on the early null return.
     */
    private suspend fun startParseActionsInternal(handleAsyncScope: Boolean): Any? {
        for (i in 0 until mActionArray.length()) {
            val action = mActionArray.getJSONObject(i)
            // When isEnabled() is false, the log line also carries the previous result, with line
            // separators flattened to spaces.
            if (!isEnabled()) {
                logDebug("action: $action, lastResult: ${"$currentValue".replace(System.getProperty("line.separator") ?: "\n", " ")}")
            } else {
                logDebug("action: $action")
            }
            // The first entry "all" waits on every Deferred in the shared registry; otherwise only
            // those whose names are listed are awaited. Either way the wait finishes before this
            // action starts.
            val awaitKeys = if (action.has("awaitForAsync")) action.getJSONArray("awaitForAsync").toStringList() else emptyList()
            if (awaitKeys.firstOrNull() == "all") {
                awaitAsync(null)
            } else if (awaitKeys.isNotEmpty()) {
                awaitAsync(awaitKeys)
            }
            // With an asyncKey the Deferred returned by runFunc is not awaited here: it becomes
            // the current value itself, so the next action starts at once. Without a key runFunc
            // returns a plain Job.
            var res =
                runFunc(if (action.has("asyncKey")) action.getString("asyncKey") else null) {
                    startParseActionsContinuation2(action)
                }
            // A plain job stores its result itself, so the value is read back after it completes
            if (res is Job && res !is Deferred<*>) {
                res.join()
                res = currentValue
            }
            // The result is also written here, because the Deferred branch never writes
            // currentValue itself.
            currentValue = res
            if (!isEnabled()) {
                logDebug("lastResult: ${"$currentValue".replace(System.getProperty("line.separator") ?: "\n", " ")}")
            }
            // A null result ends the list with null; no later action runs.
            if (currentValue == null) {
                logDebug("parseError: action: $action")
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

    /**
     * A ByteArray is decoded as UTF-8, a CharArray is copied, and any other value goes through
     * toString; for example a Long 42 becomes "42".
     */
    private fun stringValue(action: JSONObject): String? {
        val value =
            if (!action.has("content")) currentValue else resolveReference(action.getString("content"))
        return when (value) {
            is ByteArray -> String(value, Charsets.UTF_8)
            is CharArray -> String(value)
            null -> null
            else -> value.toString()
        }
    }

    /**
     * A string that starts with "[" is parsed as a JSONArray and any other string as a JSONObject;
     * malformed text throws JSONException out of this method. Values already parsed by org.json or
     * Gson pass through, and every other type gives null.
     */
    private fun jsonValue(action: JSONObject): Any? {
        val value =
            if (!action.has("content")) currentValue else resolveReference(action.getString("content"))
        return when (value) {
            is String -> if (value.startsWith("["))
                JSONArray(value)
            else
                JSONObject(value)

            is JSONObject, is JSONArray, is JsonElement, is JsonPrimitive, is JsonObject -> value
            else -> null
        }
    }

    /**
     * "operand", or else the current value, is the text, and "content" lists the characters to
     * strip. For example, with base "x-ab-x" and content "-x", trimming '-' first leaves the text
     * as it is, and trimming 'x' then gives "-ab-", so the order of the characters matters.
     * Without content, plain whitespace is trimmed.
     */
    private fun stripChars(action: JSONObject): String? {
        val strip = if (action.has("content"))
            resolveReference(action.getString("content")) as? String
        else
            null
        val base = if (!action.has("operand"))
            currentValue
        else
            resolveReference(action.getString("operand"))
        if (base !is String) return null

        // Trims every character of "content" from both ends, one after another
        return if (strip.isNotNullOrBlank()) {
            var stripped: String = base
            for (char in strip.toCharArray()) {
                stripped = stripped.trim(char)
            }
            stripped
        } else
            base.trim()
    }

    private fun replaceText(action: JSONObject): String? {
        val content = (if (!action.has("content"))
            currentValue
        else
            resolveReference(action.getString("content"))) as? String

        // The regex path is taken when "old" resolves to a Regex, such as one made by TO_REGEX, or
        // when the regex flag is true; for example old "\\d+" with new "#" turns "a12b3" into
        // "a#b#". Otherwise every literal occurrence is replaced.
        val regex = action.takeIf { it.has("regex") }?.getBoolean("regex") ?: false
        val old = resolveReference(action.getString("old"))
        if (old is Regex || regex) {
            if (content == null)
                return null
            val r = when (old) {
                is String -> Regex(old)
                is Regex -> old
                else -> null
            } ?: return null

            // A "new" that does not resolve to a string makes the whole action null rather than
            // deleting the matches.
            val newValue = resolveReference(action.getString("new")) as? String
                ?: return null
            return r.replace(content, newValue)
        }
        if (content == null)
            return null

        return content.replace(
            old as? String ?: return null,
            resolveReference(action.getString("new")) as? String ?: return null
        )
    }

    /**
     * Turns a numeric code into a Char; for example 65 gives 'A'. A Long is narrowed with toInt
     * first, and non-numeric values give null.
     */
    private fun charValue(action: JSONObject): Char? {
        val chars =
            if (!action.has("content")) currentValue else resolveReference(action.getString("content"))

        return when (chars) {
            is Long -> chars.toInt()
            is Int -> chars
            else -> return null
        }.toChar()
    }


    /**
     * Loads a page through WebLinkParseHelper and returns whatever its webActions produce; the URL
     * comes from "content" or, by default, from the lastvalue key, and it must resolve to a String
     * or the cast throws.
     */
    @OptIn(ExperimentalTime::class)
    private suspend fun webRequest(action: JSONObject): Any? {
        // Construction runs on Dispatchers.Main. The helper gets this parser's coroutine context
        // as its parent, the shared params, container and variables, and a reference back to this
        // parser.
        val webLinkParser = withContext(Dispatchers.Main) {
            WebLinkParseHelper(
                context = context,
                parentCoroutineContext = this@LinkParseHelperInternal.coroutineContext,
                mParams = params,
                url = resolveReference(action.getStringOrNull("content") ?: "animefanz.lastvalue") as String,
                actions = action.getJSONArray("webActions").toJsonObjectList(),
                group = container,
                linkParseHelperInternal = this@LinkParseHelperInternal,
                extras = variables,
                userAgent = action.getStringOrNull("userAgent")
                    ?.let { resolveReference(it) } as? String
            )
        }
        // The timeout action field is in seconds; 5 becomes 5000 ms, and expiry throws out of
        // here, while destroy below runs whether or not the callback completes in time.
        try {
            return withTimeout(action.getLong("timeout").seconds.inWholeMilliseconds) {
                webLinkParser.webRequestResult()
            }
        } finally {
            webLinkParser.destroy()
        }
    }

    /**
     * Compiles the string value into a Regex; an invalid pattern throws PatternSyntaxException,
     * and non-string values give null.
     */
    private fun regexPattern(action: JSONObject): Regex? {
        val patternString =
            if (!action.has("content")) currentValue else resolveReference(action.getString("content"))
        return if (patternString is String)
            Regex(patternString)
        else
            null
    }

    /**
     * Converts a number or numeric text to Long; for example 3.9 gives 3, "12" gives 12, and "1.5"
     * gives null because toLongOrNull accepts only whole numbers.
     */
    private fun longValue(action: JSONObject): Long? {
        val content =
            if (!action.has("content")) currentValue else resolveReference(action.getString("content"))
        // Double values are truncated toward zero.
        return when (content) {
            is Long -> content
            is Int -> content.toLong()
            is Double -> content.toLong()
            is Byte -> content.toLong()
            is String -> content.toLongOrNull()
            else -> null
        }
    }

    /**
     * Converts a number or numeric text to Double; for example "1.5" gives 1.5 and "abc" gives
     * null.
     */
    private fun doubleValue(action: JSONObject): Double? {
        val content =
            if (!action.has("content")) currentValue else resolveReference(action.getString("content"))
        return when (content) {
            is Double -> content
            is Int -> content.toDouble()
            is Long -> content.toDouble()
            is Byte -> content.toDouble()
            is String -> content.toDoubleOrNull()
            else -> null
        }
    }

    /**
     * Returns the inner HTML of a jsoup Element or Document; other values give null.
     */
    private fun htmlValue(action: JSONObject): String? {
        val element =
            if (!action.has("content")) currentValue else resolveReference(action.getString("content"))
        return when (element) {
            is Element -> element.html()
            is Document -> element.html()
            else -> null
        }
    }

    /**
     * Both markers must appear somewhere in the text. The result runs from after the first start
     * marker up to the first end marker that follows it; for example "a[x]b" with "[" and "]"
     * gives "x". If no end marker follows the start, substringBefore keeps the whole rest, so
     * "]a[x" gives "x". A blank result becomes null.
     */
    private fun substringBetween(action: JSONObject): String? {
        val string =
            (if (!action.has("content")) currentValue else resolveReference(action.getString("content"))) as? String

        val startString =
            resolveReference(action.getString("start")) as? String
        val endString =
            resolveReference(action.getString("end")) as? String
        if (string == null || startString == null || endString == null || !string.contains(
                startString
            ) || !string.contains(endString)
        ) {
            return null
        }
        return string.substringAfter(startString)
            .substringBefore(endString)
            .takeIf { it.isNotBlank() }
    }

    /**
     * Runs the sub-list stored under key on a child parser seeded with the current value, and
     * returns the child's final value. Values the child stores with the CONTEXT scope stay in the
     * child.
     */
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
        // Called with the default flag, so the child does not wait on all asyncs at its end; join
        // waits for the launched coroutine, so currentValue read next is the finished result.
        linkParseHelperInternal.startParseActions().join()
        val result = linkParseHelperInternal.currentValue
        logDebug("performActions: ${result}, action: $actionObject")
        return result
    }

    /**
     * The registry lives in the shared params under "mAsyncs", so awaitAsync and cancelAll in any
     * parser sharing params see it; registering a name again replaces the earlier Deferred.
     */
    private fun putAsync(name: String, async: Deferred<Any?>) {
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
        // Quality entries are resolved and cut at the first 'p'; for example "720p" gives 720, an
        // Int is kept, and anything else is dropped. An empty result list becomes null.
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
        // Title and link must resolve to Strings, otherwise the cast throws.
        val title = resolveReference(jsonObject.getString("title")) as String
        val link = resolveReference(jsonObject.getString("link")) as String
        val subtitles = if (jsonObject.has("subtitle")) {
            resolveReference(jsonObject.getString("subtitle")) as? String
        } else null
        // Cast support defaults to true when the key is absent.
        val cast = if (jsonObject.has("cast")) {
            jsonObject.getBoolean("cast")
        } else true
        // The note is taken as written and is not resolved as a reference.
        val note =
            jsonObject.getStringOrNull("note")?.takeIf { it.isNotNullOrBlank() }
        val linkModel = LinkModel(
            title = title,
            link = link,
            qualities = qualities,
            subtitle = subtitles,
            linkHeaders = linkHeader,
            subtitleHeaders = subtitleHeader,
            castSupported = cast,
            note = note
        )
        // The link list is created on first use in the shared params, so links from every parser
        // sharing params collect in one list.
        if (!params.containsKey("animefanz.video_links")) {
            params["animefanz.video_links"] = mutableListOf<LinkModel>()
        }
        (params["animefanz.video_links"] as MutableList<LinkModel>).add(linkModel)
        // The callback is optional. It is only called when the stored object really is a
        // LinkListener.
        if (params.containsKey("animefanz.callback") && params["animefanz.callback"] is LinkListener) {
            (params["animefanz.callback"] as LinkListener).onLink(
                LinkWithDetail(
                    params["videoId"] as Int,
                    params["animefanz.local.request_type"] as String,
                    kotlin.Result.success(linkModel)
                )
            )
        }
        // Returns the current value unchanged, so the next action keeps working on the same value.
        return currentValue
    }

    /**
     * Tries each alternative action list in order, each on a child seeded with the same current
     * value, and returns the first non-null final value. For example, with alternatives A and B,
     * where A ends null and B yields "x", the result is "x". If every alternative fails, the
     * result is null.
     */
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
            val job = linkParseHelperInternal.startParseActions()
            job.join()
            if (linkParseHelperInternal.currentValue != null) {
                return linkParseHelperInternal.currentValue
            }
        }
        return null
    }

    /**
     * A null list awaits every registered Deferred; otherwise only registry entries whose names
     * are in the list are awaited, and names not in the registry are ignored. awaitAll rethrows
     * the exception of a Deferred that failed.
     */
    private suspend fun awaitAsync(names: List<String>?) {
        logDebug("#asyncDebug: awaitAsync: start $names")
        if (params.containsKey("mAsyncs")) {
            (params["mAsyncs"] as ConcurrentMap<String, Deferred<Any?>>).let { map ->
                names?.let { name ->
                    map.filterKeys { key -> name.contains(key) }
                } ?: map
            }.values.awaitAll()
        }
        logDebug("#asyncDebug: awaitAsync: end $names")
    }

    /**
     * Only the first entry whose validations all pass is run, on a child parser seeded with the
     * current value; if no entry passes, or the array is empty, the result is null.
     */
    private suspend fun conditionalActions(obj: JSONObject): Any? {
        val conditionActionsArray = obj.getJSONArray("conditionActions")
        val conditionActionsArrayLength = conditionActionsArray.length()
        var applyConditionIndex = -1
        if (conditionActionsArrayLength <= 0) {
            return null
        }
        for (index in 0 until conditionActionsArrayLength) {
            // A non-string current value is passed as null, and performValidation then falls back
            // to the current value itself.
            val preValue = currentValue as? String
            val validationArray = conditionActionsArray.getJSONObject(index)
                .getJSONArray("validations")

            val conditionMached = checkConditions(
                preValue,
                validationArray
            )
            if (conditionMached) {
                applyConditionIndex = index
                break
            }
        }
        if (applyConditionIndex < 0) return null
        val conditionActionObj = conditionActionsArray.getJSONObject(applyConditionIndex)
        val actionArray = conditionActionObj.getJSONArray("actions")
        val childParser = LinkParseHelperInternal(
            context,
            scopeContext(),
            mParams,
            actionArray,
            currentValue,
            container,
            variables,
        )
        val childJob = childParser.startParseActions()

        childJob.join()
        return childParser.currentValue
    }

    // A string source matches when preValue contains it (ignoring case); a JSON array source
    // combines its items by the validation's "logic" (AND by default).
    private fun validateContent(
        sourceValue: Any?,
        preValue: Any?,
        obj: JSONObject
    ): Boolean {
        var result = false
        // Needs a non-null source and a string preValue; anything else leaves the result false. A
        // single string source is matched ignoring case, while array items are matched with plain,
        // case-sensitive contains.
        if (sourceValue != null && preValue is String) {
            if (sourceValue is String) {
                result = preValue.contains(sourceValue, ignoreCase = true)
            } else if (sourceValue is JSONArray && sourceValue.length() > 0) {

                val type = if (obj.has("logic"))
                    LogicalOperator.valueOf(obj.getString("logic"))
                else LogicalOperator.AND

                val itemsLength = sourceValue.length()
                // For example, with preValue "hd720" and items ["hd","1080"]: AND needs every item
                // and gives false, OR needs any item and gives true, and NOT needs no item and
                // gives false.
                if (itemsLength > 0){
                    for (i in 0 until itemsLength) {
                        val value = sourceValue.getString(i)
                        val matched = preValue.contains(value)
                        when (type) {
                            LogicalOperator.AND -> if (!matched) {
                                result = false
                                break
                            } else result = true

                            LogicalOperator.OR -> if (matched) {
                                result = true
                                break
                            }

                            LogicalOperator.NOT -> if (matched) {
                                result = false
                                break
                            } else result = true
                        }
                    }
                }
            }

        }
        return result
    }

    /**
     * Runs the nested actions once for each item of the current value, which may be a Kotlin
     * Iterable, an org.json JSONArray or a Gson JsonArray, each on its own child parser. Null
     * items and null results are skipped, or end the whole loop with null when returnOnError is
     * set. A SpecialEvent result counts as its lastValue.
     */
    private suspend fun forEach(obj: JSONObject): Any? {
        if (currentValue == null) return null
        val actionArray = obj.getJSONArray("actions")
        val returnOnError = if (obj.has("returnOnError"))
            obj.getBoolean("returnOnError") else false
        val fetchType = obj.getStringOrNull("fetchType")?.let {
            ListPosition.valueOf(it)
        } ?: ListPosition.LIST

        val list: Iterable<*>? = when (currentValue) {
            is Iterable<*> -> currentValue as Iterable<*>
            is JSONArray -> toList(currentValue as JSONArray)
            is JsonArray -> (currentValue as JsonArray).toList()

            else -> {
                // Not iterable
                null
            }
        }

        if (list == null) return null

        val results = mutableListOf<Any?>()

        for (item in list) {
            val returnItem = if (item == null) null else {
                val childParser = LinkParseHelperInternal(
                    context,
                    scopeContext(),
                    mParams,
                    actionArray,
                    item,
                    container,
                    variables,
                )
                val childJob = childParser.startParseActions()
                childJob.join()
                childParser.currentValue
            }
            val sentValue = returnItem.let { if (it is SpecialEvent) it.lastValue else it }
            when {
                sentValue == null -> if (returnOnError) return null else null
                // FIRST returns the first non-null result at once, without running the remaining
                // items.
                fetchType == ListPosition.FIRST -> return sentValue
                else -> results.add(sentValue)
            }
            // The endloop event stops the loop after that item's value has been handled.
            if (returnItem is SpecialEvent && returnItem.type == "animefanz.app.endloop") break
        }

        return when (fetchType) {
            ListPosition.LAST -> results.lastOrNull()
            // INDEX counts only collected non-null results, so skipped items shift positions; for
            // example, with items a, b and c where b fails, index 1 gives c's result.
            ListPosition.INDEX -> results[obj.getInt("index")]
            else -> results.ifEmpty { null }
        }
    }

    /**
     * Children get this scope's context as their parent, so cancelling this parser also cancels
     * every child it started.
     */
    private fun scopeContext() = this.coroutineContext


    /**
     * "content" goes through resolveTemplate, so it may be a "{{key}}" template or a plain
     * reference. Failures while following the path are logged and give null.
     */
    private fun readFromJson(obj: JSONObject): Any? {
        val sourceValue = if (obj.has("content"))
            resolveTemplate(obj.getString("content")) else currentValue

        if (sourceValue == null) {
            return null
        }
        val path = obj.getString("path")
        val printValue = runCatching {
            navigatePath(path, sourceValue)
        }.onFailure {
            Timber.e(it)
        }.getOrNull()
        logDebug("getFromJson: $path => $printValue")
        return printValue
    }

    // Walks a dot-separated path (array indexes written as "[n]") through org.json or Gson values;
    // a string source is parsed first, as an array when the first segment is an index.
    private fun navigatePath(path: String, sourceValue: Any): Any? {
        // For example, the path "data.items.[0].url" on {"data":{"items":[{"url":"u"}]}} yields
        // "u"; each index needs its own dot-separated segment.
        val pathArray: List<String> = path.split(".")
        var subData: Any? = null
        subData = when {
            pathArray.isEmpty() -> null
            sourceValue is String -> {
                // A string source is parsed as an array when the path starts with an index
                // segment, and as an object otherwise; malformed text throws.
                if (pathArray.first().startsWith("[")) {
                    JSONArray(sourceValue)
                } else {
                    JSONObject(sourceValue)
                }
            }

            sourceValue is JSONArray || sourceValue is JSONObject || sourceValue is JsonArray || sourceValue is JsonObject || sourceValue is JsonElement -> {
                sourceValue
            }

            else -> {
                null
            }
        }
        if (subData is JSONArray || subData is JSONObject || subData is JsonArray || subData is JsonObject || subData is JsonElement) {
            for (subPath in pathArray) {
                if (subData == null) return null
                // Brackets are removed, so "[2]" and "2" both mean index 2. A non-numeric segment
                // on an array throws NumberFormatException, and a missing key on an org.json
                // object throws JSONException; the callers shown catch both.
                val cleanPath = subPath.replace("[", "").replace("]", "")
                subData = when (subData) {
                    is JSONArray -> (subData as JSONArray).get(cleanPath.toInt())
                    is JSONObject -> (subData as JSONObject).get(cleanPath)
                    is JsonArray -> (subData as JsonArray).get(cleanPath.toInt())
                    is JsonObject -> (subData as JsonObject).get(cleanPath)
                    is JsonElement -> {
                        if ((subData as JsonElement).isJsonArray) {
                            (subData as JsonElement).asJsonArray.get(cleanPath.toInt())
                        } else {
                            if ((subData as JsonElement).isJsonObject) {
                                (subData as JsonElement).asJsonObject.get(cleanPath)
                            } else {
                                null
                            }
                        }
                    }

                    else -> return null
                }
            }
        }
        // Gson primitives are unwrapped with asString before being returned.
        return if (subData is JsonPrimitive) subData.asString else subData
    }

    /**
     * "key" may be a "{{key}}" template or a single reference.
     */
    private fun readByKey(obj: JSONObject): Any? {
        return resolveTemplate(obj.getString("key"))
    }

    // Follows a dot-separated variable key through nested maps; once a JSON value is reached,
    // the remaining path is resolved with navigatePath.
    private fun resolveVariable(
        localVariables: ConcurrentMap<String, Any>,
        key: String,
        variableText: String
    ): Any? {
        // With variableText P, the key "P.user.name" becomes "user.name"; if user is a map, its
        // name entry is returned, and if user is a JSON value, "name" is handed to navigatePath. A
        // missing map key gives null at once.
        val cleanKey = key.replace("$variableText.", "")
        var value: Any? = localVariables
        val keys = cleanKey.split(".").toMutableList()
        keys.forEachIndexed { index, subKey ->
            value = when (value) {
                is Map<*, *> -> {
                    val currentMap = value as Map<*, *>
                    if (currentMap.containsKey(subKey))
                        currentMap[subKey]
                    else return null
                }


                is JSONArray, is JSONObject, is JsonArray, is JsonObject, is JsonElement -> {
                    // The remaining path starts at the current segment, because that segment has
                    // not been applied to the JSON value yet.
                    val newKey = keys.subList(index, keys.size).joinToString(".")
                    val nnValue = value!!
                    val printValue = runCatching {
                        navigatePath(newKey, nnValue)
                    }.onFailure {
                        Timber.e(it)
                    }.getOrNull()

                    return printValue
                }

                else -> {
                    return null
                }
            }

        }
        return value
    }

    // ================= GROUP =================

    private suspend fun groupActions(action: JSONObject): List<Any>? {
        // Runs each group on its own child seeded with the same current value and collects the
        // non-null results in order. A failed group is skipped, or ends everything with null when
        // returnOnError is set; no results at all give null.
        val groups = action.getJSONArray("groups")
        val stopIfFailure = action.has("returnOnError") && action.getBoolean("returnOnError")

        val results = mutableListOf<Any>()

        for (i in 0 until groups.length()) {
            val child = LinkParseHelperInternal(
                context = context,
                parentCoroutineContext = scopeContext(),
                mParams = mParams,
                mActionArray = groups.getJSONArray(i),
                currentValue = currentValue,
                container = container,
                variables = variables
            )

            child.startParseActions().join()

            child.currentValue?.let { results.add(it) }
                ?: run { if (stopIfFailure) return null }
        }

        return results.takeIf { it.isNotEmpty() }
    }

    // ================= OP =================

    private fun applyDoubleOp(a: Double, b: Double, op: MathOperator) =
        when (op) {
            MathOperator.PLUS -> a + b
            MathOperator.MINUS -> a - b
            MathOperator.MULTIPLY -> a * b
            // Double division by zero gives Infinity or NaN rather than throwing.
            MathOperator.DIVIDE -> a / b
        }

    private fun applyByteOp(a: Byte, b: Byte, op: MathOperator) =
        when (op) {
            // Kotlin widens Byte operands to Int, so these results are Ints; for example 100 plus
            // 100 gives 200.
            MathOperator.PLUS -> a + b
            MathOperator.MINUS -> a - b
            MathOperator.MULTIPLY -> a * b
            MathOperator.DIVIDE -> a / b
        }

    private fun applyIntOp(a: Int, b: Int, op: MathOperator) =
        when (op) {
            MathOperator.PLUS -> a + b
            MathOperator.MINUS -> a - b
            MathOperator.MULTIPLY -> a * b
            // Int division truncates toward zero and throws ArithmeticException on a zero divisor;
            // Int addition and multiplication wrap around on overflow without an error.
            MathOperator.DIVIDE -> a / b
        }

    private fun applyLongOp(a: Long, b: Long, op: MathOperator) =
        when (op) {
            MathOperator.PLUS -> a + b
            MathOperator.MINUS -> a - b
            MathOperator.MULTIPLY -> a * b
            // The same rules as Int apply, with the 64-bit range.
            MathOperator.DIVIDE -> a / b
        }

    // ================= IF =================

    private suspend fun ifActionValidation(action: JSONObject): Boolean {
        // With no "conditions" the action always passes. A non-string current value is passed as
        // null, and performValidation then falls back to the current value itself.
        val result = if (!action.has("conditions")) {
            true
        } else {
            checkConditions(
                currentValue as? String,
                action.getJSONArray("conditions")
            ) as Boolean
        }

        logDebug("ifActionValidation: $result, action: $action")
        return result
    }

    // ================= CONCAT =================

    private fun resolveConcatPlaceholders(value: String): String {
        // Text split by the concat marker has each part resolved on its own, and the parts are
        // joined back together; for example "id=" + marker + the lastvalue key, with current value
        // "42", gives "id=42". A part that resolves to a non-string or to null becomes empty.
        if (!value.contains("__animefanz.concat__")) return value

        val parts = value.split("__animefanz.concat__")

        return parts.joinToString("") { part ->
            val resolved = resolveReference(part)
            (resolved as? String) ?: ""
        }
    }

    // ================= DOM =================

    private fun parseDocument(): Document {
        // A non-string current value parses as an empty document. Pretty printing is off, so
        // html() output is not re-indented.
        val doc = Jsoup.parse(currentValue as? String ?: "")
        doc.outputSettings(doc.outputSettings().prettyPrint(false))
        return doc
    }

    /**
     * The local currentValue shadows the field. A single Element is wrapped into Elements and
     * defaults to FIRST, so it still yields one string, while Elements default to LIST. jsoup's
     * attr returns "" for a missing attribute, so LIST results can contain empty strings.
     */
    private fun selectAttribute(action: JSONObject): Any? {
        val key = action.getString("key")

        var currentValue = currentValue
        var hasSingleValue = false

        if (currentValue != null && currentValue is Element) {
            currentValue = Elements(currentValue)
            hasSingleValue = true
        }

        val fetchType = action.getStringOrNull("fetchType")?.let {
            ListPosition.valueOf(it)
        } ?: if (hasSingleValue) ListPosition.FIRST else ListPosition.LIST

        return when (currentValue) {
            is Element -> currentValue.attr(key)
            is Elements -> {
                when (fetchType) {
                    ListPosition.FIRST -> currentValue.firstOrNull()?.attr(key)
                    ListPosition.LAST -> currentValue.lastOrNull()?.attr(key)
                    ListPosition.LIST -> currentValue.mapNotNull { it.attr(key) }.toList()
                    ListPosition.INDEX -> currentValue[action.getInt("index")]?.attr(key)
                }
            }

            is Document -> currentValue.attr(key)
            else -> null
        }
    }

    /**
     * Selects from the current Element by tag, class, id or CSS query. TAG, CLASS and SELECT give
     * all matches, while ID and SELECT_FIRST give at most one, wrapped in Elements. A current
     * value that is not an Element, or a query with no match for ID or SELECT_FIRST, gives null.
     */
    private fun selectElements(action: JSONObject): Any? {
        if (currentValue == null) return null

        val type = SelectorKind.valueOf(action.getString("type"))
        val selector = action.getString("selector")

        if (currentValue is String)
            // The field itself is replaced, so the parsed Document stays as the current value even
            // if the selection below returns null.
            currentValue = parseDocument()

        val elements = when (type) {
            SelectorKind.TAG -> (currentValue as? Element)?.getElementsByTag(selector)
            SelectorKind.CLASS -> (currentValue as? Element)?.getElementsByClass(selector)
            SelectorKind.ID -> (currentValue as? Element)?.getElementById(selector)?.let { Elements(it) }
            SelectorKind.SELECT -> (currentValue as? Element)?.select(selector)
            SelectorKind.SELECT_FIRST -> (currentValue as? Element)?.selectFirst(selector)?.let { Elements(it) }
        } ?: return null

        if (action.has("fetchType")) {
            when (ListPosition.valueOf(action.getString("fetchType"))) {
                // FIRST and LAST return a single Element or null, INDEX throws when out of range,
                // and LIST falls through to return all Elements.
                ListPosition.FIRST -> return elements.firstOrNull()
                ListPosition.LAST -> return elements.lastOrNull()
                ListPosition.INDEX -> return elements[action.getInt("index")]
                ListPosition.LIST -> {}
            }
        }

        return elements
    }

    // ================= SCRIPT =================

    private fun runScript(): String? {
        // Evaluates the current value as JavaScript in a new Duktape context, which use closes
        // afterwards, and returns the result as text.
        val script = currentValue as? String ?: return null

        return com.squareup.duktape.Duktape.create().use {
            it.evaluate(script).toString()
        }
    }

    // Runs one link action: dispatches on its action type and applies the validations and filters around it.
    internal suspend fun parseArray(action: JSONObject): Any? {
        // In download mode, an action marked ignoreForDownload clears the current value and
        // returns null, which ends the list.
        if (params["animefanz.local.download_link"] as? Boolean == true && action.has("ignoreForDownload") &&
            action.getBoolean("ignoreForDownload")
        ) {
            currentValue = null
            return null
        }

        // A failing beforeValidation returns null before the action runs; the caller then records
        // that null and stops.
        if (action.has("beforeValidation") && !checkConditions(
                currentValue as? String, action.getJSONArray("beforeValidation")
            )
        ) {
            return null
        }

        var lastResult = if (action.has("filterBefore") && currentValue is Collection<*>) {
            performFilter(action.getJSONObject("filterBefore"), currentValue as Collection<*>)
        } else currentValue

        // An unknown actionType makes valueOf throw IllegalArgumentException.
        val actionType = LinkOpcode.valueOf(action.getString("actionType"))
        // Set by the actions that already ran the nested "actions" themselves
        var isUseParsedResultLoop = false

        lastResult = when (actionType) {
            LinkOpcode.NETWORK -> actionNetwork(action)
            LinkOpcode.API -> actionApi(action)
            LinkOpcode.FROM_JSON -> readFromJson(action)
            LinkOpcode.WEB_REQUEST -> webRequest(action)
            LinkOpcode.SUBSTRING -> substringBetween(action)
            LinkOpcode.REPLACE -> replaceText(action)
            // Pauses for the given number of milliseconds and keeps the current value.
            LinkOpcode.DELAY -> {
                logDebug("#delay start ${action.getLong("milliSeconds")}")
                delay(action.getLong("milliSeconds"))
                logDebug("#delay end")
                currentValue
            }
            LinkOpcode.CONCAT -> concatenate(action)
            LinkOpcode.SPLIT -> parseDelimitedValue(action)
            LinkOpcode.ADD_LINK -> addLink(action)
            LinkOpcode.JS_EVAL -> runScript()
            LinkOpcode.TO_STRING -> stringValue(action)
            LinkOpcode.DOM -> parseDocument()
            LinkOpcode.DOM_ELEMENT -> selectElements(action)
            LinkOpcode.DOM_ATTR -> selectAttribute(action)
            // Gives the text of the current Element; any other type gives null.
            LinkOpcode.DOM_TEXT -> (currentValue as? Element)?.text()
            LinkOpcode.JOIN -> joinContentList(action)
            LinkOpcode.TRIM -> stripChars(action)
            LinkOpcode.PARSE_JSON -> jsonValue(action)
            LinkOpcode.BASE64 -> base64(action)
            LinkOpcode.TO_LONG -> longValue(action)
            LinkOpcode.TO_DOUBLE -> doubleValue(action)
            // A plain, non-prefixed content is returned as the literal text.
            LinkOpcode.RETURN_DATA -> resolveReference(action.getString("content"))
            LinkOpcode.GET_VALUE -> readByKey(action)
            LinkOpcode.SET_VALUE -> storeValue(action)
            LinkOpcode.TO_CHAR -> charValue(action)
            LinkOpcode.TO_REGEX -> regexPattern(action)
            LinkOpcode.ARITHMETIC -> compute(action)
            LinkOpcode.TO_HTML -> htmlValue(action)
            LinkOpcode.GET_FROM_LIST -> selectContentValue(action)
            // On success, ifActions run on a child, or the value is kept. On failure, elseType
            // ACTIONS runs elseActions, LAST returns the current value and skips the
            // post-processing below, and NULL, the default, returns null; ACTIONS without
            // elseActions also returns null.
            LinkOpcode.IF -> {
                if (ifActionValidation(action)) {
                    currentValue = if (!action.has("ifActions")) {
                        currentValue
                    } else {
                        performActions(action, "ifActions")
                    }
                } else {
                    val elseType = action.getStringOrNull("elseType")?.let {
                        DefaultSource.valueOf(it)
                    } ?: DefaultSource.NULL
                    if (elseType == DefaultSource.ACTIONS && action.has("elseActions")) {
                        currentValue = performActions(action, "elseActions")
                    } else if (elseType == DefaultSource.LAST) {
                        return currentValue
                    } else return null
                }
                // The value possibly replaced above is returned and, since the flag stays false, a
                // nested "actions" list still runs on it below.
                currentValue
            }
            LinkOpcode.ACTIONS -> {
                isUseParsedResultLoop = true
                performActions(action)
            }
            LinkOpcode.FORLOOP -> {
                isUseParsedResultLoop = true
                actionForLoop(action, false)
            }
            LinkOpcode.DO_WHILE -> {
                isUseParsedResultLoop = true
                actionForLoop(action, true)
            }
            LinkOpcode.FOREACH -> {
                isUseParsedResultLoop = true
                forEach(action)
            }
            // GROUP, CONDITIONAL and ALT leave the flag false, so a nested "actions" list on the
            // same action is applied to their result below.
            LinkOpcode.GROUP -> groupActions(action)
            LinkOpcode.CONDITIONAL -> conditionalActions(action)
            LinkOpcode.ALT -> altActions(action)
            // Replaces this instance's variables with a fresh map unless ignoreReplace is true and
            // a map exists. Only this instance's reference changes: children created afterwards
            // get the new map, and the parent keeps the old one. The current value stays as it is.
            LinkOpcode.INIT_PARENT_PARAMS -> {
                variables = when {
                    action.has("ignoreReplace") && action.getBoolean("ignoreReplace") && variables != null -> variables
                    else -> ConcurrentHashMap()
                }
                currentValue
            }
        }

        // A List result has each non-null item run through the nested actions on its own child,
        // null outcomes are dropped, and an empty outcome becomes null; for example ["a","b","c"]
        // where b's actions end null keeps only the results for a and c. A String result runs
        // once. Other types pass through with "actions" unused.
        if (lastResult != null && action.has("actions") && !isUseParsedResultLoop) {
            when (val actionResult = lastResult) {
                is List<*> -> {
                    val newList = mutableListOf<Any>()
                    actionResult.forEach {
                        it?.let { value ->
                            val linkAction = LinkParseHelperInternal(
                                context = context,
                                parentCoroutineContext = scopeContext(),
                                mParams = params,
                                mActionArray = action.getJSONArray("actions"),
                                currentValue = value,
                                container = container,
                                variables = variables,
                            )
                            linkAction.startParseActions().join()
                            newList.add(linkAction.currentValue ?: return@forEach)
                        } ?: return@forEach
                    }
                    lastResult = newList.takeUnless { list -> list.isEmpty() }
                }
                is String -> {
                    val linkAction = LinkParseHelperInternal(
                        context = context,
                        parentCoroutineContext = scopeContext(),
                        mParams = params,
                        mActionArray = action.getJSONArray("actions"),
                        currentValue = actionResult,
                        container = container,
                        variables = variables,
                    )
                    linkAction.startParseActions().join()
                    lastResult = linkAction.currentValue
                }
            }
        }

        // afterValidation checks the fresh result, not the previous value, and a failure returns
        // null.
        if (action.has("afterValidation") && !checkConditions(lastResult, action.getJSONArray("afterValidation"))) {
            return null
        }

        if (action.has("filterAfter") && lastResult is Collection<*>) {
            lastResult = performFilter(action.getJSONObject("filterAfter"), lastResult as Collection<*>)
        }

        // ignoreIt is checked after the validations and filters. It keeps the previous value, so
        // the action only counts for its side effects, such as storing values or adding links.
        if (action.has("ignoreIt") && action.getBoolean("ignoreIt")) {
            return currentValue
        }

        // With ignoreOnError, a null result keeps the previous value instead of ending the list.
        if (lastResult == null && action.has("ignoreOnError") && action.getBoolean("ignoreOnError")) {
            return currentValue
        }

        // A tempAction with a non-null result leaves the current value as it was, while a null
        // result still clears it and ends the list.
        if (action.has("tempAction") && action.getBoolean("tempAction")) {
            if (lastResult == null) {
                currentValue = null
                return null
            }
        } else currentValue = lastResult

        return currentValue
    }

    /**
     * DEBUG is a compile-time false, so nothing is printed unless that constant changes.
     */
    fun logDebug(content: String) {
        if (DEBUG) println(content)
    }

    // TODO implement return and performBreak
    fun resolveTemplate(inputValue: String, preValues: Map<String, Any?> = emptyMap()): Any? {
        // A text with at most one placeholder returns the resolved value itself, of any type; for
        // example "{{k}}" can yield a list. Several placeholders are substituted as text; for
        // example "{{a}}-{{b}}" with a resolving to "1" and b to "2" gives "1-2".
        val values = getTemplateValues(inputValue)
        if (values.size == 1) {
            val v = values[0]
            return preValues[v] ?: resolveReference(v)
        }

        var content = inputValue

        // TODO optimize to suspend template parse with await
        values.forEach { key ->
            var str = (preValues[key] ?: resolveReference(key))?.toString()
            if (!str.isNullOrEmpty() && str.contains(key)) str = "" // TODO it may be wrong

            // A placeholder whose value resolves to null is replaced by an empty string.
            content = content.replace("{{$key}}", str ?: "")
        }
        return content
    }

    /**
     * Keeps the elements of the collection that pass every validation; non-null elements are cast
     * to String, which throws for other types. For example ["a.mp4","b.m3u8"] with a CONTAINS
     * "m3u8" validation and FIRST gives "b.m3u8". LIST can return an empty list, INDEX throws when
     * out of range, and empty input gives null.
     */
    private suspend fun performFilter(filter: JSONObject, value: Collection<*>): Any? {
        if (value.isEmpty()) return null

        var result: Any? = null

        val validations = filter.getJSONArray("validations")

        // Non-null entries are expected to be strings
        suspend fun checkValidation(aValue: Any?): Boolean {
            if (aValue == null) return false
            return checkConditions(aValue as String, validations)
        }

        // An unknown fetchType name throws from enumValueOf.
        val fetchType = filter.getStringOrNull("fetchType")?.toValue<ListPosition>()
            ?: ListPosition.LIST
        when (fetchType) {
            ListPosition.FIRST -> {
                for (v in value) {
                    if (checkValidation(v)) {
                        return v
                    }
                }

                result = null
            }

            ListPosition.LAST -> {
                for (v in value) {
                    if (checkValidation(v)) {
                        result = v
                    }
                }
            }

            ListPosition.LIST -> {
                result = value.filter { checkValidation(it) }
            }

            ListPosition.INDEX -> {
                result =
                    value.filter { checkValidation(it) }[filter.getInt("index")]
            }
        }

        return result
    }

    private suspend fun checkConditions(
        value: Any?,
        validations: JSONArray,
        preValues: Map<String, Any?> = emptyMap()
    ): Boolean {
        // An empty validation array leaves this true, so no validations means pass.
        var valid = true

        // Stops at the first failing validation, so the result is whether all passed.
        validations.forEach {
            valid = performValidation(value, it, preValues)
            if (!valid) return false
        }

        return valid
    }

    private suspend fun performValidation(
        value: Any?,
        validation: JSONObject,
        preValues: Map<String, Any?>
    ): Boolean {
        // A string "content" is resolved as a template, so the expected value may be a reference,
        // a "{{key}}" template or a literal.
        var expectedValue: Any? = null
        if (validation.has("content")) {
            expectedValue = validation.get("content")
            if (expectedValue is String) {
                // TODO replace value with inputValue
                expectedValue = resolveTemplate(expectedValue, preValues)
            }
        }
        // When the expected value resolved to a list, "index" picks one element of it.
        if (expectedValue is List<*>) {
            if (validation.has("index")) expectedValue = expectedValue[validation.getInt("index")]
        }

        // A null value falls back to the current value whatever its type. An "operand" other than
        // the lastvalue key replaces it, and an operand that resolves to null fails the
        // validation.
        var obj = value ?: resolveReference("animefanz.lastvalue")
        if (validation.has("operand") &&
            validation.getString("operand") != "animefanz.lastvalue"
        ) {
            obj = resolveTemplate(validation.getString("operand"), preValues) ?: return false
        }

        logDebug("performValidation: $obj, $expectedValue")

        if (obj == null) return false

        val type = validation.getString("type")
        when (type.toValue<ValidationType>()) {
            ValidationType.NOT_NULL_BLANK -> return (obj as? String).isNotNullOrBlank()
            ValidationType.LIST_NOT_EMPTY -> return when (obj) {
                is Collection<*> -> {
                    obj.isNotEmpty()
                }

                is JsonArray -> {
                    obj.size() > 0
                }

                is JSONArray -> {
                    obj.length() > 0
                }

                else -> {
                    false
                }
            }

            // Two strings are compared ignoring case; other pairs use equals, so for example the
            // Long 5 and the string "5" are not equal.
            ValidationType.EQUAL -> return if (expectedValue is String && obj is String) {
                expectedValue.equals(obj, true)
            } else {
                expectedValue == obj
            }

            ValidationType.GREATER -> return ((expectedValue as String)
                .toDouble() > (obj as String).toDouble())

            ValidationType.LESS -> return ((expectedValue as String)
                .toDouble() < (obj as String).toDouble())

            ValidationType.GREATER_EQUAL -> return ((expectedValue as String)
                .toDouble() >= (obj as String).toDouble())

            ValidationType.LESS_EQUAL -> return ((expectedValue as String)
                .toDouble() <= (obj as String).toDouble())

            // "not" inverts the outcome; for example a match with not set to true gives false.
            ValidationType.CONTAINS -> {
                val reverse = validation.has("not") && validation.getBoolean("not")
                val res = validateContent(expectedValue, obj, validation)

                return res != reverse
            }

            // A single string prefix is checked case-sensitively. An array of prefixes is combined
            // by "logic": AND needs all of them, OR any one, and NOT none.
            ValidationType.STARTS_WITH -> {
                if (expectedValue is String && obj is String) return obj.startsWith(expectedValue)
                if (expectedValue is JSONArray && obj is String) {
                    if (expectedValue.length() == 0) return false // Empty list can't check values in
                    val logical = if (validation.has("logic")) validation.getString("logic")
                        .toValue<LogicalOperator>() else LogicalOperator.AND
                    var matched = false
                    for (i in 0 until expectedValue.length()) {
                        val startsWith = obj.startsWith(expectedValue.getString(i))
                        when (logical) {
                            LogicalOperator.AND -> if (!startsWith) return false else matched = true
                            LogicalOperator.OR -> if (startsWith) return true
                            LogicalOperator.NOT -> if (startsWith) return false else matched = true
                            else -> {}
                        }
                    }
                    // For OR, reaching here means no prefix matched, so the result is false. For
                    // AND and NOT, every item was checked without failing, so the result is true.
                    return matched
                }
            }

            ValidationType.VALID_LINK -> {
                return (obj as? String).isValidUrl()
            }

            // Performs a network check on the value as a URL through NetworkHelper, sending the
            // header values resolved as references.
            ValidationType.HEAD_LINK -> {
                val headers = mutableMapOf<String, String>()

                if (validation.has("header")) {
                    val p = validation.getJSONObject("header")
                    headers.putAll(p.toNonNullStringMap {
                        resolveReference(it) as? String
                    })
                }

                return NetworkHelper.isLinkWorking(obj as? String, headers)
            }

            ValidationType.VALID_ID -> {
                return LinkHelper.isSafeLinkPart(obj as? String)
            }

            ValidationType.VALID_LONG -> {
                return (obj as? String)?.toLongOrNull() != null
            }
        }
        // Reached only by STARTS_WITH when the value or the expected value has a type that neither
        // branch handles, so the validation fails.
        return false
    }

    /**
     * Calls the app API with the path as written and the params resolved as references; the result
     * is the parsed JSON object or null.
     */
    private suspend fun actionApi(action: JSONObject): JsonObject? {
        val path = action.getString("path")
        val method = action.getString("type")
        val type = HttpMethod.valueOf(method)

        val data = mutableMapOf<String, String>()
        if (action.has("params")) {
            val jObj = action.getJSONObject("params")
            data += jObj.toNonNullStringMap {
                resolveReference(it) as? String
            }
        }

        // Request failures are logged and reported as a null result
        try {
            return when (type) {
                HttpMethod.GET -> AppApi.getInstance().getPath(path, data)
                HttpMethod.POST -> AppApi.getInstance().postPath(path, data)
            }
        } catch (t: Throwable) {
            Timber.e(t)
        }
        return null
    }

    /**
     * "content" and "second" each default to the current value, so with neither, the value is
     * combined with itself; for example current value "21", castType Int and PLUS give 42. Strings
     * are parsed for the cast type and throw on bad text, while non-strings must already be that
     * boxed type, so a Long 5 with castType Int throws ClassCastException.
     */
    private fun compute(action: JSONObject): Number? {
        var value: Any = if (action.has("content")) {
            resolveReference(action.getString("content")) ?: return null
        } else {
            currentValue
        } ?: return null
        var value2: Any = if (action.has("second")) {
            resolveReference(action.getString("second"))
        } else {
            currentValue
        } ?: return null

        val type = ParamType.valueOf(
            action.getString("castType")
        )
        val operator = MathOperator.valueOf(
            action.getString("operator")
        )

        return when (type) {
            ParamType.Int -> {
                if (value is String)
                    value = value.toInt()
                if (value2 is String)
                    value2 = value2.toInt()

                applyIntOp(value as Int, value2 as Int, operator)
            }

            ParamType.Long -> {
                if (value is String)
                    value = value.toLong()
                if (value2 is String)
                    value2 = value2.toLong()

                applyLongOp(value as Long, value2 as Long, operator)
            }

            ParamType.Double -> {
                if (value is String)
                    value = value.toDouble()
                if (value2 is String)
                    value2 = value2.toDouble()

                applyDoubleOp(value as Double, value2 as Double, operator)
            }

            ParamType.Byte -> {
                if (value is String)
                    value = value.toByte()
                if (value2 is String)
                    value2 = value2.toByte()

                applyByteOp(value as Byte, value2 as Byte, operator)
            }
        }
    }

    /**
     * A non-blank key starts the block with async on IO and registers the Deferred under that key,
     * then returns it without waiting. Without a key, a launched Job writes the block's result
     * into currentValue, and the caller joins it before reading.
     */
    private fun <R> runFunc(c: String?, d: suspend () -> R): Any? {
        return if (c.isNotNullOrBlank()) {
            logDebug("#asyncDebug: coroutineScope: start $c")
            async(Dispatchers.IO) {
                logDebug("#asyncDebug: asyncScope: start $c")
                d()
                    .also {
                logDebug("#asyncDebug: asyncScope: end $c")
                    }
            }.also {
                logDebug("#asyncDebug: coroutineScope: end $c")
                putAsync(c, it)
            }
        } else {
            launch(Dispatchers.IO) {
                currentValue = d()
            }
        }
    }

    /**
     * "decode" and "toString" are both required keys, and a missing one throws JSONException.
     * Decoding accepts a String or a ByteArray, while encoding accepts only a ByteArray; for
     * example "aGk=" decoded with toString gives "hi". Android's DEFAULT flag adds line breaks to
     * encoded output.
     */
    private fun base64(action: JSONObject): Any? {
        val value = if (action.has("content")) {
            val path = action.getString("content")
            resolveReference(path)
        } else {
            currentValue
        }
        val b = action.getBoolean("decode")
        val t = action.getBoolean("toString")

        if (b) {
            if (value is String) {
                val bytes = Base64.decode(value, Base64.DEFAULT)
                return if (t) bytes.toString(Charsets.UTF_8) else bytes
            } else if (value is ByteArray) {
                val bytes = Base64.decode(value, Base64.DEFAULT)
                return if (t) bytes.toString(Charsets.UTF_8) else bytes
            }
        } else {
            if (value is ByteArray) {
                val bytes = Base64.encode(value, Base64.DEFAULT)
                return if (t) bytes.toString(Charsets.UTF_8) else bytes
            }
        }
        return null
    }

    private fun storeValue(
        action: JSONObject
    ): Any? {
        // The scope defaults to CONTEXT, so without "type" the value lives only in this parser
        // instance.
        val type = getStringOrNull(action, "type")
        val scope =
            type?.let {
                VariableScope.valueOf(it)
            } ?: VariableScope.CONTEXT
        val force = action.has("force") && action.getBoolean("force")

        val key = action.getString("key")
        // The value defaults to the lastvalue key, which resolves to the current value; with force
        // set, a null result removes the entry instead of being skipped.
        val valuePath = getStringOrNull(action, "value") ?: "animefanz.lastvalue"

        storeValue(key, valuePath, scope, force)

        // The current value passes through unchanged.
        return currentValue
    }

    private fun concatenate(
        action: JSONObject
    ): String? {
        // A "content" that does not resolve to a string gives null, while without "content" the
        // current value of any type is inserted through its string form; for example start "a",
        // Long 5 and end "c" give "a5c".
        val value = if (action.has("content")) {
            resolveReference(action.getString("content")) as? String
        } else {
            currentValue
        }

        val prepend = getStringOrNull(action, "start")
        val append = getStringOrNull(action, "end")

        // A start or end marker that resolves to null is replaced by an empty string.
        val before = prepend?.let {
            resolveReference(it)
        } ?: ""

        val after = append?.let {
            resolveReference(it)
        } ?: ""

        return if (value != null) "$before$value$after" else null
    }
    /**
     * Runs the nested actions once per index from loopStart, which must resolve to a numeric
     * String. For example, loopStart "1" and loopEnd "3" give passes 1, 2 and 3. Each pass
     * receives the same content, not the previous pass's output; results are collected like
     * forEach.
     */
    private suspend fun actionForLoop(action: JSONObject, skipEnd: Boolean): Any? {
        if (currentValue == null) return null
        
        val actionArray = action.getJSONArray("actions")
        
        var returnOnError = false
        if (action.has("returnOnError")) returnOnError = action.getBoolean("returnOnError")
        
        val fetchTypeString = getStringOrNull(action, "fetchType")
        val fetchType = if (fetchTypeString == null) ListPosition.LIST else ListPosition.valueOf(fetchTypeString)
        val results = ArrayList<Any?>()
        var end = true
        var loopEnd = 0
        var content = currentValue
        
        var i = (resolveReference(action.getString("loopStart")) as String).toInt()
        if (action.has("content")) {
            content = resolveReference(action.getString("content"))
        }
        
        val indexKey = getStringOrNull(action, "indexKey")
        // Without skipEnd the end bound is read once up front; with it the first pass always runs
        // and the bound is read again after each pass.
        if (!skipEnd) {
            loopEnd = resolveReference(action.getString("loopEnd")).toString().toInt()
            // A start above the end, such as 4 to 3, means no pass runs in this mode.
            end = i <= loopEnd
        }

        while (end) {
            if (indexKey.isNotNullOrBlank()) {
                // The map is created when missing so the index has somewhere to go; it is stored
                // as text in the PARENT scope, which the child reads through the shared variables.
                if (variables == null) variables = ConcurrentHashMap()
                storeValue(indexKey!!, i.toString(), VariableScope.PARENT)
            }
            
            val parser = LinkParseHelperInternal(
                context,
                scopeContext(),
                mParams,
                actionArray,
                content,
                container,
                variables
            )
            
            val job = parser.startParseActions()
            job.join()
            
            // Read after join, so it is the child's finished result.
            var outputValue = parser.getValue()
            
            if (outputValue is SpecialEvent) {
                outputValue = outputValue.lastValue
            }

            if (outputValue != null) {
                // FIRST returns the first non-null result at once and skips the remaining passes.
                if (fetchType == ListPosition.FIRST) return outputValue
                results.add(outputValue)
            } else if (returnOnError) return null
            
            // The endloop event stops the loop after that pass's value has been handled.
            val isEndLoop = parser.getValue() is SpecialEvent && (parser.getValue() as SpecialEvent).type == "animefanz.app.endloop"
            if (isEndLoop) break
            
            if (!skipEnd) {
                // The end bound is inclusive, so the pass with i equal to loopEnd is the last one.
                if (i == loopEnd) break
                i++
            } else {
                i++
                if (i <= resolveReference(action.getString("loopEnd")).toString().toInt()) {
                    end = true
                } else break
            }
        }
        
        // No collected result gives null for every fetchType.
        if (results.isEmpty()) return null
        else return when (fetchType) {
            ListPosition.LAST -> results.last()
            ListPosition.LIST -> results
            ListPosition.INDEX -> results[action.getInt("index")]
            else -> results
        }
    }

    /**
     * Launches the whole list on IO in this scope and writes the final result into currentValue;
     * callers join the returned Job before reading it through currentValue or getValue. Passing
     * true also waits for every registered async before finishing.
     */
    fun startParseActions(d: Boolean = false): Job {
        return launch(Dispatchers.IO) {
            val o = startParseActionsInternal(d)
            currentValue = o
        }
    }

    /**
     * Cancels every active Deferred in the shared registry, including those registered by other
     * parsers sharing params, and then this scope, which also cancels its children; errors during
     * cancellation are swallowed.
     */
    fun cancelAll() {
        runCatching {
            if (mParams.containsKey("mAsyncs")) {
                val asyncs = mParams["mAsyncs"] as ConcurrentMap<String, Deferred<Any?>>
                asyncs.forEach { (_, w) -> 
                    runCatching {
                        if (w != null && w.isActive) {
                            w.cancel()
                        }
                    }
                }
            }
        }
        runCatching {
            cancel()
        }
    }

    fun getValue(): Any? = currentValue

    internal fun afterParseAction() = logDebug("afterParseAction: $currentValue")

    /**
     * Concat markers are resolved first. A prefixed key may end in "[n]": the index is split off
     * and the scope is chosen by the key's leading name, and the first matching branch wins. Each
     * scope first tries the exact key and then a dotted path through resolveVariable, then applies
     * the index.
     */
    fun resolveReference(inputValue: String, preValues: Map<String, Any?> = emptyMap()): Any? {
        val value = resolveConcatPlaceholders(inputValue)
        if (value.startsWith("animefanz.")) {
            var arrayIndex: Int? = null
            val key = if (value.contains("[")) {
                val arraySplit = value.split('[')
                // For example "P.list[1]" becomes the key "P.list" with index 1; a non-numeric
                // index throws NumberFormatException.
                arrayIndex = arraySplit.last().replace("]", "").toInt()
                arraySplit.first()
            } else {
                value
            }
            when {
                key.startsWith(VariableScope.GLOBAL.keyName) -> {
                    // Global lookups, like the other scopes, use the key with the index removed.
                    val resolveVal = if (App.cacheMap.containsKey(key)) {
                        App.cacheMap[key]
                    } else {
                        resolveVariable(App.cacheMap, key, VariableScope.GLOBAL.keyName)
                    }
                    return resolveVal?.let {
                        if (arrayIndex != null) {
                            (it as List<String>)[arrayIndex]
                        } else {
                            it
                        }
                    }
                }

                key.startsWith(VariableScope.LOCAL.keyName) -> {
                    val resolveVal = if (params.containsKey(key)) {
                        params[key]
                    } else {
                        resolveVariable(params, key, VariableScope.LOCAL.keyName)
                    }
                    return resolveVal?.let {
                        if (arrayIndex != null) {
                            (it as List<*>)[arrayIndex]
                        } else {
                            it
                        }
                    }
                }

                key.startsWith(VariableScope.PREF.keyName) -> {
                    // Text after the last "||" is the preference key, and otherwise the whole key
                    // is used. This matches storeValue, which stores a plain key under the PREF
                    // key name plus a dot, so storing "foo" and reading the prefixed "foo" meet.
                    val actualKey = if (key.contains("||")) {
                        key.split("||").last()
                    } else {
                        key
                    }
                    val resolveVal = App.getInstance().prefs.getValue(actualKey)
                    return resolveVal?.let {
                        if (arrayIndex != null) {
                            (it as List<*>)[arrayIndex]
                        } else {
                            it
                        }
                    }
                }

                key.startsWith(VariableScope.CONTEXT.keyName) -> {
                    val resolveVal = if (asyncResults.containsKey(key)) {
                        asyncResults[key]
                    } else {
                        resolveVariable(asyncResults, key, VariableScope.CONTEXT.keyName)
                    }
                    return resolveVal?.let {
                        if (arrayIndex != null) {
                            (it as List<String>)[arrayIndex]
                        } else {
                            it
                        }
                    }
                }

                key.startsWith(VariableScope.PARENT.keyName) -> {
                    val resolveVal = if (variables?.containsKey(key) == true) {
                        variables?.get(key)
                    } else {
                        variables?.let {
                            resolveVariable(it, key, VariableScope.PARENT.keyName)
                        }
                    }
                    return resolveVal?.let {
                        if (arrayIndex != null) {
                            (it as List<String>)[arrayIndex]
                        } else {
                            it
                        }
                    }
                }

                // The text after "video." is followed as a path through params["video"]; errors
                // are logged and give null.
                key.startsWith("animefanz.video.") -> {
                    val tmpKey = key.split("animefanz.video.").lastOrNull()
                    return tmpKey?.let {
                        val resolveVal = try {
                            // A missing "video" entry returns null from resolveReference as a
                            // whole, not just from this branch.
                            val obj = params["video"] ?: return null
                            navigatePath(tmpKey, obj)
                        } catch (e: Throwable) {
                            Timber.e(e)
                            null
                        }
                        resolveVal?.let {
                            if (arrayIndex != null) {
                                (it as List<*>)[arrayIndex]
                            } else {
                                it
                            }
                        }
                    }
                }

                preValues.containsKey(key) -> {
                    val v = if (preValues[key] is String) {
                        value.replace(value, preValues[key] as String)
                    } else {
                        preValues[key]
                    }
                    return v?.let {
                        if (arrayIndex != null) {
                            (it as List<*>)[arrayIndex]
                        } else {
                            it
                        }
                    }
                }

                // The exact lastvalue key returns the current value with its own type, not as
                // text.
                value == "animefanz.lastvalue" -> {
                    return currentValue
                }

                // Returns the shared list that addLink fills.
                value == "animefanz.parsed.links" -> return params["animefanz.video_links"]
                value == "animefanz.null" -> {
                    return null
                }
            }
        }
        // A prefixed key that matches no branch above falls through to these text substitutions.
        // Only the first kind of marker found is substituted, so a text holding both the time
        // marker and the lastvalue marker gets only the time, as milliseconds since the epoch.
        if (value.contains("animefanz.time")) {
            val date = Date().time.toString()
            return value.replace("animefanz.time", date)
        }
        // The lastvalue marker inside a longer text is substituted only when the current value is
        // a String.
        if (value.contains("animefanz.lastvalue")) {
            val lastValue = currentValue
            if (lastValue is String) {
                return value.replace("animefanz.lastvalue", lastValue)
            }
        }
        if (value.contains("animefanz.line_separator")) {
            val separator = System.getProperty("line.separator") ?: "\n"
            return value.replace("animefanz.line_separator", separator)
        }
        // Prefixed text that nothing resolved gives null, while plain text is returned literally,
        // so "hello" resolves to "hello".
        return if (value.startsWith("animefanz.")) {
            null
        } else {
            value
        }
    }

    /**
     * Works like checkConditions, stopping at the first failure, but also logs each outcome when
     * isEnabled() is false; an empty array gives true.
     */
    suspend fun performValidations(
        value: Any?,
        validations: JSONArray,
        preValues: Map<String, Any?>
    ): Boolean {
        val valLen = validations.length()
        return if (valLen > 0) {
            for (i in 0 until valLen) {
                val item = validations.getJSONObject(i)
                val validate = performValidation(value, item, preValues)
                if (!isEnabled()) {
                    logDebug("performValidation: $validate, ${validations.getJSONObject(i)}")
                }
                if (!validate)
                    return false
            }
            true
        } else {
            true
        }
    }

    fun storeValue(
        key: String,
        value: Any?,
        type: VariableScope,
        storeNull: Boolean = false
    ) {
        // String values are resolved first, so passing the lastvalue key stores the current value,
        // while plain text is stored as written.
        val tmpValue = if (value is String)
            resolveReference(value) else value

        // Whole numbers are stored as text; for example the Int 5 becomes "5".
        val result = if (tmpValue is Long || tmpValue is Int) {
            tmpValue.toString()
        } else {
            tmpValue
        }

        // A null result is skipped unless storeNull is set, in which case the entry is removed
        // from the chosen scope.
        if (result != null || storeNull) {
            when (type) {
                VariableScope.GLOBAL -> {
                    if (result != null) {
                        App.cacheMap[key] = result
                    } else {
                        App.cacheMap.remove(key)
                    }
                }

                VariableScope.LOCAL -> {
                    if (result != null) {
                        params[key] = result
                    } else {
                        params.remove(key)
                    }
                }

                VariableScope.PREF -> {
                    val actualKey = if (key.contains("||")) {
                        key.split("||").last()
                    } else {
                        VariableScope.PREF.keyName + "." + key
                    }
                    // Preferences take only strings, so a non-string result writes null.
                    App.getInstance().prefs.putString(
                        actualKey,
                        if (result is String) result else null
                    )
                }

                // Goes into this instance's own map, so a value stored here by a child parser is
                // gone once the child ends.
                VariableScope.CONTEXT -> {
                    if (result != null) {
                        asyncResults[key] = result
                    } else {
                        asyncResults.remove(key)
                    }
                }

                // Does nothing when this instance has no variables map.
                VariableScope.PARENT -> {
                    if (result != null) {
                        variables?.set(key, result)
                    } else {
                        variables?.remove(key)
                    }
                }
            }
        }
    }
}

private const val DEBUG = false

// "{{key}}" placeholders of a template; text without any is one key as a whole.
private fun getTemplateValues(inputValue: String): List<String> =
    Regex("\\{\\{(.+?)}}").findAll(inputValue).map { it.groupValues[1] }.toList().ifEmpty { listOf(inputValue) }

/**
 * An unknown name makes enumValueOf throw IllegalArgumentException.
 */
private inline fun <reified T : Enum<T>> String.toValue(): T = enumValueOf(this)

/**
 * Every element must be a JSONObject, or getJSONObject throws. Being inline lets a return inside
 * the lambda, as in checkConditions, leave the calling function.
 */
private inline fun JSONArray.forEach(action: (JSONObject) -> Unit) {
    for (i in 0 until length()) action(getJSONObject(i))
}

// Extension forms of the LinkJsonUtilsKt helpers.
internal fun JSONObject.toNonNullStringMap(transform: (String) -> String?): Map<String, String> =
    LinkJsonUtilsKt.toNonNullStringMap(this, transform)

internal fun JSONArray.toStringList(): List<String> = LinkJsonUtilsKt.toStringList(this)

internal fun JSONArray.toJsonObjectList(): List<JSONObject> = LinkJsonUtilsKt.toJsonObjectList(this)
