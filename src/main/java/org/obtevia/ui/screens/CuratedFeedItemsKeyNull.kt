/*
 * Returns null for any feed passed in, so every item reports the same value.
 */
package org.obtevia.ui.screens

import org.obtevia.curated.CuratedFeed

/** The `{ null }` `contentType` lambda. */
internal object CuratedFeedItemsKeyNull : (CuratedFeed) -> Nothing? {
    override fun invoke(feed: CuratedFeed): Nothing? = null
}
