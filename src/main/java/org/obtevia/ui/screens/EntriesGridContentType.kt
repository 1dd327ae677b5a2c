/*
 * Gives the content type of the row at a grid index.
 */
package org.obtevia.ui.screens

import org.obtevia.ui.entries.EntryRow

internal class EntriesGridContentType(
    private val contentType: (EntryRow) -> Any?,
    private val items: List<EntryRow>
) : (Int) -> Any? by { contentType(items[it]) }
