package com.cytaria.clear.everyday.ui.home

import android.content.Intent

class DeepscanHActivityMR : MRScanhActivity("deepscan_time", 4, "正在深度扫描...") {
    override fun nextIntent() = Intent(this, DeepHClearActivityMR::class.java)
}
