package com.bravitor.app.helper.link

import android.content.Context
import android.view.ViewGroup
import com.bravitor.app.App
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONArray
import timber.log.Timber

class LinkParseHelperInternal(
    private val context: Context,
    private val parentContext: CoroutineContext,
    private val params: ConcurrentMap<String, Any?>,
    private val actionArray: JSONArray,
    private var currentValue: Any? = null,
    private var container: ViewGroup? = null,
    private var variables: ConcurrentMap<String, Any?>? = null
) : CoroutineScope {
    /**
     * Holds CONTEXT-scope values, which live only as long as this instance.
     */
    private val asyncResults = ConcurrentHashMap<String, Any?>()

    /**
     * Each access builds a new Job, so launched coroutines share no job, and cancelling one does
     * not cancel the others.
     */
    override val coroutineContext: CoroutineContext
        get() = Job() + parentContext

    fun resolveTemplate(inputValue: String, preValues: Map<String, Any?>): Any? {
        val value = resolveConcatPlaceholders(inputValue)
        if (value.startsWith("animefanz.")) {
            var arrayIndex: Int? = null
            val key = if (value.contains("[")) {
                val arraySplit = value.split('[')
                // Only one bracket is supported: "key[2]" splits into "key" and "2]", the "]" is
                // dropped and 2 becomes the index; a non-numeric index throws
                // NumberFormatException.
                arrayIndex = arraySplit.last().replace("]", "").toInt()
                arraySplit.first()
            } else {
                value
            }
            when {
                key.startsWith(VariableScope.GLOBAL.keyName) -> {
                    // Global lookups use the full value, index suffix included, unlike the other
                    // scopes, which use the key with the index removed.
                    val resolveVal = if (App.cacheMap.containsKey(value)) {
                        App.cacheMap[value]
                    } else {
                        resolveVariable(App.cacheMap, value, VariableScope.GLOBAL.keyName)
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

                // Keys with "||" read the part after the last "||" directly from prefs.
                key.startsWith(VariableScope.PREF.keyName) -> {
                    val actualKey = if (key.contains("||")) {
                        key.split("||").last()
                    } else {
                        key
                    }
                    val resolveVal = App.instance.prefs.getValue(actualKey)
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

                key.startsWith("animefanz.video.") -> {
                    val tmpKey = key.split("animefanz.video.").lastOrNull()
                    return tmpKey?.let {
                        val resolveVal = try {
                            // A missing "video" entry returns null from resolveTemplate as a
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

                // Scope prefixes are tested before preValues, so a preValues entry under a scope
                // prefix is never reached.
                preValues.containsKey(key) -> {
                    val v = if (preValues[key] is String) {
                        // Replacing the whole string with itself yields the stored string, so this
                        // is just the preValues entry.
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

                value == "animefanz.lastvalue" -> {
                    return currentValue
                }

                value == "animefanz.parsed.links" -> return params["animefanz.video_links"]
                value == "animefanz.null" -> {
                    return null
                }
            }
        }
        // Checked after the prefix branches, so "animefanz.time" substitution only happens when no
        // branch above returned; only the first matching placeholder kind is substituted.
        if (value.contains("animefanz.time")) {
            val date = Date().time.toString()
            return value.replace("animefanz.time", date)
        }
        // A non-String last value leaves the text untouched and falls through to the later checks.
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
        // Any unresolved "animefanz." reference becomes null rather than leaking the raw
        // placeholder text.
        return if (value.startsWith("animefanz.")) {
            null
        } else {
            value
        }
    }

    /**
     * Validations run in order and stop at the first failure; an empty array passes.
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
                if (!isLoggingDisabled()) {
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
        // String values are first resolved as references, so a template string stores its resolved
        // value.
        val tmpValue = if (value is String)
            resolveReference(value) else value

        // Numbers are stored as strings, e.g. 42L becomes "42", so later reads see a String.
        val result = if (tmpValue is Long || tmpValue is Int) {
            tmpValue.toString()
        } else {
            tmpValue
        }

        // A null result is ignored unless storeNull is set, in which case it removes the key.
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
                    // "a||b" stores under "b" as given; plain keys get the PREF prefix added,
                    // matching how reads include it.
                    val actualKey = if (key.contains("||")) {
                        key.split("||").last()
                    } else {
                        VariableScope.PREF.keyName + "." + key
                    }
                    // Non-String results, including null, are written as null.
                    App.instance.prefs.putString(
                        actualKey,
                        if (result is String) result else null
                    )
                }

                VariableScope.CONTEXT -> {
                    if (result != null) {
                        asyncResults[key] = result
                    } else {
                        asyncResults.remove(key)
                    }
                }

                VariableScope.PARENT -> {
                    if (result != null) {
                        // With no variables map, PARENT writes are silently dropped.
                        variables?.set(key, result)
                    } else {
                        variables?.remove(key)
                    }
                }
            }
        }
    }

    // Intentionally does nothing; log output is discarded.
    fun logDebug(content: String) {
    }
}
