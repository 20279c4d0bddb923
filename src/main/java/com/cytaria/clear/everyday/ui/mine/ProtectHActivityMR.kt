/*
 * Settings screen for privacy and account actions: a push toggle bound to MRACH's push flag, rows
 * that log analytics events and open web pages or other activities, and two account-removal flows.
 * Unregistering passes through two dialogs in order: the mode-0 dialog's agree callback opens the
 * mode-1 dialog. Both removal flows end by posting mGoUnlockTask on mHandler1 to run three seconds
 * later. That task resets the push flag, the stored permission value and the saved agreement, then
 * pops every activity through ActivityUtilSup. Dialogs are created once and reused, and each click
 * sets their listener again before showing them.
 */
package com.cytaria.clear.everyday.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.config.MRACH
import com.cytaria.clear.everyday.config.MRAppHConfig
import com.cytaria.clear.everyday.dialog.DeleteUserDialogMR
import com.cytaria.clear.everyday.dialog.UnRegistAccountDialogMR
import com.cytaria.clear.everyday.ext.click
import com.cytaria.clear.everyday.ui.base.MRBasehActivity
import com.cytaria.clear.everyday.ui.wb.WebHHelper
import com.cytaria.clear.everyday.util.ActivityUtilSup
import com.cytaria.clear.everyday.util.MRMmkvUtil
import com.cytaria.clear.everyday.util.MRRxUtils
import com.cytaria.clear.everyday.util.MRStatusBarUtil
import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.Job

import org.jetbrains.anko.internals.AnkoInternals

class ProtectHActivityMR : MRBasehActivity() {
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Carries the three-second exit task; onDestroy clears mHandler, not this handler, so a
     * pending exit still runs after this screen is destroyed.
     */
    var mHandler1 = Handler(Looper.getMainLooper())

    var unRegistAccountDialog: UnRegistAccountDialogMR? = null
    var unRegistAccountDialogTwo: UnRegistAccountDialogMR? = null
    var deleteUserDialog: DeleteUserDialogMR? = null
    var launch1: Job? = null
    var manufacturer: String? = null
    /**
     * Runs on the main looper three seconds after either removal flow is confirmed.
     */
    val mGoUnlockTask = object : Runnable {
        override fun run() {
            //确保界面的任务都移除
            mHandler1.removeCallbacksAndMessages(null)
            // Resets the push flag, stores 0 under "permission" and saves the agreement as false,
            // all before every activity tracked by ActivityUtilSup is popped.
            MRACH.getInstance().push = false
            MRMmkvUtil.set("permission", 0)
            MRAppHConfig.saveAgreement(false)
            ActivityUtilSup.getInstance().popAllActivity()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.mr_hh_activity_protect
    }

    override fun initView(savedInstanceState: Bundle?) {
        MRStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_pro_top))
        // The button's selected state mirrors the push flag, and each click below flips the button
        // and writes the new state back, so the view and the flag stay equal.
        findViewById<ImageButton>(R.id.iv_check).isSelected = MRACH.getInstance().push
        findViewById<ImageButton>(R.id.iv_check).click {
            findViewById<ImageButton>(R.id.iv_check).isSelected =
                    !(findViewById<ImageButton>(R.id.iv_check).isSelected)
            MRACH.getInstance().push = findViewById<ImageButton>(R.id.iv_check).isSelected
        }

