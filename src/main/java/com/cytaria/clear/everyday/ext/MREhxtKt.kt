/*
 * Supplies Kotlin extension and top-level helpers for views, resources, usage permission, files,
 * dates and installed-package checks. Click throttling is the shared mechanism: triggerDelay and
 * triggerLastTime live in the view's tags, clickWithTrigger and withTrigger set the delay, and
 * clickEnable compares the current time with the last recorded tap and then records the new tap.
 * The usage-access check reads the application context from MRMyhApplication.CONTEXT.
 */
package com.cytaria.clear.everyday.ext

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.cytaria.clear.everyday.app.MRMyhApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener { block(it as T) }

/**
 * Replaces any existing click listener; taps that arrive sooner than time milliseconds after the
 * previous tap are ignored.
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    triggerDelay = time
    setOnClickListener {
        if (clickEnable()) {
            block(it as T)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : View> T.withTrigger(time: Long = 600): T {
    triggerDelay = time
    return this
}

fun <T : View> T.clickEnable(): Boolean {
    val currentClickTime = System.currentTimeMillis()
    // The last time is updated even when a tap is rejected, so every tap restarts the wait: with
    // delay 600 and a tap at 1000 ms that passes, taps at 1400 and 1900 ms are both rejected,
    // because each gap is under 600.
    val canClick = currentClickTime - triggerLastTime >= triggerDelay
    triggerLastTime = currentClickTime
    return canClick
}

var <T : View> T.triggerLastTime: Long
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else -601
    set(value) {
        setTag(1123460103, value)
    }

var <T : View> T.triggerDelay: Long
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else 600
    set(value) {
        setTag(1123461123, value)
    }

fun View.text(@StringRes textRes: Int): String = context.text(textRes)

fun View.color(@ColorRes colorRes: Int): Int = context.color(colorRes)

fun Context.text(@StringRes textRes: Int): String {
    return this.resources.getString(textRes)
}

@ColorInt
fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun TypedValue.resourceId(@AttrRes attrRes: Int, theme: Resources.Theme): Int {
    //将attr中定义的属性值转化成TypeValue
    theme.resolveAttribute(attrRes, this, true)
    //从TypeValue中取出属性值的resourceId
    return resourceId
}


fun Context.packageInfo(): PackageInfo =
    packageManager.getPackageInfo(packageName, 0)


fun isUseGranted(): Boolean {
    //判断权限是否开启
    val appOps = MRMyhApplication.CONTEXT.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    // Before Lollipop the mode is 0, which equals MODE_ALLOWED, so the check returns true there.
    val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) appOps.checkOpNoThrow(
        AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(), MRMyhApplication.CONTEXT.packageName) else 0
    return mode == AppOpsManager.MODE_ALLOWED
}

fun isPathExist(path:String):Boolean{
    val exists = File(path).exists()
    if (exists) {
        return true
    }
    return false
}

fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = true): View {
    // A layoutId of -1 means no layout: nothing is inflated and the group itself is returned.
    if (layoutId == -1) return this
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

//封装时间转化
fun Long.toDateTime(pattern: String): String {
    return SimpleDateFormat(pattern, Locale.getDefault()).format(this)
}

fun String?.isMobileNO(): Boolean {
    return try {
        // Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 9; a null
        // receiver makes the matcher throw, which is caught and yields false.
        val pat = Pattern.compile("^1[3-9]\\d{9}$")
        val mat = pat.matcher(this)
        mat.matches()
    } catch (e: Exception) {
        false
    }
}

// HarmonyOS is detected by the presence of one of its system classes
fun isHarmonyOs(): Boolean {
    try {
        // Class.forName throws when the class is absent, and the empty catch turns that into
        // false.
        val c = Class.forName("ohos.utils.system.SystemCapability")
        return c != null
    } catch (e: java.lang.Exception) {
    }
    return false
}

fun htmlToSpanned(str: String?): CharSequence {
    return if (str == null || str.isEmpty()) "" else HtmlCompat.fromHtml(
        str,
        HtmlCompat.FROM_HTML_MODE_LEGACY
    )
}


/**
 *判断微信是否安装
 */
fun isWeixinAvilible(context: Context): Boolean {
    val packageManager = context.packageManager // 获取packagemanager
    val pinfo = packageManager.getInstalledPackages(0)// 获取所有已安装程序的包信息
    if (pinfo != null) {
        for (i in pinfo.indices) {
            val pn = pinfo[i].packageName
            if (pn == "com.tencent.mm") {
                return true
            }
        }
    }
    return false
}
