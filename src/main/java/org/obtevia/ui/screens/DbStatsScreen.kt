/*
 * Shows database and sync statistics, with a centered spinner until the first `DbStats` snapshot
 * arrives, then as three sections: sync, database and tables. `DbStatsScreen` collects the
 * running, error and duration flows from `state.sync`, reads a snapshot through `state.withDb`,
 * and passes everything to `statsSections`, which builds the `StatsSection`/`StatsEntry` lists
 * that `StatsScreen` renders. Config values are read from `state.conf` while composing. The
 * top-level helpers turn counts, byte sizes, durations and raw timestamp strings into display
 * text.
 */
package org.obtevia.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.math.round
import kotlin.time.Duration
import kotlinx.datetime.TimeZone
import org.jetbrains.compose.resources.stringResource
import org.obtevia.db.table.ConfTable.Backend
import org.obtevia.dbstats.DbStats
import org.obtevia.ui.AppState
import org.obtevia.ui.i18n.formatLocalizedDateTime
import org.obtevia.ui.icons.MaterialSymbols
import org.obtevia.ui.resources.Res
import org.obtevia.ui.resources.backend
import org.obtevia.ui.resources.bookmarked
import org.obtevia.ui.resources.database
import org.obtevia.ui.resources.duration
import org.obtevia.ui.resources.embedded
import org.obtevia.ui.resources.error
import org.obtevia.ui.resources.failed
import org.obtevia.ui.resources.file
import org.obtevia.ui.resources.idle
import org.obtevia.ui.resources.last_prune
import org.obtevia.ui.resources.last_sync
import org.obtevia.ui.resources.miniflux
import org.obtevia.ui.resources.never
import org.obtevia.ui.resources.not_configured
import org.obtevia.ui.resources.pending_changes
import org.obtevia.ui.resources.pending_sync
import org.obtevia.ui.resources.rows
import org.obtevia.ui.resources.schema_version
import org.obtevia.ui.resources.server
import org.obtevia.ui.resources.size
import org.obtevia.ui.resources.state
import org.obtevia.ui.resources.sync
import org.obtevia.ui.resources.sync_cursor
import org.obtevia.ui.resources.syncing
import org.obtevia.ui.resources.tables
import org.obtevia.ui.resources.unread
import org.obtevia.ui.stats.StatsEntry
import org.obtevia.ui.stats.StatsScreen
import org.obtevia.ui.stats.StatsSection
import org.obtevia.util.toInstantOrNull

@Composable
fun DbStatsScreen(state: AppState) {
	val running by state.sync.running.collectAsState()
	val lastError by state.sync.lastError.collectAsState()
	val lastDuration by state.sync.lastDuration.collectAsState()
	// Null only until the first read completes, so the spinner appears just once; later reloads
	// keep the old snapshot on screen until the new one replaces it.
	var stats by remember { mutableStateOf<DbStats?>(null) }
	// Reload the stats whenever a sync starts or finishes.
	LaunchedEffect(running) {
		stats = state.withDb { state.db.readStats() }
	}
	// A local copy lets the null check smart-cast, which the delegated `var` cannot.
	val current = stats
	if (current == null) {
		Box(
			modifier = Modifier.fillMaxSize(),
			contentAlignment = Alignment.Center,
		) { CircularProgressIndicator() }
		return
	}
	StatsScreen(statsSections(state, current, running, lastError, lastDuration))
}

