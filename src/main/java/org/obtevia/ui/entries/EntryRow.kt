package org.obtevia.ui.entries

import kotlin.time.Instant

/** One entry as a list card draws it, with the settings that shape the card. */
data class EntryRow(
    val id: String,
    val showPreviewImage: Boolean,
    val cropPreviewImages: Boolean,
    val openGraphImageUrl: String?,
    val title: String,
    val feedTitle: String,
    val authorName: String?,
    val published: Instant,
    val descriptionPreview: String,
    val showPreviewText: Boolean,
    val isRead: Boolean,
    val openEntriesInBrowser: Boolean,
    val useBuiltInBrowser: Boolean,
)
