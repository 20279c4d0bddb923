/*
 * Groups fixed string identifiers as compile-time constants: agreement type keys, a token key, a
 * source code and ad platform credentials.
 */
package com.cytaria.clear.everyday.ext

object MRConsthans {
    /** 隐私协议  */
    const val AGREEMENT_PRIVACY = "privacy_agreement"
    /**
     * 用户协议
     */
    const val AGREEMENT_USER = "user_agreement"

    const val PRE = "pre"
    const val appNotifa = "Notifa"


    /**清单*/
    const val AGREEMENT_DETAILED_LIST = "detailed_list_agreement"

    /**信息共享*/
    const val AGREEMENT_SDK_LIST = "sdk_list_agreement"

    const val APP_SOURCE = "mrqlds"
    const val FROM_STATU = "from_statu"

    const val TOKEN = "token"

    /**
     * The key text differs from the constant's name, so callers must use the constant.
     */
    const val IS_SHOW = "isShortcutCreated"

    //topon
    const val TOPON_AppID = "YOUR_TOPON_APP_ID"
    const val TOPON_AppKey = "YOUR_TOPON_APP_KEY"


}
