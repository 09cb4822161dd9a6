/*
 * Checks PoolFactory's pools. listPool hands back a released list as the same instance, now empty.
 * simplePool marks a released Poolable as recycled through its StateVerifier, so throwIfRecycled
 * fails until the object is acquired again.
 */
package unnamed

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Object pools: a released object is reset and given out again; a pooled object in use after release is caught. */
@RunWith(RobolectricTestRunner::class)
class PoolFactoryTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * A minimal Poolable whose only state is the verifier that the pool marks and checks.
     */
    private class Item : PoolFactory.Poolable {
        private val verifier = StateVerifier.newInstance()
        override fun getState() = verifier
    }

    @Test
    fun releasedObjectsAreResetAndReused() {
        val pool = PoolFactory.listPool<String>(2)
        val list = pool.acquire()!!
        list += "x"
        assertTrue(pool.release(list))
        val again = pool.acquire()
        assertSame(list, again)
        // The released list held "x", yet it comes back empty.
        assertEquals(emptyList<String>(), again)
    }

    @Test
    fun aReleasedPoolableIsMarkedRecycled() {
        val pool = PoolFactory.simplePool(1) { Item() }
        val item = pool.acquire()!!
        item.state.throwIfRecycled()
        pool.release(item)
        assertThrows(IllegalStateException::class.java) { item.state.throwIfRecycled() }
        assertSame(item, pool.acquire())
        // Acquiring the object again clears its recycled mark, so this check passes.
        item.state.throwIfRecycled()
    }
}
