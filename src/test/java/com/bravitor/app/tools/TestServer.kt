package com.bravitor.app.tools

import com.bravitor.app.api.AppApi
import com.bravitor.app.stubs.server.StubServer
import okhttp3.internal.tls.OkHostnameVerifier
import javax.net.ssl.HttpsURLConnection

/** The backend stand-in for tests and the launcher: started once, and the app pointed at it (setting `app.server`). */
object TestServer {
    private var server: StubServer? = null

    @Synchronized
    fun start(): String {
        // The trust store, verifier and server are set once per JVM; later calls only drop the API
        // client and return the same URL.
        if (server == null) {
            // Android's default hostname verifier is OkHttp's; the JVM's default one refuses every host.
            HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier)
            // A device trusts the public servers' certificates; here the platform trust store is the stand-in's own.
            System.setProperty("javax.net.ssl.trustStore", "stubs/server/server.p12")
            System.setProperty("javax.net.ssl.trustStorePassword", "stubpass")
            // Port 0 lets the server take any free port.
            server = StubServer.start(0)
        }
        // Like a new process, each test's App starts without an API client: the client an earlier test built checks
        // hostnames against the host in that App's prefs, which a new App no longer has.
        AppApi.clearInstance()
        // The address is set on every call, so each new App reads the same one.
        return server!!.url().also { System.setProperty("app.server", it) }
    }
}
