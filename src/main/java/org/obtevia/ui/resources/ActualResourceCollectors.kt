/*
 * Builds a name-keyed lookup map for each resource kind on Res. It does this once, on first
 * access, by running collector functions that fill a fresh mutable map. Each lazy block creates
 * its map, passes it to every collector of that kind in order, and returns it as a read-only Map.
 * The drawable and string-array maps have no collectors, so they stay empty.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package org.obtevia.ui.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

// Lazily built maps of every resource of each kind, keyed by resource name.

internal val Res.allDrawableResources: Map<String, DrawableResource> by 
        lazy { 
            val map = mutableMapOf<String, DrawableResource>()
            map
        }

internal val Res.allStringResources: Map<String, StringResource> by 
        lazy { 
            val map = mutableMapOf<String, StringResource>()
            // Both string collectors fill the same map in turn. If both put the same name, the
            // second collector's value wins, because put replaces an existing entry.
            _collectCommonMainString0Resources(map)
            _collectCommonMainString1Resources(map)
            map
        }

internal val Res.allStringArrayResources: Map<String, StringArrayResource> by 
        lazy { 
            val map = mutableMapOf<String, StringArrayResource>()
            map
        }

internal val Res.allPluralStringResources: Map<String, PluralStringResource> by 
        lazy { 
            val map = mutableMapOf<String, PluralStringResource>()
            _collectCommonMainPlurals0Resources(map)
            map
        }

internal val Res.allFontResources: Map<String, FontResource> by 
        lazy { 
            val map = mutableMapOf<String, FontResource>()
            // Adds the entries material_symbols and material_symbols_filled.
            _collectCommonMainFont0Resources(map)
            map
        }
