@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package org.obtevia.ui.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

internal val Res.drawable.icon_x_bold: DrawableResource by lazy {
      DrawableResource("drawable:icon_x_bold", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon_x_bold.png", -1, -1),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("icon_x_bold", Res.drawable.icon_x_bold)
}

private const val MD: String = "composeResources/org.obtevia.ui.resources/"
