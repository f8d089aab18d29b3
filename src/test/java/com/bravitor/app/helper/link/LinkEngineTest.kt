/*
 * Runs small JSON action programs through LinkParseHelperInternal. Each action gets the value left
 * by the previous one, and run returns the value left by the last action. Programs read and write
 * variables by dotted keys under the engine's prefix p, in local, global, parent and context
 * scopes, with p.lastvalue for the current value. Per-run inputs come from params, whose callback
 * collects each emitted link into links. The last two tests use the network: one against a local
 * com.sun HttpServer, and one through LinkParseHelper with the program server unreachable.
 */
package com.bravitor.app.helper.link

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.bravitor.app.App
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.helper.LinkHelper
import com.bravitor.app.model.EpisodeBaseModel
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/** Runs small action programs through the link engine; "<app>" stands for the engine's key prefix. */
@RunWith(RobolectricTestRunner::class)
class LinkEngineTest {
    /**
     * Taken from the LOCAL scope key instead of being written out, so programs and params use the
     * same prefix as the engine.
     */
    private val p = VariableScope.LOCAL.keyName.substringBefore('.')
    /**
     * Filled by the callback in params and shared by every run within one test.
     */
    private val links = mutableListOf<LinkModel>()
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * A new map on each call, so one run's writes to local keys cannot reach the next.
     * ConcurrentHashMap rejects null values, so every entry must be non-null. The callback keeps
     * only successful link models.
     */
    private fun params(type: String = "sub", quality: Int = 720) = ConcurrentHashMap<String, Any>(mapOf(
        "video" to """{"videoId":7,"videoTitle":"Ep"}""", "videoId" to 7,
        "$p.local.request_type" to type, "$p.local.request_quality" to quality.toString(),
        "$p.local.download_link" to false,
        "$p.callback" to LinkListener { d -> d.linkModel?.getOrNull()?.let { links.add(it) } }))

    /** Runs [program] from [seed] and gives the chain's last value (null when an action ended it). */
    private fun run(program: String, seed: Any? = "seed", params: ConcurrentHashMap<String, Any> = params()): Any? =
        runBlocking {
            // Each engine gets its own Job as parent. The program text has <app> replaced before
            // it is parsed, and the seed becomes the first value.
            val engine = LinkParseHelperInternal(context, Job(), params, JSONArray(program.replace("<app>", p)), seed, null, null)
            // startParseActions returns a Job; joining it waits for the run to end before getValue
            // reads the result.
            engine.startParseActions(true).join()
            engine.getValue()
        }

    @Test
    fun stringOps() {
        // Trace: SUBSTRING between [ and ] gives a-12, REPLACE a with b gives b-12, and the regex
        // [0-9]+ replaced by x gives b-x.
        assertEquals("b-x", run("""[{"actionType":"SUBSTRING","start":"[","end":"]"},{"actionType":"REPLACE","old":"a","new":"b"},
            {"actionType":"REPLACE","old":"[0-9]+","new":"x","regex":true}]""", "q[a-12]z"))
        // **k=v* with * trimmed from both ends is k=v, and a LIST split on = gives [k, v].
        assertEquals(listOf("k", "v"), run("""[{"actionType":"TRIM","content":"*"},{"actionType":"SPLIT","delimiter":"=","fetchType":"LIST"}]""", "**k=v*"))
        // JOIN with | gives k|v, and CONCAT adds start and end around it.
        assertEquals("<k|v>", run("""[{"actionType":"JOIN","separator":"|"},{"actionType":"CONCAT","start":"<","end":">"}]""", listOf("k", "v")))
        // With toString set, the decoded bytes come back as text.
        assertEquals("abc", run("""[{"actionType":"BASE64","decode":true,"toString":true}]""", "YWJj"))
        // Conversions accept a value that already has the target type as well as a string; 65
        // turned into a char gives 'A'.
        assertEquals(5L, run("""[{"actionType":"TO_LONG"}]""", 5L))
        assertEquals(2.5, run("""[{"actionType":"TO_DOUBLE"}]""", 2.5))
        assertEquals(42L, run("""[{"actionType":"TO_LONG"}]""", "42"))
        assertEquals("7", run("""[{"actionType":"TO_STRING"}]""", 7))
        assertEquals('A', run("""[{"actionType":"TO_CHAR"}]""", 65))
        // TO_REGEX turns the seed a+ into a pattern, REPLACE takes its text from local.s (aa1) and
        // its pattern from lastvalue, so aa becomes x and the result is x1.
        assertEquals("x1", run("""[{"actionType":"TO_REGEX"},{"actionType":"REPLACE","content":"<app>.local.s","old":"<app>.lastvalue","new":"x"}]""",
            "a+", params().apply { put("$p.local.s", "aa1") }))
        // JS_EVAL sums the array to 6, and TO_DOUBLE gives 6.0.
        assertEquals(6.0, run("""[{"actionType":"JS_EVAL"},{"actionType":"TO_DOUBLE"}]""", "[1,2,3].reduce(function(a,b){return a+b})"))
    }

