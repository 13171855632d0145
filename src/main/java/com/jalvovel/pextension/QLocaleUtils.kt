package com.jalvovel.pextension

import java.util.Locale

class QLocaleUtils {

    companion object {

        private val russianLocale = Locale("ru", "")

        /**
         * Starts as Russian with an empty country; shared process-wide until setLocale replaces
         * it.
         */
        private var locale: Locale = getRussianLocale()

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
