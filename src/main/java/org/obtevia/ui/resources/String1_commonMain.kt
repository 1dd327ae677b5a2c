@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package org.obtevia.ui.resources

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

internal val Res.string.miniflux_url: StringResource by lazy {
      StringResource("string:miniflux_url", "miniflux_url", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1583, 36),
      ))
    }

internal val Res.string.never: StringResource by lazy {
      StringResource("string:never", "never", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1620, 21),
      ))
    }

internal val Res.string.news_list_is_empty: StringResource by lazy {
      StringResource("string:news_list_is_empty", "news_list_is_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1642, 50),
      ))
    }

internal val Res.string.no_content: StringResource by lazy {
      StringResource("string:no_content", "no_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1693, 34),
      ))
    }

internal val Res.string.not_configured: StringResource by lazy {
      StringResource("string:not_configured", "not_configured", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1728, 42),
      ))
    }

internal val Res.string.open_in_browser: StringResource by lazy {
      StringResource("string:open_in_browser", "open_in_browser", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1771, 43),
      ))
    }

internal val Res.string.pending_changes: StringResource by lazy {
      StringResource("string:pending_changes", "pending_changes", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1815, 43),
      ))
    }

internal val Res.string.pending_sync: StringResource by lazy {
      StringResource("string:pending_sync", "pending_sync", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1859, 36),
      ))
    }

internal val Res.string.podcasts: StringResource by lazy {
      StringResource("string:podcasts", "podcasts", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1896, 28),
      ))
    }

internal val Res.string.remove_bookmark: StringResource by lazy {
      StringResource("string:remove_bookmark", "remove_bookmark", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1925, 43),
      ))
    }

internal val Res.string.rows: StringResource by lazy {
      StringResource("string:rows", "rows", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1969, 20),
      ))
    }

internal val Res.string.saved: StringResource by lazy {
      StringResource("string:saved", "saved", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1990, 21),
      ))
    }

internal val Res.string.saved_n: StringResource by lazy {
      StringResource("string:saved_n", "saved_n", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2012, 31),
      ))
    }

internal val Res.string.schema_version: StringResource by lazy {
      StringResource("string:schema_version", "schema_version", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2044, 42),
      ))
    }

internal val Res.string.search: StringResource by lazy {
      StringResource("string:search", "search", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2087, 22),
      ))
    }

internal val Res.string.server: StringResource by lazy {
      StringResource("string:server", "server", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2110, 22),
      ))
    }

internal val Res.string.server_url_hint: StringResource by lazy {
      StringResource("string:server_url_hint", "server_url_hint", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2133, 63),
      ))
    }

internal val Res.string.settings: StringResource by lazy {
      StringResource("string:settings", "settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2197, 28),
      ))
    }

internal val Res.string.share: StringResource by lazy {
      StringResource("string:share", "share", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2226, 21),
      ))
    }

internal val Res.string.show_token: StringResource by lazy {
      StringResource("string:show_token", "show_token", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2248, 34),
      ))
    }

internal val Res.string.sign_in: StringResource by lazy {
      StringResource("string:sign_in", "sign_in", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2283, 27),
      ))
    }

internal val Res.string.size: StringResource by lazy {
      StringResource("string:size", "size", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2311, 20),
      ))
    }

internal val Res.string.starred: StringResource by lazy {
      StringResource("string:starred", "starred", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2332, 27),
      ))
    }

internal val Res.string.state: StringResource by lazy {
      StringResource("string:state", "state", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2360, 21),
      ))
    }

internal val Res.string.sync: StringResource by lazy {
      StringResource("string:sync", "sync", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2382, 20),
      ))
    }

internal val Res.string.sync_cursor: StringResource by lazy {
      StringResource("string:sync_cursor", "sync_cursor", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2403, 35),
      ))
    }

internal val Res.string.syncing: StringResource by lazy {
      StringResource("string:syncing", "syncing", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2439, 27),
      ))
    }

