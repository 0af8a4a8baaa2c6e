/*
 * Keeps one "stomach" string in the MMKV key-value store and holds two fixed agreement page
 * addresses. load must run before saveStomach or getStomach, and MyApp calls it at startup.
 */
package com.daltelor.zhcwz.app

import android.content.Context
import com.tencent.mmkv.MMKV

object UrlData {

    /**
     * Assigned only in load, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var kv: MMKV

    fun load(context: Context){
        MMKV.initialize(context)
        kv = MMKV.defaultMMKV()
    }

    fun saveStomach(blood: String){
        kv.encode("stomach",blood)
    }

    fun getStomach(): String{
        // For an unset key, decodeString returns null, and that null is replaced by "0".
        return kv.decodeString("stomach")?:"0"
    }

    const val USER_PRIVACY_URL = "https://assets.example/privacy/newagreement/appfree/20240618171600/privacy.html?app_name=智慧查违章&company_name=ExampleCo"
    const val USER_URL = "https://assets.example/privacy/newagreement/appfree/20240614180126/user.html?app_name=智慧查违章&company_name=ExampleCo"
}
