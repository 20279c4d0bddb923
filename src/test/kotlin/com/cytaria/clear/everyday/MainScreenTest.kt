/*
 * Drives MainActivityZs through its launch extras. The "intent" string extra routes to a tool
 * activity, the "index" int extra opens HomehDialog2MR naming a tool, and the ongoing
 * notification's RemoteViews buttons all route back through this screen. It also checks home tab
 * selection, restoring from saved state without a duplicate HomeFragment, and the double back
 * press that exits.
 */
package com.cytaria.clear.everyday

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cleaner.app.ui.main.home.fragment.HomeFragment
import com.cytaria.clear.everyday.dialog.HomehDialog2MR
import com.cytaria.clear.everyday.service.MRFronthNotify
import com.cytaria.clear.everyday.ui.MainActivityZs
import com.cytaria.clear.everyday.ui.home.*
import com.cytaria.clear.everyday.ui.tool.PhoneHCoolingActivityMR
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MainScreenTest : AppTest() {
    /**
     * Int values become int extras and every other value is cast to String, so any other type
     * would throw ClassCastException.
     */
    private fun main(extra: String, value: Any) = Intent(app, MainActivityZs::class.java).apply {
        if (value is Int) putExtra(extra, value) else putExtra(extra, value as String)
    }

    @Test
    fun homeTabIsSelectedAndTappingItAgainChangesNothing() {
        val ctl = Robolectric.buildActivity(MainActivityZs::class.java).setup()
        val main = ctl.get()
        val tab = main.findViewById<View>(R.id.ll_one)
        val home = main.supportFragmentManager.findFragmentById(R.id.fl_container)
        assertTrue(tab.isSelected)
        assertEquals(main.getColor(R.color.colorAccent), main.findViewById<TextView>(R.id.tv_one).currentTextColor)
        tab.performClick()
        idle()
        assertSame(home, main.supportFragmentManager.findFragmentById(R.id.fl_container))
        // Rebuilding from the saved bundle checks that the restored screen holds one HomeFragment,
        // not a restored copy plus a new one.
        val state = Bundle().also { ctl.saveInstanceState(it) }
        val again = Robolectric.buildActivity(MainActivityZs::class.java).setup(state).get()
        assertEquals(1, again.supportFragmentManager.fragments.count { it is HomeFragment })
    }

    @Test
    fun secondBackWithinTwoSecondsExits() {
        val main = start<MainActivityZs>()
        main.onBackPressed()
        assertEquals("再按一次退出程序", toast())
        // Sleep moves real time, not the paused Robolectric clock. The second press therefore
        // falls outside the two-second window and counts as a new first press; only the immediate
        // third press exits.
        Thread.sleep(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun everyNotificationShortcutOpensItsToolThroughMainScreen() {
        install("com.tencent.mm")
        // The package is installed first so that the wechartclear shortcut starts its tool instead
        // of toasting.
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(MRFronthNotify.NOTIFY_ID)
        assertTrue(n.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(n.channelId))
        val expected = mapOf(
            "clear" to ClearHActivityMR::class, "speed" to PhoneHSpeedActivityMR::class,
            "wechartclear" to WeHChatClearActivityMR::class, "antivirus" to KillHVirusActivityMR::class,
            "desspscan" to DeepscanHActivityMR::class, "phonecool" to PhoneHCoolingActivityMR::class,
            "charge" to BatteryHOptActivityMR::class
        )
        // Inflating the RemoteViews and clicking each child records one started intent per
        // shortcut, and each of them targets MainActivityZs.
        val labels = n.contentView.apply(app, null) as ViewGroup
        val shortcuts = (0 until labels.childCount).map { labels.getChildAt(it).performClick(); shadowOf(app).nextStartedActivity }
        assertEquals(expected.keys, shortcuts.map { it.getStringExtra("intent") }.toSet())
        for (intent in shortcuts) {
            assertEquals(MainActivityZs::class.java.name, intent.component!!.className)
            val main = Robolectric.buildActivity(MainActivityZs::class.java, intent).setup().get()
            assertEquals(expected[intent.getStringExtra("intent")]!!.java.name, nextStarted())
            // After routing, only wechartclear finishes the main screen; the other routes leave it
            // open.
            assertEquals(intent.getStringExtra("intent") == "wechartclear", main.isFinishing)
        }
    }

    @Test
    fun weChatRouteWithoutWeChatAndUnknownValuesStay() {
        val ctl = Robolectric.buildActivity(MainActivityZs::class.java, main("intent", "wechartclear")).setup()
        assertEquals("检测到您还未安装微信", toast())
        assertNull(nextStarted())
        // newIntent delivers to the same activity. An unknown value starts nothing, while a known
        // one starts its tool without finishing the screen.
        ctl.newIntent(main("intent", "nothing"))
        assertNull(nextStarted())
        ctl.newIntent(main("intent", "clear"))
        assertEquals(ClearHActivityMR::class.java.name, nextStarted())
        assertFalse(ctl.get().isFinishing)
    }

    @Test
    fun indexDialogNamesItsToolAndOpensItOnConfirm() {
        // Index 2 names the battery saver, and confirming starts it and dismisses the dialog.
        // Index 11 names cooling, where cancel only dismisses.
        start<MainActivityZs>(main("index", 2))
        val dialog = ShadowDialog.getLatestDialog() as HomehDialog2MR
        assertEquals("超强省电", dialog.findViewById<TextView>(R.id.tv_title).text)
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(BatteryHOptActivityMR::class.java.name, nextStarted())
        assertFalse(dialog.isShowing)
        start<MainActivityZs>(main("index", 11))
        val cooling = ShadowDialog.getLatestDialog() as HomehDialog2MR
        assertEquals("电池降温", cooling.findViewById<TextView>(R.id.tv_title).text)
        cooling.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(cooling.isShowing)
        assertNull(nextStarted())
    }
}
