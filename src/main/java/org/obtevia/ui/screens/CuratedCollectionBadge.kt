package org.obtevia.ui.screens

/** The badge shown for a curated collection. */
internal sealed interface CuratedCollectionBadge {
    /** A symbol glyph. */
    data class Symbol(val glyph: String) : CuratedCollectionBadge

    /** An emoji flag. */
    data class Flag(val emoji: String) : CuratedCollectionBadge
}
