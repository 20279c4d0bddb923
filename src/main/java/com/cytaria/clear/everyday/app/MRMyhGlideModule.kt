package com.cytaria.clear.everyday.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule

/**
 * Sets the default decode options: RGB_565 on low-RAM devices, ARGB_8888 otherwise.
 */
@GlideModule
class MRMyhGlideModule : AppGlideModule() {
    /**
     * 不解析Manifest文件
     */
    override fun isManifestParsingEnabled(): Boolean {
        // Modules declared in the manifest are not picked up; only this class applies options.
        return false
    }

    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val defaultRequestOptions = RequestOptions()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE)
        // For a 1080x1920 image, ARGB_8888 needs 1080*1920*4 = 8,294,400 bytes, while RGB_565
        // needs 4,147,200 bytes, half as much, with no transparency.
        val isLowRam = (am as ActivityManager).isLowRamDevice
        if (isLowRam) {
            //Glide原默认底层默认的Bitmap格式是ARGB_8888
            /**
             * An enum indicating the preferred {@link android.graphics.Bitmap.Config}
             * to use for decoded {@link android.graphics.Bitmap}s.
             */
            /**
             * 565:
             * this format uses 5 bits for red, 6 bits for green,
             * and 5 bits for blue, for a total of 16 bits. This gives a range of 65,536 possible colors.
             * This format doesn’t support transparency.
             *
             * ALPHA_8
             * Each pixel is stored as a single translucency (alpha) channel. This is very useful to efficiently store masks for instance.
             * No color information is stored.
             * With this configuration, each pixel requires 1 byte of memory.
             *
             * ARGB_4444
             * This field was deprecated in API level 13. Because of the poor quality of this configuration,
             * it is advised to use ARGB_8888 instead.
             *
             * ARGB_8888
             * Each pixel is stored on 4 bytes. Each channel (RGB and alpha for translucency) is stored with 8 bits of precision (256 possible values).
             *
             * RGBA_F16
             * Each pixels is stored on 8 bytes. Each channel (RGB and alpha for translucency)
             * is stored as a half-precision floating point value.
             */
            defaultRequestOptions.swap(DecodeFormat.PREFER_RGB_565, builder)
        } else {
            defaultRequestOptions.swap(DecodeFormat.PREFER_ARGB_8888, builder)
        }
    }

    /**
     * Return values are ignored; the calls are relied on to change this options object.
     */
    @SuppressLint("CheckResult")
    fun RequestOptions.swap(format: DecodeFormat, builder: GlideBuilder) {
        // Format and hardware setting are applied before the options are handed to the builder, so
        // the builder receives both.
        this.format(format)
        // 禁止硬件配置
        this.disallowHardwareConfig()
        builder.setDefaultRequestOptions(this)
    }
}
