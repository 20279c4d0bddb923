package com.cytaria.clear.everyday

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** Runs each test in the app as Android starts it: the manifest's Application first. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Animations advance only with the clock that a test moves (idle). */
    @Before
    fun pauseFrames() {
        ShadowChoreographer.setPaused(true)
    }

    /** A new bus each test, so no screen left from an earlier one hears its posts. */
    @After
    fun stopApp() {
        stopKoin()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Moves the clock on frame by frame, running what falls due. */
    fun idle(ms: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        for (t in 0 until ms step 16) looper.idleFor(Duration.ofMillis(minOf(16, ms - t)))
    }

    inline fun <reified T : Activity> start(intent: Intent = Intent(RuntimeEnvironment.getApplication(), T::class.java)): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /** The class name of the next activity started, or null. */
    fun nextStarted(): String? = shadowOf(app).nextStartedActivity?.component?.className

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun install(pkg: String, system: Boolean = false) {
        val info = ApplicationInfo().apply { packageName = pkg; if (system) flags = ApplicationInfo.FLAG_SYSTEM }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = info })
    }
}
