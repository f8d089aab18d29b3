package com.bravitor.app.helper.link

import android.content.Context
import android.view.ViewGroup
import com.bravitor.app.helper.getStringOrNull
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

class LinkParseHelperInternal(
    private val context: Context,
    private val parentCoroutineContext: CoroutineContext,
    private val mParams: ConcurrentMap<String, Any>,
    private val mActionArray: JSONArray,
    private var currentValue: Any?,
    private var container: ViewGroup?,
    private var variables: ConcurrentMap<String, Any>?
) : CoroutineScope {

    private val asyncResults: ConcurrentMap<String, Any> = ConcurrentHashMap()

    // ================= GROUP =================

    private suspend fun groupActions(action: JSONObject): List<Any>? {
        val groups = action.getJSONArray("groups")
        val stopIfFailure = action.has("returnOnError") && action.getBoolean("returnOnError")

        val results = mutableListOf<Any>()

        for (i in 0 until groups.length()) {
            // Each group runs in its own child helper sharing params, container and variables, so
            // changes to shared maps are visible to later groups.
            val child = LinkParseHelperInternal(
                context = context,
                parentCoroutineContext = scopeContext(),
                mParams = mParams,
                mActionArray = groups.getJSONArray(i),
                currentValue = currentValue,
                container = container,
                variables = variables
            )

            // Waiting on each child keeps groups sequential, so results keep the order of
            // "groups".
            child.startChild().join()

            // A child ending with a null value is skipped, or ends the whole group with null when
            // "returnOnError" is true.
            child.currentValue?.let { results.add(it) }
                ?: run { if (stopIfFailure) return null }
        }

        // Returns null rather than an empty list when no group produced a value.
        return results.takeIf { it.isNotEmpty() }
    }

    // ================= OP =================

    private fun applyDoubleOp(a: Double, b: Double, op: MathOperator) =
        when (op) {
            MathOperator.PLUS -> a + b
            MathOperator.MINUS -> a - b
            MathOperator.MULTIPLY -> a * b
            MathOperator.DIVIDE -> a / b
        }

    private fun applyByteOp(a: Byte, b: Byte, op: MathOperator) =
        when (op) {
            // Byte operands are promoted to Int, so the result is an Int and does not wrap at the
            // Byte range.
            MathOperator.PLUS -> a + b
            MathOperator.MINUS -> a - b
            MathOperator.MULTIPLY -> a * b
            // Integer division truncates toward zero and throws on a zero divisor; the Double
            // variant gives Infinity or NaN instead.
            MathOperator.DIVIDE -> a / b
        }

    private fun applyIntOp(a: Int, b: Int, op: MathOperator) =
        when (op) {
            MathOperator.PLUS -> a + b
            MathOperator.MINUS -> a - b
            MathOperator.MULTIPLY -> a * b
            MathOperator.DIVIDE -> a / b
        }

    private fun applyLongOp(a: Long, b: Long, op: MathOperator) =
        when (op) {
            MathOperator.PLUS -> a + b
            MathOperator.MINUS -> a - b
            MathOperator.MULTIPLY -> a * b
            MathOperator.DIVIDE -> a / b
        }

    // ================= IF =================

    private suspend fun ifActionValidation(action: JSONObject): Boolean {
        // With no "conditions" the action always passes; a non-String currentValue is passed to
        // checkConditions as null.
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
        // Each piece between markers is resolved separately and joined; a piece that does not
        // resolve to a String contributes an empty string, e.g. "a__animefanz.concat__b" joins the
        // resolved "a" and "b".
        if (!value.contains("__animefanz.concat__")) return value

        val parts = value.split("__animefanz.concat__")

        return parts.joinToString("") { part ->
            val resolved = resolveReference(part)
            (resolved as? String) ?: ""
        }
    }

    // ================= DOM =================

    private fun parseDocument(): Document {
        val doc = Jsoup.a(currentValue as? String)
        doc.outputSettings(doc.outputSettings().i(false))
        return doc
    }

    private fun selectAttribute(action: JSONObject): Any? {
        val key = action.getString("key")

        // The local copy shadows the property so wrapping a lone Element into Elements never
        // changes the stored currentValue.
        var currentValue = currentValue
        var hasSingleValue = false

        if (currentValue != null && currentValue is Element) {
            currentValue = Elements(currentValue)
            hasSingleValue = true
        }

        // An explicit "fetchType" wins; otherwise a single wrapped Element yields one value and a
        // list input yields a list.
        val fetchType = action.getStringOrNull("fetchType")?.let {
            ListPosition.valueOf(it)
        } ?: if (hasSingleValue) ListPosition.FIRST else ListPosition.LIST

        return when (currentValue) {
            is Element -> currentValue.c(key)
            is Elements -> {
                when (fetchType) {
                    ListPosition.FIRST -> currentValue.firstOrNull()?.c(key)
                    ListPosition.LAST -> currentValue.lastOrNull()?.c(key)
                    ListPosition.LIST -> currentValue.mapNotNull { it.c(key) }.toList()
                    // Index lookup throws when "index" is missing or out of range, unlike FIRST
                    // and LAST, which give null on an empty list.
                    ListPosition.INDEX -> currentValue[action.getInt("index")]?.c(key)
                }
            }

            is Document -> currentValue.c(key)
            else -> null
        }
    }

    private fun selectElements(action: JSONObject): Any? {
        if (currentValue == null) return null

        val type = SelectorKind.valueOf(action.getString("type"))
        val selector = action.getString("selector")

        // A String input is replaced by its parsed Document in the stored currentValue, so later
        // actions see the Document rather than the raw text.
        if (currentValue is String)
            currentValue = parseDocument()

        val elements = when (type) {
            SelectorKind.TAG -> (currentValue as? Element)?.n0(selector)
            SelectorKind.CLASS -> (currentValue as? Element)?.m0(selector)
            SelectorKind.ID -> (currentValue as? Element)?.l0(selector)?.let(::Elements)
            SelectorKind.SELECT -> (currentValue as? Element)?.G0(selector)
            SelectorKind.SELECT_FIRST -> (currentValue as? Element)?.H0(selector)?.let(::Elements)
        } ?: return null

        // Without "fetchType" the whole Elements list is returned, the same as LIST.
        if (action.has("fetchType")) {
            when (ListPosition.valueOf(action.getString("fetchType"))) {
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
        // A new script engine is created per call and closed by use, so no script state carries
        // over between calls.
        val script = currentValue as? String ?: return null

        return com.squareup.duktape.Duktape.create().use {
            it.evaluate(script).toString()
        }
    }
}
