/*
 * Declares the one drawable resource and registers it by name. Unlike the strings, it names a file
 * of its own: the MD prefix plus drawable/icon_x_bold.png.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package org.obtevia.ui.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Gives -1 for both offset and size, where the strings give real positions inside one shared file.
 */
private fun drawable(name: String, path: String) =
    DrawableResource("drawable:$name", setOf(ResourceItem(setOf(), "$MD$path", -1, -1)))

internal val Res.drawable.icon_x_bold: DrawableResource by lazy { drawable("icon_x_bold", "drawable/icon_x_bold.png") }

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("icon_x_bold", Res.drawable.icon_x_bold)
}

private const val MD: String = "composeResources/org.obtevia.ui.resources/"
