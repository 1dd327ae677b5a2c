package org.obtevia.platform

/** The URL to load an image from. The desktop reaches every host itself, so it needs no proxy. */
fun proxiedUrl(url: String): String = url
