package com.cytaria.clear.everyday

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Runs each test in the app as Android starts it: the manifest's Application first. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun stopApp() {
        stopKoin()
    }

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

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
