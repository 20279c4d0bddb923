/*
 * Runs the deep-clean screen: natv is hidden and natv2 is shown. natv2 counts from MRACH's
 * deepSize down to 0 with a "GB" suffix over 1500 ms. When the count ends, it opens
 * FinishActivityMR with from_statu 4 and finishes. This screen does no timestamp check and posts
 * no event, and its initData is empty. The back key is swallowed, while the back icon closes the
 * screen.
 */
package com.cytaria.clear.everyday.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.config.MRACH
import com.cytaria.clear.everyday.ui.base.MRBasehActivity
import com.cytaria.clear.everyday.util.MRStatusBarUtil
import com.cytaria.clear.everyday.view.NumberAnimTextView
import kotlinx.android.synthetic.main.mr_hh_activity_deep_clear.*

class DeepHClearActivityMR : MRBasehActivity() {
    override fun setLayoutId(): Int {
        return R.layout.mr_hh_activity_deep_clear
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if(event.keyCode ==KeyEvent.KEYCODE_BACK){
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {

        MRStatusBarUtil .setPaddingSmart(this, rl_deep_clear)

        // A random value from 200 to 500, both ends included, turned into a string.
        val math: String = (200..500).random().toString()
        natv.setVisibility(View.INVISIBLE)
        natv2.setVisibility(View.VISIBLE)
        natv2.setDuration(1500)

        tv_hint_statu.setText("清除中...")

        // The count, the suffix and the end listener are all set up only while the activity is not
        // finishing.
        if(!isFinishing) {
            natv2.setNumberString(MRACH.getInstance().deepSize.toString(), "0")
            natv2.setPostfixString("GB")
            natv2.setOnEndLisenter(object : NumberAnimTextView.OnEndLisenter {

                override fun onEndListener() {
                    // Qualified with the activity because this code runs inside the anonymous
                    // listener object.
                    if(this@DeepHClearActivityMR.isFinishing){
                        return
                    }
                    intent = Intent(this@DeepHClearActivityMR, FinishActivityMR::class.java)
                    intent.putExtra("from_statu", 4)
                    startActivity(intent)
                    finish()
                }
            })
        }



        iv_deep_clear_back.setOnClickListener { finish() }
    }


}
