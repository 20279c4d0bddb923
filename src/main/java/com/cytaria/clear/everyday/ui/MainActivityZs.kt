package com.cytaria.clear.everyday.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.dialog.HomehDialog2MR
import com.cytaria.clear.everyday.ext.isWeixinAvilible
import com.cytaria.clear.everyday.ui.base.MRBasehActivity
import com.cytaria.clear.everyday.ui.home.BatteryHOptActivityMR
import com.cytaria.clear.everyday.ui.home.ClearHActivityMR
import com.cytaria.clear.everyday.ui.home.DeepscanHActivityMR
import com.cytaria.clear.everyday.ui.home.KillHVirusActivityMR
import com.cytaria.clear.everyday.ui.home.PhoneHSpeedActivityMR
import com.cytaria.clear.everyday.ui.home.WeHChatClearActivityMR
import com.cytaria.clear.everyday.ui.tool.PhoneHCoolingActivityMR
import com.cytaria.clear.everyday.util.MRObjectUtils
import com.cytaria.clear.everyday.util.MRToastUtils
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.mr_hh_activity_main.*

import u7c72u8836u9c45u77e1.u7c72u8836u9c45u77e1.u8836u9c45u9f15.u9dd9u9f98_2

import u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u8c9cu9b1au9dd9.u8836u9c45u9f15.u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47
import u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u9dd9u9f98.u8836u9c45u9f15.u7ac8u7229_2

import u9b1au8836u77e1u7cf4.u8836u9c45u9f15.u8836u9c45u9f15.u9dd9u9f98.u8836u9c45u9f15
import app.ui.home.page.main.fragment.HomeFragment

class MainActivityZs : MRBasehActivity() {

    private var homeFragment: HomeFragment? = null
    private val REQ_SPEED_CODE = 1000 * 10
    private var isNotSplash = false


    override fun initView(savedInstanceState: Bundle?) {
        if (homeFragment == null) {
            homeFragment = HomeFragment()
        }
        setDefaultFragment()
        //切换首页
        ll_one.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Tapping the tab that is already selected returns early, so the fragment and
                // tracking steps below run only on a real switch.
                if (ll_one!!.isSelected) {
                    return
                }
                val fm = supportFragmentManager
                val transaction = fm.鬚颱()
                hideFragment(transaction)
                val hsh = u9dd9u9f98_2.龘蠶鬚矡鱅龘鷙(this@MainActivityZs)
                hsh.齇鱅貜鬚鷙颱竈貜(false)
                hsh.颱齇蠶爩貜鬚()
                MobclickAgent.onEvent(this@MainActivityZs, "qlzq")
                //如果为空初始化
                if (homeFragment == null) {
                    homeFragment = HomeFragment()
                    transaction.鬚鬚鷙貜籲(R.id.fl_container, homeFragment!!)
                } else {
                    transaction.龘鷙(homeFragment!!)
                }
                transaction.鷙龘()
            }

        })
    }

    override fun setLayoutId(): Int {
        return R.layout.mr_hh_activity_main
    }

    override fun initData() {

    }

    /**
     * Requires homeFragment to be non-null, which initView ensures before calling this; otherwise
     * the force-unwrap below throws.
     */
    private fun setDefaultFragment() {
        val hsh = u9dd9u9f98_2.龘蠶鬚矡鱅龘鷙(this)
        hsh.齇鱅貜鬚鷙颱竈貜(false)
        hsh.颱齇蠶爩貜鬚()
        val fm = supportFragmentManager
        val transaction = fm.鬚颱()
        transaction.鬚鬚鷙貜籲(R.id.fl_container, homeFragment!!)
        transaction.鷙龘()
        ll_one.setSelected(true)
        tv_one.setTextColor(resources.getColor(R.color.colorAccent))
        iv_one.setImageResource(R.mipmap.hh_icon_home_selector)
    }

    private var firstTime: Long = 0

    // A second back press within 2 seconds closes the activity
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // firstTime starts at 0, so the first press always shows the toast. For example, a press
        // at t and another at t+1500 ms finishes the activity, while t+2500 ms shows the toast
        // again and restarts the window.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime
        } else {
            finish()
        }
    }

    private fun hideFragment(transaction: u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47) {
        if (homeFragment != null) {
            transaction.鷙蠶龘籲龘矡鼕齇(homeFragment!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
    }

    var builder : u7ac8u7229_2?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are handled both here and in onNewIntent, so launches that reuse an existing
        // instance are routed the same way.
        dealPushResponse(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        dealPushResponse(intent)
    }

    private fun dealPushResponse(intent: Intent?) {
        intent?.let {
            val stringExtra = intent.getStringExtra("intent")
            if (MRObjectUtils.isNotEmpty(stringExtra)) {
                // Values not listed here fall through without any action.
                when (stringExtra) {
                    "clear" -> {
                        isNotSplash = true
                        startActivity(Intent(this, ClearHActivityMR::class.java))
                    }
                    "speed" -> {
                        isNotSplash = true
                        startActivity(Intent(this, PhoneHSpeedActivityMR::class.java))
                    }
                    "wechartclear" -> {
                        isNotSplash = true
                        // This activity finishes only when WeChat is installed; otherwise it stays
                        // open and shows the toast.
                        if (isWeixinAvilible(this)) {
                            u8836u9c45u9f15.籲蠶鱅矡(this, WeHChatClearActivityMR::class.java, arrayOf())
                            finish()
                        } else {
                            MRToastUtils.showShort("检测到您还未安装微信")
                        }

                    }
                    "antivirus" -> {
                        isNotSplash = true
                        startActivity(Intent(this, KillHVirusActivityMR::class.java))
                    }
                    "desspscan" -> {
                        isNotSplash = true
                        startActivity(Intent(this, DeepscanHActivityMR::class.java))
                    }
                    "phonecool" -> {
                        isNotSplash = true
                        startActivity(Intent(this, PhoneHCoolingActivityMR::class.java))
                    }
                    "charge" -> {
                        isNotSplash = true
                        startActivity(Intent(this, BatteryHOptActivityMR::class.java))
                    }
                }
            }

            // 0 is the default for a missing "index", so no dialog is shown then. This check runs
            // regardless of the "intent" extra, so both can act on one launch.
            val intExtra = intent.getIntExtra("index", 0)
            if (intExtra != 0) {
                showIndexDialog(intExtra)
            }
        }


    }

    private fun showIndexDialog(index: Int) {
        val noticeDialog = HomehDialog2MR(this, index)
        if (!noticeDialog.isShowing) {
            noticeDialog.show()
        }

    }

    override fun onDestroy() {

        super.onDestroy()
    }
}
