package com.cytaria.clear.everyday.ui.wb

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.ui.base.MRBasehActivity
import com.cytaria.clear.everyday.util.MRStatusBarUtil

/** Shows an agreement page from the assets. */
class WebHActivityMR : MRBasehActivity() {
    override fun setLayoutId(): Int {
        return R.layout.mr_hh_activity_web
    }

    override fun initView(savedInstanceState: Bundle?) {
        MRStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
    }

    override fun initData() {
        findViewById<WebView>(R.id.web_view).loadUrl("file:///android_asset/" + intent.getStringExtra("type") + ".html")
    }
}
