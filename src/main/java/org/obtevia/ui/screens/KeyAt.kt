package org.obtevia.ui.screens

import kotlin.jvm.functions.Function1

private class KeyAt(
  private val key: Function1<Any?, Any>,
  private val items: List<Any?>,
) : Function1<Int, Any> {
  /**
   * Maps a list index to its item's key; an out-of-range index throws.
   */
  override fun invoke(it: Int): Any {
    val p0 = items[it]
    val r = key(p0)
    return r
  }
}
