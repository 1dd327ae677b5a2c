/*
 * Declares the rest of the string resources, miniflux_url through you_have_no_feeds, and registers
 * them by name through _collectCommonMainString1Resources. It reads from the same
 * strings.commonMain.cvr file as String0 and picks up where that run stops, at 1997, so the two
 * files cover one unbroken sequence of entries. The plural resources begin at 3978, right after
 * this run's last entry. Names stay in sorted order across the boundary, miniflux then
 * miniflux_url.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package org.obtevia.ui.resources

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * A private copy of the builder String0 uses. Because each copy is private, changing the id prefix
 * or the file path here does not reach the other file.
 */
private fun string(name: String, offset: Long, size: Long) =
    StringResource("string:$name", name, setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", offset, size)))

/**
 * 1997 is miniflux's 1968, plus its size of 28, plus one: the same one-step gap every entry in
 * both runs keeps.
 */
internal val Res.string.miniflux_url: StringResource by lazy { string("miniflux_url", 1997, 36) }

internal val Res.string.never: StringResource by lazy { string("never", 2034, 21) }

/**
 * 2056 + 50 = 2106, and no_content begins one later at 2107.
 */
internal val Res.string.news_list_is_empty: StringResource by lazy { string("news_list_is_empty", 2056, 50) }

internal val Res.string.no_content: StringResource by lazy { string("no_content", 2107, 34) }

internal val Res.string.no_matches: StringResource by lazy { string("no_matches", 2142, 34) }

internal val Res.string.not_configured: StringResource by lazy { string("not_configured", 2177, 42) }

internal val Res.string.open_in_browser: StringResource by lazy { string("open_in_browser", 2220, 43) }

internal val Res.string.pending_changes: StringResource by lazy { string("pending_changes", 2264, 43) }

internal val Res.string.pending_sync: StringResource by lazy { string("pending_sync", 2308, 36) }

internal val Res.string.podcasts: StringResource by lazy { string("podcasts", 2345, 28) }

internal val Res.string.remove: StringResource by lazy { string("remove", 2374, 22) }

internal val Res.string.remove_bookmark: StringResource by lazy { string("remove_bookmark", 2397, 43) }

internal val Res.string.removed_s: StringResource by lazy { string("removed_s", 2441, 33) }

internal val Res.string.rows: StringResource by lazy { string("rows", 2475, 20) }

internal val Res.string.save: StringResource by lazy { string("save", 2496, 20) }

internal val Res.string.saved: StringResource by lazy { string("saved", 2517, 21) }

internal val Res.string.saved_n: StringResource by lazy { string("saved_n", 2539, 31) }

internal val Res.string.schema_version: StringResource by lazy { string("schema_version", 2571, 42) }

internal val Res.string.search: StringResource by lazy { string("search", 2614, 22) }

internal val Res.string.server: StringResource by lazy { string("server", 2637, 22) }

/**
 * Follows server at 2637 + 22 + 1 = 2660 and spans 63, which puts settings at 2724.
 */
internal val Res.string.server_url_hint: StringResource by lazy { string("server_url_hint", 2660, 63) }

internal val Res.string.settings: StringResource by lazy { string("settings", 2724, 28) }

internal val Res.string.share: StringResource by lazy { string("share", 2753, 21) }

internal val Res.string.show_author_name: StringResource by lazy { string("show_author_name", 2775, 48) }

internal val Res.string.show_images: StringResource by lazy { string("show_images", 2824, 35) }

internal val Res.string.show_podcasts_tab: StringResource by lazy { string("show_podcasts_tab", 2860, 49) }

internal val Res.string.show_preview_images: StringResource by lazy { string("show_preview_images", 2910, 55) }

internal val Res.string.show_preview_text: StringResource by lazy { string("show_preview_text", 2966, 49) }

internal val Res.string.show_tags_tab: StringResource by lazy { string("show_tags_tab", 3016, 41) }

internal val Res.string.show_token: StringResource by lazy { string("show_token", 3058, 34) }

internal val Res.string.sign_in: StringResource by lazy { string("sign_in", 3093, 27) }

/**
 * size sorts before starred because "i" comes before "t", so its offset, 3121, is also the lower
 * one.
 */
internal val Res.string.size: StringResource by lazy { string("size", 3121, 20) }

internal val Res.string.starred: StringResource by lazy { string("starred", 3142, 27) }

internal val Res.string.state: StringResource by lazy { string("state", 3170, 21) }

internal val Res.string.sync: StringResource by lazy { string("sync", 3192, 20) }

internal val Res.string.sync_cursor: StringResource by lazy { string("sync_cursor", 3213, 35) }

internal val Res.string.syncing: StringResource by lazy { string("syncing", 3249, 27) }

internal val Res.string.system_default: StringResource by lazy { string("system_default", 3277, 42) }

internal val Res.string.tables: StringResource by lazy { string("tables", 3320, 22) }

/**
 * At 15 this ties with add in String0 as the smallest span; tag_has_no_unread_entries starts at
 * 3343 + 15 + 1 = 3359.
 */
internal val Res.string.tag: StringResource by lazy { string("tag", 3343, 15) }

internal val Res.string.tag_has_no_unread_entries: StringResource by lazy { string("tag_has_no_unread_entries", 3359, 73) }

internal val Res.string.tags: StringResource by lazy { string("tags", 3433, 20) }

internal val Res.string.time_just_now: StringResource by lazy { string("time_just_now", 3454, 33) }

internal val Res.string.title: StringResource by lazy { string("title", 3488, 21) }

internal val Res.string.unread: StringResource by lazy { string("unread", 3510, 22) }

internal val Res.string.unread_n: StringResource by lazy { string("unread_n", 3533, 36) }

internal val Res.string.update: StringResource by lazy { string("update", 3570, 22) }

internal val Res.string.update_available: StringResource by lazy { string("update_available", 3593, 48) }

internal val Res.string.update_ready_to_install: StringResource by lazy { string("update_ready_to_install", 3642, 75) }

/**
 * At 86 this is the largest span in this run; use_built_in_browser starts at 3718 + 86 + 1 = 3805.
 */
internal val Res.string.update_restart: StringResource by lazy { string("update_restart", 3718, 86) }

internal val Res.string.use_built_in_browser: StringResource by lazy { string("use_built_in_browser", 3805, 60) }

internal val Res.string.you_have_no_bookmarks: StringResource by lazy { string("you_have_no_bookmarks", 3866, 57) }

/**
 * Last string: 3924 + 53 + 1 = 3978, the offset of exported_feeds among the plurals.
 */
internal val Res.string.you_have_no_feeds: StringResource by lazy { string("you_have_no_feeds", 3924, 53) }

/**
 * Registers all 53 properties above under their bare names. Once this returns, every one of them
 * has been built, because reading a lazy property runs its initializer.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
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
  map.put("show_author_name", Res.string.show_author_name)
  map.put("show_images", Res.string.show_images)
  map.put("show_podcasts_tab", Res.string.show_podcasts_tab)
  map.put("show_preview_images", Res.string.show_preview_images)
  map.put("show_preview_text", Res.string.show_preview_text)
  map.put("show_tags_tab", Res.string.show_tags_tab)
  map.put("show_token", Res.string.show_token)
  map.put("sign_in", Res.string.sign_in)
  map.put("size", Res.string.size)
  map.put("starred", Res.string.starred)
  map.put("state", Res.string.state)
  map.put("sync", Res.string.sync)
  map.put("sync_cursor", Res.string.sync_cursor)
  map.put("syncing", Res.string.syncing)
  map.put("system_default", Res.string.system_default)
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
  map.put("update_restart", Res.string.update_restart)
  map.put("use_built_in_browser", Res.string.use_built_in_browser)
  map.put("you_have_no_bookmarks", Res.string.you_have_no_bookmarks)
  map.put("you_have_no_feeds", Res.string.you_have_no_feeds)
}

/**
 * Strings and plurals reach the same cvr file only because this prefix matches the one in the
 * other resource files.
 */
private const val MD: String = "composeResources/org.obtevia.ui.resources/"
