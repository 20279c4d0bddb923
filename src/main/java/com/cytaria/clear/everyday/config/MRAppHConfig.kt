package com.cytaria.clear.everyday.config

import com.cytaria.clear.everyday.util.MRSPUtils

/**
 * Whether the user has accepted the agreements, kept in shared preferences so that it is known
 * before MMKV is initialized.
 */
object MRAppHConfig {
    val isAgree: Boolean
        get() = MRSPUtils.getInstance().getBoolean("agreement")

    fun saveAgreement(agree: Boolean) {
        MRSPUtils.getInstance().put("agreement", agree)
    }
}
