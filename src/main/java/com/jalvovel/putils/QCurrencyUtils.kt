/*
 * Formats integer money amounts into currency strings from shared singleton settings. configure
 * sets the currency, the output template and whether fractions show, and takes the decimal count
 * from the currency. Until configure runs, formatAmount uses the ruble defaults.
 */
package com.jalvovel.putils

import android.annotation.SuppressLint
import com.jalvovel.pextension.QLocaleUtils
import java.util.Currency
import kotlin.math.pow

@SuppressLint("ConstantLocale")
object QCurrencyUtils {
    var currency = Currency.getInstance("RUB")
        private set
    private var currencyFormat = "%1\$s"
    private var fractionDigits = 2
    private var showFraction = false
    private var integerFormat = "%d"
    private var fractionFormat = "%.2f"

    fun configure(currency: Currency, currencyFormat: String, showFraction: Boolean) {
        this.currency = currency
        this.currencyFormat = currencyFormat
        this.showFraction = showFraction
        fractionDigits = currency.defaultFractionDigits
        fractionFormat = "%." + fractionDigits + "f"
    }

    /**
     * With fractions on and two digits, 12345 becomes 123.45 before it is placed into
     * currencyFormat; with fractions off, 12345 is printed unchanged.
     */
    fun formatAmount(amount: Int): String {
        return if (showFraction) {
            // amount is in minor units; scale by 10^fractionDigits
            val decimal = amount.toDouble() / 10.0.pow(fractionDigits)
            val decimalFormatted = String.format(QLocaleUtils.locale, fractionFormat, decimal)
            String.format(currencyFormat, decimalFormatted)
        } else {
            val integerFormatted = String.format(QLocaleUtils.locale, integerFormat, amount)
            String.format(currencyFormat, integerFormatted)
        }
    }
}
