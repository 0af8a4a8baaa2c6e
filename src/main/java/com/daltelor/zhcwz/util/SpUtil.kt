/*
 * Singleton over the private SharedPreferences file sp_util. init must run before getString or
 * put, which otherwise throw because sp is lateinit. put saves with apply, so the value is
 * readable at once and written to disk in the background.
 */
package com.daltelor.zhcwz.util

import android.content.Context
import android.content.SharedPreferences

/**
 * 轻量偏好存储，init 之后使用
 */
class SpUtil private constructor() {

    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences("sp_util", Context.MODE_PRIVATE)
    }

    fun getString(key: String, defaultValue: String): String = sp.getString(key, defaultValue) ?: defaultValue

    fun put(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }

    companion object {
        private val instance = SpUtil()

        fun getSpUtil(): SpUtil = instance
    }
}