@Composable
private fun statsSections(
	state: AppState,
	stats: DbStats,
	running: Boolean,
	lastError: String?,
	lastDuration: Duration?,
): List<StatsSection> {
	val conf = state.conf
	// Pending changes come from the table named "entry"; if that table is absent or has no pending
	// count, the Miniflux "pending changes" row is skipped.
	val entryTable = stats.tables.firstOrNull { it.name == "entry" }
	val pendingChanges = entryTable?.pendingSyncCount

	// `running` wins over `lastError`, so a rerun after a failure shows "syncing" but still lists
	// the old error as a child.
	val syncState = StatsEntry(
		label = stringResource(Res.string.state),
		value = when {
			running -> stringResource(Res.string.syncing)
			lastError != null -> stringResource(Res.string.failed)
			else -> stringResource(Res.string.idle)
		},
		children = lastError?.let {
			listOf(StatsEntry(label = stringResource(Res.string.error), value = it))
		}.orEmpty(),
	)

	val syncSection = StatsSection(
		id = "sync",
		label = stringResource(Res.string.sync),
		icon = MaterialSymbols.Sync,
		entries = buildList {
			add(
				StatsEntry(
					label = stringResource(Res.string.backend),
					value = when (conf.backend) {
						null -> stringResource(Res.string.not_configured)
						Backend.Miniflux -> stringResource(Res.string.miniflux)
						Backend.Embedded -> stringResource(Res.string.embedded)
					},
				),
			)
			// The server row depends only on a URL being set, not on which backend is chosen.
			conf.minifluxUrl?.let {
				add(StatsEntry(label = stringResource(Res.string.server), value = it))
			}
			add(syncState)
			// A timestamp that fails to parse is shown raw; a missing one shows "never".
			add(
				StatsEntry(
					label = stringResource(Res.string.last_sync),
					value = conf.lastSyncAt?.let { formatTimestamp(it, language = conf.language) ?: it }
						?: stringResource(Res.string.never),
				),
			)
			// The incremental sync cursor is shown only for the Miniflux backend.
			if (conf.backend == Backend.Miniflux) {
				add(
					StatsEntry(
						label = stringResource(Res.string.sync_cursor),
						value = conf.minifluxIncrementalSyncTimestamp
							?.let { formatTimestamp(it, language = conf.language) ?: it }
							?: stringResource(Res.string.never),
					),
				)
			}
			// No duration row until a sync has reported one.
			lastDuration?.let {
				add(
					StatsEntry(
						label = stringResource(Res.string.duration),
						value = formatSyncDuration(it),
					),
				)
			}
			if (conf.backend == Backend.Miniflux) {
				add(
					StatsEntry(
						label = stringResource(Res.string.last_prune),
						value = conf.lastPruneAt?.let { formatTimestamp(it, language = conf.language) ?: it }
							?: stringResource(Res.string.never),
					),
				)
				pendingChanges?.let {
					add(
						StatsEntry(
							label = stringResource(Res.string.pending_changes),
							value = formatCount(it),
						),
					)
				}
			}
		},
	)

	val databaseSection = StatsSection(
		id = "database",
		label = stringResource(Res.string.database),
		icon = MaterialSymbols.Dns,
		entries = listOf(
			StatsEntry(
				label = stringResource(Res.string.file),
				value = databaseFileName(state.db.path),
			),
			StatsEntry(
				label = stringResource(Res.string.schema_version),
				value = stats.version.toString(),
			),
			StatsEntry(
				label = stringResource(Res.string.size),
				value = formatBytes(stats.sizeBytes),
			),
		),
	)

	// Known tables first in this order, unknown ones after them.
	val tableOrder = listOf("feed", "entry", "link", "tag", "feed_tag", "conf")
	// `indexOf` gives -1 for unknown names, which maps to `tableOrder.size` (6), so unknown tables
	// sort last. Because the sort is stable, they keep their incoming order, e.g. [conf, foo,
	// feed] becomes feed (0), conf (5), foo (6).
	val tablesSection = StatsSection(
		id = "tables",
		label = stringResource(Res.string.tables),
		icon = MaterialSymbols.ListAlt,
		entries = stats.tables
			.sortedWith(compareBy { tableOrder.indexOf(it.name).takeIf { idx -> idx >= 0 } ?: tableOrder.size })
			.map { table ->
				StatsEntry(
					label = table.name,
					value = formatCount(table.rowCount),
					icon = when (table.name) {
						"feed" -> MaterialSymbols.RssFeed
						"entry" -> MaterialSymbols.Newspaper
						"link" -> MaterialSymbols.Link
						"tag" -> MaterialSymbols.Label
						"feed_tag" -> MaterialSymbols.GridView
						"conf" -> MaterialSymbols.Settings
						else -> MaterialSymbols.ListAlt
					},
					// Details are only shown when there is more than the row count.
					children = buildList {
						// The "rows" child is always added first, so the `size > 1` check empties
						// the list when a table has only a row count, e.g. "link" with no other
						// counts gets no children.
						add(
							StatsEntry(
								label = stringResource(Res.string.rows),
								value = formatCount(table.rowCount),
							),
						)
						table.unreadCount?.let {
							add(
								StatsEntry(
									label = stringResource(Res.string.unread),
									value = formatCount(it),
								),
							)
						}
						table.bookmarkedCount?.let {
							add(
								StatsEntry(
									label = stringResource(Res.string.bookmarked),
									value = formatCount(it),
								),
							)
						}
						table.pendingSyncCount?.let {
							add(
								StatsEntry(
									label = stringResource(Res.string.pending_sync),
									value = formatCount(it),
								),
							)
						}
					}.takeIf { it.size > 1 }.orEmpty(),
				)
			},
	)

	return listOf(syncSection, databaseSection, tablesSection)
}

