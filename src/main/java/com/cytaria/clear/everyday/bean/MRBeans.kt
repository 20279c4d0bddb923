package com.cytaria.clear.everyday.bean

data class MRFeedhbackBean(val content: String)

data class MRUpdatehRequest(val version: String)

/** The server's answer to an update check: whether a newer version exists, and which. */
data class MRUpdatehBean(val hasUpdate: Boolean, val version: String)

/** Posted by BatteryViewModel on every battery broadcast; batteryTem is in whole °C. */
data class BatteryChangeEvent(val percent: Int, val batteryTem: String)
