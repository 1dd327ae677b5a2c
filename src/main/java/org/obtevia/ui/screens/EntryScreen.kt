/*
 * Shows one feed entry in a centred reading column and offers search within its body text. reload
 * fetches the entry, its links and its feed title into local state and AppState, and the entry's
 * HTML is then parsed into blocks. Prose blocks are scanned for matches and the matches are
 * highlighted. While the text is laid out, each prose block's layout and on-screen position are
 * recorded by block index, and an effect uses them to scroll the current match into view. AppState
 * carries the entry's link base, the search toggle and header values, and these are cleared when
 * the screen leaves composition.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImagePainter
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.obtevia.db.table.EntryTable
import org.obtevia.parser.AtomLinkRel
import org.obtevia.platform.proxiedUrl
import org.obtevia.ui.AppState
import org.obtevia.ui.RetryingAsyncImage
import org.obtevia.ui.i18n.formatLocalizedDate
import org.obtevia.ui.metaLine
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.cannot_find_entry_with_id_s
import org.obtevia.ui.resources.find_close
import org.obtevia.ui.resources.find_in_entry
import org.obtevia.ui.resources.find_match_n_of_n
import org.obtevia.ui.resources.find_next
import org.obtevia.ui.resources.find_prev
import org.obtevia.ui.resources.icon_x_bold
import org.obtevia.ui.resources.no_content

@Composable
fun EntryScreen(
    state: AppState,
    entryId: String,
) {
    // The entry stays null until reload finishes, and loaded tells "still loading" (a spinner)
    // apart from "not found" (a message).
    val entry = remember { mutableStateOf<EntryTable.Entry?>(null) }
    val feedTitle = remember { mutableStateOf("") }
    val loaded = remember { mutableStateOf(false) }
    val searchQuery = remember { mutableStateOf("") }
    val currentMatch = remember { mutableStateOf(0) }
    val scrollState = rememberScrollState()
    // These maps are plain, not snapshot state, so writing to them during layout causes no
    // recomposition. They are keyed by block index and are only read by the scroll effect. Old
    // keys are not removed when the block list changes.
    val textLayouts = remember { mutableMapOf<Int, TextLayoutResult>() }
    val textTops = remember { mutableMapOf<Int, Float>() }
    val containerTop = remember { mutableStateOf(0f) }

    // Clearing the entry and the loaded flag before reloading shows the spinner instead of the
    // previous entry while another id loads.
    LaunchedEffect(entryId) {
        entry.value = null
        loaded.value = false
        reload(state, entryId, entry, feedTitle, loaded)
    }

    // Hiding the search bar drops the query. Changing the entry or toggling the bar always
    // restarts at the first match.
    LaunchedEffect(entryId, state.entrySearchVisible) {
        if (!state.entrySearchVisible) searchQuery.value = ""
        currentMatch.value = 0
    }

    // The Unit key means this runs only when the screen leaves composition, so the shared entry
    // fields do not outlive it.
    DisposableEffect(Unit) {
        onDispose {
            state.entryCurrentId = null
            state.entrySearchVisible = false
            state.entryOutline = emptyList()
        }
    }

    val e = entry.value
    if (e == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            if (loaded.value) {
                Text(
                    stringResource(Res.string.cannot_find_entry_with_id_s, entryId),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else {
                CircularProgressIndicator()
            }
        }
        return
    }

    // Non-blank content is preferred; otherwise the summary is used, even if it is blank, and null
    // falls back to an empty string.
    val html = e.contentText?.takeIf { it.isNotBlank() } ?: e.summary ?: ""
    // The entry href is part of the key because reload assigns the entry before entryHref, so the
    // blocks are parsed again once the href arrives.
    val blocks = remember(e.id, html, state.entryHref) { parseEntryBlocks(html, state.entryHref) }

    // Body text search: match occurrences against each prose block's plain text.
    val query = searchQuery.value
    // There is one list per block, at the same index as the block; non-prose blocks get an empty
    // list so the indices used in rendering stay aligned.
    val blockMatches = remember(blocks, query) {
        blocks.map { b -> if (b is EntryBlock.Prose) findMatches(b.text, query) else emptyList() }
    }
    val totalMatches = blockMatches.sumOf { it.size }
    // Matches are flattened in document order as (block index, match index in block, range). For
    // example, [[a],[],[b,c]] gives (0,0,a),(2,0,b),(2,1,c), so currentMatch 2 means the second
    // match of block 2.
    val allMatches = remember(blockMatches) {
        blockMatches.flatMapIndexed { bi, ranges -> ranges.mapIndexed { mi, r -> Triple(bi, mi, r) } }
    }
    LaunchedEffect(query) { currentMatch.value = 0 }
    // If the count shrinks below the current position, it returns to the first match. For example,
    // with current 4 and the count dropping from 5 to 3, the current match resets to 0.
    LaunchedEffect(totalMatches) { if (currentMatch.value >= totalMatches) currentMatch.value = 0 }

    val matchStyle = SpanStyle(
        color = MaterialTheme.colorScheme.onPrimaryContainer,
        background = MaterialTheme.colorScheme.primaryContainer,
    )
    val currentStyle = SpanStyle(
        color = MaterialTheme.colorScheme.onPrimary,
        background = MaterialTheme.colorScheme.primary,
    )
    val linkStyle = SpanStyle(
        color = MaterialTheme.colorScheme.primary,
        textDecoration = TextDecoration.Underline,
    )

    // Body line height is 1.5 times the configured size, so a base of 16 gives 24sp.
    val base = state.conf.entryBodyFontSize
    val bodyStyle = MaterialTheme.typography.bodyLarge.copy(
        fontSize = base.sp,
        lineHeight = (base * 1.5f).sp,
    )

    // Scroll so the current match sits near the top when navigating.
    // The document is scrolled as one Column, so the block's content-relative top is
    // `textTops[bi]` (position in root) - [containerTop] + scroll, plus the line's
    // layout-relative top.
    LaunchedEffect(allMatches, currentMatch.value) {
        // This does nothing until the target block has both a text layout and a recorded position,
        // which can happen before the first layout.
        val target = allMatches.getOrNull(currentMatch.value) ?: return@LaunchedEffect
        val (bi, _, range) = target
        val layout = textLayouts[bi] ?: return@LaunchedEffect
        val blockTop = textTops[bi] ?: return@LaunchedEffect
        // For example, blockTop 400, containerTop 100, scroll 250 and line top 30 give 580 px from
        // the content top.
        val matchTop = blockTop - containerTop.value + scrollState.value + layout.getBoundingBox(range.first).top
        // Subtracting the margin gives 556 here, and the result is clamped to the valid scroll
        // range, so matches near either end do not overshoot.
        val toScroll = (matchTop - MatchScrollMargin).toInt().coerceIn(0, scrollState.maxValue)
        scrollState.animateScrollTo(toScroll)
    }

    Column(Modifier.fillMaxSize()) {
        if (state.entrySearchVisible) {
            Box(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopCenter,
            ) {
                // The shown index is one-based, or 0 when there are no matches. Prev and next wrap
                // around: with 3 matches, prev from 0 gives (0 - 1 + 3) % 3 = 2.
                EntrySearchBar(
                    query = searchQuery.value,
                    onQueryChange = { searchQuery.value = it },
                    matchCount = totalMatches,
                    currentMatch = if (totalMatches == 0) 0 else currentMatch.value + 1,
                    onPrev = {
                        if (totalMatches > 0)
                            currentMatch.value =
                                (currentMatch.value - 1 + totalMatches) % totalMatches
                    },
                    onNext = {
                        if (totalMatches > 0)
                            currentMatch.value = (currentMatch.value + 1) % totalMatches
                    },
                    onClose = { state.entrySearchVisible = false },
                    modifier = Modifier.widthIn(max = ReadingWidth),
                )
            }
        }

        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
            // A single selection container lets a selection span the title, the meta line and all
            // blocks.
            SelectionContainer {
            // onGloballyPositioned comes before verticalScroll, so containerTop is the fixed
            // viewport top rather than the moving content. The padding comes after the scroll, so
            // it scrolls along with the content.
            Column(
                Modifier.widthIn(max = ReadingWidth).fillMaxWidth().fillMaxHeight()
                    .onGloballyPositioned { containerTop.value = it.positionInRoot().y }
                    .verticalScroll(scrollState).padding(horizontal = 24.dp, vertical = 24.dp),
            ) {
                Text(e.title, style = MaterialTheme.typography.headlineSmall)
                Spacer(Modifier.height(6.dp))
                val dateStr = formatLocalizedDate(e.published, state.conf.language)
                Text(
                    metaLine(arrayOf(feedTitle.value, e.authorName, dateStr)),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )

                Spacer(Modifier.height(16.dp))

                if (blocks.isEmpty()) {
                    Text(
                        stringResource(Res.string.no_content),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                } else {
                    // A spacer goes between blocks only, never before the first. Headings get the
                    // larger gap above them.
                    blocks.forEachIndexed { index, block ->
                        if (index > 0) {
                            // Extra space above every heading.
                            Spacer(
                                Modifier.height(
                                    if (block is EntryBlock.Heading) HeadingSpacing else BlockSpacing
                                )
                            )
                        }
                        // Images and prose are the only block kinds handled here; only prose
                        // blocks are searched and positioned.
                        when (block) {
                            is EntryBlock.Image -> EntryImage(block)
                            is EntryBlock.Prose -> {
                                val ranges = blockMatches[index]
                                // Only when the current match lies in this block does its match
                                // index get passed; otherwise -1 marks no current highlight.
                                val cur = allMatches.getOrNull(currentMatch.value)
                                    ?.takeIf { it.first == index }?.second ?: -1
                                // Link hrefs are resolved against the entry's alternate link
                                // before opening, so relative links in the body work.
                                val annotated = paragraphAnnotatedString(
                                    text = block.text,
                                    links = block.links,
                                    matches = ranges,
                                    currentIndex = cur,
                                    matchStyle = matchStyle,
                                    currentStyle = currentStyle,
                                    linkStyle = linkStyle,
                                    resolve = { resolveLink(it, state.entryHref) },
                                    onLink = { href ->
                                        state.platform.openUrl(href, state.conf.useBuiltInBrowser)
                                    },
                                )
                                // Headings are scaled from the same base size as paragraphs, so
                                // changing the body font size resizes both.
                                val style = when (block) {
                                    is EntryBlock.Heading -> headingStyle(block.level, base)
                                    is EntryBlock.Paragraph -> bodyStyle
                                }
                                // The layout and the root position recorded here are what the
                                // scroll effect reads, keyed by this block's index.
                                Text(
                                    annotated,
                                    style = style,
                                    onTextLayout = { textLayouts[index] = it },
                                    modifier = Modifier.onGloballyPositioned {
                                        textTops[index] = it.positionInRoot().y
                                    },
                                )
                            }
                        }
                    }
                }
            }
            }
        }
    }
}

/** Heading style scaled from the base body font size; all headings are semibold. */
private fun headingStyle(level: Int, base: Int): TextStyle {
    // For example, base 16 at level 2 gives 24sp with a 30sp line height. Any level other than 1
    // to 4 uses 1.05.
    val factor = when (level) {
        1 -> 1.75f
        2 -> 1.50f
        3 -> 1.30f
        4 -> 1.15f
        else -> 1.05f
    }
    val size = base * factor
    return TextStyle(
        fontSize = size.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = (size * 1.25f).sp,
    )
}

