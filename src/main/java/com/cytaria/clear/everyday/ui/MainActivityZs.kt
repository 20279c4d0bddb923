/*
 * Hosts a HomeFragment in the fl_container view and routes launch intents to tool screens.
 * initView finds a HomeFragment that the fragment manager restored, or creates one, then
 * setDefaultFragment adds it and marks the first tab as selected. The ll_one click listener hides
 * and re-shows that same fragment through hideFragment in a single transaction. onCreate and
 * onNewIntent both hand their intent to dealPushResponse, which uses the "intent" string extra to
 * start one screen and the "index" int extra to open a dialog. Back presses are timed against
 * firstTime, so only a second press made soon after the first finishes the activity.
 */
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

import com.gyf.immersionbar.ImmersionBar

import androidx.fragment.app.FragmentTransaction
import androidx.appcompat.app.AlertDialog

import org.jetbrains.anko.internals.AnkoInternals
import cleaner.app.ui.main.home.fragment.HomeFragment

class MainActivityZs : MRBasehActivity() {

    /**
     * Shared by initView, setDefaultFragment, hideFragment and the tab click handler, and null
     * until initView assigns it.
     */
    private var homeFragment: HomeFragment? = null
    private val REQ_SPEED_CODE = 1000 * 10
    private var isNotSplash = false


    override fun initView(savedInstanceState: Bundle?) {
        if (homeFragment == null) {
            // The fragment manager may already hold a HomeFragment in fl_container after the
            // activity is recreated, and reusing it avoids adding a second copy; the nullable cast
            // lets an empty container fall through to a new instance.
            homeFragment = supportFragmentManager.findFragmentById(R.id.fl_container) as HomeFragment? ?: HomeFragment()
        }
        setDefaultFragment()
        //切换首页
        ll_one.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The tab is already showing, so the click returns before any transaction is
                // started.
                if (ll_one!!.isSelected) {
                    return
                }
                val fm = supportFragmentManager
                val transaction = fm.beginTransaction()
                // Hiding and then showing the same fragment in one transaction leaves it visible;
                // if the hide ran alone, the container would be left empty.
                hideFragment(transaction)
                ImmersionBar.with(this@MainActivityZs).statusBarDarkFont(false).init()
                MobclickAgent.onEvent(this@MainActivityZs, "qlzq")
                //如果为空初始化
                if (homeFragment == null) {
                    homeFragment = HomeFragment()
                    transaction.add(R.id.fl_container, homeFragment!!)
                } else {
                    transaction.show(homeFragment!!)
                }
                transaction.commit()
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
     * the force-unwrap below throws. A home fragment that the fragment manager restored is already
     * added, so it is not added again.
     */
    private fun setDefaultFragment() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        if (!homeFragment!!.isAdded) transaction.add(R.id.fl_container, homeFragment!!)
        transaction.commit()
        // This selected state is what the ll_one click handler checks in order to ignore repeated
        // clicks.
        ll_one.setSelected(true)
        tv_one.setTextColor(resources.getColor(R.color.colorAccent))
        iv_one.setImageResource(R.mipmap.hh_icon_home_selector)
    }

    /**
     * Time of the last back press that showed the exit toast; it stays 0 until the first press.
     */
    private var firstTime: Long = 0

    // A second back press within 2 seconds closes the activity
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // With firstTime at 0, the first press always shows the toast. A press at 10,000 ms
        // followed by one at 11,500 ms gives a gap of 1,500, which is not over 2000, so the
        // activity finishes; a gap of 2,500 would show the toast again and restart the window.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime
        } else {
            finish()
        }
    }

    private fun hideFragment(transaction: FragmentTransaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
    }

    var builder : AlertDialog?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dealPushResponse(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        dealPushResponse(intent)
    }

    /**
     * Both onCreate and onNewIntent call this, so the extras are handled whether the activity is
     * being created or is already running and receives a new intent.
     */
    private fun dealPushResponse(intent: Intent?) {
        intent?.let {
            val stringExtra = intent.getStringExtra("intent")
            // A value that isNotEmpty rejects skips the switch, and a value matching no branch
            // starts nothing.
            if (MRObjectUtils.isNotEmpty(stringExtra)) {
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
                        // This is the only branch that also finishes the main activity after
                        // launching its screen, and it launches only when isWeixinAvilible returns
                        // true; otherwise a toast is shown and the activity stays open.
                        if (isWeixinAvilible(this)) {
                            AnkoInternals.internalStartActivity(this, WeHChatClearActivityMR::class.java, arrayOf())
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

            // The index is read even when an action was handled, so one intent can both start a
            // screen and open the dialog; 0, the default when the extra is absent, means no dialog
            // is shown.
            val intExtra = intent.getIntExtra("index", 0)
            if (intExtra != 0) {
                showIndexDialog(intExtra)
            }
        }


    }

    private fun showIndexDialog(index: Int) {
        // A new dialog is built on every call, so the isShowing check only looks at this fresh
        // instance.
        val noticeDialog = HomehDialog2MR(this, index)
        if (!noticeDialog.isShowing) {
            noticeDialog.show()
        }

    }

    override fun onDestroy() {

        super.onDestroy()
    }
}
