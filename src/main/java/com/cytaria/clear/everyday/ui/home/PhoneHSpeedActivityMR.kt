package com.cytaria.clear.everyday.ui.home

import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import com.cytaria.clear.everyday.ext.isUseGranted
import com.cytaria.clear.everyday.ui.mine.UsageHDialogActivity

/** Speed-up; without usage access it first asks for it, with UsageHDialogActivity as the guide. */
class PhoneHSpeedActivityMR : MRScanhActivity("speed_time", 7, "正在加速...") {
    private val REQ_USAGE_CODE = 20000

    override fun startScan() {
        if (isUseGranted()) {
            super.startScan()
            return
        }
        startActivityForResult(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), REQ_USAGE_CODE)
        startActivity(Intent(this, UsageHDialogActivity::class.java))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQ_USAGE_CODE) return
        if (isUseGranted()) {
            super.startScan()
        } else {
            Toast.makeText(this, "请开启相关权限", Toast.LENGTH_LONG).show()
            finish()
        }
    }
}
