package org.obtevia.ui.entries

import androidx.compose.runtime.Composable
import kotlin.time.Clock
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import org.obtevia.db.Database
import org.obtevia.db.table.ConfTable
import org.obtevia.entries.EntryRowMappable
import org.obtevia.ui.EntriesList
import org.obtevia.ui.metaLine
import org.obtevia.ui.i18n.formatLocalizedDate
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.news_list_is_empty
import org.obtevia.ui.resources.tag_has_no_unread_entries
import org.obtevia.ui.resources.time_hours_ago
import org.obtevia.ui.resources.time_just_now
import org.obtevia.ui.resources.time_minutes_ago
import org.obtevia.ui.resources.you_have_no_bookmarks
import org.obtevia.ui.resources.you_have_no_feeds

/**
 * Loads the entries that back this list:
 * - [EntriesList.Unread] reads unread entries;
 * - [EntriesList.Bookmarked] reads bookmarked entries;
 * - [EntriesList.BelongToFeed] reads unread entries of one feed;
 * - [EntriesList.BelongToTag] reads unread entries of every feed carrying the tag.
 */
public suspend fun EntriesList.load(db: Database): List<EntryRowMappable> =
    when (this) {
        EntriesList.Unread -> db.entry.selectUnread()
        EntriesList.Bookmarked -> db.entry.selectBookmarked()
        is EntriesList.BelongToFeed -> db.entry.selectUnreadByFeedId(feedId)
        is EntriesList.BelongToTag -> {
            // Tag membership is resolved to feed ids first, so the unread query covers every feed
            // carrying the tag.
            val feedIds = db.feedTag.selectFeedIdsByTagId(tagId)
            db.entry.selectUnreadByFeedIds(feedIds)
        }
    }

/**
 * The localized empty-state message for this source. [feedCount] the number of
 * subscribed feeds; the [EntriesList.Unread] source distinguishes "no feeds yet" from
 * "no unread entries".
 */
public fun EntriesList.emptyMessage(feedCount: Int): StringResource = when (this) {
    // With zero feeds the list can only be empty, so the message invites subscribing instead of
    // reporting no news.
    EntriesList.Unread -> if (feedCount == 0) Res.string.you_have_no_feeds else Res.string.news_list_is_empty
    EntriesList.Bookmarked -> Res.string.you_have_no_bookmarks
    is EntriesList.BelongToFeed -> Res.string.news_list_is_empty
    is EntriesList.BelongToTag -> Res.string.tag_has_no_unread_entries
}

/**
 * Whether the unread home surface should show the syncing empty state instead of the
 * generic empty-state message. This is true only on the unread source ([EntriesList.Unread])
 * while a sync is pending, there are no rows, and there are no feeds.
 */
public fun EntriesList.isAwaitingSync(
    syncPending: Boolean,
    rowCount: Int,
    feedCount: Int,
): Boolean = this is EntriesList.Unread && syncPending && rowCount == 0 && feedCount == 0

/**
 * Resolves the preview-image toggle: the per-feed value overrides the global setting
 * when non-null, and a null value inherits the global one.
 */
public fun resolveShowImage(
    perFeed: Boolean?,
    global: Boolean,
): Boolean = perFeed ?: global

/**
 * Flattens [EntryRowMappable] into the UI [EntryRow]; a missing summary becomes an empty
 * description preview.
 */
public fun EntryRowMappable.toRow(conf: ConfTable.Conf): EntryRow =
    EntryRow(
        id = id,
        showPreviewImage = resolveShowImage(extShowPreviewImages, conf.showPreviewImages),
        cropPreviewImages = conf.cropPreviewImages,
        openGraphImageUrl = extOpenGraphImageUrl,
        title = title,
        feedTitle = feedTitle,
        authorName = authorName,
        published = published,
        descriptionPreview = summary ?: "",
        showPreviewText = conf.showPreviewText,
        isRead = extRead,
        openEntriesInBrowser = extOpenEntriesInBrowser,
        useBuiltInBrowser = conf.useBuiltInBrowser,
    )

/**
 * Localized one-line meta row: "<feed> · <author>(if shown) · <relative or absolute date>".
 */
@Composable
internal fun entrySubtitle(
    row: EntryRow,
    showAuthor: Boolean,
    language: String?,
): String {
    // The clock is read on each composition and is not observable state, so the relative text
    // changes only when something else recomposes.
    val now = Clock.System.now()
    // In the plural branches the count is passed twice: once to choose the plural form and once as
    // the format argument.
    val whenText = when (val relative = RelativeTimeCalculator.compute(now, row.published)) {
        RelativeTime.JustNow -> stringResource(Res.string.time_just_now)
        is RelativeTime.MinutesAgo -> pluralStringResource(Res.plurals.time_minutes_ago, relative.count, relative.count)
        is RelativeTime.HoursAgo -> pluralStringResource(Res.plurals.time_hours_ago, relative.count, relative.count)
        // Past the relative buckets the absolute date is shown, formatted for the given language.
        RelativeTime.OlderThanDay -> formatLocalizedDate(row.published, language)
    }

    // A hidden or missing author both become an empty string, so metaLine always gets three
    // non-null parts.
    return metaLine(row.feedTitle, (if (showAuthor) row.authorName else null) ?: "", whenText)
}
