package com.cytaria.clear.everyday.bean

class MRMessagehWrap private constructor(val message: String) {
    companion object {
        fun getInstance(message: String) = MRMessagehWrap(message)
    }
}
