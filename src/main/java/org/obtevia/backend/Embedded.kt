package org.obtevia.backend

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsBytes
import io.ktor.http.Url
import org.obtevia.parser.parseFeed
import org.obtevia.util.httpClient

/** Embedded mode: the app fetches and parses each feed itself, with no server. */
class EmbeddedBackend(private val userAgent: String) : Backend {
    override suspend fun addFeed(url: Url, categoryId: Long?): Backend.AddFeedResult = fetchFeed(url.toString(), userAgent)

    /** The title lives in the local database only. */
    override suspend fun updateFeedTitle(feedId: String, title: String) {
    }

    /** The feed lives in the local database only. */
    override suspend fun deleteFeed(feedId: String) {
    }
}

/** Fetches and parses the feed at [url]. */
suspend fun fetchFeed(url: String, userAgent: String): Backend.AddFeedResult =
    parseFeed(httpClient(userAgent).get(url).bodyAsBytes(), url)
