@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package org.obtevia.ui.resources

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

internal val Res.string.add: StringResource by lazy {
      StringResource("string:add", "add", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 0, 15),
      ))
    }

internal val Res.string.add_feed: StringResource by lazy {
      StringResource("string:add_feed", "add_feed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16, 28),
      ))
    }

internal val Res.string.api_token: StringResource by lazy {
      StringResource("string:api_token", "api_token", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45, 29),
      ))
    }

internal val Res.string.app_name: StringResource by lazy {
      StringResource("string:app_name", "app_name", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 75, 24),
      ))
    }

internal val Res.string.app_tagline: StringResource by lazy {
      StringResource("string:app_tagline", "app_tagline", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 100, 39),
      ))
    }

internal val Res.string.backend: StringResource by lazy {
      StringResource("string:backend", "backend", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 140, 27),
      ))
    }

internal val Res.string.bookmark: StringResource by lazy {
      StringResource("string:bookmark", "bookmark", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 168, 28),
      ))
    }

internal val Res.string.bookmarked: StringResource by lazy {
      StringResource("string:bookmarked", "bookmarked", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 197, 34),
      ))
    }

internal val Res.string.cancel: StringResource by lazy {
      StringResource("string:cancel", "cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 232, 22),
      ))
    }

internal val Res.string.cannot_find_entry_with_id_s: StringResource by lazy {
      StringResource("string:cannot_find_entry_with_id_s", "cannot_find_entry_with_id_s", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 255, 75),
      ))
    }

internal val Res.string.curated_feeds: StringResource by lazy {
      StringResource("string:curated_feeds", "curated_feeds", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 331, 41),
      ))
    }

internal val Res.string.database: StringResource by lazy {
      StringResource("string:database", "database", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 373, 28),
      ))
    }

internal val Res.string.database_statistics: StringResource by lazy {
      StringResource("string:database_statistics", "database_statistics", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 402, 55),
      ))
    }

internal val Res.string.delete: StringResource by lazy {
      StringResource("string:delete", "delete", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 458, 22),
      ))
    }

internal val Res.string.downloading: StringResource by lazy {
      StringResource("string:downloading", "downloading", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 481, 39),
      ))
    }

internal val Res.string.duration: StringResource by lazy {
      StringResource("string:duration", "duration", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 521, 28),
      ))
    }

internal val Res.string.embedded: StringResource by lazy {
      StringResource("string:embedded", "embedded", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 550, 28),
      ))
    }

internal val Res.string.embedded_mode_experimental: StringResource by lazy {
      StringResource("string:embedded_mode_experimental", "embedded_mode_experimental", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 579, 74),
      ))
    }

internal val Res.string.embedded_mode_warning_body: StringResource by lazy {
      StringResource("string:embedded_mode_warning_body", "embedded_mode_warning_body", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 654, 198),
      ))
    }

internal val Res.string.enter_miniflux_api_token: StringResource by lazy {
      StringResource("string:enter_miniflux_api_token", "enter_miniflux_api_token", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 853, 72),
      ))
    }

internal val Res.string.enter_miniflux_server_url: StringResource by lazy {
      StringResource("string:enter_miniflux_server_url", "enter_miniflux_server_url", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 926, 73),
      ))
    }

internal val Res.string.entry: StringResource by lazy {
      StringResource("string:entry", "entry", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1000, 21),
      ))
    }

internal val Res.string.error: StringResource by lazy {
      StringResource("string:error", "error", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1022, 21),
      ))
    }

internal val Res.string.export_opml: StringResource by lazy {
      StringResource("string:export_opml", "export_opml", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1044, 35),
      ))
    }

internal val Res.string.failed: StringResource by lazy {
      StringResource("string:failed", "failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1080, 22),
      ))
    }

internal val Res.string.failed_s: StringResource by lazy {
      StringResource("string:failed_s", "failed_s", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1103, 32),
      ))
    }

internal val Res.string.feed: StringResource by lazy {
      StringResource("string:feed", "feed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1136, 20),
      ))
    }

internal val Res.string.feed_settings: StringResource by lazy {
      StringResource("string:feed_settings", "feed_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1157, 41),
      ))
    }

internal val Res.string.feed_url: StringResource by lazy {
      StringResource("string:feed_url", "feed_url", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1199, 28),
      ))
    }

internal val Res.string.feeds: StringResource by lazy {
      StringResource("string:feeds", "feeds", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1228, 21),
      ))
    }

internal val Res.string.file: StringResource by lazy {
      StringResource("string:file", "file", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1250, 20),
      ))
    }

internal val Res.string.find_close: StringResource by lazy {
      StringResource("string:find_close", "find_close", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1271, 34),
      ))
    }

internal val Res.string.find_in_entry: StringResource by lazy {
      StringResource("string:find_in_entry", "find_in_entry", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1306, 41),
      ))
    }

internal val Res.string.find_match_n_of_n: StringResource by lazy {
      StringResource("string:find_match_n_of_n", "find_match_n_of_n", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1348, 41),
      ))
    }

internal val Res.string.find_next: StringResource by lazy {
      StringResource("string:find_next", "find_next", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1390, 25),
      ))
    }

internal val Res.string.find_prev: StringResource by lazy {
      StringResource("string:find_prev", "find_prev", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1416, 25),
      ))
    }

internal val Res.string.hide_token: StringResource by lazy {
      StringResource("string:hide_token", "hide_token", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1442, 34),
      ))
    }

internal val Res.string.idle: StringResource by lazy {
      StringResource("string:idle", "idle", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1477, 20),
      ))
    }

internal val Res.string.import_opml: StringResource by lazy {
      StringResource("string:import_opml", "import_opml", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1498, 35),
      ))
    }

internal val Res.string.last_prune: StringResource by lazy {
      StringResource("string:last_prune", "last_prune", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1534, 34),
      ))
    }

internal val Res.string.last_sync: StringResource by lazy {
      StringResource("string:last_sync", "last_sync", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1569, 29),
      ))
    }

internal val Res.string.log_out: StringResource by lazy {
      StringResource("string:log_out", "log_out", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1599, 27),
      ))
    }

internal val Res.string.mark_as_read: StringResource by lazy {
      StringResource("string:mark_as_read", "mark_as_read", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1627, 36),
      ))
    }

internal val Res.string.mark_as_unread: StringResource by lazy {
      StringResource("string:mark_as_unread", "mark_as_unread", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1664, 42),
      ))
    }

internal val Res.string.miniflux: StringResource by lazy {
      StringResource("string:miniflux", "miniflux", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1707, 28),
      ))
    }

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
  map.put("import_opml", Res.string.import_opml)
  map.put("last_prune", Res.string.last_prune)
  map.put("last_sync", Res.string.last_sync)
  map.put("log_out", Res.string.log_out)
  map.put("mark_as_read", Res.string.mark_as_read)
  map.put("mark_as_unread", Res.string.mark_as_unread)
  map.put("miniflux", Res.string.miniflux)
}

private const val MD: String = "composeResources/org.obtevia.ui.resources/"
