@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package org.obtevia.ui.resources

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private fun string(name: String, offset: Long, size: Long) =
    StringResource("string:$name", name, setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", offset, size)))

internal val Res.string.miniflux: StringResource by lazy { string("miniflux", 1760, 28) }

internal val Res.string.miniflux_url: StringResource by lazy { string("miniflux_url", 1789, 36) }

internal val Res.string.never: StringResource by lazy { string("never", 1826, 21) }

internal val Res.string.news_list_is_empty: StringResource by lazy { string("news_list_is_empty", 1848, 50) }

internal val Res.string.no_content: StringResource by lazy { string("no_content", 1899, 34) }

internal val Res.string.no_matches: StringResource by lazy { string("no_matches", 1934, 34) }

internal val Res.string.not_configured: StringResource by lazy { string("not_configured", 1969, 42) }

internal val Res.string.open_in_browser: StringResource by lazy { string("open_in_browser", 2012, 43) }

internal val Res.string.pending_changes: StringResource by lazy { string("pending_changes", 2056, 43) }

internal val Res.string.pending_sync: StringResource by lazy { string("pending_sync", 2100, 36) }

internal val Res.string.podcasts: StringResource by lazy { string("podcasts", 2137, 28) }

internal val Res.string.remove: StringResource by lazy { string("remove", 2166, 22) }

internal val Res.string.remove_bookmark: StringResource by lazy { string("remove_bookmark", 2189, 43) }

internal val Res.string.removed_s: StringResource by lazy { string("removed_s", 2233, 33) }

internal val Res.string.rows: StringResource by lazy { string("rows", 2267, 20) }

internal val Res.string.save: StringResource by lazy { string("save", 2288, 20) }

internal val Res.string.saved: StringResource by lazy { string("saved", 2309, 21) }

internal val Res.string.saved_n: StringResource by lazy { string("saved_n", 2331, 31) }

internal val Res.string.schema_version: StringResource by lazy { string("schema_version", 2363, 42) }

internal val Res.string.search: StringResource by lazy { string("search", 2406, 22) }

internal val Res.string.server: StringResource by lazy { string("server", 2429, 22) }

internal val Res.string.server_url_hint: StringResource by lazy { string("server_url_hint", 2452, 63) }

internal val Res.string.settings: StringResource by lazy { string("settings", 2516, 28) }

internal val Res.string.share: StringResource by lazy { string("share", 2545, 21) }

internal val Res.string.show_images: StringResource by lazy { string("show_images", 2567, 35) }

internal val Res.string.show_token: StringResource by lazy { string("show_token", 2603, 34) }

internal val Res.string.sign_in: StringResource by lazy { string("sign_in", 2638, 27) }

internal val Res.string.size: StringResource by lazy { string("size", 2666, 20) }

internal val Res.string.starred: StringResource by lazy { string("starred", 2687, 27) }

internal val Res.string.state: StringResource by lazy { string("state", 2715, 21) }

internal val Res.string.sync: StringResource by lazy { string("sync", 2737, 20) }

internal val Res.string.sync_cursor: StringResource by lazy { string("sync_cursor", 2758, 35) }

internal val Res.string.syncing: StringResource by lazy { string("syncing", 2794, 27) }

internal val Res.string.tables: StringResource by lazy { string("tables", 2822, 22) }

internal val Res.string.tag: StringResource by lazy { string("tag", 2845, 15) }

internal val Res.string.tag_has_no_unread_entries: StringResource by lazy { string("tag_has_no_unread_entries", 2861, 73) }

internal val Res.string.tags: StringResource by lazy { string("tags", 2935, 20) }

internal val Res.string.time_just_now: StringResource by lazy { string("time_just_now", 2956, 33) }

internal val Res.string.title: StringResource by lazy { string("title", 2990, 21) }

internal val Res.string.unread: StringResource by lazy { string("unread", 3012, 22) }

internal val Res.string.unread_n: StringResource by lazy { string("unread_n", 3035, 36) }

internal val Res.string.update: StringResource by lazy { string("update", 3072, 22) }

internal val Res.string.update_available: StringResource by lazy { string("update_available", 3095, 48) }

internal val Res.string.update_ready_to_install: StringResource by lazy { string("update_ready_to_install", 3144, 75) }

internal val Res.string.you_have_no_bookmarks: StringResource by lazy { string("you_have_no_bookmarks", 3220, 57) }

internal val Res.string.you_have_no_feeds: StringResource by lazy { string("you_have_no_feeds", 3278, 53) }

@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  map.put("miniflux", Res.string.miniflux)
  map.put("miniflux_url", Res.string.miniflux_url)
  map.put("never", Res.string.never)
  map.put("news_list_is_empty", Res.string.news_list_is_empty)
  map.put("no_content", Res.string.no_content)
  map.put("no_matches", Res.string.no_matches)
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