/**
 * Cuts after the last '/' and then the last '\\', so "C:\\data\\app.db" and "/data/app.db" both
 * give "app.db"; a path without separators is returned unchanged.
 */
fun databaseFileName(path: String) = path.substringAfterLast('/').substringAfterLast('\\')

/**
 * Groups digits in threes from the right with commas, whatever the locale. For 1234567, the
 * reversed digits "7654321" chunk to "765,432,1", which reverses back to "1,234,567".
 */
fun formatCount(value: Long): String {
	val digits = value.toString()
	// The sign is stripped before grouping so it is never counted as a digit, then put back.
	val negative = digits.startsWith("-")
	val body = digits.removePrefix("-")
	val grouped = body.reversed().chunked(3).joinToString(",").reversed()
	return if (negative) "-$grouped" else grouped
}

/**
 * Divides by 1024 until the value is below 1024 or the unit is TB, so huge sizes stay in TB rather
 * than running past the list.
 */
fun formatBytes(bytes: Long): String {
	val units = listOf("B", "KB", "MB", "GB", "TB")
	var value = bytes.toDouble()
	var unitIndex = 0
	while (value >= 1024.0 && unitIndex < units.lastIndex) {
		value /= 1024.0
		unitIndex++
	}
	// Plain bytes, including negative inputs, print as an integer with no decimal.
	if (unitIndex == 0) return "${bytes} ${units[unitIndex]}"
	// Rounds to one decimal: 1536 bytes gives 1.5 KB, and exactly 1024 gives "1.0 KB", since a
	// Double always prints a fraction.
	val rounded = round(value * 10.0) / 10.0
	return "$rounded ${units[unitIndex]}"
}

/**
 * Under a second it shows milliseconds, e.g. "850 ms". Under a minute it shows seconds with tenths
 * truncated, so 12345 ms gives "12.3 s". Otherwise it shows minutes and seconds, so 125000 ms
 * gives "2m 5s". Negative durations fall into the milliseconds branch.
 */
fun formatSyncDuration(duration: Duration): String {
	val millis = duration.inWholeMilliseconds
	if (millis < 1000) return "$millis ms"
	val seconds = millis / 1000
	return if (seconds < 60) "$seconds.${(millis % 1000) / 100} s" else "${seconds / 60}m ${seconds % 60}s"
}

fun formatTimestamp(
	raw: String,
	timeZone: TimeZone = TimeZone.currentSystemDefault(),
	language: String? = null,
): String? {
	// Returns null on an unparseable string, so callers can fall back to showing the raw value.
	val instant = raw.toInstantOrNull() ?: return null
	return formatLocalizedDateTime(instant, timeZone, language)
}
