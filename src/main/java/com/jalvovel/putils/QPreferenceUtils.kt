/*
 * Wraps the app's private SharedPreferences file named preferences behind a lazily created
 * singleton. getInstance builds the single instance on its first call, which needs
 * QBaseApplication.context to be ready. The typed getters and setters then read and write that one
 * file.
 */
package com.jalvovel.putils

import android.content.Context
import android.content.SharedPreferences
import com.jalvovel.papp.QBaseApplication
import com.jalvovel.pexception.QPreferenceRuntimeException

@Suppress("unused", "PrivatePropertyName")
class QPreferenceUtils private constructor() {
    private val preferences: SharedPreferences = QBaseApplication.context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    fun clear() {
        // apply updates memory at once and writes to disk in the background, so reads made right
        // after already see the change.
        preferences.edit().clear().apply()
    }

    fun putBoolean(name: String, value: Boolean) {
        preferences.edit().putBoolean(name, value).apply()
    }

    fun getBoolean(name: String, default: Boolean): Boolean {
        // If the key holds a value of another type, getBoolean throws ClassCastException, which is
        // rethrown as QPreferenceRuntimeException; a missing key returns default.
        return try {
            preferences.getBoolean(name, default)
        } catch (e: ClassCastException) {
            throw QPreferenceRuntimeException(e)
        }
    }

    fun contains(name: String): Boolean {
        return preferences.contains(name)
    }

    fun putInt(name: String, value: Int) {
        preferences.edit().putInt(name, value).apply()
    }

    fun getInt(name: String, default: Int): Int {
        return try {
            preferences.getInt(name, default)
        } catch (e: ClassCastException) {
            throw QPreferenceRuntimeException(e)
        }
    }

    fun putLong(name: String, value: Long) {
        preferences.edit().putLong(name, value).apply()
    }

    fun getLong(name: String, default: Long): Long {
        return try {
            preferences.getLong(name, default)
        } catch (e: ClassCastException) {
            throw QPreferenceRuntimeException(e)
        }
    }

    companion object {
        private var instance: QPreferenceUtils? = null

        /**
         * Synchronized so that concurrent first calls create only one instance.
         */
        @Synchronized
        fun getInstance(): QPreferenceUtils {
            if (peek() == null) {
                store(QPreferenceUtils())
            }
            return peek()!!
        }

        private fun store(value: QPreferenceUtils?) {
            instance = value
        }

        private fun peek(): QPreferenceUtils? {
            return instance
        }
    }
}
