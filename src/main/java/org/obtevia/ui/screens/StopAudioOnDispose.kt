/*
 * Disposal result that calls the platform's stopAudio when its effect leaves composition or
 * restarts.
 */
package org.obtevia.ui.screens

import androidx.compose.runtime.DisposableEffectResult

import org.obtevia.ui.AppState

internal class StopAudioOnDispose(
  private val state: AppState,
) : DisposableEffectResult {
  override fun dispose(): Unit {
    state.platform.stopAudio()
  }
}
