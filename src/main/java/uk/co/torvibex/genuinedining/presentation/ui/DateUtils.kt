/*
 * Defines day and month formatters fixed to the system time zone, where the schedule month is
 * spelled out and the audit month abbreviated, plus an English ordinal suffix for a day number.
 */
package uk.co.torvibex.genuinedining.presentation.ui

import java.time.ZoneId
import java.time.format.DateTimeFormatter

val scheduleDateFormatterDay = DateTimeFormatter.ofPattern("d")
    .withZone(ZoneId.systemDefault());

val scheduleDateFormatterMonth = DateTimeFormatter.ofPattern("MMMM")
    .withZone(ZoneId.systemDefault());

val auditDateFormatterDay = DateTimeFormatter.ofPattern("d")
    .withZone(ZoneId.systemDefault());

val auditDateFormatterMonth = DateTimeFormatter.ofPattern("MMM")
    .withZone(ZoneId.systemDefault());

fun getOrdinalSuffix(dayOfMonth: String): String {
    // Non-numeric input throws NumberFormatException.
    val day = dayOfMonth.toInt()

    // 11, 12 and 13 fall to "th", so "12" gives "12th".
    return when (day) {
        1, 21, 31 -> "st"
        2, 22 -> "nd"
        3, 23 -> "rd"
        else -> "th"
    }
}
