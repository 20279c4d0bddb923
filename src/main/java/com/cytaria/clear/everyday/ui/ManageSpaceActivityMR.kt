/*
 * Provides a screen that only shows the mr_hh_activity_manage_space layout; its view and data
 * setup hooks do nothing.
 */
package com.cytaria.clear.everyday.ui

import android.os.Bundle

import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.ui.base.MRBasehActivity

class ManageSpaceActivityMR : MRBasehActivity() {
    override fun setLayoutId(): Int {
        return R.layout.mr_hh_activity_manage_space
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }
}
