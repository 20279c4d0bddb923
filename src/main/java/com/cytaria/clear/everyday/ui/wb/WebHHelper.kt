package com.cytaria.clear.everyday.ui.wb

import android.content.Context
import android.content.Intent

object WebHHelper {
    /** Opens the agreement page of the type (an MRConsthans AGREEMENT_* value) under the title. */
    fun showWeb1(context: Context, type: String, title: String) {
        context.startActivity(
            Intent(context, WebHActivityMR::class.java).putExtra("type", type).putExtra("title", title)
        )
    }
}
