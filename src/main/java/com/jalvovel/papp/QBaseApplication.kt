/*
 * Saves the application context in a companion property during onCreate; reading it before
 * onCreate throws UninitializedPropertyAccessException.
 */
package com.jalvovel.papp

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

@SuppressLint("StaticFieldLeak")
abstract class QBaseApplication :
    Application() {

    companion object {
        lateinit var context: Context
    }

    public override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

}
