package com.cytaria.clear.everyday.util

import android.content.Context
import com.cytaria.clear.everyday.app.MRMyhApplication

class MRSPUtils private constructor() {
    private val sp = MRMyhApplication.CONTEXT.getSharedPreferences("mr_sp", Context.MODE_PRIVATE)

    fun put(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getLong(key: String) = sp.getLong(key, 0)

    fun getInt(key: String, defaultValue: Int) = sp.getInt(key, defaultValue)

    fun getString(key: String, defaultValue: String): String? = sp.getString(key, defaultValue)

    fun getBoolean(key: String) = sp.getBoolean(key, false)

    companion object {
        fun getInstance() = MRSPUtils()
    }
}
