/*
 * Tests PaginationPresenter with a page source that slices the integers 0 until total into pages
 * and reports total as metadata, so the count-based condition decides whether more pages remain.
 * ListView records each showItems call together with its first-load flag, and counts the empty
 * states and load errors. Every scheduler is trampoline, so each load completes inside the call
 * that starts it and the assertions can follow at once.
 */
package fr.lantabex.pulsar.sdk.ui.pagination

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlin.reflect.KFunction
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.PageItem
import unnamed.PaginationView
import unnamed.Scheduler

/** A list is loaded page by page while the total says more items remain. */
class PaginationPresenterTest {

    /**
     * A data class, so rows compare by value in assertEquals.
     */
    private data class Row(val value: Int) : PageItem

    private class ListView : PaginationView<Any> {
        override val presenter: Any get() = Unit
        val shown = mutableListOf<Pair<List<PageItem>, Boolean>>()
        var empty = 0
        var errors = 0
        override fun showItems(items: List<PageItem>, isFirstLoad: Boolean) {
            shown += items to isFirstLoad
        }
        override fun showEmptyState() {
            empty++
        }
        override fun showLoadError() {
            errors++
        }
    }

    /**
     * Trampoline runs work on the calling thread, so no test needs to wait.
     */
    private val immediate = object : Scheduler {
        override fun io(): io.reactivex.Scheduler = Schedulers.trampoline()
        override fun mainThread(): io.reactivex.Scheduler = Schedulers.trampoline()
        override fun computation(): io.reactivex.Scheduler = Schedulers.trampoline()
    }

    /** Serves pages of [pageSize] rows out of [total] rows; the metadata is the total. */
    private inner class RowsPresenter(private val total: Int, pageSize: Int, var failing: Boolean = false) :
        PaginationPresenter<ListView, Int, Int>(immediate, pageSize) {
        private val size = pageSize
        /**
         * The presenter asks this function whether a next page is loaded;
         * shouldLoadNextPageByCount comes from PaginationPresenter's companion.
         */
        override fun getLoadCondition(): KFunction<Boolean> = Companion::shouldLoadNextPageByCount
        /**
         * Page pageIndex covers pageIndex*size until min(total, (pageIndex+1)*size). With total 5
         * and size 2, pages 0, 1 and 2 hold [0, 1], [2, 3] and [4]. failing is read on every call,
         * so changing it affects only the next load.
         */
        override fun createPageSource(): Single<Pair<Int, List<Int>>> =
            if (failing) Single.error(IllegalStateException("server down"))
            else Single.just(total to (pageIndex * size until minOf(total, (pageIndex + 1) * size)).toList())
        override fun onBeforeLoad() {}
        override fun createPageItems(items: List<Int>, metadata: Int): List<PageItem> = items.map { Row(it) }
        /**
         * loadPage(true) is the first load; loadNext comes from PaginationPresenter.
         */
        fun loadFirst() = loadPage(true)
    }

    @Test
    fun nextPagesLoadUntilTheTotalIsReached() {
        val view = ListView()
        val presenter = RowsPresenter(total = 5, pageSize = 2).apply { attachView(view) }

        presenter.loadFirst()
        // There are four next loads for only two remaining pages, so the extra calls must show
        // nothing.
        repeat(4) { presenter.loadNext() }

        // One first load and two next pages: 5 rows in pages of 2 leave only Row(4) on the last
        // page.
        assertEquals(listOf(true, false, false), view.shown.map { it.second })
        assertEquals(listOf(Row(4)), view.shown.last().first)
    }

    @Test
    fun anEmptyFirstPageShowsTheEmptyState() {
        val view = ListView()
        // A total of 0 gives an empty first page, so the empty state shows once and showItems is
        // never called.
        RowsPresenter(total = 0, pageSize = 2).apply { attachView(view) }.loadFirst()

        assertEquals(1, view.empty)
        assertEquals(0, view.shown.size)
    }

    @Test
    fun aFailingPageShowsTheLoadError() {
        val view = ListView()
        RowsPresenter(total = 5, pageSize = 2, failing = true).apply { attachView(view) }.loadFirst()

        assertEquals(1, view.errors)
    }

    @Test
    fun aFailedNextPageIsAskedForAgainOnTheNextLoad() {
        val view = ListView()
        val presenter = RowsPresenter(total = 5, pageSize = 2).apply { attachView(view) }
        presenter.loadFirst()

        // The failed load must not advance pageIndex: the retry shows rows 2 and 3 of the second
        // page, not row 4, and only one error is counted.
        presenter.failing = true
        presenter.loadNext()
        presenter.failing = false
        presenter.loadNext()

        assertEquals(1, view.errors)
        assertEquals(listOf(Row(2), Row(3)), view.shown.last().first)
    }
}
