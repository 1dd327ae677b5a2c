package org.obtevia.ui.screens

import kotlin.jvm.functions.Function1

private class ContentTypeAt(
  private val contentType: Function1<Any?, Any?>,
  private val items: List<Any?>,
) : Function1<Int, Any?> {
  /**
   * Same index lookup as KeyAt, but the result may be null.
   */
  override fun invoke(it: Int): Any? {
    val p0 = items[it]
    val r = contentType(p0)
    return r
  }
}
