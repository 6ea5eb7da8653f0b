package uk.co.torvibex.bootstrap.data.network

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * Reads the server's date-times: ISO 8601 with an offset ("2024-05-01T10:00:00Z"), or without one
 * ("2024-05-01T10:00:00", "2024-05-01 10:00:00", as SQLite's DATETIME() writes), read as UTC, or a
 * date alone, read as the start of that day in UTC. Throws DateTimeParseException otherwise.
 */
fun parseServerDateTime(value: String): Instant {
    val text = value.trim().replace(' ', 'T')
    return when {
        !text.contains('T') -> LocalDate.parse(text).atStartOfDay().toInstant(ZoneOffset.UTC)
        text.endsWith('Z') || text.substringAfter('T').contains(Regex("[+-]")) ->
            OffsetDateTime.parse(text).toInstant()
        else -> LocalDateTime.parse(text).toInstant(ZoneOffset.UTC)
    }
}
