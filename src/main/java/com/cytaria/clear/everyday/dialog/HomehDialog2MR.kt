package com.cytaria.clear.everyday.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.adapter.MRFinishHAdapter
import com.cytaria.clear.everyday.ext.click
import com.cytaria.clear.everyday.ui.home.BatteryHOptActivityMR
import com.cytaria.clear.everyday.ui.home.DeepscanHActivityMR
import com.cytaria.clear.everyday.ui.home.KillHVirusActivityMR
import com.cytaria.clear.everyday.ui.home.PhoneHSpeedActivityMR
import com.cytaria.clear.everyday.ui.home.WeHChatClearActivityMR
import com.cytaria.clear.everyday.ui.tool.PhoneHCoolingActivityMR
import org.jetbrains.anko.internals.AnkoInternals

/** Suggests the tool with the result number index, and opens it on confirm. */
class HomehDialog2MR(context: Context, val index: Int) : MRBasehDialog(context) {

    private val tools = mapOf(
        1 to KillHVirusActivityMR::class.java,
        2 to BatteryHOptActivityMR::class.java,
        4 to DeepscanHActivityMR::class.java,
        5 to WeHChatClearActivityMR::class.java,
        7 to PhoneHSpeedActivityMR::class.java,
        11 to PhoneHCoolingActivityMR::class.java
    )

    override fun getContentViewId() = R.layout.mr_dialog_unregist_account

    override fun setWidthScale() = 0.8f

    override fun init() {
        val name = MRFinishHAdapter.toolNames[index] ?: ""
        findViewById<TextView>(R.id.tv_title).text = name
        findViewById<TextView>(R.id.tv_sure).text = "立即使用"
        findViewById<TextView>(R.id.tv_content).text = "建议立即使用「$name」"
        findViewById<TextView>(R.id.tv_sure).click {
            tools[index]?.let { AnkoInternals.internalStartActivity(context, it, arrayOf()) }
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null
}
