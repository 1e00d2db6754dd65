/*
 * Shows short toasts through the application that Utils holds, which MainApplication sets up at
 * start.
 */
package com.evraria.lib_base.model

import android.widget.Toast
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils

open class BaseViewModel : ViewModel() {
    fun toastShort(message: String?) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show()
    }
}
