@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package org.obtevia.ui.resources

import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

internal val Res.plurals.tag_feed_count: PluralStringResource by lazy {
      PluralStringResource("plurals:tag_feed_count", "tag_feed_count", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2955, 62),
      ))
    }

internal val Res.plurals.time_hours_ago: PluralStringResource by lazy {
      PluralStringResource("plurals:time_hours_ago", "time_hours_ago", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3018, 74),
      ))
    }

internal val Res.plurals.time_minutes_ago: PluralStringResource by lazy {
      PluralStringResource("plurals:time_minutes_ago", "time_minutes_ago", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3093, 80),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) {
  map.put("tag_feed_count", Res.plurals.tag_feed_count)
  map.put("time_hours_ago", Res.plurals.time_hours_ago)
  map.put("time_minutes_ago", Res.plurals.time_minutes_ago)
}

private const val MD: String = "composeResources/org.obtevia.ui.resources/"
