/*
 * Runs the cleaning screen: a counter animates from MRACH's clearSize down to 0 over 2000 ms. When
 * it ends, it opens FinishActivityMR with from_statu 3, passing the incoming isGuide flag, and
 * finishes. initData stores the current time under "clear_time" and posts a "notifi"
 * MRMessagehWrap on the default EventBus. initView compares the current time with that stored
 * time, and a gap under 300000 ms skips the animation and goes to the same result screen. The back
 * key is swallowed, while the back icon closes the screen.
 */
package com.cytaria.clear.everyday.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.bean.MRMessagehWrap
import com.cytaria.clear.everyday.config.MRACH
import com.cytaria.clear.everyday.ui.base.MRBasehActivity
import com.cytaria.clear.everyday.util.MRSPUtils
import com.cytaria.clear.everyday.util.MRStatusBarUtil
import com.cytaria.clear.everyday.view.NumberAnimTextView
import com.umeng.analytics.MobclickAgent
import java.util.Date
import kotlinx.android.synthetic.main.mr_hh_activity_clear.*
import org.greenrobot.eventbus.EventBus

class ClearHActivityMR : MRBasehActivity() {
    override fun setLayoutId(): Int {
        return R.layout.mr_hh_activity_clear
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if(event.keyCode ==KeyEvent.KEYCODE_BACK){
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {
        MRSPUtils.getInstance().put("clear_time",Date().time)
        val wrap = MRMessagehWrap.getInstance("notifi")
        EventBus.getDefault().post(wrap)
    }

    override fun initView(savedInstanceState: Bundle?) {

        MobclickAgent.onEvent(this@ClearHActivityMR, "paqlds_ljql")

        // The flag is read once, and both exit paths send it on to FinishActivityMR under the same
        // key.
        val isGuide = intent.getBooleanExtra("isGuide",false)

        // Cleaned within the last five minutes: go straight to the result screen
        val nowT = Date().time-MRSPUtils.getInstance().getLong("clear_time")

        // The gap is compared against 300000 ms; a clean stored 60000 ms earlier forwards
        // immediately without any animation.
        if(nowT<5*60*1000){
            intent  = Intent(this, FinishActivityMR::class.java)
            intent.putExtra("from_statu",3)
            intent.putExtra("isGuide",isGuide)
            startActivity(intent)
            finish()
            return
        }


        iv_waste_back.setOnClickListener {
            finish()
        }

        MRStatusBarUtil .setPaddingSmart(this, rl_waste)



        // If the "math" extra is missing or 0, size is a random value from 200 to 500, both ends
        // included; otherwise it is the extra's value, so 350 gives "350".
        val math: Int = intent.getIntExtra("math", 0)
        val size: String
        if (math == 0) {
            size = (200..500).random().toString()
        } else {
            size = math.toString()
        }



        tv_hint_statu.setText("正在清理...")

        natv.setDuration(2000)

        if(!isFinishing) {
            // The counter runs from the current clearSize down to "0", and it is only set up while
            // the activity is not finishing.
            natv.setNumberString(MRACH.getInstance().clearSize.toString(), "0")
        }
        natv.setOnEndLisenter(object : NumberAnimTextView.OnEndLisenter {

            override fun onEndListener() {
                // Ends early if the activity is already closing, so the result screen is not
                // launched twice.
                if(isFinishing){
                    return
                }
                intent = Intent(this@ClearHActivityMR, FinishActivityMR::class.java)
                intent.putExtra("from_statu",3)
                intent.putExtra("isGuide",isGuide)
                startActivity(intent)
                finish()
            }
        })


    }


}
