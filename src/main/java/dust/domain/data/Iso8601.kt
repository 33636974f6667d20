package dust.domain.data

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Reads the ISO 8601 timestamps the backend sends (for example "2020-05-01T10:15:30.000Z").
 */
object Iso8601 {

    fun toCalendar(iso8601: String): Calendar =
        GregorianCalendar.from(OffsetDateTime.parse(iso8601, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toZonedDateTime())
}