@Composable
private fun EntryImage(block: EntryBlock.Image) {
    // The ratio is reset for each URL. The box keeps a 16:9 placeholder until the image loads,
    // then takes the image's own ratio so the full-width image fits its box.
    val ratio = remember(block.url) { mutableStateOf<Float?>(null) }
    Column(Modifier.fillMaxWidth()) {
        RetryingAsyncImage(
            model = proxiedUrl(block.url),
            contentDescription = block.caption,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.fillMaxWidth()
                .aspectRatio(ratio.value ?: (16f / 9f), matchHeightConstraintsFirst = false)
                .clip(MaterialTheme.shapes.medium)
                .background(MaterialTheme.colorScheme.surfaceVariant),
            onSuccess = { success: AsyncImagePainter.State.Success ->
                val img = success.result.image
                if (img.width > 0 && img.height > 0) {
                    // Zero sizes are skipped so a division can never produce an infinite or NaN
                    // ratio.
                    ratio.value = img.width.toFloat() / img.height.toFloat()
                }
            },
        )
        // A caption appears only when present and also serves as the image's content description.
        if (block.caption != null) {
            Spacer(Modifier.height(4.dp))
            Text(
                block.caption,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun EntrySearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    matchCount: Int,
    currentMatch: Int,
    onPrev: () -> Unit,
    onNext: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Text field, match counter, prev, next and close sit in one row, and the field takes up the
    // remaining width.
    Row(
        modifier = modifier.fillMaxWidth().padding(start = 12.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            singleLine = true,
            modifier = Modifier.weight(1f),
            placeholder = { Text(stringResource(Res.string.find_in_entry)) },
        )
        Text(
            stringResource(Res.string.find_match_n_of_n, currentMatch, matchCount),
            modifier = Modifier.padding(horizontal = 8.dp),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // Prev and next are disabled with no matches, which matches the guards in their callbacks;
        // close is always enabled.
        IconButton(onClick = onPrev, enabled = matchCount > 0) {
            Text(stringResource(Res.string.find_prev))
        }
        IconButton(onClick = onNext, enabled = matchCount > 0) {
            Text(stringResource(Res.string.find_next))
        }
        IconButton(onClick = onClose) {
            Icon(
                painterResource(Res.drawable.icon_x_bold),
                contentDescription = stringResource(Res.string.find_close),
                modifier = Modifier.size(18.dp),
            )
        }
    }
}

/**
 * This width caps both the search bar and the body column so they line up.
 */
private val ReadingWidth = 720.dp
private val BlockSpacing = 16.dp
private val HeadingSpacing = 28.dp // extra space above every heading

/** Margin (px) kept above the current match when scrolling to it. */
private const val MatchScrollMargin = 24f

/**
 * Database reads go through state.withDb. The entry is assigned before the links and feed title
 * load, so the body can show before the href and meta line are complete.
 */
private suspend fun reload(
    state: AppState,
    entryId: String,
    entry: MutableState<EntryTable.Entry?>,
    feedTitle: MutableState<String>,
    loaded: MutableState<Boolean>,
) {
    // A missing entry leaves the title empty, marks it neither bookmarked nor read, and skips the
    // feed lookup.
    val e = state.withDb { state.db.entry.selectById(entryId) }
    entry.value = e
    state.entryTitle = e?.title.orEmpty()
    state.entryBookmarked = e?.extBookmarked == true
    state.entryRead = e?.extRead == true
    val links = state.withDb { state.db.link.selectByEntryId(entryId) }
    // An alternate link with an HTML type is preferred, then any alternate link. Without either,
    // entryHref becomes null.
    state.entryHref = links.firstOrNull { l -> l.rel == AtomLinkRel.Alternate && l.type?.startsWith("text/html") == true }?.href
        ?: links.firstOrNull { l -> l.rel == AtomLinkRel.Alternate }?.href
    feedTitle.value = state.withDb { e?.let { state.db.feed.selectById(it.feedId) }?.title }.orEmpty()
    // This is set only at the end, so "not found" can show only after every lookup has finished.
    loaded.value = true
}
