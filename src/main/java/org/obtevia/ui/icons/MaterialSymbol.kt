package org.obtevia.ui.icons

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import org.obtevia.ui.theme.LocalIconFont
import org.obtevia.ui.theme.LocalIconFontFilled

/**
 * Draws a Material Symbols glyph as text in the icon font.
 *
 * - `glyph`              — pass a constant from `MaterialSymbols`.
 * - `contentDescription` — null marks the icon as decorative (cleared from
 *                          TalkBack). Non-null annotates it for accessibility.
 * - `tint`               — defaults to LocalContentColor, mirroring Icon().
 * - `size`               — defaults to 24.sp, Material's standard icon size.
 * - `filled`             — draws with the filled icon font instead of the
 *                          regular one.
 */
@Composable
fun MaterialSymbol(
    glyph: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    size: TextUnit = 24.sp,
    filled: Boolean = false,
) {
    // A null description takes the other branch, so the icon is left out of the accessibility tree
    // entirely.
    val a11yModifier = if (contentDescription != null) {
        Modifier.semantics { this.contentDescription = contentDescription }
    } else {
        // Clearing the Text's own semantics stops screen readers from announcing the glyph
        // character as text.
        Modifier.clearAndSetSemantics { }
    }

    // Both families are read from composition locals, so the surrounding theme decides which font
    // backs each variant.
    val family: FontFamily = if (filled) LocalIconFontFilled.current else LocalIconFont.current

    // Size is in sp, so the icon scales with the user's font-size setting, unlike a dp-sized Icon.
    Text(
        text = glyph,
        modifier = modifier.then(a11yModifier),
        color = tint,
        fontSize = size,
        fontFamily = family,
    )
}
