/*
 * Gives each layout a ViewBinding whose companion object, an Inflater, offers inflate(inflater,
 * parent, attach). bindAdapter finds that companion by reflection under the name Companion and
 * calls the three-argument inflate, while activities call it with an inflater alone. Each binding
 * looks up its views in its constructor. A layout lacking one of those ids therefore fails with a
 * NullPointerException as the binding is built, not later on first use.
 */
package com.evraria.module_main.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.evraria.module_main.R
import com.google.android.material.imageview.ShapeableImageView

// The layouts' view bindings, one class a layout, each binding the views that the code uses by their ids.

/** A binding's companion: inflates the layout and binds it. */
open class Inflater<B : ViewBinding>(private val layout: Int, private val bind: (View) -> B) {
    /**
     * The defaults give a parentless, unattached view, as activities want; rows pass the
     * RecyclerView as parent with attach false. bindAdapter looks up this full three-parameter
     * form by reflection, where Boolean::class.java is the primitive boolean that matches attach.
     */
    fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
        bind(inflater.inflate(layout, parent, attach))
}

class ActivityMainBinding(private val view: View) : ViewBinding {
    val btAvatar: Button = view.findViewById(R.id.btAvatar)
    val btBluetooth: Button = view.findViewById(R.id.btBluetooth)
    val btMore: Button = view.findViewById(R.id.btMore)
    val fl: FrameLayout = view.findViewById(R.id.fl)
    override fun getRoot() = view

    /**
     * Passing the constructor reference as bind makes ActivityMainBinding.inflate(layoutInflater)
     * return a new binding around the inflated root.
     */
    companion object : Inflater<ActivityMainBinding>(R.layout.activity_main, ::ActivityMainBinding)
}

class ActivityDetailBinding(private val view: View) : ViewBinding {
    val siv: ShapeableImageView = view.findViewById(R.id.siv)
    /**
     * ImagesTest taps tv to draw a new set of nine rows into rv.
     */
    val rv: RecyclerView = view.findViewById(R.id.rv)
    val tv: TextView = view.findViewById(R.id.tv)
    override fun getRoot() = view

    companion object : Inflater<ActivityDetailBinding>(R.layout.activity_detail, ::ActivityDetailBinding)
}

class ActivityMoreBinding(private val view: View) : ViewBinding {
    val rv: RecyclerView = view.findViewById(R.id.rv)
    override fun getRoot() = view

    companion object : Inflater<ActivityMoreBinding>(R.layout.activity_more, ::ActivityMoreBinding)
}

class AdapterFirstRv2Binding(private val view: View) : ViewBinding {
    val siv: ShapeableImageView = view.findViewById(R.id.siv)
    val sivDownload: ShapeableImageView = view.findViewById(R.id.sivDownload)
    override fun getRoot() = view

    companion object : Inflater<AdapterFirstRv2Binding>(R.layout.adapter_first_rv2, ::AdapterFirstRv2Binding)
}

class AdapterThridRv1Binding(private val view: View) : ViewBinding {
    val siv: ShapeableImageView = view.findViewById(R.id.siv)
    val sivDownload: ShapeableImageView = view.findViewById(R.id.sivDownload)
    override fun getRoot() = view

    companion object : Inflater<AdapterThridRv1Binding>(R.layout.adapter_thrid_rv1, ::AdapterThridRv1Binding)
}

class AdapterThirdRv2Binding(private val view: View) : ViewBinding {
    val tvContent: TextView = view.findViewById(R.id.tvContent)
    val tvAuthor: TextView = view.findViewById(R.id.tvAuthor)
    override fun getRoot() = view

    companion object : Inflater<AdapterThirdRv2Binding>(R.layout.adapter_third_rv2, ::AdapterThirdRv2Binding)
}

class FragmentMainThreeBinding(private val view: View) : ViewBinding {
    val rv1: RecyclerView = view.findViewById(R.id.rv1)
    val rv2: RecyclerView = view.findViewById(R.id.rv2)
    override fun getRoot() = view

    companion object : Inflater<FragmentMainThreeBinding>(R.layout.fragment_main_three, ::FragmentMainThreeBinding)
}

/**
 * In BluetoothTest, bt1 starts the location permission and discovery flow, and flAd holds the feed
 * ad, whose child count shows whether it is present.
 */
class FragmentXiaoSiBinding(private val view: View) : ViewBinding {
    val rv: RecyclerView = view.findViewById(R.id.rv)
    val bt1: Button = view.findViewById(R.id.bt1)
    val flAd: FrameLayout = view.findViewById(R.id.flAd)
    override fun getRoot() = view

    companion object : Inflater<FragmentXiaoSiBinding>(R.layout.fragment_xiao_si, ::FragmentXiaoSiBinding)
}

/**
 * BluetoothTest reads the name and MAC text from tv and the device's string form from tv2.
 */
class AdapterXiaoSiBinding(private val view: View) : ViewBinding {
    val tv: TextView = view.findViewById(R.id.tv)
    val tv2: TextView = view.findViewById(R.id.tv2)
    override fun getRoot() = view

    companion object : Inflater<AdapterXiaoSiBinding>(R.layout.adapter_xiao_si, ::AdapterXiaoSiBinding)
}
