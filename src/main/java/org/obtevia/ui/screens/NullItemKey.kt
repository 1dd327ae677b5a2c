package org.obtevia.ui.screens

/**
 * Key function that returns null for every item it is given.
 */
object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
