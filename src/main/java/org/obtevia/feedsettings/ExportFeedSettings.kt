package org.obtevia.feedsettings

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.obtevia.db.table.ConfTable
import org.obtevia.db.table.FeedTable

@Serializable
private class FeedSettingsExport(val backend: ConfTable.Backend?, val feeds: List<FeedTable.Feed>)

/** The feeds' settings as JSON, with the backend they belong to. */
fun exportFeedSettings(feeds: List<FeedTable.Feed>, backend: ConfTable.Backend?): String =
    Json { encodeDefaults = true }.encodeToString(FeedSettingsExport(backend, feeds))
