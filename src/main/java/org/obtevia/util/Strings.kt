package org.obtevia.util

import io.ktor.http.Url
import kotlin.time.Instant

/** Parses an absolute URL; throws on a malformed one. */
fun String.toUrl(): Url = Url(java.net.URI(trim()).toURL().toString())

/** Parses an ISO 8601 instant, or gives null. */
fun String.toInstantOrNull(): Instant? = runCatching { Instant.parse(this) }.getOrNull()
