// Stand-in for the ad service: a feed ad is a plain placeholder view, shown to users who are not VIP.
package com.pangolin.lib_gromore_ad.config

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

object CSJAdMangeHolder {
    fun loadInformationFlowAd(activity: Activity, container: FrameLayout, tag: String, isVip: Boolean) {
        container.removeAllViews()
        if (isVip) return
        container.addView(TextView(activity).apply {
            text = "广告 $tag"
            gravity = Gravity.CENTER
            setPadding(0, 24, 0, 24)
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#5B6B8C"))
        })
    }
}
