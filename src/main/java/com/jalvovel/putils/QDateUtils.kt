/*
 * Date helpers built on Calendar and SimpleDateFormat: formatting, day boundaries, day comparison,
 * date arithmetic, and Russian month and weekday names. Calendar-based methods go through
 * toCalendar and so use the device's default time zone, while now() shifts the system clock by
 * timeOffset.
 */
package com.jalvovel.putils

import com.jalvovel.pextension.QLocaleUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object QDateUtils {
    private val monthNames = arrayOf("января", "февраля", "марта", "апреля", "мая", "июня", "июля", "августа", "сентября", "октября", "ноября", "декабря")
    private val weekdayShortNames = arrayOf("ВС", "ПН", "ВТ", "СР", "ЧТ", "ПТ", "СБ")

    private const val todayLabel = "Сегодня"
    private const val tomorrowLabel = "Завтра"
    private const val yesterdayLabel = "Вчера"

    private var timeOffset: Long = 0

    var dateTimePattern = "yyyy-MM-dd'T'HH:mm:ss"
        private set
    var timePattern = "HH:mm"
        private set
    private const val monthPattern = "MMMM"
    var dayPattern = "dd"
        private set
    private const val dayMonthShortPattern = "dd\nMMM"
    private const val dayMonthPattern = "dd MMMM"
    private const val yearPattern = "d MMMM yyyy"
    private const val weekdayPattern = "EEEE d MMMM"
    private const val weekdayShortPattern = "dd\nEE"
    private const val shortDayMonthPattern = "dd.MM"

    /**
     * Builds a new formatter on each call, so no SimpleDateFormat instance is shared between
     * callers.
     */
    fun format(format: String, date: Date): String {
        val formatter = SimpleDateFormat(format, QLocaleUtils.russianLocale)
        return formatter.format(date)
    }

    fun toCalendar(date: Date): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar
    }

    /**
     * Clears the time fields in the default time zone, so 15:42:07.123 becomes 00:00:00.000 of the
     * same day.
     */
    fun startOfDay(date: Date): Date {
        val calendarDate = toCalendar(date)
        calendarDate[Calendar.HOUR_OF_DAY] = 0
        calendarDate[Calendar.MINUTE] = 0
        calendarDate[Calendar.SECOND] = 0
        calendarDate[Calendar.MILLISECOND] = 0
        return calendarDate.time
    }

    fun now(): Date {
        val now = Date()
        now.time = now.time + timeOffset
        return now
    }

    fun isSameDay(first: Date, second: Date): Boolean {
        return isSameDay(toCalendar(first), toCalendar(second))
    }

    /**
     * Both year and day of year must match, so 31 December and 1 January of the next year differ.
     */
    fun isSameDay(first: Calendar, second: Calendar): Boolean {
        return first[Calendar.YEAR] == second[Calendar.YEAR] && first[Calendar.DAY_OF_YEAR] == second[Calendar.DAY_OF_YEAR]
    }

    /**
     * Calendar.add carries into larger fields, so adding one day to 31 January gives 1 February.
     */
    fun addToDate(date: Date, field: Int, amount: Int): Date {
        val calendarDate = toCalendar(date)
        calendarDate.add(field, amount)
        return calendarDate.time
    }

    fun weekdayShortName(date: Date): String {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Monday (2) maps to index 1.
        return weekdayShortNames[toCalendar(date)[Calendar.DAY_OF_WEEK] - 1]
    }

    fun monthName(date: Date): String {
        // MONTH is zero-based, so January (0) picks the first name.
        return monthNames[toCalendar(date)[Calendar.MONTH]]
    }
}
