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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class LinkParseHelperInternal(private val context: Context,
    private val parentCoroutineContext: CoroutineContext,
    private val mParams: ConcurrentMap<String, Any?>,
    private val mActionArray: JSONArray,
    private var currentValue: Any?,
    private var container: ViewGroup? = null,
    private var variables: ConcurrentMap<String, Any?>? = null) :
    CoroutineScope {

    /**
     * Runs the nested "actions" once per index from loopStart to loopEnd inclusive, each time in a
     * new child parser that shares params, container and variables with this one. The collected
     * outputs are reduced according to "fetchType", which defaults to LIST.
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
        
        // loopStart must resolve to a String, otherwise the cast throws. loopEnd is converted with
        // toString(), so a number is accepted there.
        var i = (resolveReference(action.getString("loopStart")) as String).toInt()
        if (action.has("content")) {
            content = resolveReference(action.getString("content"))
        }
        
        val indexKey = getStringOrNull(action, "indexKey")
        // Without skipEnd the end bound is read once up front; with it the first pass always runs
        // and the bound is read again after each pass.
        if (!skipEnd) {
            loopEnd = resolveReference(action.getString("loopEnd")).toString().toInt()
            end = i <= loopEnd
        }

        while (end) {
            if (indexKey.isNotNullOrBlank()) {
                // The map is created here so that the index stored for the first pass has
                // somewhere to go and the child parsers receive the same map.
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
            
            var outputValue = parser.getValue()
            
            if (outputValue is SpecialEvent) {
                outputValue = outputValue.lastValue
            }

            // A null output is dropped from the results, unless returnOnError is set, in which
            // case the whole loop yields null. FIRST returns the first non-null output straight
            // away.
            if (outputValue != null) {
                if (fetchType == ListPosition.FIRST) return outputValue
                results.add(outputValue)
            } else if (returnOnError) return null
            
            // A child that returns the end-loop event stops the loop after its value has been
            // collected, so that pass still counts toward the results.
            val isEndLoop = parser.getValue() is SpecialEvent && (parser.getValue() as SpecialEvent).type == "animefanz.app.endloop"
            if (isEndLoop) break
            
            if (!skipEnd) {
                // Breaking on equality avoids one more comparison; when loopStart is 3 and loopEnd
                // is 5, passes run for 3, 4 and 5.
                if (i == loopEnd) break
                i++
            } else {
                i++
                if (i <= resolveReference(action.getString("loopEnd")).toString().toInt()) {
                    end = true
                } else break
            }
        }
        
        // With no collected outputs the result is null rather than an empty list. INDEX reads the
        // "index" key and throws when it is out of range.
        if (results.isEmpty()) return null
        else return when (fetchType) {
            ListPosition.LAST -> results.last()
            ListPosition.LIST -> results
            ListPosition.INDEX -> results[action.getInt("index")]
            else -> results
        }
    }

    fun startParseActions(d: Boolean = false): Job {
        return launch(Dispatchers.IO) {
            val o = dispatchBoolean(d)
            setCurrentValue(o)
        }
    }

    /**
     * Each cancellation is wrapped on its own so that a failure on one deferred does not stop the
     * others or the scope itself from being cancelled.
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
}
