/*
 * Maps a list index to the key function's result for that index and the item at it.
 */
package org.obtevia.ui.screens

class IndexedItemKey<T>(private val key: (index: Int, item: T) -> Any, private val items: List<T>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
