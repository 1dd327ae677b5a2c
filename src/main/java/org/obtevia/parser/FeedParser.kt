/*
 * Turns fetched RSS or Atom bytes into a feed, its links and its entries with their links, all
 * keyed by the fetch URL. parseFeed builds a namespace-aware DOM and hands the root to parseRss or
 * parseAtom by its name. Both read the tree through the Element helpers at the end, which look
 * only at direct children and match local name and namespace exactly. Dates go through parseDate,
 * summaries through plainExcerpt, and every href through resolve.
 */
package org.obtevia.parser

import java.io.ByteArrayInputStream
import java.net.URI
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.time.Clock
import kotlin.time.Instant
import kotlin.time.toKotlinInstant
import org.obtevia.backend.Backend
import org.obtevia.db.table.EntryTable
import org.obtevia.db.table.FeedTable
import org.obtevia.db.table.LinkTable
import org.obtevia.util.toInstantOrNull
import org.w3c.dom.Element
import org.w3c.dom.ls.DOMImplementationLS

/**
 * Namespace URIs compared with each element's namespaceURI; core RSS elements have no namespace,
 * so they are looked up with a null one.
 */
private const val AtomNs = "http://www.w3.org/2005/Atom"
private const val ContentNs = "http://purl.org/rss/1.0/modules/content/"
private const val DcNs = "http://purl.org/dc/elements/1.1/"
private const val XmlNs = "http://www.w3.org/XML/1998/namespace"

/**
 * Parses an RSS 2.0 or Atom document fetched from [url]: the feed (its id is [url]), its links and
 * its entries with theirs. Link hrefs are resolved against [url], and in Atom against xml:base.
 */
fun parseFeed(xml: ByteArray, url: String): Backend.AddFeedResult {
    // Namespace awareness is what fills localName and namespaceURI; without it localName is null
    // and no helper below would match anything.
    val factory = DocumentBuilderFactory.newInstance().apply {
        isNamespaceAware = true
        // A DOCTYPE's DTD would be fetched from the network otherwise.
        setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
    }
    // Malformed XML throws from parse and reaches the caller unchanged.
    val root = factory.newDocumentBuilder().parse(ByteArrayInputStream(xml)).documentElement
    return when {
        // An RSS root is matched by local name alone, in any namespace; its items live under
        // channel, and a missing channel throws.
        root.localName == "rss" -> parseRss(root.child("channel") ?: throw IllegalArgumentException("RSS without a channel"), url)
        root.localName == "feed" && root.namespaceURI == AtomNs -> parseAtom(root, url)
        else -> throw IllegalArgumentException("Not an RSS or Atom feed: <${root.tagName}>")
    }
}

private fun parseRss(channel: Element, url: String): Backend.AddFeedResult {
    // The id falls back from guid to the resolved link to the URL plus title, so an item titled
    // "Hi" with neither, fetched from U, gets the id "U#Hi".
    val entries = channel.children("item").map { item ->
        val link = item.text("link")?.let { resolve(url, it) }
        // The body prefers content:encoded over description.
        val html = item.text("encoded", ContentNs) ?: item.text("description")
        // The summary prefers description over the body, so a short teaser is kept when full
        // content exists; with no readable date the item gets the parse time.
        val entry = EntryTable.Entry(
            id = item.text("guid") ?: link ?: "$url#${item.text("title")}",
            feedId = url,
            title = item.text("title").orEmpty(),
            contentText = html,
            summary = (item.text("description") ?: html)?.let(::plainExcerpt),
            published = parseDate(item.text("pubDate") ?: item.text("date", DcNs)) ?: Clock.System.now(),
            authorName = item.text("creator", DcNs) ?: item.text("author"),
        )
        // An enclosure with no url attribute gives "", which resolve turns into the feed URL
        // itself; a non-numeric length becomes null.
        val enclosures = item.children("enclosure").map {
            LinkTable.Link(AtomLinkRel.Enclosure, it.attr("type"), resolve(url, it.getAttribute("url")), it.attr("length")?.toLongOrNull())
        }
        entry to listOfNotNull(link?.let { LinkTable.Link(AtomLinkRel.Alternate, "text/html", it) }) + enclosures
    }
    // The channel link is the site page, kept as a feed-level Alternate link; the Self link is
    // always the fetch URL, never one the document declares.
    val site = channel.text("link")?.let { LinkTable.Link(AtomLinkRel.Alternate, "text/html", resolve(url, it)) }
    return Backend.AddFeedResult(
        FeedTable.Feed(id = url, title = channel.text("title") ?: url),
        listOfNotNull(LinkTable.Link(AtomLinkRel.Self, "application/rss+xml", url), site),
        entries,
    )
}

