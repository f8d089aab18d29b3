package com.bravitor.app.helper.link

import android.content.Context
import android.view.ViewGroup
import com.bravitor.app.helper.getStringOrNull
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.nodes.Element

class LinkParseHelperInternal(
    private val context: Context,
    private val parentContext: CoroutineContext,
    private val params: ConcurrentMap<String, Any>,
    private val actionsArray: JSONArray,
    private var currentValue: Any?,
    private var container: ViewGroup?,
    private var parentParams: ConcurrentMap<String, Any>?,
) : CoroutineScope {

    // Runs one link action: dispatches on its action type and applies the validations and filters around it.
    private suspend fun parseArray(action: JSONObject): Any? {
        // During a download run, actions marked ignoreForDownload clear the chain value and stop,
        // rather than being skipped with the value kept.
        if (params["animefanz.local.download_link"] as? Boolean == true && action.has("ignoreForDownload") &&
            action.getBoolean("ignoreForDownload")
        ) {
            currentValue = null
            return null
        }

        // beforeValidation sees currentValue only as a String. A non-string value is passed as
        // null.
        if (action.has("beforeValidation") && !checkConditions(
                currentValue as? String, action.getJSONArray("beforeValidation")
            )
        ) {
            return null
        }

        // filterBefore applies only when the incoming value is a Collection. Otherwise the value
        // passes through unfiltered.
        var lastResult = if (action.has("filterBefore") && currentValue is Collection<*>) {
            parseCollection(action.getJSONObject("filterBefore"), currentValue as Collection<*>)
        } else currentValue

        // An unknown actionType name makes valueOf throw IllegalArgumentException instead of
        // returning null.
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
            LinkOpcode.TO_STRING -> getStringValue(action)
            LinkOpcode.DOM -> parseDocument()
            LinkOpcode.DOM_ELEMENT -> selectElements(action)
            LinkOpcode.DOM_ATTR -> selectAttribute(action)
            LinkOpcode.DOM_TEXT -> (currentValue as? Element)?.L0()
            LinkOpcode.JOIN -> joinContentList(action)
            LinkOpcode.TRIM -> stripCharsFromOperand(action)
            LinkOpcode.PARSE_JSON -> parseJsonValue(action)
            LinkOpcode.BASE64 -> base64(action)
            LinkOpcode.TO_LONG -> getLongValue(action)
            LinkOpcode.TO_DOUBLE -> getDoubleValue(action)
            LinkOpcode.RETURN_DATA -> resolveReference(action.getString("content"))
            LinkOpcode.GET_VALUE -> readByKey(action)
            LinkOpcode.SET_VALUE -> storeValue(action)
            LinkOpcode.TO_CHAR -> getCharValue(action)
            LinkOpcode.TO_REGEX -> getRegexPattern(action)
            LinkOpcode.ARITHMETIC -> compute(action)
            LinkOpcode.TO_HTML -> getHtmlText(action)
            LinkOpcode.GET_FROM_LIST -> selectContentValue(action)
            LinkOpcode.IF -> {
                if (ifActionValidation(action)) {
                    currentValue = if (!action.has("ifActions")) {
                        currentValue
                    } else {
                        performActions(action, "ifActions")
                    }
                } else {
                    // A missing elseType counts as NULL, so a failed condition returns null unless
                    // LAST or ACTIONS with elseActions is given. ACTIONS without elseActions falls
                    // through and returns the current value.
                    val elseType = action.getStringOrNull("elseType")?.let {
                        DefaultSource.valueOf(it)
                    } ?: DefaultSource.NULL
                    if (elseType == DefaultSource.ACTIONS && action.has("elseActions")) {
                        currentValue = performActions(action, "elseActions")
                    } else if (elseType == DefaultSource.LAST) {
                        // LAST returns early, which skips nested actions, afterValidation and the
                        // other post-steps.
                        return currentValue
                    } else return null
                }
                currentValue
            }
            LinkOpcode.ACTIONS -> {
                isUseParsedResultLoop = true
                performActions(action)
            }
            LinkOpcode.FORLOOP -> {
                isUseParsedResultLoop = true
                actionForLoop(action)
            }
            LinkOpcode.DO_WHILE -> {
                isUseParsedResultLoop = true
                actionForLoop(action, true)
            }
            LinkOpcode.FOREACH -> {
                isUseParsedResultLoop = true
                forEachAction(action)
            }
            LinkOpcode.GROUP -> groupActions(action)
            LinkOpcode.CONDITIONAL -> conditionalActions(action)
            LinkOpcode.ALT -> altActions(action)
            // This resets parentParams to a fresh map unless ignoreReplace is set and a map
            // already exists. Child runs started afterward get the new map.
            LinkOpcode.INIT_PARENT_PARAMS -> {
                parentParams = when {
                    // ignoreReplace keeps an existing map. It does nothing when parentParams is
                    // null.
                    action.has("ignoreReplace") && action.getBoolean("ignoreReplace") && parentParams != null -> parentParams
                    else -> ConcurrentHashMap()
                }
                currentValue
            }
        }

        // Nested "actions" run once per non-null item of a List result, or once on a String
        // result; other result types skip them. The loop opcodes set isUseParsedResultLoop so
        // their nested actions are not run a second time here.
        if (lastResult != null && action.has("actions") && !isUseParsedResultLoop) {
            when (val actionResult = lastResult) {
                is List<*> -> {
                    val newList = mutableListOf<Any>()
                    actionResult.forEach {
                        it?.let { value ->
                            val linkAction = LinkParseHelperInternal(
                                context = context,
                                parentContext = scopeContext(),
                                params = params,
                                actionsArray = action.getJSONArray("actions"),
                                currentValue = value,
                                container = container,
                                parentParams = parentParams,
                            )
                            // Each item waits for its child run to finish, so items are processed
                            // one at a time and in order.
                            linkAction.startChild().join()
                            // Items whose nested run ends with a null currentValue are dropped, so
                            // the new list can be shorter than the input.
                            newList.add(linkAction.currentValue ?: return@forEach)
                        } ?: return@forEach
                    }
                    // An all-dropped list becomes null, so the later null checks treat it as a
                    // failed result.
                    lastResult = newList.takeUnless { list -> list.isEmpty() }
                }
                is String -> {
                    val linkAction = LinkParseHelperInternal(
                        context = context,
                        parentContext = scopeContext(),
                        params = params,
                        actionsArray = action.getJSONArray("actions"),
                        currentValue = actionResult,
                        container = container,
                        parentParams = parentParams,
                    )
                    linkAction.startChild().join()
                    lastResult = linkAction.currentValue
                }
            }
        }

        if (action.has("afterValidation") && !checkConditions(lastResult, action.getJSONArray("afterValidation"))) {
            return null
        }

        if (action.has("filterAfter") && lastResult is Collection<*>) {
            lastResult = parseCollection(action.getJSONObject("filterAfter"), lastResult as Collection<*>)
        }

        // ignoreIt runs the action for its side effects only. It is checked after validation, so a
        // failed afterValidation still returns null.
        if (action.has("ignoreIt") && action.getBoolean("ignoreIt")) {
            return currentValue
        }

        // ignoreOnError keeps the previous value when the action yields null instead of clearing
        // the chain.
        if (lastResult == null && action.has("ignoreOnError") && action.getBoolean("ignoreOnError")) {
            return currentValue
        }

        // A temp action leaves currentValue unchanged on success, so the next action still sees
        // the old input. On a null result it still clears currentValue and fails.
        if (action.has("tempAction") && action.getBoolean("tempAction")) {
            if (lastResult == null) {
                currentValue = null
                return null
            }
        } else currentValue = lastResult

        return currentValue
    }
}
