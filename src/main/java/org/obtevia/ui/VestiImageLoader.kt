package org.obtevia.ui

import androidx.compose.runtime.Composable
import coil3.ImageLoader
import coil3.compose.setSingletonImageLoaderFactory
import coil3.network.ktor3.KtorNetworkFetcherFactory
import org.obtevia.util.httpClient

/** Makes every image load through the app's HTTP client, so images are fetched with [userAgent]. */
@Composable
fun VestiImageLoader(userAgent: String) {
    setSingletonImageLoaderFactory { context ->
        ImageLoader.Builder(context)
            .components { add(KtorNetworkFetcherFactory(httpClient(userAgent))) }
            .build()
    }
}
