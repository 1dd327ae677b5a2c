package org.obtevia.ui

/**
 * Joins the non-blank parts with " · ", as in "Feed · Author · 2 h ago". An array among the parts
 * stands for its own elements.
 */
fun metaLine(vararg parts: Any?): String =
    parts.flatMap { if (it is Array<*>) it.asList() else listOf(it) }
        .mapNotNull { (it as String?)?.takeIf(String::isNotBlank) }
        .joinToString(" · ")
