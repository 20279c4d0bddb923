package com.cytaria.clear.everyday.util

object MRObjectUtils {
    fun isNotEmpty(obj: CharSequence?) = obj != null && obj.isNotEmpty()
}
