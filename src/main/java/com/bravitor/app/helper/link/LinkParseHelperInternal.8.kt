package com.bravitor.app.helper.link

import android.content.Context
import android.util.Base64
import android.view.ViewGroup
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.getStringOrNull
import com.bravitor.app.helper.isNotNullOrBlank
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * A coroutine helper class for parsing code from the link
 */
class LinkParseHelperInternal : CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.c() + Job()

    private val internalParameters: ConcurrentMap<String, Any> = ConcurrentHashMap()

    private lateinit var context: Context
    private var container: ViewGroup? = null
    private var currentValue: Any? = null
    private var variables: ConcurrentMap<String, Any>? = null
    private lateinit var actionArray: JSONArray

    private suspend fun actionApi(action: JSONObject): com.google.gson.l? {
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
                HttpMethod.GET -> AppApi.instance().getPath(path, data)
                HttpMethod.POST -> AppApi.instance().postPath(path, data)
            }
        } catch (t: Throwable) {
            l.a.a.e(t)
        }
        return null
    }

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

    private fun <R> runFunc(c: String, d: suspend () -> R): Any {
        return if (c.isNotNullOrBlank()) {
            logDebug("#asyncDebug: coroutineScope: start $c")
            async(Dispatchers.b()) {
                logDebug("#asyncDebug: asyncScope: start $c")
                d()
                logDebug("#asyncDebug: asyncScope: end $c")
            }.also {
                logDebug("#asyncDebug: coroutineScope: end $c")
                putAsync(c, it)
            }
        } else {
            launch(Dispatchers.b()) {
                currentValue = d()
            }
        }
    }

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
        val type = getStringOrNull(action, "type")
        val scope =
            type?.let {
                VariableScope.valueOf(it)
            } ?: VariableScope.CONTEXT
        val force = action.has("force") && action.getBoolean("force")

        val key = action.getString("key")
        val valuePath = getStringOrNull(action, "value") ?: "animefanz.lastvalue"

        storeValue(key, valuePath, scope, force)

        return currentValue
    }

    private fun concatenate(
        action: JSONObject
    ): String? {
        val value = if (action.has("content")) {
            resolveReference(action.getString("content")) as? String
        } else {
            currentValue
        }

        val prepend = getStringOrNull(action, "start")
        val append = getStringOrNull(action, "end")

        val before = prepend?.let {
            resolveReference(it)
        } ?: ""

        val after = append?.let {
            resolveReference(it)
        } ?: ""

        return if (value != null) "$before$value$after" else null
    }

}
