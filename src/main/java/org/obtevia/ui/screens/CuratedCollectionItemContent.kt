/*
 * Renders the collection row at a given index of the list, followed by an inset divider, and wires
 * the row's click to open that collection's screen by its id.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.obtevia.curated.CuratedCollection
import org.obtevia.ui.AppState
import org.obtevia.ui.Screen

/** Item content of the collection list: a collection row that opens the collection, followed by a divider. */
internal class CuratedCollectionItemContent(
    private val items: List<CuratedCollection>,
    private val state: AppState,
) {
    @Composable
    fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Throws IndexOutOfBoundsException when index lies outside items.
        val collection = items[index]
        // Remembered per state and collection, so the same click lambda survives recomposition and
        // is rebuilt only when the row shows a different collection.
        val open =
            remember(state, collection) {
                { state.navigate(Screen.CuratedCollection(collection.id)) }
            }
        CollectionRow(
            collection = collection,
            onClick = open,
        )
        // The 72.dp start inset leaves the divider short of the row's leading edge.
        HorizontalDivider(
            Modifier.padding(start = 72.dp),
        )
    }
}
