/*
 * Tests formatAmount under two settings: with the flag off the amount prints whole, with it on its
 * last two digits become minor units after a comma, without digit grouping.
 */
package com.jalvovel.putils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Currency

class QCurrencyUtilsTest {

    @Test
    fun formatsWholeAmountsOrMinorUnits() {
        QCurrencyUtils.configure(Currency.getInstance("RUB"), "%1\$s ₽", false)
        assertEquals("12345 ₽", QCurrencyUtils.formatAmount(12345))

        QCurrencyUtils.configure(Currency.getInstance("RUB"), "%1\$s ₽", true)
        assertEquals("123,45 ₽", QCurrencyUtils.formatAmount(12345))
        assertEquals("1234567,89 ₽", QCurrencyUtils.formatAmount(123456789))
    }

}
