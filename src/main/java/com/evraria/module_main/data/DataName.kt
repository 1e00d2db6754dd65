/*
 * Holds fixed display data as parallel lists: names1 with icons1 and names3 with icons3, each six
 * entries, pair up by index, and so do names2 and icons2. myIcon holds six more icons that have no
 * matching name list.
 */
package com.evraria.module_main.data

import com.evraria.module_main.R

/**
 * A var, unlike the others, so any code can swap the whole list; a swap should keep six entries in
 * icons1's order.
 */
var names1 = arrayListOf("吃饭", "看电视", "跑步", "睡觉", "洗澡", "游戏")
val icons1 = arrayListOf(
    R.mipmap.gsm_chifan,
    R.mipmap.gsm_kandianshi,
    R.mipmap.gsm_paobu,
    R.mipmap.gsm_shuijiao,
    R.mipmap.gsm_xizao,
    R.mipmap.gsm_youxi,
)

val names2 = arrayListOf("草莓", "橙子", "梨", "芒果", "牛油果", "西瓜")
val icons2 = arrayListOf(
    R.mipmap.sg_caomei,
    R.mipmap.sg_chengzi,
    R.mipmap.sg_li,
    R.mipmap.sg_mangguo,
    R.mipmap.sg_niuyouguo,
    R.mipmap.sg_xigua,
)
val names3 = arrayListOf("1", "2", "3", "4", "5", "6")
val icons3 = arrayListOf(
    R.mipmap.sz1,
    R.mipmap.sz2,
    R.mipmap.sz3,
    R.mipmap.sz4,
    R.mipmap.sz5,
    R.mipmap.sz6,
)
val myIcon = arrayListOf(
    R.mipmap.myic1,
    R.mipmap.myic2,
    R.mipmap.myic3,
    R.mipmap.myic4,
    R.mipmap.myic5,
    R.mipmap.myic6,
)
