package com.cytaria.clear.everyday.util

import android.widget.Toast
import com.cytaria.clear.everyday.app.MRMyhApplication

object MRToastUtils {
    fun showShort(message: String) {
        Toast.makeText(MRMyhApplication.CONTEXT, message, Toast.LENGTH_SHORT).show()
    }
}