    @Test
    fun jsonAndDomOps() {
        // Path parts are separated by dots and [1] indexes an array, so a.[1].n picks n of the
        // second object.
        assertEquals("b", run("""[{"actionType":"PARSE_JSON"},{"actionType":"FROM_JSON","path":"a.[1].n"}]""", """{"a":[{"n":"a"},{"n":"b"}]}"""))
        // A path can begin with an array index, and FROM_JSON also works on raw text without a
        // PARSE_JSON step first.
        assertEquals("x", run("""[{"actionType":"FROM_JSON","path":"[0]"}]""", """["x"]"""))
        val html = """<div id="m"><a class="s" href="/1">One</a><a class="s" href="/2">Two</a><p>t</p></div>"""
        // SELECT with no fetchType keeps every match, and DOM_ATTR then gives one attribute per
        // element.
        assertEquals(listOf("/1", "/2"), run("""[{"actionType":"DOM_ELEMENT","type":"SELECT","selector":"a.s"},{"actionType":"DOM_ATTR","key":"href"}]""", html))
        // CLASS matches by class name, and LAST keeps the final match, whose text is Two.
        assertEquals("Two", run("""[{"actionType":"DOM_ELEMENT","type":"CLASS","selector":"s","fetchType":"LAST"},{"actionType":"DOM_TEXT"}]""", html))
        // The TAG result is a list, so GET_FROM_LIST FIRST is needed before reading one href.
        assertEquals("/1", run("""[{"actionType":"DOM_ELEMENT","type":"TAG","selector":"a"},{"actionType":"GET_FROM_LIST","fetchType":"FIRST"},{"actionType":"DOM_ATTR","key":"href"}]""", html))
        assertEquals("t", run("""[{"actionType":"DOM"},{"actionType":"DOM_ELEMENT","type":"SELECT_FIRST","selector":"p","fetchType":"FIRST"},{"actionType":"DOM_TEXT"}]""", html))
        // The expected result shows TO_HTML gives the div's inner HTML: split on </a>, its last
        // piece is the paragraph.
        assertEquals("<p>t</p>", run("""[{"actionType":"DOM_ELEMENT","type":"ID","selector":"m","fetchType":"FIRST"},
            {"actionType":"TO_HTML"},{"actionType":"SPLIT","delimiter":"</a>","fetchType":"LAST"}]""", html))
    }

