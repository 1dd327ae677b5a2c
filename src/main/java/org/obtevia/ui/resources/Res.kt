@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package org.obtevia.ui.resources

import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

/**
 * Entry point for this module's Compose Resources; resource accessors hang off the nested
 * [drawable], [string], [array], [plurals] and [font] objects.
 */
object Res {
    /** Lower-level API for reading any project resource by path, for example `drawable/foo.png`. */
    suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/org.obtevia.ui.resources/$path")

    /**
     * Same prefix as readBytes, so paths are relative to this module's resource folder.
     */
    fun getUri(path: String): String = getResourceUri("composeResources/org.obtevia.ui.resources/$path")

    /**
     * Empty holders; accessors attach to them as extension properties, such as
     * Res.font.material_symbols.
     */
    object drawable

    object string

    object array

    object plurals

    object font
}
