package com.cytaria.clear.everyday.util

import android.view.View
import com.cytaria.clear.everyday.ext.clickWithTrigger

object MRRxUtils {
    interface OnEvent {
        fun onEventClick()
    }

    /** Taps within 600 ms of the last one are dropped. */
    fun doubleClick(view: View, onEvent: OnEvent) {
        view.clickWithTrigger { onEvent.onEventClick() }
    }
}
