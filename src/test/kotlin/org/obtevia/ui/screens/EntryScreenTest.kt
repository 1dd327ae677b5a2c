/*
 * Drives the whole app over a database loaded from rss.xml to check that an opened entry renders
 * its blocks, marks itself read, hands a link click to the platform, toggles its bookmark and
 * steps through in-page search matches. The remaining tests call the entry helpers directly with
 * small inputs: block parsing, match finding and link resolving.
 */
package org.obtevia.ui.screens

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performFirstLinkClick
import androidx.compose.ui.test.performTextInput
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.obtevia.Stubs
import org.obtevia.waitFor
import org.obtevia.desktop.DesktopPlatform
import org.obtevia.ui.VestiApp

class EntryScreenTest {
    @get:Rule
    val rule = createComposeRule()


    @Test
    fun anOpenedEntryShowsItsBlocksOpensLinksAndFinds() {
        // The test expects the opened link's URL in the file named by VESTI_OPENED_URLS, so the
        // variable must be set (File throws on a null path); deleting the file first means the
        // wait below sees only this run's link.
        val opened = File(System.getenv("VESTI_OPENED_URLS")).apply { delete() }
        val database = Stubs.embeddedDatabase("rss.xml")
        rule.setContent { VestiApp(DesktopPlatform(), database, "test") }
        rule.waitFor("Ferry timetable changes")
        rule.onNodeWithText("Ferry timetable changes").performClick()
        rule.waitFor("Winter timetable")
        rule.waitFor("The ferry at the pier")
        // Opening it marked it read.
        assertTrue(database.entry.selectById("harbour-ferry")!!.extRead)
        rule.onNodeWithText("See the full timetable", substring = true).performFirstLinkClick()
        rule.waitUntil(10_000) { opened.exists() && opened.readText().isNotBlank() }
        // trim drops any line break written after the URL.
        assertEquals("${Stubs.site}/harbour/timetable.html", opened.readText().trim())
        rule.onNodeWithContentDescription("Bookmark").performClick()
        rule.waitUntil(10_000) { database.entry.selectById("harbour-ferry")!!.extBookmarked }
        // The button must relabel before it can be found by its new description, so the test waits
        // for the node instead of clicking at once.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Remove bookmark").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Remove bookmark").performClick()
        rule.onNodeWithContentDescription("Search").performClick()
        // The query is upper case, yet three matches show, so search ignores case.
        rule.onNode(hasSetTextAction()).performTextInput("THE")
        rule.waitFor("1 of 3")
        // Prev on match 1 wraps to 3, and Next on 3 wraps back to 1.
        rule.onNodeWithText("Prev").performClick()
        rule.waitFor("3 of 3")
        rule.onNodeWithText("Next").performClick()
        rule.waitFor("1 of 3")
    }

    @Test
    fun blocksKeepHeadingsLinksEntitiesAndCaptions() {
        // The input mixes entities, nested inline tags, an image inside a paragraph, a figure with
        // a caption, a script holding markup and a blank paragraph.
        val blocks = parseEntryBlocks(
            """<h2>Title &amp; <i>more</i></h2><p>Read <a href="/a">the <b>full</b> text</a>&nbsp;now &#8212; ok
                <img src="i.png" alt="x">after</p><figure><img src="//cdn/f.png"><figcaption>The <em>pier</em></figcaption></figure>
                <script>var x = "<p>no</p>";</script><p>  </p>""",
            "https://site/post/",
        )
        // Worked result: inline tags vanish and entities decode; the link covers "the full text"
        // as LinkSpan(5, 18), since "Read " is 5 characters and the span is 13. The image splits
        // its paragraph in two. The relative and protocol-relative sources resolve against the
        // page URL, and the figcaption becomes the caption. The script and blank paragraph give
        // nothing.
        assertEquals(
            listOf(
                EntryBlock.Heading(2, "Title & more"),
                EntryBlock.Paragraph("Read the full text now — ok", listOf(LinkSpan(5, 18, "/a"))),
                EntryBlock.Image("https://site/post/i.png", null),
                EntryBlock.Paragraph("after"),
                EntryBlock.Image("https://cdn/f.png", "The pier"),
            ),
            blocks,
        )
    }

    @Test
    fun findMatchesIgnoresCaseAndDoesNotOverlap() {
        // Ranges are inclusive; after the match at 0..1 the search resumes at 2, so the
        // overlapping pair at 1..2 is skipped.
        assertEquals(listOf(0..1, 2..3), findMatches("aAaA a", "aa"))
        assertEquals(listOf(4..6), findMatches("The Pier", "PIE"))
        assertEquals(emptyList<IntRange>(), findMatches("text", " "))
    }

    @Test
    fun linksResolveAgainstThePageOrNotAtAll() {
        // A relative link replaces the page URL's last segment (c becomes b). Without a page only
        // absolute links survive, and a javascript: link gives null even with one.
        assertEquals("https://site/a/b", resolveLink("b", "https://site/a/c"))
        assertEquals("mailto:x@y", resolveLink("mailto:x@y", null))
        assertEquals(null, resolveLink("b", null))
        assertEquals(null, resolveLink("javascript:alert(1)", "https://site/"))
    }
}
