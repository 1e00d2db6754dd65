/*
 * Keeps its own copy of the items and builds rows through the subclass's two hooks: getViewBinding
 * inflates a row and bindView fills it with the item at that position. refreshData replaces the
 * whole list and addLoadItem appends to it. Both update obDataList before notifying the
 * RecyclerView, so an observer that swaps layout managers does so before the new rows are laid
 * out.
 */
package com.evraria.lib_base.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter whose rows are view bindings. obDataList tells whether the list holds items.
 */
abstract class BaseRvAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseRvAdapter.Holder<VB>>() {
    class Holder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    private val dataList = mutableListOf<T>()
    val obDataList = MutableLiveData<Boolean>()
    var sSelectPosition = -1

    abstract fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): VB
    abstract fun bindView(binding: VB, entity: T, position: Int)

    fun refreshData(list: List<T>) {
        dataList.clear()
        dataList.addAll(list)
        obDataList.value = dataList.isNotEmpty()
        notifyDataSetChanged()
    }

    fun addLoadItem(list: List<T>) {
        val start = dataList.size
        dataList.addAll(list)
        obDataList.value = dataList.isNotEmpty()
        // The inserted range starts at the old size: appending 3 items to 5 notifies positions 5
        // to 7.
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(getViewBinding(viewType, LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: Holder<VB>, position: Int) =
        bindView(holder.binding, dataList[position], position)
}
