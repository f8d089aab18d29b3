/*
 * Shows a web page in a WebView, loading either the URL passed in the intent or a built-in news
 * page. The inner client hides the WebView and shows the progress bar when each page starts, then
 * reverses that when the page finishes. For the built-in page only, it first runs two scripts that
 * strip page elements. Navigations whose URL contains a particular link text close the activity
 * instead of loading.
 */
package com.bravitor.app.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.databinding.WebViewBinding
import kotlinx.coroutines.launch

class WebViewActivity : AppCompatActivity() {

    lateinit var binding: WebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
        }
        setSupportActionBar(binding.toolbar)
        // The client is set before any loadUrl call, so the first page's start and finish events
        // reach WebPageViewClient.
        binding.webView.webViewClient = WebPageViewClient()
        // With a url extra, the up arrow is shown and the optional title extra replaces the
        // activity title. A null url string loads the empty string.
        if (intent.hasExtra("url")) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            if (intent.hasExtra("title")) {
                title = intent.getStringExtra("title")
            }
            binding.webView.loadUrl(intent.getStringExtra("url") ?: "")
        } else {
            // Set before loadUrl so onPageFinished knows to run the cleanup scripts. The up arrow
            // stays off in this branch.
            usingDefaultUrl = true
            binding.webView.loadUrl("https://www.animenewsnetwork.com")
        }
        lifecycleScope.launch {
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    inner class WebPageViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            binding.progressBar.visibility = View.GONE
            if (usingDefaultUrl) {
                // Remove header, footer and embedded frames from the default page
                runCatching {
                    // Each script has its own runCatching, so an exception from one call doesn't
                    // skip the other call or the visibility change below. rmEls removes every
                    // element matching a selector, and a selector with no matches removes nothing.
                    view?.evaluateJavascript(
                        StringBuilder().apply {
                            append("var rmEls = function (selector){document.querySelectorAll(selector).forEach(function(e){e.remove();});};")
                            append("rmEls('#notifications');")
                            append("rmEls('.kskdDiv');")
                            append("rmEls('.iab');")
                            append("rmEls('.top.gutter');")
                            append("rmEls('#header');")
                            append("rmEls('#footer');")
                            append("document.querySelector('#page').style.marginTop = '8px';")
                            append(";")
                        }.toString(),
                        null
                    )
                }
                runCatching {
                    // Removes the SPAN that wraps each iframe, taking the iframe with it. Iframes
                    // whose parent is not a SPAN stay in the page.
                    view?.evaluateJavascript(
                        StringBuilder().apply {
                            append("document.querySelectorAll('iframe').forEach(")
                            append("function(e){")
                            append("if(e.parentElement.tagName == 'SPAN') e.parentElement.remove();")
                            append("}")
                            append(");")
                        }.toString(),
                        null
                    )
                }
            }
            // The page is shown only once loading ends, so it stays hidden while it loads and
            // while the scripts above are queued.
            view?.visibility = View.VISIBLE
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Pairs with onPageFinished: each navigation hides the view and shows the spinner
            // until that page finishes.
            view?.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?, request: WebResourceRequest?
        ): Boolean {
            // Returning true cancels the navigation. The match is a substring test on the whole
            // URL, so any URL containing that text closes the activity.
            if (request?.url?.toString()?.contains("links.example/app") == true) {
                finish()
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * Only this class can write it. It stays false for intent-supplied URLs, so the cleanup
     * scripts never run on those pages.
     */
    var usingDefaultUrl: Boolean = false
        private set
}
