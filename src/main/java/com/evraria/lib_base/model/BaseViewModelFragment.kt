/*
 * Builds the binding in onCreateView and returns its root as the fragment's view, then hands that
 * view to initView in onViewCreated. The model is made lazily on its first read, which may come
 * from initView, a toast or anything later. Loading dialogs go through WaitDialog.
 */
package com.evraria.lib_base.model

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.kongzue.dialogx.dialogs.WaitDialog

/**
 * A fragment whose view is the binding's root; initView runs once the view is created.
 */
abstract class BaseViewModelFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {
    lateinit var binding: VB
    /**
     * Made once per fragment on first read, so it outlives view recreation, while binding is
     * replaced each time onCreateView runs.
     */
    val model: VM by lazy { createViewModel() }

    abstract fun createViewModel(): VM
    abstract fun createViewBinding(): VB
    abstract fun initView(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createViewBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    fun showLoadingDialog(message: String) {
        WaitDialog.show(message)
    }

    fun hideLoadingDialog() {
        WaitDialog.dismiss()
    }

    fun toastShort(message: String?) = model.toastShort(message)
}
