/*
 * Tests the home fragment inside MainActivityZs. It covers the junk counter that animates toward
 * MRACH's clearSize, the cards that start each tool (one of them gated on an installed package),
 * and battery broadcasts that toggle the super-battery warning. It also checks that badges hide
 * once every tool's timestamp in MRSPUtils is current and a notifi message arrives over EventBus.
 * The drawn sizes come from the MRACH singleton, so the assertions read them back rather than
 * fixing numbers.
 */
package com.cytaria.clear.everyday

import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import com.cytaria.clear.everyday.bean.MRMessagehWrap
import com.cytaria.clear.everyday.config.MRACH
import com.cytaria.clear.everyday.ui.MainActivityZs
import com.cytaria.clear.everyday.ui.home.*
import com.cytaria.clear.everyday.ui.mine.ProtectHActivityMR
import com.cytaria.clear.everyday.ui.tool.PhoneHCoolingActivityMR
import com.cytaria.clear.everyday.util.MRSPUtils
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test

class HomeTest : AppTest() {
    private fun shown(main: MainActivityZs, id: Int) = main.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun junkSizeCountsUpToTheDrawnSizeOverThreeSeconds() {
        val main = start<MainActivityZs>()
        val size = MRACH.getInstance().clearSize
        // clearSize is drawn with one decimal between 1.0 and 3.0, for example 2.4, and that
        // string is the counter's end text.
        assertTrue(size in 1.0..3.0 && size.toString().substringAfter('.').length == 1)
        // At 1.5 s the counter is below the target but already has one decimal. By 3.1 s in total
        // it has reached the exact size string.
        idle(1500)
        val half = main.findViewById<TextView>(R.id.tv_mian_clear_size).text.toString()
        assertTrue(half.toDouble() < size && half.substringAfter('.').length == 1)
        idle(1600)
        assertEquals(size.toString(), main.findViewById<TextView>(R.id.tv_mian_clear_size).text.toString())
    }

    @Test
    fun cardsOpenTheirToolsAndCleanNowRelabels() {
        val main = start<MainActivityZs>()
        // Without com.tencent.mm, this card only toasts and starts nothing.
        main.findViewById<View>(R.id.ll_main2).performClick()
        assertEquals("检测到您还未安装微信", toast())
        assertNull(nextStarted())
        val cards = listOf(
            R.id.ll_main1 to DeepscanHActivityMR::class, R.id.ll_main3 to PhoneHCoolingActivityMR::class,
            R.id.ll_main4 to PhoneHSpeedActivityMR::class, R.id.ll_main5 to BatteryHOptActivityMR::class,
            R.id.ll_main6 to KillHVirusActivityMR::class, R.id.iv_main_warn to ProtectHActivityMR::class,
            R.id.iv_now_clear to ClearHActivityMR::class
        )
        for ((id, cls) in cards) {
            main.findViewById<View>(id).performClick()
            assertEquals(cls.java.name, nextStarted())
        }
        // The clean-now label changes only after a delay, so the clock is moved 600 ms before
        // reading it.
        idle(600)
        assertEquals("已清理垃圾", main.findViewById<TextView>(R.id.tv_mian_text1).text)
        install("com.tencent.mm")
        main.findViewById<View>(R.id.ll_main2).performClick()
        assertEquals(WeHChatClearActivityMR::class.java.name, nextStarted())
    }

    @Test
    fun badgesHideOnceTheirToolRanAndFollowTheBattery() {
        val main = start<MainActivityZs>()
        val badges = listOf(R.id.tv_battery_tem, R.id.tv_deep_clear, R.id.tv_wx_clear, R.id.tv_phone_speed, R.id.iv_kill_virus_warn)
        assertTrue(badges.all { shown(main, it) })
        // The temperature badge ends in ℃ and, once the suffix is removed, parses to a value in
        // 32.8..40.8.
        val tem = main.findViewById<TextView>(R.id.tv_battery_tem).text.toString().removeSuffix("℃").toDouble()
        assertTrue(tem in 32.8..40.8)
        assertEquals("${MRACH.getInstance().deepSize}GB", main.findViewById<TextView>(R.id.tv_deep_clear).text)
        assertEquals("${MRACH.getInstance().wxSize}MB", main.findViewById<TextView>(R.id.tv_wx_clear).text)

        // BatteryManager reports temperature in tenths of a degree, so 365 means 36.5 °C. With
        // scale 100, level 30 shows the super-battery warning and level 80 hides it.
        val battery = Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 365)
        app.sendBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 30))
        idle(100)
        assertTrue(shown(main, R.id.iv_super_battery_warn))
        app.sendBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 80))
        idle(100)
        assertTrue(!shown(main, R.id.iv_super_battery_warn))

        // Storing the current time under each tool key marks every tool as just run. The notifi
        // post makes the fragment read the stamps again and hide all five badges.
        for (key in listOf("cooling_time", "deepscan_time", "wx_time", "speed_time", "antivirus_time")) {
            MRSPUtils.getInstance().put(key, Date().time)
        }
        EventBus.getDefault().post(MRMessagehWrap.getInstance("notifi"))
        idle()
        assertTrue(badges.none { shown(main, it) })
        val fm = main.supportFragmentManager
        val home = fm.findFragmentById(R.id.fl_container)!!
        // This has no assertion: it passes only if a post while the fragment is detached, followed
        // by reattaching, throws nothing.
        fm.beginTransaction().detach(home).commitNow()
        EventBus.getDefault().post(MRMessagehWrap.getInstance("notifi"))
        fm.beginTransaction().attach(home).commitNow()
    }
}
