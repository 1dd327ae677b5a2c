package org.obtevia.ui.screens

import org.obtevia.parser.AtomLinkRel
import org.obtevia.ui.AppState

/**
 * Returns the href of the feed's first Self link, or null if none.
 */
suspend fun AppState.findSelfLink(feedId: String): String? =
    db.link.selectByFeedId(feedId)
        .firstOrNull { it.rel == AtomLinkRel.Self }
        ?.href
