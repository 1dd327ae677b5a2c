package org.obtevia.ui.entries

import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant

/** How long ago an entry was published, in the buckets the lists show. */
sealed interface RelativeTime {
    data object JustNow : RelativeTime
    data class MinutesAgo(val count: Int) : RelativeTime
    data class HoursAgo(val count: Int) : RelativeTime
    data object OlderThanDay : RelativeTime
}

object RelativeTimeCalculator {
    /** Under a minute, and any time in the future, is just now. */
    fun compute(now: Instant, then: Instant): RelativeTime {
        val age = now - then
        return when {
            age < 1.minutes -> RelativeTime.JustNow
            age < 1.hours -> RelativeTime.MinutesAgo(age.inWholeMinutes.toInt())
            age < 1.days -> RelativeTime.HoursAgo(age.inWholeHours.toInt())
            else -> RelativeTime.OlderThanDay
        }
    }
}
