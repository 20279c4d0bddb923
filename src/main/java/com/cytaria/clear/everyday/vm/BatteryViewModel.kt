package com.cytaria.clear.everyday.vm

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.cytaria.clear.everyday.bean.BatteryChangeEvent

/** Turns the system's battery broadcasts into events: level in percent and temperature in °C. */
class BatteryViewModel(application: Application) : AndroidViewModel(application) {
    val batteryChangeEventMutableLiveData = MutableLiveData<BatteryChangeEvent>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
            batteryChangeEventMutableLiveData.value =
                BatteryChangeEvent(level * 100 / scale, (temperature / 10).toString())
        }
    }

    init {
        application.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    override fun onCleared() {
        getApplication<Application>().unregisterReceiver(receiver)
    }
}
