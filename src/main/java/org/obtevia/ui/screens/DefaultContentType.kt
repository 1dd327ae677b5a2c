/*
 * Content-type function that returns null for every item it is given.
 */
package org.obtevia.ui.screens

@Suppress("RedundantNullableReturnType")
private object DefaultContentType : (Any) -> Any? {
  override fun invoke(item: Any): Any? = null
}
