/*
 * Sets up the application process. It installs MultiDex, publishes the application context through
 * a companion property, and starts Koin with appModule. Only when MRAppHConfig.isAgree is true
 * does it configure Umeng analytics. It then sets the default load-more view, initializes MMKV,
 * shows a notification through MRFronthNotify, stores the channel under "dst_chl", and registers
 * itself for activity lifecycle events. Those callbacks pass each activity to ActivityUtilSup when
 * it resumes and again when it is destroyed.
 */
package com.cytaria.clear.everyday.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import com.cytaria.clear.everyday.config.MRAppHConfig
import com.cytaria.clear.everyday.service.MRFronthNotify
import com.cytaria.clear.everyday.util.ActivityUtilSup
import com.cytaria.clear.everyday.util.MRChannelUtil
import com.cytaria.clear.everyday.util.MRMmkvUtil
import com.cytaria.clear.everyday.view.roundview.CustomLoadMoreView
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import androidx.multidex.MultiDex
import kotlin.properties.Delegates
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.logger.Level

class MRMyhApplication : Application(), Application.ActivityLifecycleCallbacks {

    @JvmField
    var toast: Toast? = null
    var mHandler: Handler = Handler()

    //全局上下文对象
    companion object {
        // Reading CONTEXT before onCreate assigns it throws IllegalStateException, because
        // Delegates.notNull has no initial value.
        var CONTEXT: Context by Delegates.notNull()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // by the time Koin and the SDKs start.
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        org.koin.core.context.startKoin {
            //使用Android日志
            // Koin 2.2 times INFO logging with kotlin.time, which Kotlin 1.6+ changed: it crashes there
            androidLogger(Level.ERROR)
            //context上下文
            androidContext(this@MRMyhApplication)
            //依赖注入需要
            modules(appModule)
        }
        // All Umeng setup, including preInit and the process event option, is skipped unless the
        // agreement flag is true when onCreate runs.
        if (MRAppHConfig.isAgree) {
            //UMConfigure 初始化
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", MRChannelUtil.getChannel(this))
            UMConfigure.init(
                this,
                "YOUR_UMENG_APP_KEY",
                MRChannelUtil.getChannel(this),
                UMConfigure.DEVICE_TYPE_PHONE,
                "",
            )
            //友盟页面采集模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            //开启子进程事件统计
            UMConfigure.setProcessEvent(true);
        }

        //loadmore
        LoadMoreModuleConfig.defLoadMoreView = CustomLoadMoreView()


        // MMKV is initialized ahead of the channel write below that goes through MRMmkvUtil.
        MMKV.initialize(this)
        //显示通知栏
        MRFronthNotify.showNotification(this@MRMyhApplication)
        //保存渠道号
        MRMmkvUtil.set("dst_chl", MRChannelUtil.getChannel(this@MRMyhApplication))

        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityUtilSup.getInstance().finishActivity(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Called on every resume, not only on creation, so an activity reaches addActivity each
        // time it returns to the foreground.
        ActivityUtilSup.getInstance().addActivity(activity)
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
