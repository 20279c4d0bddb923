/*
 * Starts the app through its launcher intent on top of the AppTest base, then checks what one
 * setup leaves behind: the home fragment in the container, a repository in the global Koin
 * context, the foreground notification, a channel value in the mmkv.default preferences and the
 * default load-more view. A second test calls onCreate again with Koin stopped, to show that the
 * analytics key is set only once the agreement is saved. A third test checks that the activity
 * tracker drops destroyed activities and finishes the rest together.
 */
package com.cytaria.clear.everyday

import android.app.NotificationManager
import android.content.Context
import cleaner.app.ui.main.home.fragment.HomeFragment
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.cytaria.clear.everyday.app.MRMyhApplication
import com.cytaria.clear.everyday.config.MRAppHConfig
import com.cytaria.clear.everyday.repository.MRMainhRepository
import com.cytaria.clear.everyday.service.MRFronthNotify
import com.cytaria.clear.everyday.ui.*
import com.cytaria.clear.everyday.util.ActivityUtilSup
import com.cytaria.clear.everyday.view.roundview.CustomLoadMoreView
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.*
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AppStartTest : AppTest() {
    @Test
    fun launcherShowsHomePageAfterTheApplicationSetUp() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(MainActivityZs::class.java, launch).setup().get()
        assertTrue(app is MRMyhApplication)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fl_container) is HomeFragment)
        assertNotNull(GlobalContext.get().get<MRMainhRepository>())
        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(MRFronthNotify.NOTIFY_ID))
        assertEquals("official", app.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE).getString("dst_chl", null))
        assertTrue(LoadMoreModuleConfig.defLoadMoreView is CustomLoadMoreView)
    }

    @Test
    fun analyticsStartOnlyOnceTheAgreementIsStored() {
        // Koin is stopped before each extra onCreate so that the repeated start does not find the
        // global context that the earlier start left in place.
        stopKoin()
        // The key is cleared first, so a null after onCreate shows that this start did not
        // configure the SDK, rather than reflecting a value left by setup.
        UMConfigure.sAppkey = null
        app.onCreate()
        assertNull(UMConfigure.sAppkey)
        stopKoin()
        MRAppHConfig.saveAgreement(true)
        app.onCreate()
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey)
    }

    @Test
    fun trackedActivitiesAreDroppedWhenDestroyedAndAllFinishedTogether() {
        // This activity runs through the whole lifecycle up to destroy, so the tracker should
        // forget it. If it were still tracked, popAllActivity would finish it and the final
        // assertFalse would fail.
        val gone = Robolectric.buildActivity(ManageSpaceActivityMR::class.java).setup()
        gone.pause().resume().pause().stop().destroy()
        val first = Robolectric.buildActivity(ManageSpaceActivityMR::class.java).setup()
        first.pause().resume()
        // This one is started through the base helper and stays alive, so it is tracked along with
        // first.
        val second = start<ManageSpaceActivityMR>()
        ActivityUtilSup.getInstance().popAllActivity()
        assertTrue(first.get().isFinishing && second.isFinishing)
        assertFalse(gone.get().isFinishing)
    }
}
