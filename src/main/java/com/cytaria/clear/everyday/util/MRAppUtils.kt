package com.cytaria.clear.everyday.util

import com.cytaria.clear.everyday.app.MRMyhApplication
import com.cytaria.clear.everyday.ext.packageInfo

object MRAppUtils {
    fun getAppVersionName(): String = MRMyhApplication.CONTEXT.packageInfo().versionName ?: ""
}
