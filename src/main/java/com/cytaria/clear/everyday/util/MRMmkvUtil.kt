package com.cytaria.clear.everyday.util

import com.tencent.mmkv.MMKV

object MRMmkvUtil {
    fun set(key: String, value: Any) {
        val kv = MMKV.defaultMMKV()
        when (value) {
            is Int -> kv.encode(key, value)
            is Boolean -> kv.encode(key, value)
            else -> kv.encode(key, value.toString())
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean) = MMKV.defaultMMKV().decodeBool(key, defaultValue)
}
