/*
 * Checks that Database serialises writers on different threads. Two transactions, and then two
 * conf.update calls, are made to overlap by holding the first one open with a deferred or a latch.
 * The test expects the second writer to wait and both writes to survive.
 */
package org.obtevia.db

import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.obtevia.Stubs

/** The sync writes from its own thread while the screens write from theirs. */
class DatabaseTest {
    private val db = Stubs.newDatabase()

    @Test
    fun aTransactionStartedMeanwhileWaitsForTheOneOpen() = runBlocking {
        val inside = CompletableDeferred<Unit>()
        val release = CompletableDeferred<Unit>()
        // The first transaction keeps its write open until release completes, so the second
        // transaction starts while it is still in progress.
        val first = async(Dispatchers.IO) {
            db.transaction {
                db.tag.insertOrReplace("a", "A")
                inside.complete(Unit)
                release.await()
            }
        }
        inside.await()
        val second = async(Dispatchers.IO) { db.transaction { db.tag.insertOrReplace("b", "B") } }
        // The 300 ms give the second transaction time to reach the database while the first one is
        // still open.
        delay(300)
        release.complete(Unit)
        first.await()
        second.await()
        assertEquals(listOf("A", "B"), db.tag.selectAll().map { it.title })
    }

    @Test
    fun confChangesMadeAtOnceAreBothKept() {
        val reading = CountDownLatch(1)
        val release = CountDownLatch(1)
        val sync = thread {
            db.conf.update {
                reading.countDown()
                // The lambda blocks here after it has been given the current conf. The setting
                // thread's update therefore starts while this one is unfinished, and both fields
                // must still be set at the end.
                release.await()
                it.copy(lastSyncAt = "2026-12-17T00:00:00Z")
            }
        }
        reading.await()
        val setting = thread { db.conf.update { it.copy(showTagsTab = true) } }
        Thread.sleep(300)
        release.countDown()
        sync.join()
        setting.join()
        val conf = db.conf.select()
        assertEquals("2026-12-17T00:00:00Z" to true, conf.lastSyncAt to conf.showTagsTab)
    }
}
