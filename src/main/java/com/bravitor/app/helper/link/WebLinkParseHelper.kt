/*
 * Drives a hidden WebView through a list of JSON actions to pull a value from a web page, and
 * returns that value from the suspending loadPage call. loadPage stores its continuation and loads
 * the URL. After that, the WebViewClient callbacks look at the action at actionIndex and run
 * performActions on the IO dispatcher when the action's "target" matches the kind of callback.
 * performActions validates lastValue, runs nested parse actions and web actions, and evaluates
 * JavaScript. A RETURN_DATA stage resumes loadPage with a resolved template. Cookies, lastValue,
 * actionIndex and busy are mutable state shared between WebView callbacks and IO coroutines;
 * destroy cancels pending continuations and tears the WebView down.
 */
package com.bravitor.app.helper.link

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bravitor.app.helper.isNotNullOrBlank
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.job
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import timber.log.Timber

@Suppress("WeakerAccess")
class WebLinkParseHelper(
    private val context: Context,
    private val parentCoroutineContext: CoroutineContext,
    private val mParams: ConcurrentMap<String, Any>,
    private val url: String,
    private val actions: List<JSONObject>,
    group: ViewGroup?,
    private val linkParseHelperInternal: LinkParseHelperInternal,
    private val extras: ConcurrentMap<String, Any>?,
    private val userAgent:String?
) : CoroutineScope {
    /**
     * Evaluated on every access, so each read builds a new SupervisorJob joined with the parent
     * context. Dispatchers.IO comes last, so it overrides any dispatcher the parent carries.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + parentCoroutineContext + Dispatchers.IO


    /**
     * Result of the latest JavaScript evaluation or nested parse. It feeds validations, the
     * "animefanz.web.lastvalue" template variable and nested LinkParseHelperInternal runs.
     */
    private var lastValue: Any? = null

    // Set while a top-level action runs; nested calls pass editBusy = true
    private var busy = false

    /**
     * Last non-blank cookie string CookieManager reported for a finished page or an intercepted
     * request; a blank lookup keeps the previous value.
     */
    private var cookies: String? = null
    private val cache = ConcurrentHashMap<String, Any?>()
    /**
     * Continuation of loadPage. Client callbacks treat an inactive or missing one as the signal to
     * stop loading instead of running actions.
     */
    private var currentWebCoroutine: CancellableContinuation<Any?>? = null

    /**
     * Continuation of the pending evaluateJavascript call, resumed by JsValueCallback or with null
     * when evaluation throws.
     */
    private var jsContinuation: CancellableContinuation<Any?>? = null


    private var webView: WebView? = null

    /**
     * Selects the top-level action that the next matching WebView callback runs; past the end of
     * actions, callbacks do nothing.
     */
    private var actionIndex = 0

    init {
        // WebView is built during construction, so the helper has to be created on the thread
        // Android requires for WebView, normally the main thread.
        webView = WebView(context)
        try {
            webView?.apply {
                // Scripts run through evaluateJavascript need JavaScript enabled; DOM storage lets
                // pages that use localStorage work in the hidden view.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true

                // A null userAgent keeps the WebView's default user agent string.
                if(userAgent != null)
                {
                    settings.userAgentString = userAgent
                }


                webViewClient = MyWebClient()
                webChromeClient = ChromeClient()
            }
        } catch (e: Exception) {
            logError(e)
        }


        coroutineContext.job.let { kotlinContext ->
            parentCoroutineContext.job.let { parentKotlinContext ->
                msg("coroutineContext: ini $kotlinContext, parent; $parentKotlinContext")
            }
        }
    }

    /**
     * Resumes loadPage only while its continuation is still active, so a later RETURN_DATA, or a
     * resume after destroy, is ignored. The reset is launched before the resume so the page stops
     * loading even though the caller continues right away.
     */
    private fun resumeWebCoroutine(c: Any?) {
        currentWebCoroutine?.let { cont ->
            if (!cont.isCancelled && cont.isActive) {
                msg("resumeWebCoroutine: $c")
                launch {
                    resetWebView()
                }
                cont.resume(c)
            }
        }

    }

    /**
     * stopLoading halts the current load, and the posted about:blank load runs afterwards to drop
     * the page and its scripts. Failures are swallowed by runCatching.
     */
    private suspend fun resetWebView() {
        val webViewsCounter = webView != null
        msg("LinkHelper: webViewsCounter: resetWebView: $webViewsCounter")

        msg("resetWebView")

        withContext(Dispatchers.Main){
            runCatching {
                webView?.let {

                    it.stopLoading()
                    it.post {
                        webView?.loadUrl("about:blank")
                    }

                }
            }
        }

    }

    /**
     * Suspends on the main thread until JsValueCallback delivers the normalized result. When
     * callbackActions is present, each one runs as a nested call on IO after the script, and the
     * function returns whatever lastValue those callbacks leave instead of the raw script result.
     */
    private suspend fun runJavascriptAndReturnResult(
        currentUrl: String,
        script: String,
        trim: Boolean,
        callbackActions: JSONArray?
    ): Any? {
        return withContext(Dispatchers.Main) {
            val result: Any? =
                suspendCancellableCoroutine<Any?> { cont ->

                    jsContinuation = cont
                    try {
                        msg("runJavascriptAndReturnResult: script: $script")

                        webView?.evaluateJavascript(
                            script,
                            JsValueCallback(this@WebLinkParseHelper, trim)
                        )
                    } catch (e: Exception) {
                        // If evaluateJavascript throws, the continuation is resumed with null so
                        // the caller does not hang.
                        logError(e)
                        jsContinuation?.let { jc ->
                            if (!jc.isCancelled && jc.isActive) {
                                jc.resume(null)
                            }
                        }
                    }
                }

            if (callbackActions != null) {

                withContext(Dispatchers.IO)
                {
                    for (i in 0 until callbackActions.length()) {
                        val action = callbackActions.getJSONObject(i)
                        performActions(action, currentUrl, true)
                    }
                }
                lastValue
            } else
                result
        }

    }

    /**
     * Posts to the main looper because shouldInterceptRequest, one of the callers, runs off the UI
     * thread, and WebView must be touched on the main thread.
     */
    private fun stopWebView() {
        msg(" ====> stopWebView")
        try {
            Handler(Looper.getMainLooper()).post {
                stopLoadingOnMain()
            }
        } catch (e: Throwable) {
            logError(e)
        }
    }

    private fun stopLoadingOnMain() {
        try {
            webView?.stopLoading()
        } catch (e: Throwable) {
            logError(e)
        }
    }


    /**
     * Resolves a template key against the three variables from buildVariables; RUN_JS uses the
     * result as a script, and RETURN_DATA uses it as the value handed back to loadPage.
     */
    private fun fetchValue(key: String, currentUrl: String): Any? {

        val variables = buildVariables(currentUrl)
        return linkParseHelperInternal.resolveTemplate(key, variables)

    }

    /**
     * The template variables: current cookies, the URL of the callback that triggered the action,
     * and lastValue.
     */
    private fun buildVariables(currentUrl: String) = mapOf(
        "animefanz.web.cookies" to cookies,
        "animefanz.web.url" to currentUrl,
        "animefanz.web.lastvalue" to lastValue
    )

    /**
     * Loads on Main via a coroutine. The try only covers starting the coroutine, not failures
     * inside loadUrl.
     */
    private fun loadUrl(c: String) {
        msg("loadUrl: $c")
        try {
            launch (Dispatchers.Main)  {
                webView?.loadUrl(c)
            }
        } catch (e: Throwable) {
            logError(e)
        }

    }

    private class JsValueCallback(
        private val owner: WebLinkParseHelper,
        val trim:Boolean
    ) : ValueCallback<String> {

        private fun handleResponse(s: String?) {
            owner.msg("runJavascriptAndReturnResult: response: $s")
            // evaluateJavascript returns JSON, so a JS string "abc" arrives as "\"abc\"":
            // trim=true stores abc, trim=false keeps the quotes. JS null or undefined arrives as
            // "null", and an empty JS string arrives as "\"\"", which trims to blank; both store
            // null.
            owner.lastValue =
                if (s != null && s.trim('"').isNotNullOrBlank() && s != "null") {
                    if (trim) {
                        s.trim('"')
                    } else
                        s
                } else
                    null

            owner.jsContinuation?.let { jc ->
                if (!jc.isCancelled && jc.isActive) {
                    jc.resume(owner.lastValue)
                }
            }
        }

        override fun onReceiveValue(value: String?) {
            handleResponse(value)
        }
    }


    /**
     * Suspends until a RETURN_DATA action resumes it. It returns null at once when the URL is
     * blank, the WebView is missing or the coroutine is already cancelled.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun loadPage(): Any? {
        @Suppress("UNCHECKED_CAST")
        return suspendCancellableCoroutine<Any?> { cont ->
            currentWebCoroutine = cont

            if (cont.isCancelled || !cont.isActive || url.isBlank() || webView == null) {
                resumeWebCoroutine(null)
            } else {
                coroutineContext.job.let { kotlinContext ->
                    parentCoroutineContext.job.let { parentKotlinContext ->
                        msg("coroutineContext: loadUrl $kotlinContext, parent; $parentKotlinContext")
                    }
                }

                loadUrl(url)
            }
        }

    }

    /**
     * Cancels both continuations first, so client callbacks see an inactive coroutine and stop. It
     * then resets and destroys the WebView on Main and clears the reference.
     */
    @Suppress("unused")
    suspend fun destroy() {
        currentWebCoroutine?.cancel()
        jsContinuation?.cancel()
        runCatching {
            coroutineScope {
                resetWebView()
                msg("#destroy resetWebView")

                runCatching {
                    withContext(Dispatchers.Main) {
                        webView?.destroy()
                    }
                }

                webView = null
                msg("#destroy job cancel")
                // Resolves to the scope opened by coroutineScope, the nearest receiver. The
                // CancellationException it produces when the block ends is absorbed by the outer
                // runCatching.
                cancel()
                msg("#destroy destroy coroutineScope end")
            }
        }
    }


    private inner class ChromeClient : WebChromeClient() {
        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            // Confirming the JsResult and returning true suppresses alert dialogs in the
            // hidden view.
            result?.confirm()
            return true
        }

        /**
         * Returns null instead of propagating a failure from the default poster lookup.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            return try {
                super.getDefaultVideoPoster()
            } catch (e: Throwable) {
                null
            }
        }

        /**
         * Routes page console output to the debug log; returning true marks the message as
         * handled.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            msg("onConsoleMessage() called with: consoleMessage = [${consoleMessage.message()}]")
            return true
        }
    }

    /**
     * Each of the three callbacks gates on currentWebCoroutine being active, then runs the current
     * action only when its "target" names that callback's NavigationResult. An unknown target name
     * makes valueOf throw IllegalArgumentException.
     */
    inner class MyWebClient : WebViewClient() {


        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)


            // Once loadPage has been resumed or cancelled, a finished page is stopped instead of
            // processed.
            if (currentWebCoroutine?.isActive != true) {
                msg("onPageFinished: currentWebCoroutine !isActive")
                stopWebView()
                return
            }

            val pageCookies = try {
                CookieManager.getInstance().getCookie(url)
            } catch (e: Throwable) {
                null
            }
            if (pageCookies.isNotNullOrBlank()) {
                cookies = pageCookies
            }

            msg("onPageFinished: $url, cookies: $cookies")

            actions.getOrNull(actionIndex)?.let { action ->
                val targetType = action.getString("target")

                if (NavigationResult.valueOf(targetType) == NavigationResult.FINISHED) {
                    launch(Dispatchers.IO) {
                        performActions(action, url)
                    }
                }
            }

        }

        /**
         * Called for every resource request, on a background thread. It always returns super's
         * response, so requests proceed unchanged while INTERCEPT actions watch the URLs.
         */
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            this@WebLinkParseHelper.coroutineContext.job.let { kotlinContext ->
                parentCoroutineContext.job.let { parentKotlinContext ->
                    msg(
                        "coroutineContext: $kotlinContext, parent; $parentKotlinContext"
                    )
                }
            }


            if (currentWebCoroutine?.isActive != true) {
                msg("shouldInterceptRequest: currentWebCoroutine !isActive")
                stopWebView()
                return super.shouldInterceptRequest(view, request)
            }

            val url = request?.url?.toString() ?:
            return super.shouldInterceptRequest(view, request)

            val requestCookies = try {
                CookieManager.getInstance().getCookie(url)
            } catch (e: Throwable) {
                null
            }

            if (requestCookies.isNotNullOrBlank()) {
                cookies = requestCookies
            }

            msg("shouldInterceptRequest url: $url cookies: $cookies")
            actions.getOrNull(
                actionIndex
            )?.let { action ->
                val targetType = action.getString("target")

                if (NavigationResult.valueOf(targetType) == NavigationResult.INTERCEPT) {
                    launch(Dispatchers.IO) {
                        performActions(action, url)
                    }
                }
            }

            return super.shouldInterceptRequest(view, request)

        }


        /**
         * Returns super's decision, so navigation is never blocked here; an OVERRIDE_URL action
         * receives the target URL as currentUrl.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {


            if (currentWebCoroutine?.isActive != true) {
                msg("shouldOverrideUrlLoading: currentWebCoroutine !isActive")
                stopWebView()
                return super.shouldOverrideUrlLoading(view, request)
            }

            val url = request?.url?.toString()
            if(url==null)
            {
                return super.shouldOverrideUrlLoading(view, request)
            }

            actions.getOrNull(actionIndex)?.let { action ->
                val targetType = action.getString("target")

                if (NavigationResult.valueOf(targetType) == NavigationResult.OVERRIDE_URL) {
                    launch(Dispatchers.IO) {
                        performActions(action, url)
                    }
                }
            }


            return super.shouldOverrideUrlLoading(view, request)
        }
    }


    /**
     * Runs one action in a fixed order: validations, the busy gate, nested parse actions, web
     * actions, then the stage. Top-level calls from WebView callbacks pass editBusy=false;
     * recursive calls pass true.
     */
    suspend fun performActions(
        action: JSONObject,
        currentUrl: String,
        editBusy: Boolean = false
    ) {
        val actionType = action.getString("type")
        val processStage = ProcessStage.valueOf(actionType)
        val validations = if (action.has("validations")) action.getJSONArray("validations") else null
        val actions = if (action.has("actions")) action.getJSONArray("actions") else null
        val webActions = if (action.has("webActions")) action.getJSONArray("webActions") else null
        // Without "content", the template key resolves to lastValue itself.
        val content = if (action.has("content")) action.getString("content") else "animefanz.web.lastvalue"

        if (validations != null) {
            var lv:String = ""
            // Validations only see lastValue when it is a String; any other value, including null,
            // is validated as an empty string.
            lv = when (lastValue) {
                is String -> (lastValue as String)
                else -> ""
            }

            val vv = linkParseHelperInternal.performValidations(lv, validations,buildVariables(currentUrl));
            msg("validation response: $vv");
            // A failed validation returns before busy is set or actionIndex moves, so the same
            // action is tried again on the next matching callback.
            if(!vv)
            {
                return
            }
        }

        // A second top-level action is dropped while one is running. Nested calls skip the gate
        // and never change the flag.
        synchronized(this) {
            if (busy && !editBusy) {
                return
            }
            if(!editBusy)
                busy = true
        }

        if (actions != null) {
            // A separate parser runs the nested actions with lastValue as input, and join waits
            // for it before its value is read.
            val linkParseHelperInternal = LinkParseHelperInternal(
                context, coroutineContext, mParams,
                actions, lastValue, null, extras
            )
            val h = linkParseHelperInternal.startParseActions()
            h.join()
            val lv = linkParseHelperInternal.getValue()
            // lastValue is replaced unless every nested action has tempAction true. For flags
            // true, false, true the loop stops at the second action and lv is kept; an empty array
            // leaves lastValue unchanged.
            var isTempAction = true
            for (i in 0 until actions.length()) {
                isTempAction = if (actions.getJSONObject(i)
                        .has("tempAction") && actions.getJSONObject(i).getBoolean("tempAction")
                )
                    true
                else {
                    false;
                }
                if(!isTempAction)
                {
                    break;
                }

            }
            if (!isTempAction) {
                lastValue = lv
            }

        }


        // Web actions run in order as nested calls, each one seeing the lastValue left by the one
        // before.
        if (webActions != null) {
            for (i in 0 until webActions.length()) {
                val action = webActions.getJSONObject(i)
                performActions(action, currentUrl, true)
            }
        }

        when (processStage) {

            ProcessStage.RUN_JS -> {

                val callbackActions =
                    if (action.has("callbackActions")) action.getJSONArray("callbackActions") else null

                // The resolved content is the script to run; a non-String result clears lastValue
                // instead of evaluating anything.
                val s = fetchValue(content, currentUrl)

                when (s) {
                    is String -> {
                        val trim = if (action.has("trim")) action.getBoolean("trim") else false
                        lastValue =
                            runJavascriptAndReturnResult(currentUrl, s, trim, callbackActions)

                    }
                    else -> {
                        lastValue = null
                    }
                }
            }
            // Advances to the next action and resumes loadPage with the resolved content,
            // returning before the common tail below.
            ProcessStage.RETURN_DATA -> {
                actionIndex++
                val s = fetchValue(content, currentUrl)
                resumeWebCoroutine(s)
                return
            }
            else -> {
            }
        }
        // Only top-level calls advance actionIndex and release busy, so nested calls all count as
        // part of the current action.
        if(!editBusy) {
            actionIndex++
            busy = false
        }
    }


    /**
     * Debug output goes through Timber, so it appears only where a Timber tree is planted.
     */
    private fun msg(message: String) {
        Timber.d(message)

    }

    private fun logError(e: Throwable) {
        Timber.e(e)
    }
}
