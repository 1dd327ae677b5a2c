/*
 * Turns a per-item key function into a lookup by index; an out-of-range index throws.
 */
package org.obtevia.ui.screens

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
