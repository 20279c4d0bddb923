package com.cytaria.clear.everyday.bean.base

sealed class MRResulthData<out T : Any?> {
    data class Success<out T : Any?>(val data: T) : MRResulthData<T>()
    data class Error(val exception: Exception) : MRResulthData<Nothing>()
}
