@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package org.obtevia.ui.resources

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

internal val Res.string.miniflux_url: StringResource by lazy {
      StringResource("string:miniflux_url", "miniflux_url", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1736, 36),
      ))
    }

internal val Res.string.never: StringResource by lazy {
      StringResource("string:never", "never", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1773, 21),
      ))
    }

internal val Res.string.news_list_is_empty: StringResource by lazy {
      StringResource("string:news_list_is_empty", "news_list_is_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1795, 50),
      ))
    }

internal val Res.string.no_content: StringResource by lazy {
      StringResource("string:no_content", "no_content", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1846, 34),
      ))
    }

internal val Res.string.not_configured: StringResource by lazy {
      StringResource("string:not_configured", "not_configured", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1881, 42),
      ))
    }

internal val Res.string.open_in_browser: StringResource by lazy {
      StringResource("string:open_in_browser", "open_in_browser", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1924, 43),
      ))
    }

internal val Res.string.pending_changes: StringResource by lazy {
      StringResource("string:pending_changes", "pending_changes", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1968, 43),
      ))
    }

internal val Res.string.pending_sync: StringResource by lazy {
      StringResource("string:pending_sync", "pending_sync", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2012, 36),
      ))
    }

internal val Res.string.podcasts: StringResource by lazy {
      StringResource("string:podcasts", "podcasts", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2049, 28),
      ))
    }

internal val Res.string.remove: StringResource by lazy {
      StringResource("string:remove", "remove", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2078, 22),
      ))
    }

internal val Res.string.remove_bookmark: StringResource by lazy {
      StringResource("string:remove_bookmark", "remove_bookmark", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2101, 43),
      ))
    }

internal val Res.string.removed_s: StringResource by lazy {
      StringResource("string:removed_s", "removed_s", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2145, 33),
      ))
    }

internal val Res.string.rows: StringResource by lazy {
      StringResource("string:rows", "rows", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2179, 20),
      ))
    }

internal val Res.string.save: StringResource by lazy {
      StringResource("string:save", "save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2200, 20),
      ))
    }

internal val Res.string.saved: StringResource by lazy {
      StringResource("string:saved", "saved", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2221, 21),
      ))
    }

internal val Res.string.saved_n: StringResource by lazy {
      StringResource("string:saved_n", "saved_n", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2243, 31),
      ))
    }

internal val Res.string.schema_version: StringResource by lazy {
      StringResource("string:schema_version", "schema_version", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2275, 42),
      ))
    }

internal val Res.string.search: StringResource by lazy {
      StringResource("string:search", "search", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2318, 22),
      ))
    }

internal val Res.string.server: StringResource by lazy {
      StringResource("string:server", "server", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2341, 22),
      ))
    }

internal val Res.string.server_url_hint: StringResource by lazy {
      StringResource("string:server_url_hint", "server_url_hint", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2364, 63),
      ))
    }

internal val Res.string.settings: StringResource by lazy {
      StringResource("string:settings", "settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2428, 28),
      ))
    }

internal val Res.string.share: StringResource by lazy {
      StringResource("string:share", "share", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2457, 21),
      ))
    }

internal val Res.string.show_images: StringResource by lazy {
      StringResource("string:show_images", "show_images", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2479, 35),
      ))
    }

internal val Res.string.show_token: StringResource by lazy {
      StringResource("string:show_token", "show_token", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2515, 34),
      ))
    }

internal val Res.string.sign_in: StringResource by lazy {
      StringResource("string:sign_in", "sign_in", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2550, 27),
      ))
    }

internal val Res.string.size: StringResource by lazy {
      StringResource("string:size", "size", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2578, 20),
      ))
    }

internal val Res.string.starred: StringResource by lazy {
      StringResource("string:starred", "starred", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2599, 27),
      ))
    }

internal val Res.string.state: StringResource by lazy {
      StringResource("string:state", "state", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2627, 21),
      ))
    }

internal val Res.string.sync: StringResource by lazy {
      StringResource("string:sync", "sync", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2649, 20),
      ))
    }

internal val Res.string.sync_cursor: StringResource by lazy {
      StringResource("string:sync_cursor", "sync_cursor", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2670, 35),
      ))
    }

internal val Res.string.syncing: StringResource by lazy {
      StringResource("string:syncing", "syncing", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2706, 27),
      ))
    }

internal val Res.string.tables: StringResource by lazy {
      StringResource("string:tables", "tables", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2734, 22),
      ))
    }

internal val Res.string.tag: StringResource by lazy {
      StringResource("string:tag", "tag", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2757, 15),
      ))
    }

internal val Res.string.tag_has_no_unread_entries: StringResource by lazy {
      StringResource("string:tag_has_no_unread_entries", "tag_has_no_unread_entries", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2773, 73),
      ))
    }

internal val Res.string.tags: StringResource by lazy {
      StringResource("string:tags", "tags", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2847, 20),
      ))
    }

internal val Res.string.time_just_now: StringResource by lazy {
      StringResource("string:time_just_now", "time_just_now", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2868, 33),
      ))
    }

internal val Res.string.title: StringResource by lazy {
      StringResource("string:title", "title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2902, 21),
      ))
    }

internal val Res.string.unread: StringResource by lazy {
      StringResource("string:unread", "unread", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2924, 22),
      ))
    }

internal val Res.string.unread_n: StringResource by lazy {
      StringResource("string:unread_n", "unread_n", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2947, 36),
      ))
    }

internal val Res.string.update: StringResource by lazy {
      StringResource("string:update", "update", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2984, 22),
      ))
    }

internal val Res.string.update_available: StringResource by lazy {
      StringResource("string:update_available", "update_available", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3007, 48),
      ))
    }

internal val Res.string.update_ready_to_install: StringResource by lazy {
      StringResource("string:update_ready_to_install", "update_ready_to_install", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3056, 75),
      ))
    }

internal val Res.string.you_have_no_bookmarks: StringResource by lazy {
      StringResource("string:you_have_no_bookmarks", "you_have_no_bookmarks", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3132, 57),
      ))
    }

internal val Res.string.you_have_no_feeds: StringResource by lazy {
      StringResource("string:you_have_no_feeds", "you_have_no_feeds", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3190, 53),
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
  map.put("remove", Res.string.remove)
  map.put("remove_bookmark", Res.string.remove_bookmark)
  map.put("removed_s", Res.string.removed_s)
  map.put("rows", Res.string.rows)
  map.put("save", Res.string.save)
  map.put("saved", Res.string.saved)
  map.put("saved_n", Res.string.saved_n)
  map.put("schema_version", Res.string.schema_version)
  map.put("search", Res.string.search)
  map.put("server", Res.string.server)
  map.put("server_url_hint", Res.string.server_url_hint)
  map.put("settings", Res.string.settings)
  map.put("share", Res.string.share)
  map.put("show_images", Res.string.show_images)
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
  map.put("title", Res.string.title)
  map.put("unread", Res.string.unread)
  map.put("unread_n", Res.string.unread_n)
  map.put("update", Res.string.update)
  map.put("update_available", Res.string.update_available)
  map.put("update_ready_to_install", Res.string.update_ready_to_install)
  map.put("you_have_no_bookmarks", Res.string.you_have_no_bookmarks)
  map.put("you_have_no_feeds", Res.string.you_have_no_feeds)
}

private const val MD: String = "composeResources/org.obtevia.ui.resources/"
