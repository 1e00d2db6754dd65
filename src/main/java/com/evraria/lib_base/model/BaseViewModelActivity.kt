/*
 * Reads intent extras with fallbacks: getString gives null, and getInt gives its default, when the
 * intent has no extras or no such key. Loading dialogs go through WaitDialog. toastShort passes to
 * the model, so it needs onCreate to have run.
 */
package com.evraria.lib_base.model

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.kongzue.dialogx.dialogs.WaitDialog

/**
 * An activity whose content is the binding's root; initView runs once both binding and model exist.
 */
abstract class BaseViewModelActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {
    lateinit var binding: VB
    lateinit var model: VM

    abstract fun createViewModel(): VM
    abstract fun createViewBinding(): VB
    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is made before the binding, so createViewBinding may already read it.
        model = createViewModel()
        binding = createViewBinding()
        setContentView(binding.root)
        initView()
    }

    fun getString(key: String): String? = intent.extras?.getString(key)

    fun getInt(key: String, default: Int): Int = intent.extras?.getInt(key, default) ?: default

    fun showLoadingDialog(message: String) {
        WaitDialog.show(message)
    }

    fun hideLoadingDialog() {
        WaitDialog.dismiss()
    }

    fun toastShort(message: String?) = model.toastShort(message)
}
