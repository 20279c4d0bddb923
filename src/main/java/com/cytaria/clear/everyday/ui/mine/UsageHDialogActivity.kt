/*
 * Shows a bottom-anchored, full-width dialog-style activity whose image plays a frame animation,
 * started in onCreate and stopped on destroy if still running.
 */
package com.cytaria.clear.everyday.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

import com.cytaria.clear.everyday.R

class UsageHDialogActivity : AppCompatActivity() {
    //帧动画
    var drawable: AnimationDrawable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super<AppCompatActivity>.onCreate(savedInstanceState)
        setContentView(R.layout.mr_hh_activity_usage_dialog)
        window.setGravity(Gravity.BOTTOM)

        // The attributes are edited and then assigned back so the window applies the full width
        // and content height.
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        //帧动画
        val iv: ImageView = findViewById(R.id.iv_usage_anim)
        // Throws if the image's drawable is not an AnimationDrawable.
        drawable = iv.drawable as AnimationDrawable
        drawable!!.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        //帧动画
        if (drawable != null && drawable!!.isRunning) drawable!!.stop()
    }

}
