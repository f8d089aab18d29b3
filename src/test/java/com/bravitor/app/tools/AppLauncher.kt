package com.bravitor.app.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import kotlin.system.exitProcess

/**
 * "Start the program" (mvn -q test-compile exec:exec@run-app): starts the backend stand-in, launches the
 * manifest's MAIN/LAUNCHER activity under Robolectric, lets it run for app.runMillis, prints the view tree and
 * writes target/screenshots/app.png. Not a test: surefire runs only *Test classes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        TestServer.start()
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // first() throws NoSuchElementException if the manifest declares no launcher activity.
        val info = context.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        println("== launching ${info.name} (application ${context.javaClass.name})")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<android.app.Activity>
        val activity = Robolectric.buildActivity(cls, intent.setClassName(context, info.name)).setup().get()
        // The run time comes from the app.runMillis system property and is 3000 ms when unset; a
        // non-numeric value throws.
        val end = System.currentTimeMillis() + (System.getProperty("app.runMillis") ?: "3000").toLong()
        while (System.currentTimeMillis() < end) {
            // Each pass runs up to 100 ms of main looper work, then sleeps 50 ms so background
            // threads can post their results.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        val root = activity.window.decorView
        // An exact 480x800 measure and layout gives every view the bounds that print and draw
        // read.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        print(root, "")
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/app.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot $file")
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        // Resource ids have a nonzero top byte, while generated ids have zero there and are
        // skipped. NO_ID passes this check, but its lookup fails and prints no name.
        val id = if (view.id ushr 24 != 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text [${view.left},${view.top} ${view.width}x${view.height}]")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            // Exits with 0 when the launch passed and 1 otherwise, after printing each failure's
            // trace.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
