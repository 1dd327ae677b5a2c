/*
 * Renders the feed at a given index of a curated collection's feed list, deriving the row's
 * following, pending and error states from holders that every row shares. Because those
 * MutableState holders are shared, a follow started from one row changes what each row reads on
 * its next recomposition. Tapping follow calls follow with the scope and the pending, failures and
 * added holders.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.obtevia.curated.CuratedCollection
import org.obtevia.curated.CuratedFeed
import org.obtevia.ui.AppState

/** Item content of a curated collection's feed list: a feed row, with a divider after every feed but the last. */
internal class CuratedFeedItemContent(
    private val items: List<CuratedFeed>,
    private val scope: CoroutineScope,
    private val state: AppState,
    private val collection: CuratedCollection,
    private val subscribed: MutableState<Set<String>>,
    private val added: MutableState<Set<String>>,
    private val pending: MutableState<Set<String>>,
    private val failures: MutableState<Map<String, String>>,
) {
    @Composable
    fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        val feed = items[index]
        val following = isFollowing(subscribed, added, feed)
        // Pending URLs and failure messages are both keyed by feed.url, and a URL absent from
        // failures gives a null error.
        val followPending = pending.value.contains(feed.url)
        val followError = failures.value[feed.url]
        // Keyed on scope, state and feed only, because the state holders are fields whose current
        // values are read when follow runs.
        val onFollow =
            remember(scope, state, feed) {
                {
                    follow(
                        scope,
                        pending,
                        state,
                        failures,
                        added,
                        feed,
                    )
                }
            }
        CuratedFeedRow(
            feed = feed,
            following = following,
            pending = followPending,
            error = followError,
            onFollow = onFollow,
        )
        // Compares by equality with the last of collection.feeds rather than by index, so no
        // divider follows the row whose feed equals that last feed. Throws NoSuchElementException
        // if collection.feeds is empty.
        if (feed != collection.feeds.last()) {
            HorizontalDivider(
                Modifier.padding(start = 16.dp),
            )
        }
    }
}
