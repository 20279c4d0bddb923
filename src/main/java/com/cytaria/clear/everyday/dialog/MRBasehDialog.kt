package com.cytaria.clear.everyday.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle

/** A dialog of the given layout, as wide as the given share of the screen. */
abstract class MRBasehDialog(context: Context) : Dialog(context) {
    abstract fun getContentViewId(): Int

    abstract fun setWidthScale(): Float

    abstract fun init()

    abstract fun setEnterAnim(): AnimatorSet?

    abstract fun setExitAnim(): AnimatorSet?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        window?.attributes = window?.attributes?.apply {
            width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
        }
        init()
    }

    override fun onStart() {
        super.onStart()
        setEnterAnim()?.start()
    }

    override fun dismiss() {
        setExitAnim()?.start()
        super.dismiss()
    }
}