private fun parseAtom(feed: Element, url: String): Backend.AddFeedResult {
    // xml:base chains: the feed's base resolves against the fetch URL and each entry's against the
    // feed's, and an absent attribute reads as "" and keeps the outer base. Fetched from
    // /a/feed.xml with xml:base "b/", the base is /a/b/ and an entry link "p" becomes /a/b/p.
    val base = resolve(url, feed.getAttributeNS(XmlNs, "base"))
    // The feed's author stands in for entries that name none.
    val feedAuthor = feed.child("author", AtomNs)?.text("name", AtomNs)
    val entries = feed.children("entry", AtomNs).map { e ->
        val entryBase = resolve(base, e.getAttributeNS(XmlNs, "base"))
        // Links whose rel the app doesn't keep are dropped here by atomLink.
        val links = e.children("link", AtomNs).mapNotNull { atomLink(it, entryBase) }
        val html = e.child("content", AtomNs)?.let(::atomText)
        val summary = e.child("summary", AtomNs)?.let(::atomText)
        EntryTable.Entry(
            id = e.text("id", AtomNs) ?: links.firstOrNull { it.rel == AtomLinkRel.Alternate }?.href ?: "$url#${e.text("title", AtomNs)}",
            feedId = url,
            title = e.child("title", AtomNs)?.textContent?.trim().orEmpty(),
            contentText = html,
            summary = (summary ?: html)?.let(::plainExcerpt),
            published = parseDate(e.text("published", AtomNs) ?: e.text("updated", AtomNs)) ?: Clock.System.now(),
            authorName = e.child("author", AtomNs)?.text("name", AtomNs) ?: feedAuthor,
        ) to links
    }
    // The document's own Self links are dropped, so the fetch URL stays the only Self link.
    val feedLinks = feed.children("link", AtomNs).mapNotNull { atomLink(it, base) }.filter { it.rel != AtomLinkRel.Self }
    return Backend.AddFeedResult(
        FeedTable.Feed(id = url, title = feed.child("title", AtomNs)?.textContent?.trim() ?: url),
        listOf(LinkTable.Link(AtomLinkRel.Self, "application/atom+xml", url)) + feedLinks,
        entries,
    )
}

/** An Atom link; a missing rel means alternate, and rels the app doesn't keep give null. */
private fun atomLink(link: Element, base: String): LinkTable.Link? {
    // The rel is compared with the lower-case enum names exactly, so "Alternate" or a URI-form rel
    // matches nothing and the link is dropped.
    val rel = link.attr("rel") ?: "alternate"
    return LinkTable.Link(
        rel = AtomLinkRel.entries.firstOrNull { it.name.lowercase() == rel } ?: return null,
        type = link.attr("type"),
        href = resolve(base, link.attr("href") ?: return null),
        length = link.attr("length")?.toLongOrNull(),
    )
}

/** The HTML of an Atom text construct: xhtml's markup kept as it stands, text escaped as HTML. */
private fun atomText(element: Element): String = when (element.attr("type")) {
    "xhtml" -> {
        // Each child node is serialized on its own as markup; without turning off the declaration,
        // every piece would begin with an XML header.
        val serializer = (element.ownerDocument.implementation.getFeature("LS", "3.0") as DOMImplementationLS).createLSSerializer()
        serializer.domConfig.setParameter("xml-declaration", false)
        // The xhtml wrapper div is left out; without one, the element's own children are written.
        val div = element.child("div", "http://www.w3.org/1999/xhtml") ?: element
        (0 until div.childNodes.length).joinToString("") { serializer.writeToString(div.childNodes.item(it)) }
    }
    "html" -> element.textContent
    else -> element.textContent.replace("&", "&amp;").replace("<", "&lt;")
}

/** RFC 3339 (Atom) or RFC 822 (RSS) dates; null when neither reads. */
fun parseDate(text: String?): Instant? {
    // Null, empty and blank text give null before any parser is tried.
    val s = text?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    // The shared ISO reader goes first, then each RFC 822 pattern in order; the first that reads
    // wins.
    s.toInstantOrNull()?.let { return it }
    for (format in Rfc822Formats) {
        // runCatching swallows the parse exception so the next pattern gets its turn; the return
        // inside it leaves parseDate, since runCatching is inline.
        runCatching { return ZonedDateTime.parse(s, format).toInstant().toKotlinInstant() }
    }
    return null
}

/**
 * The second pattern reads zone names such as EST through z; Locale.ENGLISH keeps month and day
 * names readable whatever the default locale.
 */
private val Rfc822Formats = listOf(
    DateTimeFormatter.RFC_1123_DATE_TIME,
    DateTimeFormatter.ofPattern("[EEE, ]d MMM yyyy HH:mm[:ss] z", Locale.ENGLISH),
)

/** The text of [html], tags and white space runs folded, cut at 300 characters. */
fun plainExcerpt(html: String): String {
    // Tags become spaces so words on either side don't join; &amp; is decoded last, so "&amp;lt;"
    // ends as the text "&lt;" rather than "<".
    val text = html.replace(Regex("<[^>]*>"), " ")
        .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
        .replace("&#39;", "'").replace("&amp;", "&")
        .replace(Regex("\\s+"), " ").trim()
    // A 301-character text keeps its first 300 characters, less any trailing space, plus an
    // ellipsis.
    return if (text.length > 300) text.take(300).trimEnd() + "…" else text
}

/** [href] resolved against [base]; an empty href is the base itself. */
fun resolve(base: String, href: String): String =
    if (href.isBlank()) base else runCatching { URI(base).resolve(href.trim()).toString() }.getOrDefault(href.trim())

/**
 * Only direct children count, and a null ns matches just elements with no namespace.
 */
private fun Element.children(name: String, ns: String? = null): List<Element> =
    (0 until childNodes.length).map { childNodes.item(it) }
        .filterIsInstance<Element>().filter { it.localName == name && it.namespaceURI == ns }

private fun Element.child(name: String, ns: String? = null): Element? = children(name, ns).firstOrNull()

/**
 * Blank text reads as null, so an empty guid falls through to the next choice in the Elvis chains
 * above.
 */
private fun Element.text(name: String, ns: String? = null): String? = child(name, ns)?.textContent?.trim()?.takeIf { it.isNotEmpty() }

/**
 * getAttribute gives "" for a missing attribute; this makes it null so ?: fallbacks apply.
 */
private fun Element.attr(name: String): String? = getAttribute(name).takeIf { it.isNotEmpty() }
