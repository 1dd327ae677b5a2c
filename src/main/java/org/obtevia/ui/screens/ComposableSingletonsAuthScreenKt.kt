/*
 * Holds fixed composable lambdas as properties of one object, so each piece of slot content, such
 * as labels, placeholders, a branded pane and a warning row, is a single shared instance rather
 * than a new lambda on every call. None of them take parameters or keep state. Each text lambda
 * reads a string resource when composed, so the shown words follow the current locale. The two
 * empty lambdas give slots that need a value something that draws nothing.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldLabelScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import org.obtevia.ui.icons.MaterialSymbol
import org.obtevia.ui.icons.MaterialSymbols
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.api_token
import org.obtevia.ui.resources.embedded
import org.obtevia.ui.resources.embedded_mode_experimental
import org.obtevia.ui.resources.embedded_mode_warning_body
import org.obtevia.ui.resources.enter_miniflux_api_token
import org.obtevia.ui.resources.enter_miniflux_server_url
import org.obtevia.ui.resources.miniflux
import org.obtevia.ui.resources.miniflux_url
import org.obtevia.ui.resources.server_url_hint

/**
 * The suppression fits tokenLabel, whose TextFieldLabelScope receiver is declared but not used in
 * its body.
 */
@Suppress("UnusedReceiverParameter")
object `ComposableSingletons$AuthScreenKt` {
    /**
     * Takes all the space its parent offers and centers BrandPanel, with the 32 dp padding applied
     * to the panel inside the box rather than around the box.
     */
    internal val brandPane: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            BrandPanel(Modifier.padding(32.dp))
        }
    }

    /**
     * Draws nothing, so a pane slot can be filled while showing no content.
     */
    internal val blankPane: @Composable () -> Unit = { }

    internal val minifluxLabel: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.miniflux))
    }

    internal val noIcon: @Composable () -> Unit = { }

    internal val embeddedLabel: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.embedded))
    }

    internal val urlMissingText: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.enter_miniflux_server_url))
    }

    internal val urlLabel: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.miniflux_url))
    }

    internal val urlPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.server_url_hint)
        )
    }

    internal val tokenMissingText: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.enter_miniflux_api_token))
    }

    /**
     * Unlike the other labels, this one takes TextFieldLabelScope as its receiver, so it fits a
     * label slot typed with that scope.
     */
    internal val tokenLabel: @Composable TextFieldLabelScope.() -> Unit = {
        Text(text = stringResource(Res.string.api_token))
    }

    /**
     * Icon and text column are top-aligned in the row, so when the body wraps over several lines
     * the icon stays level with the title.
     */
    internal val embeddedWarning: @Composable () -> Unit = {
        Row(
            Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The size is in sp, the unit that follows the font scale setting, as the text beside
            // it does.
            MaterialSymbol(
                MaterialSymbols.Warning,
                null,
                size = 20.sp
            )
            // A 12 dp gap separates the icon from the text, and a 4 dp gap below separates the
            // title from the body.
            Spacer(Modifier.width(12.dp))
            Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = stringResource(Res.string.embedded_mode_experimental),
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = stringResource(Res.string.embedded_mode_warning_body),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