        //用户协议
        MRRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_invite1),
                object : MRRxUtils.OnEvent {
                    override fun onEventClick() {
                        // Logs the analytics event first, then opens the web page for the
                        // "user_agreement" key with its title.
                        MobclickAgent.onEvent(this@ProtectHActivityMR, "xhys")
                        WebHHelper.showWeb1(
                                this@ProtectHActivityMR,
                                "user_agreement",
                                "用户协议"
                        )
                    }
                })

        //关于我们
        MRRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_gywm),
                object : MRRxUtils.OnEvent {
                    override fun onEventClick() {
                        MobclickAgent.onEvent(this@ProtectHActivityMR, "gywm")
                        // Opens AboutHUsActivityMR with an empty extras array, so no parameters
                        // are passed.
                        AnkoInternals.internalStartActivity(
                                this@ProtectHActivityMR,
                                AboutHUsActivityMR::class.java,
                                arrayOf()
                        )
                    }
                })

        //意见反馈
        MRRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_yjfk),
                object : MRRxUtils.OnEvent {
                    override fun onEventClick() {
                        MobclickAgent.onEvent(this@ProtectHActivityMR, "yjfk")
                        AnkoInternals.internalStartActivity(
                                this@ProtectHActivityMR,
                                FeedbackHActivityMR::class.java,
                                arrayOf()
                        )
                    }
                })
        //隐私政策
        MRRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_ys),
                object : MRRxUtils.OnEvent {
                    override fun onEventClick() {
                        MobclickAgent.onEvent(this@ProtectHActivityMR, "ysxy")
                        WebHHelper.showWeb1(
                                this@ProtectHActivityMR,
                                "privacy_agreement", "隐私协议"
                        )
                    }
                })
        //注销账户
        MRRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_account_unregist),
                object : MRRxUtils.OnEvent {
                    override fun onEventClick() {
                        // The dialog is built once in mode 0 and kept for later clicks.
                        if (unRegistAccountDialog == null) {
                            unRegistAccountDialog = UnRegistAccountDialogMR(
                                    this@ProtectHActivityMR, 0
                            )
                        }

                        // The listener is set again on every click and replaces the earlier one;
                        // agreeing leads to the second confirmation dialog.
                        unRegistAccountDialog!!.setSureListen(object : UnRegistAccountDialogMR.OnClickListen {
                            override fun onClickAgree() {
                                    showUnRegistAccoutTwo()
                            }
                        })
                        unRegistAccountDialog!!.show()
                    }
                })
        //SDK列表
        MRRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_sdk),
                object : MRRxUtils.OnEvent {
                    override fun onEventClick() {
                        WebHHelper.showWeb1(
                                this@ProtectHActivityMR,
                                "sdk_list_agreement", "第三方SDK列表"
                        )
                    }
                })
        //收集个人信息明示清单
        MRRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_detailed),
                object : MRRxUtils.OnEvent {
                    override fun onEventClick() {
                        WebHHelper.showWeb1(
                                this@ProtectHActivityMR,
                                "detailed_list_agreement",
                                "收集个人信息明示清单"
                        )
                    }
                })
        //注销用户
        MRRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_delete_user),
                object : MRRxUtils.OnEvent {
                    override fun onEventClick() {
                        if (deleteUserDialog == null) {
                            // Built once and reused, like the unregister dialogs.
                            deleteUserDialog = DeleteUserDialogMR(this@ProtectHActivityMR)
                        }

                        // Confirming here shows a toast and schedules the same exit task used by
                        // the unregister flow.
                        deleteUserDialog!!.setSureListen(object : DeleteUserDialogMR.OnClickListen {
                            override fun onClickSure() {
                                Toast.makeText(
                                        this@ProtectHActivityMR,
                                        "已撤销协议，3s后将自动退出应用",
                                        Toast.LENGTH_SHORT
                                ).show()
                                // If confirmed twice, for example at 0 s and 1 s, two runs are
                                // queued at 3 s and 4 s; the first run clears mHandler1's queue,
                                // so the 4 s run never happens.
                                mHandler1.postDelayed(mGoUnlockTask, 3000)
                            }
                        })
                        deleteUserDialog!!.show()
                    }
                })
    }

    override fun initData() {
        // The back icon only finishes this activity; nothing else is reset.
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears only mHandler; tasks queued on mHandler1 are left in place.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 注销账户2
     */
    fun showUnRegistAccoutTwo() {
        // The second confirmation is built once in mode 1 and reused if the first dialog is agreed
        // to again.
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = UnRegistAccountDialogMR(this, 1)
        }

        unRegistAccountDialogTwo!!.setSureListen(object : UnRegistAccountDialogMR.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@ProtectHActivityMR, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT)
                        .show()
                // Queues the same three-second exit; the app closes only when mGoUnlockTask runs.
                mHandler1.postDelayed(mGoUnlockTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }
}
