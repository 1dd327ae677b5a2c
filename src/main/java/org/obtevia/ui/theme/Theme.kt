/*
 * Sets up the app's Material look: VestiTheme picks the dark or light default colour scheme from
 * the system setting. Inside that scheme it provides the two icon fonts and, optionally, a density
 * override through composition locals, so any composable under content can read them. Outside
 * VestiTheme the icon font locals fall back to the default font family. vestiNavItemColors reads
 * MaterialTheme.colorScheme, so it gives these colours only when it is read inside VestiTheme's
 * content.
 */
package org.obtevia.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import org.jetbrains.compose.resources.Font
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.material_symbols
import org.obtevia.ui.resources.material_symbols_filled

/** The icon fonts MaterialSymbol draws with: outlined and filled. */
val LocalIconFont = staticCompositionLocalOf<FontFamily> { FontFamily.Default }
/**
 * Static locals do not track their readers, so providing a new value recomposes the whole subtree
 * under the provider.
 */
val LocalIconFontFilled = staticCompositionLocalOf<FontFamily> { FontFamily.Default }

/** The app's Material theme, light or dark as the system is, with the icon fonts and [density]. */
@Composable
fun VestiTheme(density: Density? = null, content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
        CompositionLocalProvider(
            LocalIconFont provides FontFamily(Font(Res.font.material_symbols)),
            LocalIconFontFilled provides FontFamily(Font(Res.font.material_symbols_filled)),
            LocalDensity provides (density ?: LocalDensity.current),
            content = content,
        )
    }
}

/** Bottom bar items: the selected tab sits on the primary container colour. */
val vestiNavItemColors: NavigationBarItemColors
    /**
     * This is a composable getter rather than a stored value, because it has to run in composition
     * to read the current scheme.
     */
    @Composable get() = NavigationBarItemDefaults.colors(
        selectedIconColor = MaterialTheme.colorScheme.onPrimaryContainer,
        selectedTextColor = MaterialTheme.colorScheme.primary,
        indicatorColor = MaterialTheme.colorScheme.primaryContainer,
        unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
        unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
    )
