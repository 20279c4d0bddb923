/*
 * Runs each tool screen to its end under the controlled clock. It checks the result screen it
 * opens, the timestamp it writes to MRSPUtils and the notifi messages it posts. The class
 * registers itself on EventBus to record posts. result() takes the next started intent, asserts
 * that it targets FinishActivityMR and starts it to read the from_statu code, title and summary.
 * Values are put into MRACH before a screen starts so its texts can be predicted.
 */
package com.cytaria.clear.everyday

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.os.Process
import android.provider.Settings
import android.view.*
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieTask
import com.cytaria.clear.everyday.bean.MRMessagehWrap
import com.cytaria.clear.everyday.config.MRACH
import com.cytaria.clear.everyday.ui.home.*
import com.cytaria.clear.everyday.ui.mine.UsageHDialogActivity
import com.cytaria.clear.everyday.ui.tool.PhoneHCoolingActivityMR
import com.cytaria.clear.everyday.util.MRSPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executor

class ToolsTest : AppTest() {
    /**
     * Filled only in tests that register this instance. The base teardown replaces the default
     * bus, so a registration does not carry into the next test.
     */
    private val posted = mutableListOf<String>()

    @Subscribe
    fun onEvent(wrap: MRMessagehWrap) {
        posted.add(wrap.message)
    }

    /** The result screen that was started last: from_statu, title and summary. */
    private fun result(): Triple<Int, CharSequence, CharSequence> {
        // nextStartedActivity removes the intent it returns, so each result() call reads the next
        // start in order.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FinishActivityMR::class.java.name, intent.component!!.className)
        val finish = start<FinishActivityMR>(intent)
        val text = { id: Int -> finish.findViewById<TextView>(id).text }
        return Triple(intent.getIntExtra("from_statu", 0), text(R.id.tv_common_title), text(R.id.tv_style_ok))
    }

    /**
     * Returns whether the key-down back was consumed, so callers can assert that back was
     * swallowed.
     */
    private fun back(activity: Activity) = activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Test
    fun junkCleanCountsDownToItsResultAndARepeatWithinFiveMinutesGoesStraightThere() {
        EventBus.getDefault().register(this)
        MRACH.getInstance().clearSize = 2.4
        val clear = start<ClearHActivityMR>()
        // Back is consumed while cleaning and the screen stays open. By this point exactly one
        // notifi has been posted.
        assertTrue(back(clear) && !clear.isFinishing)
        assertEquals(listOf("notifi"), posted)
        idle(1000)
        // After 1 s the counter is partway down, between 0 and 2.4. After 2.1 s in total the
        // screen finishes and opens result code 3 with the full 2.4GB.
        val left = clear.findViewById<TextView>(R.id.natv).text.toString().toDouble()
        assertTrue(left > 0 && left < 2.4)
        idle(1100)
        assertTrue(clear.isFinishing)
        assertEquals(Triple(3, "垃圾清理", "共清理了2.4GB垃圾"), result())
        // A start right after a finished clean skips the animation. It finishes at once and
        // forwards isGuide with code 3 to the result screen.
        val again = start<ClearHActivityMR>(Intent(app, ClearHActivityMR::class.java).putExtra("isGuide", true))
        val direct = shadowOf(app).nextStartedActivity
        assertTrue(again.isFinishing && direct.getBooleanExtra("isGuide", false))
        assertEquals(3, direct.getIntExtra("from_statu", 0))
    }

    @Test
    fun junkCleanLeftByItsBackIconOpensNoResult() {
        val clear = start<ClearHActivityMR>()
        // Leaving by the back icon means no result screen appears, even after the clean's usual
        // 2.1 s.
        clear.findViewById<View>(R.id.iv_waste_back).performClick()
        idle(2100)
        assertTrue(clear.isFinishing)
        assertNull(nextStarted())
    }

    @Test
    fun batterySaverPlaysCountsToFullAndReportsTheMinutesGained() {
        // Lottie loads on the calling thread here, so the composition is set at once
        LottieTask.EXECUTOR = Executor { it.run() }
        val saver = start<BatteryHOptActivityMR>()
        val lottie = saver.findViewById<LottieAnimationView>(R.id.iv_battery_opt)
        // With the inline executor, the composition is loaded synchronously and already has
        // layers. Back is consumed here too.
        assertTrue(lottie.composition!!.layers.isNotEmpty() && back(saver))
        // At 2 s the percentage reads 100% but no result has opened yet. The result with code 2
        // and MRACH's saveTime minutes follows by 3.1 s.
        idle(2000)
        assertEquals("100%", saver.findViewById<TextView>(R.id.tv_per).text.toString())
        assertNull(nextStarted())
        idle(1100)
        val minutes = MRACH.getInstance().saveTime
        assertTrue(minutes > 0)
        assertEquals(Triple(2, "超强省电", "续航时间已延长${minutes}分钟"), result())
        // A second run goes to a code 2 result without waiting.
        start<BatteryHOptActivityMR>()
        assertEquals(2, result().first)
    }

