package com.cytaria.clear.everyday.util

import java.math.BigDecimal
import java.math.RoundingMode

object MRArithUtil {
    /** Rounds half up to the given number of decimals. */
    fun round(value: Double, scale: Int): Double =
        BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).toDouble()
}
