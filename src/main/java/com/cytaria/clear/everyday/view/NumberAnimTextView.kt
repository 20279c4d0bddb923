package com.cytaria.clear.everyday.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.animation.doOnEnd
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Counts from one number to another over the set duration, keeping the larger number of decimals
 * of the two strings, and calls the end listener when the count is done.
 */
class NumberAnimTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface OnEndLisenter {
        fun onEndListener()
    }

    private var duration = 2000L
    private var postfix = ""
    private var onEndLisenter: OnEndLisenter? = null

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setPostfixString(postfix: String) {
        this.postfix = postfix
    }

    fun setOnEndLisenter(onEndLisenter: OnEndLisenter) {
        this.onEndLisenter = onEndLisenter
    }

    fun setNumberString(from: String, to: String) {
        val start = BigDecimal(from)
        val end = BigDecimal(to)
        val scale = maxOf(start.scale(), end.scale())
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@NumberAnimTextView.duration
            addUpdateListener {
                val value = start + (end - start) * BigDecimal(it.animatedFraction.toString())
                text = value.setScale(scale, RoundingMode.HALF_UP).toPlainString() + postfix
            }
            doOnEnd { onEndLisenter?.onEndListener() }
            start()
        }
    }
}
