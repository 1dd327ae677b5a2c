package org.obtevia.ui.screens

class IndexedItemContentType<T>(private val items: List<T>) : (Int) -> Any? {
    // Every item shares the default (null) content type.
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an index outside items.
        items[index]
        return null
    }
}