    @Test
    fun controlFlow() {
        // IF with else branches, ALT (first non-null alternative wins), FOREACH ending early on endLoop
        assertEquals("yes", run("""[{"actionType":"IF","conditions":[{"type":"EQUAL","content":"a"}],"ifActions":[{"actionType":"RETURN_DATA","content":"yes"}]}]""", "a"))
        assertEquals("no", run("""[{"actionType":"IF","conditions":[{"type":"EQUAL","content":"b"}],"elseType":"ACTIONS","elseActions":[{"actionType":"RETURN_DATA","content":"no"}]}]""", "a"))
        // elseType LAST passes the incoming value on unchanged when the condition fails.
        assertEquals("a", run("""[{"actionType":"IF","conditions":[{"type":"EQUAL","content":"b"}],"elseType":"LAST"}]""", "a"))
        // With no else branch a failed IF ends the chain, so the later RETURN_DATA never runs and
        // the result is null.
        assertNull(run("""[{"actionType":"IF","conditions":[{"type":"EQUAL","content":"b"}]},{"actionType":"RETURN_DATA","content":"never"}]""", "a"))
        // <app>.null resolves to null, so the first alternative is skipped and the second wins
        // before the third is tried.
        assertEquals("2nd", run("""[{"actionType":"ALT","alt":[[{"actionType":"RETURN_DATA","content":"<app>.null"}],[{"actionType":"RETURN_DATA","content":"2nd"}],[{"actionType":"RETURN_DATA","content":"3rd"}]]}]"""))
        // Elements are handled in order: a becomes A, b matches the IF and returns B with endLoop,
        // so c is never reached.
        assertEquals(listOf("A", "B"), run("""[{"actionType":"FOREACH","actions":[{"actionType":"REPLACE","old":"a","new":"A"},
            {"actionType":"IF","conditions":[{"type":"EQUAL","content":"b"}],"ifActions":[{"actionType":"RETURN_DATA","content":"B","endLoop":true}],"elseType":"LAST"}]}]""",
            listOf("a", "b", "c")))
        // Only the branch whose validations match the value 2 runs its actions.
        assertEquals("two", run("""[{"actionType":"CONDITIONAL","conditionActions":[{"validations":[{"type":"EQUAL","content":"1"}],"actions":[{"actionType":"RETURN_DATA","content":"one"}]},
            {"validations":[{"type":"EQUAL","content":"2"}],"actions":[{"actionType":"RETURN_DATA","content":"two"}]}]}]""", "2"))
        // Every group runs and null results are dropped, so g2's null leaves g1 and g3.
        assertEquals(listOf("g1", "g3"), run("""[{"actionType":"GROUP","groups":[[{"actionType":"RETURN_DATA","content":"g1"}],[{"actionType":"RETURN_DATA","content":"<app>.null"}],[{"actionType":"RETURN_DATA","content":"g3"}]]}]"""))
        // The value from ACTIONS passes through DELAY unchanged.
        assertEquals("in", run("""[{"actionType":"ACTIONS","actions":[{"actionType":"RETURN_DATA","content":"in"}]},{"actionType":"DELAY","milliSeconds":5}]"""))
        // The loop writes each index, 1 to 3 inclusive, to parent.i, and CONCAT reads it back with
        // the prefix i.
        assertEquals(listOf("i1", "i2", "i3"), run("""[{"actionType":"INIT_PARENT_PARAMS"},{"actionType":"FORLOOP","loopStart":"1","loopEnd":"3","indexKey":"<app>.parent.i",
            "actions":[{"actionType":"CONCAT","content":"<app>.parent.i","start":"i"}]}]"""))
        // DO_WHILE runs for 1 and 2, and fetchType LAST keeps only the final round's d2.
        assertEquals("d2", run("""[{"actionType":"INIT_PARENT_PARAMS"},{"actionType":"DO_WHILE","loopStart":"1","loopEnd":"2","indexKey":"<app>.parent.i","fetchType":"LAST",
            "actions":[{"actionType":"CONCAT","content":"<app>.parent.i","start":"d"}]}]"""))
        // tempAction keeps SET_VALUE's result out of the chain, and awaitForAsync makes
        // RETURN_DATA wait for async key k, so it reads local.a after the write.
        assertEquals("later", run("""[{"actionType":"SET_VALUE","type":"LOCAL","key":"<app>.local.a","value":"later","asyncKey":"k","tempAction":true},
            {"actionType":"RETURN_DATA","content":"<app>.local.a","awaitForAsync":["k"]}]"""))
    }