internal val Res.string.tables: StringResource by lazy {
      StringResource("string:tables", "tables", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2467, 22),
      ))
    }

internal val Res.string.tag: StringResource by lazy {
      StringResource("string:tag", "tag", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2490, 15),
      ))
    }

internal val Res.string.tag_has_no_unread_entries: StringResource by lazy {
      StringResource("string:tag_has_no_unread_entries", "tag_has_no_unread_entries", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2506, 73),
      ))
    }

internal val Res.string.tags: StringResource by lazy {
      StringResource("string:tags", "tags", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2580, 20),
      ))
    }

internal val Res.string.time_just_now: StringResource by lazy {
      StringResource("string:time_just_now", "time_just_now", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2601, 33),
      ))
    }

internal val Res.string.unread: StringResource by lazy {
      StringResource("string:unread", "unread", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2635, 22),
      ))
    }

internal val Res.string.unread_n: StringResource by lazy {
      StringResource("string:unread_n", "unread_n", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2658, 36),
      ))
    }

internal val Res.string.update: StringResource by lazy {
      StringResource("string:update", "update", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2695, 22),
      ))
    }

internal val Res.string.update_available: StringResource by lazy {
      StringResource("string:update_available", "update_available", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2718, 48),
      ))
    }

internal val Res.string.update_ready_to_install: StringResource by lazy {
      StringResource("string:update_ready_to_install", "update_ready_to_install", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2767, 75),
      ))
    }

internal val Res.string.you_have_no_bookmarks: StringResource by lazy {
      StringResource("string:you_have_no_bookmarks", "you_have_no_bookmarks", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2843, 57),
      ))
    }

internal val Res.string.you_have_no_feeds: StringResource by lazy {
      StringResource("string:you_have_no_feeds", "you_have_no_feeds", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2901, 53),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  map.put("miniflux_url", Res.string.miniflux_url)
  map.put("never", Res.string.never)
  map.put("news_list_is_empty", Res.string.news_list_is_empty)
  map.put("no_content", Res.string.no_content)
  map.put("not_configured", Res.string.not_configured)
  map.put("open_in_browser", Res.string.open_in_browser)
  map.put("pending_changes", Res.string.pending_changes)
  map.put("pending_sync", Res.string.pending_sync)
  map.put("podcasts", Res.string.podcasts)
  map.put("remove_bookmark", Res.string.remove_bookmark)
  map.put("rows", Res.string.rows)
  map.put("saved", Res.string.saved)
  map.put("saved_n", Res.string.saved_n)
  map.put("schema_version", Res.string.schema_version)
  map.put("search", Res.string.search)
  map.put("server", Res.string.server)
  map.put("server_url_hint", Res.string.server_url_hint)
  map.put("settings", Res.string.settings)
  map.put("share", Res.string.share)
  map.put("show_token", Res.string.show_token)
  map.put("sign_in", Res.string.sign_in)
  map.put("size", Res.string.size)
  map.put("starred", Res.string.starred)
  map.put("state", Res.string.state)
  map.put("sync", Res.string.sync)
  map.put("sync_cursor", Res.string.sync_cursor)
  map.put("syncing", Res.string.syncing)
  map.put("tables", Res.string.tables)
  map.put("tag", Res.string.tag)
  map.put("tag_has_no_unread_entries", Res.string.tag_has_no_unread_entries)
  map.put("tags", Res.string.tags)
  map.put("time_just_now", Res.string.time_just_now)
  map.put("unread", Res.string.unread)
  map.put("unread_n", Res.string.unread_n)
  map.put("update", Res.string.update)
  map.put("update_available", Res.string.update_available)
  map.put("update_ready_to_install", Res.string.update_ready_to_install)
  map.put("you_have_no_bookmarks", Res.string.you_have_no_bookmarks)
  map.put("you_have_no_feeds", Res.string.you_have_no_feeds)
}

private const val MD: String = "composeResources/org.obtevia.ui.resources/"
