/*
 * Checks RelativeTimeCalculator.compute at the edges of its buckets, with each age built as now
 * minus a duration.
 */
package org.obtevia.ui.entries

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test

class RelativeTimeTest {
    @Test
    fun agesFallIntoTheirBuckets() {
        val now = Instant.parse("2026-12-16T12:00:00Z")
        fun ago(age: Duration) = RelativeTimeCalculator.compute(now, now - age)
        assertEquals(RelativeTime.JustNow, ago(59.seconds))
        // A time five minutes in the future counts as just now rather than as a negative age.
        assertEquals(RelativeTime.JustNow, ago((-5).minutes))
        assertEquals(RelativeTime.MinutesAgo(1), ago(1.minutes))
        // Ages are floored: 59 min 59 s gives 59 minutes, and 23 h 59 min gives 23 hours.
        assertEquals(RelativeTime.MinutesAgo(59), ago(59.minutes + 59.seconds))
        assertEquals(RelativeTime.HoursAgo(23), ago(23.hours + 59.minutes))
        assertEquals(RelativeTime.OlderThanDay, ago(24.hours))
    }
}
