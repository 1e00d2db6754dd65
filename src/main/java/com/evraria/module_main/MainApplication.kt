/*
 * Initializes Utils, which BaseViewModel's toasts take the application from, and DialogX, which
 * WaitDialog needs, before any screen starts.
 */
package com.evraria.module_main

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.kongzue.dialogx.DialogX

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        DialogX.init(this)
    }
}
