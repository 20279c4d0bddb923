/*
 * Fills an about screen from its layout: it adjusts the status bar and top bar, sets the title and
 * version text, and closes the activity when the back icon is tapped.
 */
package com.cytaria.clear.everyday.ui.mine

import android.os.Bundle
import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.ui.base.MRBasehActivity
import com.cytaria.clear.everyday.util.MRAppUtils
import com.cytaria.clear.everyday.util.MRStatusBarUtil
import kotlinx.android.synthetic.main.mr_hh_activity_about_us.*

class AboutHUsActivityMR : MRBasehActivity() {
    override fun setLayoutId(): Int {
        return R.layout.mr_hh_activity_about_us
    }

    override fun initData() {
        MRStatusBarUtil.setPaddingSmart(this, rl_top)
        MRStatusBarUtil.darkMode(this)
        tv_title.text = "关于我们"
        // The version name gets a "V" prefix, so a version name of 1.2.0 shows as V1.2.0.
        tv_version.text = "V${MRAppUtils.getAppVersionName()}"
    }

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener {
            finish()
        }
    }

}
