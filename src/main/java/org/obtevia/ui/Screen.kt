package org.obtevia.ui

/** Every place the app can show; [AppState] keeps them as a back stack. */
sealed interface Screen {
    data object Loading : Screen
    data object Auth : Screen
    data class Entries(val list: EntriesList) : Screen
    data class EntryDetail(val entryId: String) : Screen
    data object Feeds : Screen
    data object CuratedFeeds : Screen
    data class CuratedCollection(val collectionId: String) : Screen
    data class FeedSettings(val feedId: String) : Screen
    data object Search : Screen
    data object Tags : Screen
    data object Podcasts : Screen
    data object Settings : Screen
    data object DbStats : Screen
}

/** The entries an entry list shows. */
sealed interface EntriesList {
    data object Unread : EntriesList
    data object Bookmarked : EntriesList
    data class BelongToFeed(val feedId: String) : EntriesList
    data class BelongToTag(val tagId: String) : EntriesList
}
