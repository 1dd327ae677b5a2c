package org.obtevia.opml

import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/** A feed an OPML file lists: its title and the address of the feed itself. */
data class OpmlFeed(val title: String, val xmlUrl: String, val htmlUrl: String? = null)

/** Every outline with an xmlUrl, at any depth; its title is the title attribute, else the text, else the URL. */
fun parseOpml(xml: String): List<OpmlFeed> {
    val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ByteArrayInputStream(xml.toByteArray()))
    val outlines = document.getElementsByTagName("outline")
    return (0 until outlines.length).map { outlines.item(it) as Element }.mapNotNull { outline ->
        val xmlUrl = outline.getAttribute("xmlUrl").trim().ifEmpty { return@mapNotNull null }
        OpmlFeed(
            title = outline.getAttribute("title").ifBlank { outline.getAttribute("text") }.ifBlank { xmlUrl },
            xmlUrl = xmlUrl,
            htmlUrl = outline.getAttribute("htmlUrl").ifBlank { null },
        )
    }
}

fun writeOpml(feeds: List<OpmlFeed>): String = buildString {
    append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<opml version=\"2.0\">\n  <head><title>Vesti feeds</title></head>\n  <body>\n")
    for (feed in feeds) {
        append("    <outline type=\"rss\" text=\"${escape(feed.title)}\" title=\"${escape(feed.title)}\" xmlUrl=\"${escape(feed.xmlUrl)}\"")
        feed.htmlUrl?.let { append(" htmlUrl=\"${escape(it)}\"") }
        append("/>\n")
    }
    append("  </body>\n</opml>\n")
}

private fun escape(text: String) =
    text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
