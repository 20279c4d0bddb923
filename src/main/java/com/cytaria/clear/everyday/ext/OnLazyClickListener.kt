/*
 * Runs onLazyClick only when clickEnable accepts the tap under the view's throttle delay.
 */
package com.cytaria.clear.everyday.ext

import android.view.View

interface OnLazyClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        if (v?.clickEnable() == true)
            onLazyClick(v)
    }

    fun onLazyClick(v: View?)
}
