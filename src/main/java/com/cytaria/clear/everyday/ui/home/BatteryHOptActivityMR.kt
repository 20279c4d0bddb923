/*
 * Runs the battery-optimization screen: an animation from cqsd.json plays while a counter goes
 * from 0 to 100% over 2000 ms. When the count ends, the counter hides and the status text changes.
 * A one-second CountDownTimer then opens FinishActivityMR with from_statu 2 and closes this
 * screen. initData stores the current time under "battery_time" and posts a "notifi"
 * MRMessagehWrap on the default EventBus. initView reads that stored time to decide whether to
 * skip the animation, and the back key is swallowed the whole time.
 */
package com.cytaria.clear.everyday.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.bean.MRMessagehWrap
import com.cytaria.clear.everyday.ui.base.MRBasehActivity
import com.cytaria.clear.everyday.util.MRSPUtils
import com.cytaria.clear.everyday.util.MRStatusBarUtil
import com.cytaria.clear.everyday.view.NumberAnimTextView
import com.umeng.analytics.MobclickAgent
import java.util.Date
import kotlinx.android.synthetic.main.mr_hh_activity_battery_opt.*
import org.greenrobot.eventbus.EventBus

class BatteryHOptActivityMR : MRBasehActivity() {

    /**
     * One-shot delay: the total time and the interval are both 1000 ms, so onTick has no work to
     * do and only onFinish matters. Nothing starts it except the counter's end listener.
     */
    val cdTimer = object : CountDownTimer(1000,1000){
        override fun onFinish() {
            // Keeps a late timer callback from launching the result screen again after the
            // activity has begun closing.
            if(isFinishing){
                return
            }
            val intent = Intent(this@BatteryHOptActivityMR, FinishActivityMR::class.java)
            intent.putExtra("from_statu",2)
            startActivity(intent)
            finish()
        }

        override fun onTick(millisUntilFinished: Long) {

        }
    }

    /**
     * Returning true before calling super consumes the back key, so the user cannot leave during
     * the animation; other keys pass through unchanged.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if(event.keyCode == KeyEvent.KEYCODE_BACK){
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun setLayoutId(): Int {
        return R.layout.mr_hh_activity_battery_opt
    }

    override fun initData() {
        MRSPUtils.getInstance().put("battery_time",Date().time)
        val wrap = MRMessagehWrap.getInstance("notifi")
        EventBus.getDefault().post(wrap)
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this@BatteryHOptActivityMR, "paqlds_cqsd")

        // Optimized within the last five minutes: go straight to the result screen
        val nowT = Date().time-MRSPUtils.getInstance().getLong("battery_time")
        // The limit is 5*60*1000 = 300000 ms. For example, a value stored 120000 ms ago gives
        // 120000 < 300000, so the screen forwards at once with from_statu 2.
        if(nowT<5*60*1000){
            intent  = Intent(this, FinishActivityMR::class.java)
            intent.putExtra("from_statu",2)
            startActivity(intent)
            cdTimer.cancel()
            finish()
            return
        }


        // This listener is empty, so tapping the back icon has no effect, matching the swallowed
        // back key.
        iv_battery_back.setOnClickListener { }

        MRStatusBarUtil.setPaddingSmart(this, rl_battery)

        iv_battery_opt.setAnimation("cqsd.json")
        iv_battery_opt.playAnimation()


        tv_per.setDuration(2000)

        tv_per.setNumberString("0","100")

        tv_per.setPostfixString("%")

        tv_per.setOnEndLisenter(object : NumberAnimTextView.OnEndLisenter {
            override fun onEndListener() {
                if(isFinishing){
                    return
                }
                // Starting the timer here means the result screen appears about one second after
                // the counter reaches 100%.
                cdTimer.start()
                tv_per.setVisibility(View.INVISIBLE)
                tv_battery_text2.setText("正在处理耗电应用…")
            }
        })



    }


}
