/*
 * Holds the application context; reading context before init throws, as it is lateinit.
 */
package com.daltelor.zhcwz.app

import android.app.Application
import android.content.Context

object AppContext {

    lateinit var context: Context
        private set

    fun init(application: Application) {
        context = application.applicationContext
    }
}
