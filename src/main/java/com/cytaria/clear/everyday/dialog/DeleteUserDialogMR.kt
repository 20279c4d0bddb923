package com.cytaria.clear.everyday.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.ext.click

/** Asks before the agreement is revoked. */
class DeleteUserDialogMR(context: Context) : MRBasehDialog(context) {

    interface OnClickListen {
        fun onClickSure()
    }

    var onClickListen: OnClickListen? = null

    override fun getContentViewId() = R.layout.mr_dialog_unregist_account

    override fun setWidthScale() = 0.8f

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = "撤销协议"
        findViewById<TextView>(R.id.tv_sure).text = "确认"
        findViewById<TextView>(R.id.tv_content).text = "撤销后将清除您的授权信息并退出应用，请确认是否撤销"
        findViewById<TextView>(R.id.tv_sure).click {
            onClickListen?.onClickSure()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
    }

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null
}
