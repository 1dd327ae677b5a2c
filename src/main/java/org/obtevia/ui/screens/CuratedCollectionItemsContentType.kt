package org.obtevia.ui.screens

import org.obtevia.curated.CuratedCollection

/** Maps an index of the collection list to the content type of the collection at that index. */
internal class CuratedCollectionItemsContentType(
    private val contentType: (CuratedCollection) -> Any?,
    private val items: List<CuratedCollection>,
) : (Int) -> Any? {
    /**
     * The index must be within items; only the collection at that index decides the result.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
