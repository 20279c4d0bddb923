package com.cytaria.clear.everyday.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class MRBasehActivity : AppCompatActivity() {
    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        // initView reads the stored state before initData updates it.
        initView(savedInstanceState)
        initData()
    }
}
