/*
 * Checks the ext helpers and the app's Glide defaults against given inputs and the shadowed
 * system. It covers the decode format chosen from the low-RAM flag, click throttling kept in a
 * view's triggerLastTime and in OnLazyClickListener, and small utilities for phone numbers, dates,
 * HTML, layout inflation, paths and installed packages.
 */
package com.cytaria.clear.everyday

import android.app.ActivityManager
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.cytaria.clear.everyday.ext.*
import java.util.TimeZone
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HelpersTest : AppTest() {
    @Test
    fun glideDecodesRgb565OnlyOnLowRamDevicesAndNeverToHardware() {
        val options = { Glide.with(app).asBitmap().load("x").options }
        // tearDown drops the Glide singleton, so the next Glide.with builds it again and reads the
        // current low-RAM flag. The last teardown keeps the RGB_565 setup from reaching later
        // tests.
        Glide.tearDown()
        assertEquals(DecodeFormat.PREFER_ARGB_8888, options().get(Downsampler.DECODE_FORMAT))
        assertEquals(false, options().get(Downsampler.ALLOW_HARDWARE_CONFIG))
        Glide.tearDown()
        shadowOf(app.getSystemService(ActivityManager::class.java)).setIsLowRamDevice(true)
        assertEquals(DecodeFormat.PREFER_RGB_565, options().get(Downsampler.DECODE_FORMAT))
        Glide.tearDown()
    }

    @Test
    fun throttledClicksPassTheFirstTapAndRestartTheWaitOnEachDroppedOne() {
        var taps = 0
        val view = View(app)
        view.clickWithTrigger { taps++ }
        view.performClick()
        view.performClick()
        // Backdating by 500 ms is still inside the default wait, so the tap is dropped. The
        // dropped tap also resets triggerLastTime to now, which restarts the wait, as the next
        // assertion shows.
        view.triggerLastTime = System.currentTimeMillis() - 500
        view.performClick()
        assertEquals(1, taps)
        assertTrue(System.currentTimeMillis() - view.triggerLastTime < 100)
        // withTrigger(100) shortens the wait to 100 ms, and a stamp 150 ms old is past it, so this
        // tap gets through and taps reaches 2.
        view.withTrigger(100).triggerLastTime = System.currentTimeMillis() - 150
        view.performClick()
        assertEquals(2, taps)
        val lazy = object : OnLazyClickListener {
            override fun onLazyClick(v: View?) {
                taps++
            }
        }
        val other = View(app)
        // Of these three calls, only one reaches onLazyClick: one with a null view and two in a
        // row on the same view.
        lazy.onClick(null)
        lazy.onClick(other)
        lazy.onClick(other)
        assertEquals(3, taps)
    }

    @Test
    fun extHelpersAnswerFromTheirInputsAndTheSystem() {
        // Eleven digits starting with 13 or 19 pass. A 12 prefix, ten digits and null all fail.
        assertEquals(listOf(true, true, false, false, false), listOf("13812345678", "19900000000", "12812345678", "1381234567", null).map { it.isMobileNO() })
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // With UTC as the default zone, 86,400,000 ms is exactly one day after the epoch, so the
        // output does not depend on the machine's zone.
        assertEquals("1970-01-02 00:00", 86_400_000L.toDateTime("yyyy-MM-dd HH:mm"))
        assertEquals(listOf("", "", "bold"), listOf(null, "", "<b>bold</b>").map { htmlToSpanned(it).toString() })
        val group = FrameLayout(app)
        // Layout id -1 returns the group unchanged and adds nothing. The real layout below adds
        // exactly one child.
        assertSame(group, group.inflate(-1))
        group.inflate(R.layout.mr_item_finish)
        assertEquals(1, group.childCount)
        assertEquals(listOf(true, false), listOf(app.filesDir.path, app.filesDir.path + "/none").map { isPathExist(it) })
        // Both checks are false on the Robolectric device until com.tencent.mm is installed.
        assertFalse(isHarmonyOs() || isWeixinAvilible(app))
        install("com.tencent.mm")
        assertTrue(isWeixinAvilible(app))
    }
}
