package com.bravitor.app

import com.bravitor.app.helper.AppPrefs
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Where the backend is. baseUrl is the host NetworkHelper.downloadCer stored (prefs host), ending
 * in "/". The system property app.server (for example https://localhost:8443/) points the
 * certificate download at another server; without it the download URL is used as written.
 */
object ServerUrl {
    val baseUrl: String
        get() = AppPrefs.getInstance().host.orEmpty().let { if (it.endsWith("/")) it else "$it/" }

    /** The download URL with its scheme, host and port taken from app.server when that is set. */
    fun download(url: String): String {
        // toHttpUrl throws IllegalArgumentException if app.server or url is not an absolute
        // http(s) URL. Only the scheme, host and port change; the path and query of url are kept.
        val server = System.getProperty("app.server")?.takeIf { it.isNotBlank() }?.toHttpUrl() ?: return url
        return url.toHttpUrl().newBuilder().scheme(server.scheme).host(server.host).port(server.port).build().toString()
    }
}
