/*
 * Shows an 80%-wide account cancellation confirmation dialog in one of two modes, with no custom
 * enter or exit animator. The caller chooses the mode through step and registers an OnClickListen
 * with setSureListen before showing. init then wires the confirm and cancel buttons, and both of
 * them dismiss the dialog.
 */
package com.cytaria.clear.everyday.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView
import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.ext.click

class UnRegistAccountDialogMR(context: Context, var step:Int) :
    MRBasehDialog(context){

    interface OnClickListen{
        fun onClickAgree()
    }

    var onClickListen:OnClickListen? = null

    override fun getContentViewId(): Int {
       return  R.layout.mr_dialog_unregist_account
    }

    override fun setWidthScale(): Float {
       return 0.8f
    }

    override fun init() {
        // Step 1 replaces the title, button label and warning text; any other step sets only the
        // warning text and keeps the layout's title and button.
        if(step==1){
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            findViewById<TextView>(R.id.tv_sure).text = "确认"
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息，</font>一旦删除将不可恢复，请确认是否注销")

        }else{
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")

        }

        findViewById<TextView>(R.id.tv_sure).click {
            // With no listener registered, confirming only closes the dialog.
            onClickListen?.onClickAgree()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }

    }

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen =onClickListen
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null

    }

    override fun setExitAnim(): AnimatorSet? {
        return null

    }

}
