/*
 * Pairs an image path with text, and seeds a shared, mutable list of banners.
 */
package com.evraria.module_main.entity

data class BannerEntity(val img:String,val content:String)


val BannerData = mutableListOf(
    BannerEntity("file:///android_asset/banner/banner1.webp", ""),
    BannerEntity("file:///android_asset/banner/banner2.webp", ""),
    BannerEntity("file:///android_asset/banner/banner3.webp", ""),
)
