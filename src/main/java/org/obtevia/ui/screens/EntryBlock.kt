package org.obtevia.ui.screens

/**
 * Блок тела записи: текстовый ([Prose]) или изображение ([Image]).
 */
sealed interface EntryBlock {
    /** Текстовый блок: абзац или заголовок со ссылками [links]. */
    sealed interface Prose : EntryBlock {
        val text: String
        val links: List<LinkSpan>
    }

    /**
     * Links default to empty, so plain text needs no spans.
     */
    data class Paragraph(override val text: String, override val links: List<LinkSpan> = emptyList()) : Prose
    data class Heading(val level: Int, override val text: String, override val links: List<LinkSpan> = emptyList()) : Prose
    data class Image(val url: String, val caption: String?) : EntryBlock
}
