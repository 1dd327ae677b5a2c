package org.obtevia.ui.screens

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import java.net.URI

/** A link over the characters [start] until [end] of a block's text. */
data class LinkSpan(val start: Int, val end: Int, val href: String)

private val Tag = Regex("<(/?)([a-zA-Z][a-zA-Z0-9]*)([^>]*)>|<!--.*?-->", RegexOption.DOT_MATCHES_ALL)
private val BlockTags = setOf("p", "div", "li", "ul", "ol", "blockquote", "pre", "section", "article", "table", "tr", "figure", "br", "hr")

/**
 * Splits an entry's HTML into paragraphs, headings and images. Inline markup keeps only its text and
 * links; an image breaks the paragraph around it, and a figure's caption becomes its image's caption.
 * Image sources are resolved against [href], the entry's page.
 */
fun parseEntryBlocks(html: String, href: String?): List<EntryBlock> {
    val blocks = mutableListOf<EntryBlock>()
    val text = StringBuilder()
    val links = mutableListOf<LinkSpan>()
    var heading = 0
    var link: Pair<Int, String>? = null
    var caption: StringBuilder? = null
    var skip = false
    fun flush() {
        val trimmed = text.trimEnd().length
        if (trimmed > 0) {
            val spans = links.map { it.copy(end = minOf(it.end, trimmed)) }.filter { it.end > it.start }
            blocks += if (heading > 0) EntryBlock.Heading(heading, text.substring(0, trimmed), spans) else EntryBlock.Paragraph(text.substring(0, trimmed), spans)
        }
        text.clear()
        links.clear()
    }
    fun append(raw: String) {
        val target = caption ?: text
        for (c in decodeEntities(raw)) {
            if (c.isWhitespace()) {
                if (target.isNotEmpty() && !target.last().isWhitespace()) target.append(' ')
            } else target.append(c)
        }
    }
    var at = 0
    for (match in Tag.findAll(html)) {
        if (!skip) append(html.substring(at, match.range.first))
        at = match.range.last + 1
        val (close, rawName, attributes) = match.destructured
        val name = rawName.lowercase()
        when {
            name == "script" || name == "style" -> skip = close.isEmpty()
            name.length == 2 && name[0] == 'h' && name[1] in '1'..'6' -> {
                flush()
                heading = if (close.isEmpty()) name[1] - '0' else 0
            }
            name == "a" && close.isEmpty() -> link = text.length to attribute(attributes, "href").orEmpty()
            name == "a" -> link?.let { (start, target) -> if (target.isNotBlank()) links += LinkSpan(start, text.length, target) }.also { link = null }
            name == "img" -> {
                flush()
                attribute(attributes, "src")?.let { src -> resolveLink(src, href)?.let { blocks += EntryBlock.Image(it, null) } }
            }
            name == "figcaption" && close.isEmpty() -> caption = StringBuilder()
            name == "figcaption" -> {
                val image = blocks.lastOrNull() as? EntryBlock.Image
                val captionText = caption.toString().trim()
                if (image != null && captionText.isNotEmpty()) blocks[blocks.lastIndex] = image.copy(caption = captionText)
                caption = null
            }
            name in BlockTags -> flush()
        }
    }
    if (!skip) append(html.substring(at))
    flush()
    return blocks
}

private fun attribute(attributes: String, name: String): String? =
    Regex("""\b$name\s*=\s*("([^"]*)"|'([^']*)'|([^\s>]+))""", RegexOption.IGNORE_CASE).find(attributes)
        ?.groupValues?.drop(2)?.firstOrNull { it.isNotEmpty() }?.let(::decodeEntities)

private val Entities = mapOf(
    "amp" to "&", "lt" to "<", "gt" to ">", "quot" to "\"", "apos" to "'", "nbsp" to "\u00a0", "hellip" to "…",
    "mdash" to "—", "ndash" to "–", "lsquo" to "‘", "rsquo" to "’", "ldquo" to "“", "rdquo" to "”", "copy" to "©",
)

private fun decodeEntities(text: String): String = text.replace(Regex("&(#[xX][0-9a-fA-F]+|#[0-9]+|[a-zA-Z]+);")) {
    val name = it.groupValues[1]
    when {
        name.startsWith("#x") || name.startsWith("#X") -> name.drop(2).toIntOrNull(16)?.let(Character::toString)
        name.startsWith("#") -> name.drop(1).toIntOrNull()?.let(Character::toString)
        else -> Entities[name]
    } ?: it.value
}

/** Where [query] stands in [text], ignoring case; matches don't overlap. A blank query finds nothing. */
fun findMatches(text: String, query: String): List<IntRange> {
    if (query.isBlank()) return emptyList()
    val found = mutableListOf<IntRange>()
    var at = text.indexOf(query, ignoreCase = true)
    while (at >= 0) {
        found += at until at + query.length
        at = text.indexOf(query, at + query.length, ignoreCase = true)
    }
    return found
}

/**
 * A block's text with its links, which call [onLink] with the address [resolve] gives them (a link it
 * can't resolve stays plain), and its find matches, the one at [currentIndex] in [currentStyle].
 */
fun paragraphAnnotatedString(
    text: String,
    links: List<LinkSpan>,
    matches: List<IntRange>,
    currentIndex: Int,
    matchStyle: SpanStyle,
    currentStyle: SpanStyle,
    linkStyle: SpanStyle,
    resolve: (String) -> String?,
    onLink: (String) -> Unit,
): AnnotatedString = buildAnnotatedString {
    append(text)
    for (link in links) {
        val url = resolve(link.href) ?: continue
        addLink(LinkAnnotation.Clickable(url, TextLinkStyles(linkStyle)) { onLink(url) }, link.start, link.end)
    }
    matches.forEachIndexed { i, range -> addStyle(if (i == currentIndex) currentStyle else matchStyle, range.first, range.last + 1) }
}

/** [href] as an absolute web or mail address, resolved against [base]; null when it can't be one. */
fun resolveLink(href: String, base: String?): String? {
    val uri = runCatching { if (base != null) URI(base).resolve(href.trim()) else URI(href.trim()) }.getOrNull() ?: return null
    return uri.toString().takeIf { uri.scheme in setOf("http", "https", "mailto") }
}
