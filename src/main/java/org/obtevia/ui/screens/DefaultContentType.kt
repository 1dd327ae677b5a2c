package org.obtevia.ui.screens

import kotlin.jvm.functions.Function1

@Suppress("RedundantNullableReturnType")
private object DefaultContentType : Function1<Any, Any?> {
  /**
   * Returns null for every item, so all items share one content type.
   */
  override fun invoke(it: Any): Any? = null
}
