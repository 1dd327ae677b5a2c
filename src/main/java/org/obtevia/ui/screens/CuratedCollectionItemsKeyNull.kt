/*
 * Returns null for any collection passed in, so every item reports the same value.
 */
package org.obtevia.ui.screens

import org.obtevia.curated.CuratedCollection

/** The `{ null }` `contentType` lambda. */
internal object CuratedCollectionItemsKeyNull : (CuratedCollection) -> Nothing? {
    override fun invoke(collection: CuratedCollection): Nothing? = null
}
