@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package org.obtevia.ui.resources

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private fun string(name: String, offset: Long, size: Long) =
    StringResource("string:$name", name, setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", offset, size)))

internal val Res.string.add: StringResource by lazy { string("add", 0, 15) }

internal val Res.string.add_feed: StringResource by lazy { string("add_feed", 16, 28) }

internal val Res.string.api_token: StringResource by lazy { string("api_token", 45, 29) }

internal val Res.string.app_name: StringResource by lazy { string("app_name", 75, 24) }

internal val Res.string.app_tagline: StringResource by lazy { string("app_tagline", 100, 39) }

internal val Res.string.backend: StringResource by lazy { string("backend", 140, 27) }

internal val Res.string.bookmark: StringResource by lazy { string("bookmark", 168, 28) }

internal val Res.string.bookmarked: StringResource by lazy { string("bookmarked", 197, 34) }

internal val Res.string.cancel: StringResource by lazy { string("cancel", 232, 22) }

internal val Res.string.cannot_find_entry_with_id_s: StringResource by lazy { string("cannot_find_entry_with_id_s", 255, 75) }

internal val Res.string.curated_feeds: StringResource by lazy { string("curated_feeds", 331, 41) }

internal val Res.string.database: StringResource by lazy { string("database", 373, 28) }

internal val Res.string.database_statistics: StringResource by lazy { string("database_statistics", 402, 55) }

internal val Res.string.delete: StringResource by lazy { string("delete", 458, 22) }

internal val Res.string.downloading: StringResource by lazy { string("downloading", 481, 39) }

internal val Res.string.duration: StringResource by lazy { string("duration", 521, 28) }

internal val Res.string.embedded: StringResource by lazy { string("embedded", 550, 28) }

internal val Res.string.embedded_mode_experimental: StringResource by lazy { string("embedded_mode_experimental", 579, 74) }

internal val Res.string.embedded_mode_warning_body: StringResource by lazy { string("embedded_mode_warning_body", 654, 198) }

internal val Res.string.enter_miniflux_api_token: StringResource by lazy { string("enter_miniflux_api_token", 853, 72) }

internal val Res.string.enter_miniflux_server_url: StringResource by lazy { string("enter_miniflux_server_url", 926, 73) }

internal val Res.string.entry: StringResource by lazy { string("entry", 1000, 21) }

internal val Res.string.error: StringResource by lazy { string("error", 1022, 21) }

internal val Res.string.export_opml: StringResource by lazy { string("export_opml", 1044, 35) }

internal val Res.string.failed: StringResource by lazy { string("failed", 1080, 22) }

internal val Res.string.failed_s: StringResource by lazy { string("failed_s", 1103, 32) }

internal val Res.string.feed: StringResource by lazy { string("feed", 1136, 20) }

internal val Res.string.feed_settings: StringResource by lazy { string("feed_settings", 1157, 41) }

internal val Res.string.feed_url: StringResource by lazy { string("feed_url", 1199, 28) }

internal val Res.string.feeds: StringResource by lazy { string("feeds", 1228, 21) }

internal val Res.string.file: StringResource by lazy { string("file", 1250, 20) }

internal val Res.string.find_close: StringResource by lazy { string("find_close", 1271, 34) }

internal val Res.string.find_in_entry: StringResource by lazy { string("find_in_entry", 1306, 41) }

internal val Res.string.find_match_n_of_n: StringResource by lazy { string("find_match_n_of_n", 1348, 41) }

internal val Res.string.find_next: StringResource by lazy { string("find_next", 1390, 25) }

internal val Res.string.find_prev: StringResource by lazy { string("find_prev", 1416, 25) }

internal val Res.string.hide_token: StringResource by lazy { string("hide_token", 1442, 34) }

internal val Res.string.idle: StringResource by lazy { string("idle", 1477, 20) }

internal val Res.string.follow: StringResource by lazy { string("follow", 1498, 22) }

internal val Res.string.following: StringResource by lazy { string("following", 1521, 29) }

internal val Res.string.import_opml: StringResource by lazy { string("import_opml", 1551, 35) }

internal val Res.string.last_prune: StringResource by lazy { string("last_prune", 1587, 34) }

internal val Res.string.last_sync: StringResource by lazy { string("last_sync", 1622, 29) }

internal val Res.string.log_out: StringResource by lazy { string("log_out", 1652, 27) }

internal val Res.string.mark_as_read: StringResource by lazy { string("mark_as_read", 1680, 36) }

internal val Res.string.mark_as_unread: StringResource by lazy { string("mark_as_unread", 1717, 42) }

@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  map.put("add", Res.string.add)
  map.put("add_feed", Res.string.add_feed)
  map.put("api_token", Res.string.api_token)
  map.put("app_name", Res.string.app_name)
  map.put("app_tagline", Res.string.app_tagline)
  map.put("backend", Res.string.backend)
  map.put("bookmark", Res.string.bookmark)
  map.put("bookmarked", Res.string.bookmarked)
  map.put("cancel", Res.string.cancel)
  map.put("cannot_find_entry_with_id_s", Res.string.cannot_find_entry_with_id_s)
  map.put("curated_feeds", Res.string.curated_feeds)
  map.put("database", Res.string.database)
  map.put("database_statistics", Res.string.database_statistics)
  map.put("delete", Res.string.delete)
  map.put("downloading", Res.string.downloading)
  map.put("duration", Res.string.duration)
  map.put("embedded", Res.string.embedded)
  map.put("embedded_mode_experimental", Res.string.embedded_mode_experimental)
  map.put("embedded_mode_warning_body", Res.string.embedded_mode_warning_body)
  map.put("enter_miniflux_api_token", Res.string.enter_miniflux_api_token)
  map.put("enter_miniflux_server_url", Res.string.enter_miniflux_server_url)
  map.put("entry", Res.string.entry)
  map.put("error", Res.string.error)
  map.put("export_opml", Res.string.export_opml)
  map.put("failed", Res.string.failed)
  map.put("failed_s", Res.string.failed_s)
  map.put("feed", Res.string.feed)
  map.put("feed_settings", Res.string.feed_settings)
  map.put("feed_url", Res.string.feed_url)
  map.put("feeds", Res.string.feeds)
  map.put("file", Res.string.file)
  map.put("find_close", Res.string.find_close)
  map.put("find_in_entry", Res.string.find_in_entry)
  map.put("find_match_n_of_n", Res.string.find_match_n_of_n)
  map.put("find_next", Res.string.find_next)
  map.put("find_prev", Res.string.find_prev)
  map.put("hide_token", Res.string.hide_token)
  map.put("idle", Res.string.idle)
  map.put("follow", Res.string.follow)
  map.put("following", Res.string.following)
  map.put("import_opml", Res.string.import_opml)
  map.put("last_prune", Res.string.last_prune)
  map.put("last_sync", Res.string.last_sync)
  map.put("log_out", Res.string.log_out)
  map.put("mark_as_read", Res.string.mark_as_read)
  map.put("mark_as_unread", Res.string.mark_as_unread)
}

private const val MD: String = "composeResources/org.obtevia.ui.resources/"