    @Test
    fun deepScanLeadsToDeepCleanThenItsResult() {
        MRACH.getInstance().deepSize = 2.2
        // Starting the scan stores deepscan_time at once. After 2.1 s it opens
        // DeepHClearActivityMR, which counts to 0.0GB within 1.6 s and then opens code 4 with the
        // 2.2GB set above.
        start<DeepscanHActivityMR>()
        assertTrue(MRSPUtils.getInstance().getLong("deepscan_time") > 0)
        idle(2100)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DeepHClearActivityMR::class.java.name, intent.component!!.className)
        val deep = start<DeepHClearActivityMR>(intent)
        idle(1600)
        assertEquals("0.0GB", deep.findViewById<TextView>(R.id.natv2).text.toString())
        assertEquals(Triple(4, "深度清理", "共清理了2.2GB垃圾"), result())
    }

    @Test
    fun toolScansStoreTheirStampPostNotifiAndOpenTheirResult() {
        EventBus.getDefault().register(this)
        MRACH.getInstance().wxSize = 51.3
        // tem0 is fixed at 38.5 so the cooling result can be checked against a lower tem in MRACH.
        MRACH.getInstance().tem0 = 38.5
        val tools = listOf(
            Triple(WeHChatClearActivityMR::class.java, "wx_time", 5),
            Triple(PhoneHCoolingActivityMR::class.java, "cooling_time", 11),
            Triple(KillHVirusActivityMR::class.java, "antivirus_time", 1)
        )
        val summaries = mutableListOf<CharSequence>()
        for ((cls, key, statu) in tools) {
            // Each tool stores its stamp when it starts and opens its result after 2.1 s, with
            // codes 5, 11 and 1 in turn. Each also posts one notifi.
            Robolectric.buildActivity(cls).setup()
            assertTrue(MRSPUtils.getInstance().getLong(key) > 0)
            idle(2100)
            val (from, _, summary) = result()
            assertEquals(statu, from)
            summaries.add(summary)
        }
        assertEquals(listOf("notifi", "notifi", "notifi"), posted)
        assertTrue(MRACH.getInstance().tem < 38.5)
        assertEquals(listOf("共清理了51.3MB垃圾", "当前电池温度${MRACH.getInstance().tem}°C"), summaries.take(2).map { it.toString() })
        assertTrue(summaries[2].matches(Regex("共扫描\\d+个应用，未发现病毒")))
    }

    @Test
    fun speedUpAsksForUsageAccessFirstAndRunsOnlyOnceGranted() {
        val ops = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // MODE_IGNORED denies usage stats, so the screen asks for access. A cancelled return
        // finishes it with a permission toast.
        ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val refused = start<PhoneHSpeedActivityMR>()
        shadowOf(refused).receiveResult(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), Activity.RESULT_CANCELED, null)
        assertTrue(refused.isFinishing && toast() == "请开启相关权限")
        // The queue is cleared so the starts checked next come only from the second screen.
        shadowOf(app).clearNextStartedActivities()
        val speed = start<PhoneHSpeedActivityMR>()
        // The guide panel starts first, then the usage access settings.
        assertEquals(UsageHDialogActivity::class.java.name, nextStarted())
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.action)
        // While access is missing, the clock passing starts nothing and speed_time stays 0.
        idle(2100)
        assertNull(nextStarted())
        assertEquals(0L, MRSPUtils.getInstance().getLong("speed_time"))
        ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // Returning OK once access is allowed stores speed_time. The result with code 7 follows
        // 2.1 s later.
        shadowOf(speed).receiveResult(settings, Activity.RESULT_OK, null)
        assertTrue(MRSPUtils.getInstance().getLong("speed_time") > 0)
        idle(2100)
        assertEquals(Triple(7, "手机加速", "已为您成功加速20%"), result())
    }

    @Test
    fun usageGuideIsABottomPanelWhoseAnimationStopsWithIt() {
        val guide = Robolectric.buildActivity(UsageHDialogActivity::class.java).setup()
        val attrs = guide.get().window.attributes
        // The guide window sits at the bottom at full width, and its frame animation runs until
        // destroy stops it.
        assertEquals(Gravity.BOTTOM, attrs.gravity)
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, attrs.width)
        val anim = guide.get().drawable!!
        assertTrue(anim.isRunning && anim.numberOfFrames > 1)
        guide.destroy()
        assertFalse(anim.isRunning)
    }
}
