package org.obtevia.ui.screens

import org.obtevia.curated.CuratedCollection

/** Maps an index of the collection list to the key of the collection at that index. */
internal class CuratedCollectionItemsKey(
    private val key: (CuratedCollection) -> Any,
    private val items: List<CuratedCollection>,
) : (Int) -> Any {
    /**
     * The index must be within items; keys must stay unique across the collection list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
