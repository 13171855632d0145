/*
 * Tests the date helpers on dates built in the default time zone: Russian month and weekday names,
 * pattern formatting, start of day, same-day checks and field addition.
 */
package com.jalvovel.putils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.Date

class QDateUtilsTest {

    private fun date(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0, second: Int = 0, millis: Int = 0): Date =
        Calendar.getInstance().apply {
            // clear() resets every field, so fields not passed stay zero instead of taking the
            // current time.
            clear()
            set(year, month, day, hour, minute, second)
            set(Calendar.MILLISECOND, millis)
        }.time

    @Test
    fun namesAreRussian() {
        val tuesday = date(2024, Calendar.MARCH, 5)
        assertEquals("марта", QDateUtils.monthName(tuesday))
        assertEquals("ВТ", QDateUtils.weekdayShortName(tuesday))
        assertEquals("5 марта 2024", QDateUtils.format("d MMMM yyyy", tuesday))
    }

    @Test
    fun dayArithmetic() {
        val afternoon = date(2024, Calendar.MARCH, 5, 14, 30, 15, 250)
        assertEquals(date(2024, Calendar.MARCH, 5), QDateUtils.startOfDay(afternoon))

        assertTrue(QDateUtils.isSameDay(afternoon, date(2024, Calendar.MARCH, 5, 23, 59)))
        assertFalse(QDateUtils.isSameDay(afternoon, date(2024, Calendar.MARCH, 6)))
        // The same day and month in another year is not the same day.
        assertFalse(QDateUtils.isSameDay(date(2024, Calendar.JANUARY, 10), date(2025, Calendar.JANUARY, 10)))

        // 31 January plus one month lands on 29 February, the last day of that leap-year month.
        assertEquals(date(2024, Calendar.FEBRUARY, 29), QDateUtils.addToDate(date(2024, Calendar.JANUARY, 31), Calendar.MONTH, 1))
        assertEquals(date(2024, Calendar.MARCH, 1), QDateUtils.addToDate(date(2024, Calendar.FEBRUARY, 29), Calendar.DAY_OF_MONTH, 1))
    }

}