    @Test
    fun variablesAndArithmetic() {
        // Global values live in App.cacheMap across runs, so the key is removed before this test.
        App.cacheMap.remove("$p.global.list")
        // list[1] indexes the list stored in the global scope, giving b.
        assertEquals("b", run("""[{"actionType":"SPLIT","delimiter":",","fetchType":"LIST"},{"actionType":"SET_VALUE","type":"GLOBAL","key":"<app>.global.list"},
            {"actionType":"RETURN_DATA","content":"<app>.global.list[1]"}]""", "a,b"))
        // The context value is copied from local.request_type, which params sets to sub.
        assertEquals("ctx:sub", run("""[{"actionType":"SET_VALUE","key":"<app>.context.t","value":"<app>.local.request_type"},
            {"actionType":"GET_VALUE","key":"<app>.context.t"},{"actionType":"CONCAT","start":"ctx:"}]"""))
        // The content resolves to Ep- from the video JSON's title plus a trailing -, and CONCAT
        // appends local.id, 7.
        assertEquals("Ep-7", run("""[{"actionType":"RETURN_DATA","content":"<app>.video.videoTitle__<app>.concat__-"},{"actionType":"CONCAT","end":"<app>.local.id"}]""",
            params = params().apply { put("$p.local.id", "7") }))
        // With no content the seed 3 is the first operand, and castType Int makes the result an
        // Int, 12.
        assertEquals(12, run("""[{"actionType":"ARITHMETIC","second":"4","castType":"Int","operator":"MULTIPLY"}]""", "3"))
        assertEquals(7L, run("""[{"actionType":"ARITHMETIC","content":"10","second":"3","castType":"Long","operator":"MINUS"}]"""))
        // The Double cast avoids integer division: 5 / 2 gives 2.5.
        assertEquals(2.5, run("""[{"actionType":"ARITHMETIC","content":"5","second":"2","castType":"Double","operator":"DIVIDE"}]"""))
    }

    @Test
    fun validations() {
        // Gives true only when RETURN_DATA runs, which needs every beforeValidation entry to pass
        // on value.
        fun valid(value: Any, vararg v: String) = run("""[{"actionType":"RETURN_DATA","content":"ok","beforeValidation":[${v.joinToString(",")}]}]""", value) == "ok"
        assertTrue(valid("Hello", """{"type":"CONTAINS","content":"ell"}"""))
        // AND needs every listed string and OR needs any one of them.
        assertTrue(valid("Hello", """{"type":"CONTAINS","content":["He","lo"],"logic":"AND"}""", """{"type":"CONTAINS","content":["x","lo"],"logic":"OR"}"""))
        // NOT logic fails if any listed string is present, and not: true inverts a single check.
        assertTrue(valid("Hello", """{"type":"CONTAINS","content":["x","y"],"logic":"NOT"}""", """{"type":"CONTAINS","content":"z","not":true}"""))
        assertTrue(valid("https://example.com/x", """{"type":"STARTS_WITH","content":["ftp","https"],"logic":"OR"}""", """{"type":"VALID_LINK"}"""))
        assertTrue(valid("abc-1", """{"type":"VALID_ID"}""", """{"type":"NOT_NULL_BLANK"}"""))
        assertTrue(!valid("a/b", """{"type":"VALID_ID"}"""))
        // The comparison reads content against value: 20 is greater than 12, 12 is less than or
        // equal to 12, and 20 is not less than 12.
        assertTrue(valid("12", """{"type":"VALID_LONG"}""", """{"type":"GREATER","content":"20"}""", """{"type":"LESS_EQUAL","content":"12"}"""))
        assertTrue(!valid("12", """{"type":"LESS","content":"20"}"""))
        assertTrue(valid(listOf(1), """{"type":"LIST_NOT_EMPTY"}"""))
        // The check passes for x against X, so EQUAL ignores case.
        assertTrue(valid("x", """{"type":"EQUAL","content":"X"}"""))
        // every validation counts, not just the last one
        assertTrue(!valid("x", """{"type":"EQUAL","content":"y"}""", """{"type":"EQUAL","content":"x"}"""))
    }

