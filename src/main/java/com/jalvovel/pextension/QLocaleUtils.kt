/*
 * Holds a shared, changeable locale that starts as Russian with an empty country; setLocale
 * replaces it for every caller.
 */
package com.jalvovel.pextension

import java.util.Locale

class QLocaleUtils {

    companion object {

        @JvmField val russianLocale = Locale("ru", "")

        @JvmField var locale: Locale = getRussianLocale()

        fun getRussianLocale(): Locale {
            return russianLocale
        }

        fun setLocale(locale: Locale) {
            this.locale = locale
        }

        fun getLocale(): Locale {
            return locale
        }

    }

}
