/*
 * A row function that returns null for every row it is given.
 */
package org.obtevia.ui.screens

import org.obtevia.ui.entries.EntryRow

internal object EntriesListNoKey : (EntryRow) -> Any? by { null }
