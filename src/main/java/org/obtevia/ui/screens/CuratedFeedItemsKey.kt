package org.obtevia.ui.screens

import org.obtevia.curated.CuratedFeed

/** Maps an index of the feed list to the key of the feed at that index. */
internal class CuratedFeedItemsKey(
    private val key: (CuratedFeed) -> Any,
    private val items: List<CuratedFeed>,
) : (Int) -> Any {
    /**
     * The index must be within items or this throws; the key it returns must be unique within the
     * list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
