package com.cytaria.clear.everyday.util

import android.app.Activity

/** The activities that are alive, each once, so that all of them can be closed together. */
class ActivityUtilSup private constructor() {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun popAllActivity() {
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    companion object {
        private val instance = ActivityUtilSup()

        fun getInstance() = instance
    }
}
