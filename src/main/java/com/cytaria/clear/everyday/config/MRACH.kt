package com.cytaria.clear.everyday.config

import com.cytaria.clear.everyday.util.MRMmkvUtil

/**
 * The figures the tools share while the app runs; only the push switch is stored.
 */
class MRACH private constructor() {
    var clearSize = 1.0
    var deepSize = 1.0
    var wxSize = 46.0
    var tem0 = 36.8
    var tem = 36.8
    // Minutes of battery life that the battery saver reports having gained.
    var saveTime = (20..60).random()

    var push: Boolean
        get() = MRMmkvUtil.getBoolean("push", true)
        set(value) = MRMmkvUtil.set("push", value)

    companion object {
        private val instance = MRACH()

        fun getInstance() = instance
    }
}
