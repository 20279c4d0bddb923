/*
 * Tests the settings screen ProtectHActivityMR and the pages it opens. Toggling push persists in
 * MRACH. The agreement rows open WebHActivityMR on bundled asset pages, and two flows, account
 * removal and agreement revocation, reset stored values and close the app after a three-second
 * delay. stored() snapshots the push flag, the raw permission preference and the agreement flag,
 * so each reset can be checked before and after its delay.
 */
package com.cytaria.clear.everyday

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.cytaria.clear.everyday.config.MRACH
import com.cytaria.clear.everyday.config.MRAppHConfig
import com.cytaria.clear.everyday.ui.ManageSpaceActivityMR
import com.cytaria.clear.everyday.ui.mine.*
import com.cytaria.clear.everyday.ui.wb.WebHActivityMR
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SettingsTest : AppTest() {
    /**
     * Anything that is not an Activity is cast to Dialog, so other owners would throw
     * ClassCastException.
     */
    private fun click(owner: Any, id: Int) = when (owner) {
        is android.app.Activity -> owner.findViewById<View>(id).performClick()
        else -> (owner as android.app.Dialog).findViewById<View>(id).performClick()
    }

    /**
     * permission is read raw from mmkv.default with -1 as the default, so -1 means the key was
     * never written, while 0 means it was reset.
     */
    private fun stored() = listOf(MRACH.getInstance().push, app.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE).getInt("permission", -1), MRAppHConfig.isAgree)

    @Test
    fun pushSwitchIsStoredAndShownOnTheNextStart() {
        val settings = start<ProtectHActivityMR>()
        // Push starts enabled, and the cleared state must also appear on a newly started settings
        // screen.
        assertTrue(settings.findViewById<View>(R.id.iv_check).isSelected)
        click(settings, R.id.iv_check)
        assertFalse(settings.findViewById<View>(R.id.iv_check).isSelected)
        assertFalse(start<ProtectHActivityMR>().findViewById<View>(R.id.iv_check).isSelected)
    }

    @Test
    fun rowsOpenTheirPagesOncePerDoubleTap() {
        val settings = start<ProtectHActivityMR>()
        val pages = listOf(R.id.rl_invite1 to "user_agreement", R.id.rl_ys to "privacy_agreement", R.id.rl_sdk to "sdk_list_agreement", R.id.rl_detailed to "detailed_list_agreement")
        val titles = mutableListOf<CharSequence>()
        for ((id, type) in pages) {
            // Two clicks in a row produce one start: after taking the first intent, nextStarted is
            // null.
            click(settings, id)
            click(settings, id)
            val web = start<WebHActivityMR>(shadowOf(app).nextStartedActivity)
            assertNull(nextStarted())
            titles.add(web.findViewById<TextView>(R.id.tv_title).text)
            assertEquals("file:///android_asset/$type.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
            assertTrue(app.assets.open("$type.html").reader().readText().contains(titles.last()))
            click(web, R.id.iv_back)
            assertTrue(web.isFinishing)
        }
        assertEquals(listOf("用户协议", "隐私协议", "第三方SDK列表", "收集个人信息明示清单"), titles.map { it.toString() })
        click(settings, R.id.rl_gywm)
        assertEquals(AboutHUsActivityMR::class.java.name, nextStarted())
        click(settings, R.id.rl_yjfk)
        assertEquals(FeedbackHActivityMR::class.java.name, nextStarted())
        click(settings, R.id.iv_pro_back)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun accountRemovalAfterTwoConfirmationsResetsAndClosesEverything() {
        MRAppHConfig.saveAgreement(true)
        val home = start<com.cytaria.clear.everyday.ui.MainActivityZs>()
        val settings = start<ProtectHActivityMR>()
        click(settings, R.id.rl_account_unregist)
        val first = ShadowDialog.getLatestDialog()
        assertTrue(first.findViewById<TextView>(R.id.tv_content).text.startsWith("注销账号是"))
        click(first, R.id.tv_sure)
        val second = ShadowDialog.getLatestDialog()
        assertEquals(listOf("确认注销", "确认"), listOf(R.id.tv_title, R.id.tv_sure).map { second.findViewById<TextView>(it).text.toString() })
        click(second, R.id.tv_sure)
        assertEquals("已注销，3s后将自动退出应用", toast())
        // At 2.9 s nothing has been reset. By 3.1 s the values are reset and both open activities
        // are finishing.
        idle(2900)
        assertEquals(listOf(true, -1, true), stored())
        idle(200)
        assertEquals(listOf(false, 0, false), stored())
        assertTrue(home.isFinishing && settings.isFinishing)
    }

    @Test
    fun revokingTheAgreementResetsOnlyOnceConfirmed() {
        MRAppHConfig.saveAgreement(true)
        val settings = start<ProtectHActivityMR>()
        click(settings, R.id.rl_delete_user)
        val dialog = ShadowDialog.getLatestDialog()
        // Cancel dismisses without resetting, even after 3.1 s. The same dialog is shown again so
        // its confirm button can be clicked.
        click(dialog, R.id.tv_cancel)
        idle(3100)
        assertEquals(listOf(true, -1, true), stored())
        dialog.show()
        click(dialog, R.id.tv_sure)
        assertEquals("已撤销协议，3s后将自动退出应用", toast())
        idle(3100)
        assertEquals(listOf(false, 0, false), stored())
        assertTrue(settings.isFinishing)
    }

    @Test
    fun aboutShowsTheVersionAndManageSpaceIsTheManifests() {
        val about = start<AboutHUsActivityMR>()
        assertEquals(listOf("关于我们", "V1.0.0"), listOf(R.id.tv_title, R.id.tv_version).map { about.findViewById<TextView>(it).text.toString() })
        click(about, R.id.iv_back)
        assertTrue(about.isFinishing)
        val info = app.packageManager.getApplicationInfo(app.packageName, 0)
        // The manifest's manageSpaceActivity points at ManageSpaceActivityMR, and that activity
        // shows its content view.
        assertEquals(ManageSpaceActivityMR::class.java.name, info.manageSpaceActivityName)
        assertTrue(start<ManageSpaceActivityMR>().findViewById<View>(android.R.id.content).isShown)
    }
}
