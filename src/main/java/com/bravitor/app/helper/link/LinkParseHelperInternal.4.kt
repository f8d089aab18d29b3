package com.bravitor.app.helper.link

import android.content.Context
import android.view.ViewGroup
import com.bravitor.app.helper.getStringOrNull
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext

// This excerpt holds part of the class LinkParseHelperInternal: its conditional-action,
// loop-over-list, variable and JSON-path lookup members. Members declared in other parts
// that this part uses:
//   fun startChild(hasAwaitAll: Boolean = false): Job
//   suspend fun checkConditions(value: Any?, validations: JSONArray, map: Map<String, Any>? = null): Boolean
//   fun resolveTemplate(inputValue: String, preValues: Map<String, Any> = emptyMap()): Any?
//   fun logDebug(content: String)
// toList(array: JSONArray) is a helper of this package.
class LinkParseHelperInternal(
    private val context: Context,
    parentCoroutineContext: CoroutineContext,
    private val mParams: ConcurrentMap<String, Any> = ConcurrentHashMap(),
    private val mActionArray: JSONArray,
    private var currentValue: Any?,
    private var container: ViewGroup,
    private var variables: ConcurrentMap<String, Any> = ConcurrentHashMap(),
) : CoroutineScope {
    /**
     * A SupervisorJob under the parent's Job means a failing child parser does not cancel its
     * siblings, while cancelling the parent still stops this scope.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob(parentCoroutineContext[Job]) + Dispatchers.Default
    private val asyncResults: ConcurrentMap<String, Any> = ConcurrentHashMap()

    private suspend fun conditionalActions(obj: JSONObject): Any? {
        val conditionActionsArray = obj.getJSONArray("conditionActions")
        val conditionActionsArrayLength = conditionActionsArray.length()
        var applyConditionIndex = -1
        if (conditionActionsArrayLength <= 0) {
            return null
        }
        for (index in 0 until conditionActionsArrayLength) {
            val preValue = currentValue as? String
            val validationArray = conditionActionsArray.getJSONObject(index)
                .getJSONArray("validations")

            // Conditions always see currentValue as a String; a non-string value is passed as
            // null.
            val conditionMached = checkConditions(
                preValue,
                validationArray
            )
            // Only the first matching entry's actions run; later matches are ignored.
            if (conditionMached) {
                applyConditionIndex = index
                break
            }
        }
        if (applyConditionIndex < 0) return null
        val conditionActionObj = conditionActionsArray.getJSONObject(applyConditionIndex)
        val actionArray = conditionActionObj.getJSONArray("actions")
        // The child shares mParams, container and variables with this parser, so changes the
        // actions make to them stay visible afterwards.
        val childParser = LinkParseHelperInternal(
            context,
            scopeContext(),
            mParams,
            actionArray,
            currentValue,
            container,
            variables,
        )
        val childJob = childParser.startChild()

        // Waiting for the child keeps the actions in order: the next action only sees the branch's
        // final value.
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
        if (sourceValue != null && preValue is String) {
            if (sourceValue is String) {
                result = preValue.contains(sourceValue, ignoreCase = true)
            } else if (sourceValue is JSONArray && sourceValue.length() > 0) {

                // An unknown "logic" name makes valueOf throw IllegalArgumentException.
                val type = if (obj.has("logic"))
                    LogicalOperator.valueOf(obj.getString("logic"))
                else LogicalOperator.AND

                val itemsLength = sourceValue.length()
                if (itemsLength > 0){
                    for (i in 0 until itemsLength) {
                        val value = sourceValue.getString(i)
                        // Unlike the single-string case above, array items are matched
                        // case-sensitively.
                        val matched = preValue.contains(value)
                        when (type) {
                            LogicalOperator.AND -> if (!matched) {
                                result = false
                                break
                            } else result = true

                            // OR leaves result false when no item matches.
                            LogicalOperator.OR -> if (matched) {
                                result = true
                                break
                            }

                            // NOT is true only when none of the items occurs in preValue, e.g.
                            // items ["a","b"] against "xyz" give true.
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
                val childJob = childParser.startChild()
                childJob.join()
                childParser.currentValue
            }
            // A SpecialEvent result contributes its lastValue, so an end-loop event still records
            // the value computed before it.
            val sentValue = returnItem.let { if (it is SpecialEvent) it.lastValue else it }
            when {
                // A null item or null result is skipped unless returnOnError is set, in which case
                // the whole loop yields null.
                sentValue == null -> if (returnOnError) return null else null
                // FIRST returns the first non-null result at once, so later items are never run.
                fetchType == ListPosition.FIRST -> return sentValue
                else -> results.add(sentValue)
            }
            // The end-loop event stops iteration after its value has been handled above, so that
            // value still counts.
            if (returnItem is SpecialEvent && returnItem.type == "animefanz.app.endloop") break
        }

        // With no non-null results, LIST yields null rather than an empty list.
        return when (fetchType) {
            ListPosition.LAST -> results.lastOrNull()
            // INDEX counts only non-null results, so with results [a, b] and index 2 this throws
            // instead of returning null.
            ListPosition.INDEX -> results[obj.getInt("index")]
            else -> results.ifEmpty { null }
        }
    }

    private fun scopeContext() = this.coroutineContext


    private fun readFromJson(obj: JSONObject): Any? {
        val sourceValue = if (obj.has("content"))
            // A "content" template takes precedence over the current value as the source.
            resolveTemplate(obj.getString("content")) else currentValue

        if (sourceValue == null) {
            return null
        }
        val path = obj.getString("path")
        // Malformed JSON, a missing key or a bad index is logged and gives null instead of failing
        // the action.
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
        val pathArray: List<String> = path.split(".")
        var subData: Any? = null
        subData = when {
            pathArray.isEmpty() -> null
            sourceValue is String -> {
                // A leading "[n]" segment such as "[0].name" makes the string be parsed as an
                // array; otherwise as an object.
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
                // Brackets are stripped, so "[2]" and "2" both select index 2 on arrays and key
                // "2" on objects.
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
        // Gson primitives are unwrapped with q() before being returned.
        return if (subData is JsonPrimitive) subData.q() else subData
    }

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
        // Only the "$variableText." prefix is removed; e.g. "vars.user.name" with variableText
        // "vars" walks "user" then "name".
        val cleanKey = key.replace("$variableText.", "")
        var value: Any? = localVariables
        val keys = cleanKey.split(".").toMutableList()
        keys.forEachIndexed { index, subKey ->
            value = when (value) {
                is Map<*, *> -> {
                    val currentMap = value as Map<*, *>
                    // An absent key gives null at once, distinct from a key stored with a
                    // null-like value.
                    if (currentMap.containsKey(subKey))
                        currentMap[subKey]
                    else return null
                }


                is JSONArray, is JSONObject, is JsonArray, is JsonObject, is JsonElement -> {
                    // From the first JSON value on, the unconsumed keys including this one are
                    // rejoined, e.g. keys [a, b, c] reaching JSON at index 1 resolve "b.c" there.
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
}
