package org.obtevia.ui.screens

import org.obtevia.curated.CuratedFeed

/** Maps an index of the feed list to the content type of the feed at that index. */
internal class CuratedFeedItemsContentType(
    private val contentType: (CuratedFeed) -> Any?,
    private val items: List<CuratedFeed>,
) : (Int) -> Any? {
    /**
     * The index must be within items; the result depends only on the feed at that index, not on
     * its position.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
