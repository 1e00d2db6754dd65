package com.evraria.module_main.data

//神回复
data class ShenHuiFu(val content: String, val title: String)
