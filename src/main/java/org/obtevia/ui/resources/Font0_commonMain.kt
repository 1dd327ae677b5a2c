/*
 * Declares two fonts on Res.font, each built lazily once as a FontResource. Each has a single
 * ResourceItem whose path is MD joined to the .ttf file name. A collector then registers both
 * fonts under their bare names.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package org.obtevia.ui.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

@delegate:ResourceContentHash(1858525798)
internal val Res.font.material_symbols: FontResource by lazy {
      FontResource(
  id = "font:material_symbols",
  items = setOf(
    ResourceItem(setOf(), "${MD}font/material_symbols.ttf", -1, -1),
  )
)
    }

@delegate:ResourceContentHash(-1363804327)
internal val Res.font.material_symbols_filled: FontResource by lazy {
      FontResource(
  id = "font:material_symbols_filled",
  items = setOf(
    ResourceItem(setOf(), "${MD}font/material_symbols_filled.ttf", -1, -1),
  )
)
    }

/**
 * Keys omit the "font:" prefix used in each id. Reading the properties here triggers their lazy
 * construction.
 */
@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("material_symbols", Res.font.material_symbols)
  map.put("material_symbols_filled", Res.font.material_symbols_filled)
}

/**
 * This is the same root prefix that Res.readBytes and Res.getUri put before a path.
 */
private const val MD: String = "composeResources/org.obtevia.ui.resources/"
