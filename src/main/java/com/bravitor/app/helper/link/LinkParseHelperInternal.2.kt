package com.bravitor.app.helper.link

import android.content.Context
import android.view.ViewGroup
import com.bravitor.app.helper.getStringOrNull
import com.bravitor.app.helper.isNotNullOrBlank
import kotlin.coroutines.CoroutineContext
import kotlin.time.ExperimentalTime
import kotlin.time.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.concurrent.ConcurrentMap
import org.json.JSONArray
import org.json.JSONObject

// The value helpers read their input from the action's "content" reference when it is present,
// otherwise from the current value.
class LinkParseHelperInternal(
    private val context: Context,
    override val coroutineContext: CoroutineContext,
    private val params: ConcurrentMap<String, Any?>,
    private val actionArray: JSONArray,
) : CoroutineScope {

    private lateinit var root: ViewGroup
    private lateinit var variables: ConcurrentMap<String, Any?>

    private var currentValue: Any? = null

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

    private fun jsonValue(action: JSONObject): Any? {
        val value =
            if (!action.has("content")) currentValue else resolveReference(action.getString("content"))
        return when (value) {
            is String -> if (value.startsWith("["))
                JSONArray(value)
            else
                JSONObject(value)

            is JSONObject, is JSONArray, is com.google.gson.i_2, is com.google.gson.n, is com.google.gson.l_2 -> value
            else -> null
        }
    }

    private fun stripChars(action: JSONObject): String? {
        // Characters to strip come from "content", while the text itself comes from "operand" or
        // the current value, unlike the other helpers.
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
            // Each character is trimmed in turn, so with "ab" on "ba-x-ab" trimming 'a' does
            // nothing (ends are 'b'), then 'b' gives "a-x-a"; the order of characters matters.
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

        val regex = action.takeIf { it.has("regex") }?.getBoolean("regex") ?: false
        val old = resolveReference(action.getString("old"))
        // A Regex reference, or "regex" set to true, switches to pattern replacement; a String
        // "old" is then compiled, and anything else gives null.
        if (old is Regex || regex) {
            if (content == null)
                return null
            val r = when (old) {
                is String -> Regex(old)
                is Regex -> old
                else -> null
            } ?: return null

            // The replacement runs through Regex.replace, so "$1" and similar refer to groups.
            val newValue = resolveReference(action.getString("new")) as? String
                ?: return null
            return r.replace(content, newValue)
        }
        // Plain mode replaces every literal occurrence of "old".
        if (content == null)
            return null

        return content.replace(
            old as? String ?: return null,
            resolveReference(action.getString("new")) as? String ?: return null
        )
    }

    private fun charValue(action: JSONObject): Char? {
        val chars =
            if (!action.has("content")) currentValue else resolveReference(action.getString("content"))

        // Only Int or Long are taken as code points; Long values above the Char range wrap when
        // converted via Int.
        return when (chars) {
            is Long -> chars.toInt()
            is Int -> chars
            else -> return null
        }.toChar()
    }


    @OptIn(ExperimentalTime::class)
    private suspend fun webRequest(action: JSONObject): Any? {
        // The web helper is built on the main thread, as it is handed the view root.
        val webLinkParser = withContext(Dispatchers.Main) {
            // Without "content" the URL comes from the "animefanz.lastvalue" reference, and a
            // non-String result throws a cast exception.
            WebLinkParseHelper(
                context = context,
                coroutineContext = this@LinkParseHelperInternal.coroutineContext,
                params = params,
                url = resolveReference(action.getStringOrNull("content") ?: "animefanz.lastvalue") as String,
                actions = action.getJSONArray("webActions").toJsonObjectList(),
                root = root,
                dbHelper = this@LinkParseHelperInternal,
                variables = variables,
                userAgent = action.getStringOrNull("userAgent")
                    ?.let { resolveReference(it) } as? String
            )
        }
        // The timeout action field is in seconds; 5 becomes 5000 ms, and expiry throws out of
        // here, so destroy below runs only when the callback completes in time.
        val result = withTimeout(action.getLong("timeout").seconds.inWholeMilliseconds) {
            continuation { value ->
                completeContinuation<String?>(value) { webLinkParser.apply { callback = ::callback } }
            }
        }
        webLinkParser.destroy()
        return result
    }

    private fun regexPattern(action: JSONObject): Regex? {
        val patternString =
            if (!action.has("content")) currentValue else resolveReference(action.getString("content"))
        // An invalid pattern throws while compiling rather than returning null.
        return if (patternString is String)
            Regex(patternString)
        else
            null
    }

    private fun longValue(action: JSONObject): Long? {
        val content =
            if (!action.has("content")) currentValue else resolveReference(action.getString("content"))
        // Long inputs are not matched here and give null; Double values are truncated toward zero.
        return when (content) {
            is Int -> content.toLong()
            is Double -> content.toLong()
            is Byte -> content.toLong()
            is String -> content.toLongOrNull()
            else -> null
        }
    }

    private fun doubleValue(action: JSONObject): Double? {
        val content =
            if (!action.has("content")) currentValue else resolveReference(action.getString("content"))
        // Double inputs are not matched and give null.
        return when (content) {
            is Int -> content.toDouble()
            is Long -> content.toDouble()
            is Byte -> content.toDouble()
            is String -> content.toDoubleOrNull()
            else -> null
        }
    }

    private fun htmlValue(action: JSONObject): String? {
        val element =
            if (!action.has("content")) currentValue else resolveReference(action.getString("content"))
        return when (element) {
            is org.jsoup.nodes.h_2 -> element.q0()
            is org.jsoup.nodes.f_2 -> element.q0()
            else -> null
        }
    }

    private fun substringBetween(action: JSONObject): String? {
        val string =
            (if (!action.has("content")) currentValue else resolveReference(action.getString("content"))) as? String

        val startString =
            resolveReference(action.getString("start")) as? String
        val endString =
            resolveReference(action.getString("end")) as? String
        // Both markers only need to occur somewhere, so an "end" found only before "start" passes
        // here and then substringBefore keeps everything after "start".
        if (string == null || startString == null || endString == null || !string.contains(
                startString
            ) || !string.contains(endString)
        ) {
            return null
        }
        // Text after the first "start" and before the next "end" following it; blank results
        // become null. E.g. "a[x]b" with "[" and "]" gives "x".
        return string.substringAfter(startString)
            .substringBefore(endString)
            .takeIf { it.isNotBlank() }
    }
}
