package org.obtevia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import kotlinx.coroutines.delay

// 1 s, 2 s, 4 s, 8 s, 16 s — exhausted ⇒ give up until the model changes.
private val RetryDelaysMillis = longArrayOf(1000, 2000, 4000, 8000, 16000).toList()

@Composable
fun RetryingAsyncImage(
    model: Any?,
    contentDescription: String?,
    contentScale: ContentScale,
    modifier: Modifier = Modifier,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
) {
    // Keyed on the model, so a new model restarts at attempt 0.
    var attempt by remember(model) { mutableIntStateOf(0) }
    var failed by remember(model) { mutableStateOf(false) }

    // After a failure, wait for the next delay and bump `attempt`; the
    // image below is keyed on it, so it is recreated and loads again.
    LaunchedEffect(failed, attempt) {
        // At attempt 5 the effect does nothing and failed stays true: six loads in all.
        if (failed && attempt < RetryDelaysMillis.size) {
            delay(RetryDelaysMillis[attempt])
            // Cleared first, or the relaunched effect would start the next delay without a new
            // failure.
            failed = false
            attempt++
        }
    }

    key(attempt) {
        AsyncImage(
            model = model,
            contentDescription = contentDescription,
            contentScale = contentScale,
            modifier = modifier,
            onSuccess = onSuccess,
            onError = { failed = true },
        )
    }
}
