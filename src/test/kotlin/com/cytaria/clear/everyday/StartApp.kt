/*
 * Resolves the launcher intent, loads its activity class by name, sets it up and drains the main
 * looper. It then forces an exact 480×800 layout on the decor view before walking the tree and
 * drawing it into a bitmap. Native graphics mode is needed for draw to produce real pixels for the
 * PNG.
 */
package com.cytaria.clear.everyday

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: starts the app as a launcher would (manifest Application + launcher activity),
 * prints the visible texts and saves target/screen.png. Its name matches none of surefire's default includes.
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Stopping Koin lets the next Robolectric test in the same JVM start it again.
     */
    @After fun tearDown() { stopKoin() }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        println("application: ${app.javaClass.name}, launcher: ${launch.component!!.className}")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        // Draining the main looper runs work posted during setup before the view tree is measured.
        shadowOf(Looper.getMainLooper()).idle()

        val decor = activity.window.decorView
        val w = 480; val h = 800
        // EXACTLY specs fix the size whatever the emulated display is, and layout must run before
        // draw.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, w, h)
        shadowOf(Looper.getMainLooper()).idle()
        fun walk(v: View) {
            // isShown is false when this view or any ancestor is not visible, so hidden subtrees
            // are skipped whole.
            if (!v.isShown) return
            if (v is TextView) println("  [${v.javaClass.simpleName}] ${v.text}")
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        println("visible texts:")
        walk(decor)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        val out = File("target/screen.png")
        // PNG is lossless, so the quality argument of 100 has no effect.
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath} (${w}x$h)")
    }
}
