/*
 * Wires a RecyclerView to a BaseRvAdapter without a hand-written adapter class. bindAdapter finds
 * the row binding's inflate method by reflection and forwards each row to the config's bindView
 * together with the adapter's sSelectPosition. It also switches layout managers as obDataList
 * reports whether items exist. Two shorter overloads build the config from a lambda, one taking
 * the owner from the RecyclerView's context, and a click guard drops repeated taps.
 */
package com.evraria.lib_base.model

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * What bindAdapter needs of a list: how a row is bound (binding, item, position, selected position)
 * and the layout manager used while the list holds items.
 */
class BindViewAdapterConfig<T, VB : ViewBinding> {
    var bindView: (VB, T, Int, Int) -> Unit = { _, _, _, _ -> }
    var layoutManger: RecyclerView.LayoutManager? = null

    fun onBindView(block: (VB, T, Int, Int) -> Unit) {
        bindView = block
    }
}

/**
 * Sets a BaseRvAdapter on this RecyclerView that inflates VB and binds each row through config,
 * shows list, and uses config's layout manager while the list holds items, a linear one when empty.
 */
inline fun <T, reified VB : ViewBinding> RecyclerView.bindAdapter(
    owner: LifecycleOwner, list: MutableList<T>, config: BindViewAdapterConfig<T, VB>
): BaseRvAdapter<T, VB> {
    // A binding's companion object inflates it: inflate(inflater, parent, attach)
    val inflater = VB::class.java.getField("Companion").get(null)
    // VB must be reified for this lookup; a binding class without a Companion field makes getField
    // throw as soon as bindAdapter runs.
    val inflate = inflater.javaClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
    val rvAdapter = object : BaseRvAdapter<T, VB>() {
        // Rows are inflated with attach false because the RecyclerView itself adds each row view
        // to the list.
        override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup) =
            inflate.invoke(inflater, from, parent, false) as VB

        override fun bindView(binding: VB, entity: T, position: Int) =
            config.bindView.invoke(binding, entity, position, sSelectPosition)
    }
    adapter = rvAdapter
    rvAdapter.refreshData(list)
    // LiveData hands the value refreshData just set to this observer once the owner is at least
    // started, and then again after each refresh or append.
    rvAdapter.obDataList.observe(owner) {
        layoutManager = if (it == false) LinearLayoutManager(context) else config.layoutManger ?: LinearLayoutManager(context)
    }
    return rvAdapter
}

inline fun <reified VB : ViewBinding, T> RecyclerView.bindAdapter(
    owner: LifecycleOwner, list: MutableList<T> = mutableListOf(), block: BindViewAdapterConfig<T, VB>.() -> Unit
) = bindAdapter(owner, list, BindViewAdapterConfig<T, VB>().apply(block))

inline fun <T, reified VB : ViewBinding> RecyclerView.bindAdapter(
    list: MutableList<T>, block: BindViewAdapterConfig<T, VB>.() -> Unit
) = bindAdapter(context as LifecycleOwner, list, BindViewAdapterConfig<T, VB>().apply(block))

const val FAST_CLICK_INTERVAL = 500L

/**
 * A click listener that ignores a click coming within FAST_CLICK_INTERVAL ms of the last one it took.
 */
fun View.setOnFastClickListener(listener: (View) -> Unit) {
    // Starting at minus the interval lets the very first click pass even while elapsedRealtime is
    // small: at now = 100, 100 - (-500) = 600, which passes.
    var last = -FAST_CLICK_INTERVAL
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // A click 499 ms after the last accepted one is dropped; at 500 ms it passes and becomes
        // the new mark.
        if (now - last >= FAST_CLICK_INTERVAL) {
            last = now
            listener(it)
        }
    }
}
