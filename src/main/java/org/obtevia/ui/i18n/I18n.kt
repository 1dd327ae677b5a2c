package org.obtevia.ui.i18n

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import kotlin.time.Instant
import kotlin.time.toJavaInstant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaZoneId

private val systemLocale: Locale = Locale.getDefault()

private fun locale(language: String?): Locale = language?.let(Locale::forLanguageTag) ?: systemLocale

/** Shows [content] in [language], or in the system's language when it is null. */
@Composable
fun ProvideAppLanguage(language: String?, content: @Composable () -> Unit) {
    remember(language) { Locale.setDefault(locale(language)) }
    // A new language composes the content anew, so every string is looked up again.
    key(language) { content() }
}

fun formatLocalizedDate(instant: Instant, language: String?): String =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale(language))
        .format(instant.toJavaInstant().atZone(TimeZone.currentSystemDefault().toJavaZoneId()))

fun formatLocalizedDateTime(instant: Instant, timeZone: TimeZone, language: String?): String =
    DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).withLocale(locale(language))
        .format(instant.toJavaInstant().atZone(timeZone.toJavaZoneId()))
