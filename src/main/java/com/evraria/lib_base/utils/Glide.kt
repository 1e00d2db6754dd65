/*
 * Loads url into the ImageView with Glide; the top-level form is callable from Java as glideInto.
 */
package com.evraria.lib_base.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.glide(url: String) {
    Glide.with(this).load(url).into(this)
}

@JvmName("glideInto")
fun glide(imageView: ImageView, url: String) = imageView.glide(url)
