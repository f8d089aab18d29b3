package com.bravitor.app.helper.link

import android.content.Context
import android.view.ViewGroup
import com.bravitor.app.helper.LinkHelper
import com.bravitor.app.helper.NetworkHelper
import com.bravitor.app.helper.getStringOrNull
import com.bravitor.app.helper.isNotNullOrBlank
import com.bravitor.app.helper.isValidUrl
import com.google.gson.JsonArray
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

class LinkParseHelperInternal(
    private val context: Context,
    override val coroutineContext: CoroutineContext,
    private val params: ConcurrentMap<String, Any>,
    private val actionArray: JSONArray
) : CoroutineScope {
    private var container: ViewGroup? = null

    private var variables: ConcurrentMap<String, Any?> = ConcurrentHashMap()
    private var currentValue: Any? = null

    fun logDebug(content: String) {
        if (DEBUG) println(content)
    }

    // TODO implement return and performBreak
    fun resolveTemplate(inputValue: String, preValues: Map<String, Any?>): Any? {
        val values = getTemplateValues(inputValue)
        if (values.size == 1) {
            val v = values[0]
            // With a single placeholder the resolved value is returned as is, not stringified, so
            // a list or number keeps its type for callers like list checks.
            return preValues[v] ?: resolveReference(v)
        }

        var content = inputValue

        // TODO optimize to suspend template parse with await
        values.forEach { key ->
            var str = (preValues[key] ?: resolveReference(key))?.toString()
            // A resolved string that still contains its own key is dropped to empty, so the
            // placeholder is not re-inserted into the content.
            if (!str.isNullOrEmpty() && str.contains(key)) str = "" // TODO it may be wrong

            content = content.replace("{{$key}}", str ?: "")
        }
        return content
    }

    private suspend fun performFilter(filter: JSONObject, value: Collection<*>): Any? {
        // An empty collection yields null for every fetch type, including LIST, rather than an
        // empty list.
        if (value.isEmpty()) return null

        var result: Any? = null

        val validations = filter.getJSONArray("validations")

        // Non-null entries are expected to be strings
        suspend fun checkValidation(aValue: Any?): Boolean {
            // Null entries never pass; non-null entries must be strings or the cast throws.
            if (aValue == null) return false
            return checkConditions(aValue as String, validations)
        }

        // A missing fetchType defaults to LIST, returning all matching entries.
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

            // The whole collection is scanned and the last passing entry wins; null if none pass.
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
                // The index applies to the filtered list, so an index past the matches throws
                // rather than returning null.
                result =
                    value.filter { checkValidation(it) }[filter.getInt("index")]
            }
        }

        return result
    }

    private suspend fun checkConditions(
        value: Any,
        validations: JSONArray,
        preValues: Map<String, Any?> = emptyMap()
    ): Boolean {
        var valid = true

        // The lambda return only skips to the next element, so every validation still runs and the
        // result reflects the last one, not whether all passed.
        validations.forEach continu@{
            valid = performValidation(value, it, preValues)
            if (!valid) return@continu // TODO optimize with fold
        }

        return valid
    }

    private suspend fun performValidation(
        value: Any?,
        validation: JSONObject,
        preValues: Map<String, Any?>
    ): Boolean {
        var expectedValue: Any? = null
        if (validation.has("content")) {
            expectedValue = validation.get("content")
            if (expectedValue is String) {
                // TODO replace value with inputValue
                expectedValue = resolveTemplate(expectedValue, preValues)
            }
        }
        // When content resolved to a list, "index" selects one element to compare against.
        if (expectedValue is List<*>) {
            if (validation.has("index")) expectedValue = expectedValue[validation.getInt("index")]
        }

        var obj = value ?: resolveReference("animefanz.lastvalue")
        if (validation.has("operand") &&
            validation.getString("operand") != "animefanz.lastvalue"
        ) {
            // An explicit operand overrides the incoming value; if the template resolves to null
            // the validation fails at once instead of falling back to the last value.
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

            ValidationType.EQUAL -> return if (expectedValue is String && obj is String) {
                expectedValue.equals(obj, true)
            } else {
                expectedValue == obj
            }

            // Numeric comparisons put the expected value on the left: GREATER is true when
            // expected exceeds the value, e.g. expected "10" and value "3" gives true. Non-numeric
            // strings throw NumberFormatException.
            ValidationType.GREATER -> return ((expectedValue as String)
                .toDouble() > (obj as String).toDouble())

            ValidationType.LESS -> return ((expectedValue as String)
                .toDouble() < (obj as String).toDouble())

            ValidationType.GREATER_EQUAL -> return ((expectedValue as String)
                .toDouble() >= (obj as String).toDouble())

            ValidationType.LESS_EQUAL -> return ((expectedValue as String)
                .toDouble() <= (obj as String).toDouble())

            ValidationType.CONTAINS -> {
                val reverse = validation.has("not") && validation.getBoolean("not")
                val res = checkContains(expectedValue, obj, validation)

                // CONTAINS is inverted when "not" is true: the result flips exactly when reverse
                // differs from the raw match.
                return res != reverse
            }

            ValidationType.STARTS_WITH -> {
                if (expectedValue is String && obj is String) return obj.startsWith(expectedValue)
                if (expectedValue is JSONArray && obj is String) {
                    // An empty prefix list fails regardless of the logic operator.
                    if (expectedValue.length() == 0) return false // Empty list can't check values in
                    val logical = if (validation.has("logic")) validation.getString("logic")
                        .toValue<LogicalOperator>() else LogicalOperator.AND
                    var matched = false
                    for (i in 0 until expectedValue.length()) {
                        val startsWith = obj.startsWith(expectedValue.getString(i))
                        when (logical) {
                            // Under AND every prefix must match; matched stays false only if the
                            // loop never runs, which the empty check rules out.
                            LogicalOperator.AND -> if (!startsWith) return false else matched = true
                            LogicalOperator.OR -> if (startsWith) return true
                            // Under NOT any matching prefix fails the check; it passes only when
                            // no prefix matches.
                            LogicalOperator.NOT -> if (startsWith) return false else matched = true
                            else -> {}
                        }
                    }
                    return matched
                }
            }

            ValidationType.VALID_LINK -> {
                return (obj as? String).isValidUrl()
            }

            ValidationType.HEAD_LINK -> {
                val headers = mutableMapOf<String, String>()

                if (validation.has("header")) {
                    val p = validation.getJSONObject("header")
                    // Header values are resolved as references; entries that do not resolve to a
                    // string are left out.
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
        // Reached when STARTS_WITH gets types other than string or string list.
        return false
    }
}
