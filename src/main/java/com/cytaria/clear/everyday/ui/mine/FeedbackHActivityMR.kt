package com.cytaria.clear.everyday.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.bean.MRFeedhbackBean
import com.cytaria.clear.everyday.bean.base.MRResulthData
import com.cytaria.clear.everyday.ext.clickWithTrigger
import com.cytaria.clear.everyday.repository.MRFeedbackhRepository
import com.cytaria.clear.everyday.ui.base.MRBasehActivity
import com.cytaria.clear.everyday.util.MRStatusBarUtil
import com.cytaria.clear.everyday.util.MRToastUtils
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** Sends the typed text to the API server. */
class FeedbackHActivityMR : MRBasehActivity() {
    private val repository: MRFeedbackhRepository by inject()

    override fun setLayoutId(): Int {
        return R.layout.mr_hh_activity_feedback
    }

    override fun initView(savedInstanceState: Bundle?) {
        MRStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_submit).clickWithTrigger {
            val content = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
            if (content.isEmpty()) {
                MRToastUtils.showShort("请输入反馈内容")
                return@clickWithTrigger
            }
            lifecycleScope.launch {
                when (val result = repository.feedback(MRFeedhbackBean(content))) {
                    is MRResulthData.Success -> {
                        MRToastUtils.showShort("提交成功，感谢您的反馈")
                        finish()
                    }
                    is MRResulthData.Error -> MRToastUtils.showShort("提交失败：" + result.exception.message)
                }
            }
        }
    }

    override fun initData() {
    }
}
