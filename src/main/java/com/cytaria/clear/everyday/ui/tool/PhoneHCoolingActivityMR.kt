package com.cytaria.clear.everyday.ui.tool

import android.content.Intent
import com.cytaria.clear.everyday.config.MRACH
import com.cytaria.clear.everyday.ui.home.MRScanhActivity
import com.cytaria.clear.everyday.util.MRArithUtil

/** Cooling: the battery ends 1.0-3.0 °C below the temperature the home page showed. */
class PhoneHCoolingActivityMR : MRScanhActivity("cooling_time", 11, "正在降温...") {
    override fun nextIntent(): Intent {
        MRACH.getInstance().tem = MRArithUtil.round(MRACH.getInstance().tem0 - 1 - 2 * Math.random(), 1)
        return super.nextIntent()
    }
}
