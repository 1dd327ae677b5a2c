/*
 * Declares the five plural resources and registers each under its bare name. They point into the
 * same strings.commonMain.cvr file as the plain strings and carry on from the last string at 3978.
 * Each one starts one past the end of the one before it.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package org.obtevia.ui.resources

import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Works like the string builder, but yields a PluralStringResource whose id carries a "plurals:"
 * prefix while the name stays bare.
 */
private fun plurals(name: String, offset: Long, size: Long) =
    PluralStringResource("plurals:$name", name, setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", offset, size)))

internal val Res.plurals.exported_feeds: PluralStringResource by lazy { plurals("exported_feeds", 3978, 86) }

internal val Res.plurals.imported_feeds: PluralStringResource by lazy { plurals("imported_feeds", 4065, 86) }

internal val Res.plurals.tag_feed_count: PluralStringResource by lazy { plurals("tag_feed_count", 4152, 62) }

/**
 * Worked spacing: tag_feed_count ends at 4152 + 62 = 4214, so this one starts at 4215, and
 * time_minutes_ago starts at 4215 + 74 + 1 = 4290.
 */
internal val Res.plurals.time_hours_ago: PluralStringResource by lazy { plurals("time_hours_ago", 4215, 74) }

internal val Res.plurals.time_minutes_ago: PluralStringResource by lazy { plurals("time_minutes_ago", 4290, 80) }

@InternalResourceApi
internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) {
  map.put("exported_feeds", Res.plurals.exported_feeds)
  map.put("imported_feeds", Res.plurals.imported_feeds)
  map.put("tag_feed_count", Res.plurals.tag_feed_count)
  map.put("time_hours_ago", Res.plurals.time_hours_ago)
  map.put("time_minutes_ago", Res.plurals.time_minutes_ago)
}

private const val MD: String = "composeResources/org.obtevia.ui.resources/"
