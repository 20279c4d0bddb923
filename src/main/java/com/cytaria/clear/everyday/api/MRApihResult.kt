package com.cytaria.clear.everyday.api

data class MRApihResult<T>(val code: Int, val message: String?, val data: T)
