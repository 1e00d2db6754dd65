/*
 * Shared test helpers: idling with a deadline for work that finishes on other threads, drawing the
 * screen to a file, and building a row through a list's own adapter.
 */
package com.evraria.module_main

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.viewbinding.ViewBinding
import com.evraria.lib_base.model.BaseRvAdapter
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Runs the main looper, letting background work (requests, image loads) land, until done() or 5 s. */
fun idleUntil(done: () -> Boolean = { false }): Boolean {
    val end = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        // The sleep gives real time to background threads, which idling the Robolectric looper
        // does not advance.
        Thread.sleep(20)
    }
    return done()
}

/** Draws the activity's window as a person sees it into a PNG file. */
fun Activity.screenshot(file: File) {
    val decor = window.decorView
    val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
    decor.draw(Canvas(bitmap))
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** Row i of the list, made and bound by the list's own adapter. */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> androidx.recyclerview.widget.RecyclerView.row(i: Int): VB {
    val adapter = adapter as BaseRvAdapter<Any, VB>
    // A holder is created afresh on each call, so rows outside the visible range can be checked
    // too; the view type is always 0.
    val holder = adapter.createViewHolder(this, 0)
    adapter.bindViewHolder(holder, i)
    return holder.binding
}
