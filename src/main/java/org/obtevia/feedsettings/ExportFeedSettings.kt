package org.obtevia.feedsettings

import org.obtevia.db.table.ConfTable
import org.obtevia.db.table.FeedTable

/** The feeds' settings as JSON. Placeholder until the feeds issue lands. */
fun exportFeedSettings(feeds: List<FeedTable.Feed>, backend: ConfTable.Backend?): String =
    TODO("feed settings export: the feeds issue")
