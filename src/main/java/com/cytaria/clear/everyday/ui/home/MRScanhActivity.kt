package com.cytaria.clear.everyday.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.bean.MRMessagehWrap
import com.cytaria.clear.everyday.ui.base.MRBasehActivity
import com.cytaria.clear.everyday.util.MRSPUtils
import com.cytaria.clear.everyday.util.MRStatusBarUtil
import com.cytaria.clear.everyday.view.NumberAnimTextView
import java.util.Date
import kotlinx.android.synthetic.main.mr_hh_activity_clear.*
import org.greenrobot.eventbus.EventBus

/**
 * A tool's scan, in the junk clean's layout: once it runs, stores the tool's time stamp for the
 * home badges, counts 0 to 100 %, then opens the next screen (the result screen numbered fromStatu).
 */
abstract class MRScanhActivity(private val timeKey: String, private val fromStatu: Int, private val hint: String) :
    MRBasehActivity() {

    override fun setLayoutId(): Int {
        return R.layout.mr_hh_activity_clear
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        iv_waste_back.setOnClickListener { finish() }
        MRStatusBarUtil.setPaddingSmart(this, rl_waste)
        tv_hint_statu.text = hint
        startScan()
    }

    open fun startScan() {
        MRSPUtils.getInstance().put(timeKey, Date().time)
        EventBus.getDefault().post(MRMessagehWrap.getInstance("notifi"))
        natv.setDuration(2000)
        natv.setNumberString("0", "100")
        natv.setPostfixString("%")
        natv.setOnEndLisenter(object : NumberAnimTextView.OnEndLisenter {
            override fun onEndListener() {
                if (isFinishing) {
                    return
                }
                startActivity(nextIntent())
                finish()
            }
        })
    }

    open fun nextIntent(): Intent = Intent(this, FinishActivityMR::class.java).putExtra("from_statu", fromStatu)
}
