/*
 * Declares the first run of string resources, add through miniflux, and fills a name-keyed map
 * with them through _collectCommonMainString0Resources. Every entry points at the same
 * strings.commonMain.cvr file under MD and differs only in its offset and size within it. Entries
 * appear in name order and their offsets rise with them, each starting one past the end of the one
 * before. String1 continues the same run at 1997.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package org.obtevia.ui.resources

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Wraps one entry: the id is the name prefixed with "string:", the qualifier set is empty, and the
 * item covers size from offset in the shared file.
 */
private fun string(name: String, offset: Long, size: Long) =
    StringResource("string:$name", name, setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", offset, size)))

/**
 * The lazy delegate builds the resource on first access and returns that same instance afterwards.
 * This first entry starts at 0 and spans 15, so add_feed begins at 16.
 */
internal val Res.string.add: StringResource by lazy { string("add", 0, 15) }

internal val Res.string.add_feed: StringResource by lazy { string("add_feed", 16, 28) }

internal val Res.string.api_token: StringResource by lazy { string("api_token", 45, 29) }

/**
 * Spacing check: 75 + 24 = 99, and app_tagline begins one later at 100.
 */
internal val Res.string.app_name: StringResource by lazy { string("app_name", 75, 24) }

internal val Res.string.app_tagline: StringResource by lazy { string("app_tagline", 100, 39) }

internal val Res.string.backend: StringResource by lazy { string("backend", 140, 27) }

internal val Res.string.bookmark: StringResource by lazy { string("bookmark", 168, 28) }

internal val Res.string.bookmarked: StringResource by lazy { string("bookmarked", 197, 34) }

internal val Res.string.cancel: StringResource by lazy { string("cancel", 232, 22) }

/**
 * Another worked case: 255 + 75 = 330, and crop_preview_images starts at 331.
 */
internal val Res.string.cannot_find_entry_with_id_s: StringResource by lazy { string("cannot_find_entry_with_id_s", 255, 75) }

internal val Res.string.crop_preview_images: StringResource by lazy { string("crop_preview_images", 331, 55) }

internal val Res.string.curated_feeds: StringResource by lazy { string("curated_feeds", 387, 41) }

internal val Res.string.database: StringResource by lazy { string("database", 429, 28) }

internal val Res.string.database_statistics: StringResource by lazy { string("database_statistics", 458, 55) }

internal val Res.string.delete: StringResource by lazy { string("delete", 514, 22) }

internal val Res.string.downloading: StringResource by lazy { string("downloading", 537, 39) }

internal val Res.string.duration: StringResource by lazy { string("duration", 577, 28) }

internal val Res.string.embedded: StringResource by lazy { string("embedded", 606, 28) }

internal val Res.string.embedded_mode_experimental: StringResource by lazy { string("embedded_mode_experimental", 635, 74) }

/**
 * At 198 this is the largest span in this file; enter_miniflux_api_token follows at 710 + 198 + 1
 * = 909.
 */
internal val Res.string.embedded_mode_warning_body: StringResource by lazy { string("embedded_mode_warning_body", 710, 198) }

internal val Res.string.enter_miniflux_api_token: StringResource by lazy { string("enter_miniflux_api_token", 909, 72) }

internal val Res.string.enter_miniflux_server_url: StringResource by lazy { string("enter_miniflux_server_url", 982, 73) }

/**
 * entries_view sorts before entry because "i" comes before "y", and the offsets follow that same
 * order (1056, then 1093).
 */
internal val Res.string.entries_view: StringResource by lazy { string("entries_view", 1056, 36) }

internal val Res.string.entry: StringResource by lazy { string("entry", 1093, 21) }

internal val Res.string.entry_text_size: StringResource by lazy { string("entry_text_size", 1115, 43) }

internal val Res.string.error: StringResource by lazy { string("error", 1159, 21) }

internal val Res.string.export_opml: StringResource by lazy { string("export_opml", 1181, 35) }

internal val Res.string.failed: StringResource by lazy { string("failed", 1217, 22) }

internal val Res.string.failed_s: StringResource by lazy { string("failed_s", 1240, 32) }

internal val Res.string.feed: StringResource by lazy { string("feed", 1273, 20) }

/**
 * feed_settings and feed_url come before feeds because "_" sorts before "s"; their offsets keep
 * that order (1294, 1336, 1365).
 */
internal val Res.string.feed_settings: StringResource by lazy { string("feed_settings", 1294, 41) }

internal val Res.string.feed_url: StringResource by lazy { string("feed_url", 1336, 28) }

internal val Res.string.feeds: StringResource by lazy { string("feeds", 1365, 21) }

internal val Res.string.file: StringResource by lazy { string("file", 1387, 20) }

internal val Res.string.find_close: StringResource by lazy { string("find_close", 1408, 34) }

internal val Res.string.find_in_entry: StringResource by lazy { string("find_in_entry", 1443, 41) }

internal val Res.string.find_match_n_of_n: StringResource by lazy { string("find_match_n_of_n", 1485, 41) }

internal val Res.string.find_next: StringResource by lazy { string("find_next", 1527, 25) }

internal val Res.string.find_prev: StringResource by lazy { string("find_prev", 1553, 25) }

internal val Res.string.follow: StringResource by lazy { string("follow", 1579, 22) }

internal val Res.string.following: StringResource by lazy { string("following", 1602, 29) }

internal val Res.string.grid: StringResource by lazy { string("grid", 1632, 20) }

internal val Res.string.hide_token: StringResource by lazy { string("hide_token", 1653, 34) }

internal val Res.string.idle: StringResource by lazy { string("idle", 1688, 20) }

internal val Res.string.import_opml: StringResource by lazy { string("import_opml", 1709, 35) }

internal val Res.string.language: StringResource by lazy { string("language", 1745, 28) }

internal val Res.string.last_prune: StringResource by lazy { string("last_prune", 1774, 34) }

internal val Res.string.last_sync: StringResource by lazy { string("last_sync", 1809, 29) }

internal val Res.string.list: StringResource by lazy { string("list", 1839, 20) }

internal val Res.string.log_out: StringResource by lazy { string("log_out", 1860, 27) }

internal val Res.string.mark_as_read: StringResource by lazy { string("mark_as_read", 1888, 36) }

internal val Res.string.mark_as_unread: StringResource by lazy { string("mark_as_unread", 1925, 42) }

/**
 * Last entry of this run: 1968 + 28 + 1 = 1997, which is where miniflux_url picks up in String1.
 */
internal val Res.string.miniflux: StringResource by lazy { string("miniflux", 1968, 28) }

/**
 * Puts all 53 properties above into map, in the same order, keyed by bare name. Reading each
 * property here runs its lazy initializer. put replaces an earlier value for the same key, so a
 * name registered twice keeps the later resource.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // The key here, the name passed to string() and the property name are written separately, so
  // renaming a resource means changing all three together.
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
  map.put("crop_preview_images", Res.string.crop_preview_images)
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
  map.put("entries_view", Res.string.entries_view)
  map.put("entry", Res.string.entry)
  map.put("entry_text_size", Res.string.entry_text_size)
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
  map.put("follow", Res.string.follow)
  map.put("following", Res.string.following)
  map.put("grid", Res.string.grid)
  map.put("hide_token", Res.string.hide_token)
  map.put("idle", Res.string.idle)
  map.put("import_opml", Res.string.import_opml)
  map.put("language", Res.string.language)
  map.put("last_prune", Res.string.last_prune)
  map.put("last_sync", Res.string.last_sync)
  map.put("list", Res.string.list)
  map.put("log_out", Res.string.log_out)
  map.put("mark_as_read", Res.string.mark_as_read)
  map.put("mark_as_unread", Res.string.mark_as_unread)
  map.put("miniflux", Res.string.miniflux)
}

/**
 * Private to this file, so each resource file keeps its own copy of the prefix. Moving the
 * directory means changing every copy.
 */
private const val MD: String = "composeResources/org.obtevia.ui.resources/"
