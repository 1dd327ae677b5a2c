/*
 * Gives the key of the row at a list index.
 */
package org.obtevia.ui.screens

import org.obtevia.ui.entries.EntryRow

internal class EntriesListKey(private val key: (EntryRow) -> Any, private val items: List<EntryRow>) :
    (Int) -> Any by { key(items[it]) }
