package org.obtevia.entries

import kotlin.time.Instant

/** An entry as the lists show it: the entry's own fields and those its feed adds. */
data class EntryRowMappable(
    val id: String,
    val title: String,
    val feedTitle: String,
    val authorName: String?,
    val published: Instant,
    val summary: String?,
    val extRead: Boolean,
    val extBookmarked: Boolean,
    val extOpenGraphImageUrl: String?,
    /** The feed's own preview-image setting; null follows the global one. */
    val extShowPreviewImages: Boolean?,
    val extOpenEntriesInBrowser: Boolean,
)