    @Test
    fun fetchesPageAndEmitsLinks() {
        // Port 0 picks a free port. The handler puts the request's query string into the href, so
        // the test sees which params the program sent.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = """<a class="v" href="http://127.0.0.1/v/${ex.requestURI.query}.m3u8" data-q="1080p">S</a>""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/page"
            // Trace: GET with t from request_type (dub) returns the link, SELECT keeps the first
            // a.v element, and the tempAction DOM_ATTR stores data-q in local.q while the element
            // stays the chain value. The next DOM_ATTR reads its href, and ADD_LINK emits it
            // through the callback.
            val program = """[{"actionType":"NETWORK","type":"GET","url":"$url","params":{"t":"<app>.local.request_type"}},
                {"actionType":"DOM_ELEMENT","type":"SELECT","selector":"a.v","fetchType":"FIRST"},
                {"actionType":"DOM_ATTR","key":"data-q","tempAction":true,"actions":[{"actionType":"SET_VALUE","type":"LOCAL","key":"<app>.local.q"}]},
                {"actionType":"DOM_ATTR","key":"href"},
                {"actionType":"ADD_LINK","title":"Server","link":"<app>.lastvalue","qualities":["<app>.local.q"],"linkHeader":{"Referer":"$url"}}]"""
            run(program, params = params("dub"))
            assertEquals(1, links.size)
            assertEquals("http://127.0.0.1/v/t=dub.m3u8", links[0].link)
            // The text 1080p read from local.q arrives as the number 1080.
            assertEquals(listOf(1080), links[0].qualities)
            assertEquals(url, links[0].linkHeaders?.get("Referer"))
            // HEAD_LINK against port 1 cannot connect, so the validation blocks RETURN_DATA and
            // the result is null.
            assertNull(run("""[{"actionType":"NETWORK","type":"GET","url":"http://127.0.0.1:${server.address.port}/x"},{"actionType":"RETURN_DATA","content":"ok",
                "beforeValidation":[{"type":"HEAD_LINK","operand":"http://127.0.0.1:1/"}]}]"""))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun programThatCannotBeFetchedEmitsFailure() {
        // With no cached program and the server set to an unreachable address, the helper has to
        // fetch the program and that fetch fails.
        AppPrefs.getInstance().codeActions = null
        System.setProperty("app.server", "https://127.0.0.1:1/")
        // Reset after the property is set, so the next getInstance builds the API for the new
        // address.
        AppApi.resetInstance()
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
            val events = mutableListOf<LinkWithDetail>()
            val helper = LinkParseHelper(activity, LinkHelper.LinkRequest(EpisodeBaseModel().also { it.videoId = 7 }, "sub", 720))
            helper.listener = LinkListener { events.add(it) }
            helper.startProcess()
            // Waits up to 20 s of real time for the closing event, whose linkModel is null, idling
            // the main looper each round.
            val end = System.currentTimeMillis() + 20_000
            while (events.none { it.linkModel == null } && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(); Thread.sleep(20)
            }
            // The first event carries a failure result and the last one is the closing null event.
            assertTrue(events.first().linkModel!!.isFailure)
            assertNull(events.last().linkModel)
        } finally {
            // Both the property and the API instance are reset so later tests talk to the default
            // server again.
            System.clearProperty("app.server")
            AppApi.resetInstance()
        }
    }
}
