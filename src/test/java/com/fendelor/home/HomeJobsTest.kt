/*
 * Checks repository edge and error paths against the stub server: a feed page past the end, a
 * refused currency code and a free-cash offer claimed twice. Each test gets a fresh HomeBackend
 * and stops it afterwards. The tests read the server's own records to prove what did or did not
 * change.
 */
package com.fendelor.home

import androidx.paging.PagingSource
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.pagingSource.UserHomeFeedPagingSource
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.PaymentRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The user home's feed, currency and free-cash chains' edge and error paths (repository level) against the stand-in; the jobs run from the app's start in UserHomeFromStartTest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class HomeJobsTest {

    private val backend = HomeBackend()

    @After
    fun tearDown() = backend.stop()

    /**
     * A null key builds a Refresh load and any other key an Append from that key; both ask for 2
     * items without placeholders. The cast throws ClassCastException if the source returns an
     * error result instead of a page.
     */
    private fun page(filterId: Int, key: Int?): PagingSource.LoadResult.Page<Int, HostDataLocal> = runBlocking {
        val params = if (key == null) PagingSource.LoadParams.Refresh<Int>(null, 2, false)
        else PagingSource.LoadParams.Append(key, 2, false)
        UserHomeFeedPagingSource(backend.homeRepo, filterId).load(params) as PagingSource.LoadResult.Page
    }

    @Test
    fun feedPastTheLastPageEnds() {
        backend.server.createCreator("9000000990")
        val last = page(0, 5)
        assertEquals(emptyList<HostDataLocal>(), last.data)
        // A null next key is what tells the paging library that no later page exists.
        assertEquals(null, last.nextKey)
    }

    @Test
    fun unsupportedCurrencyIsRefused() {
        val result = runBlocking { backend.homeRepo.setCurrencyCode("XYZ") }
        assertTrue(result.isFailure)
        // The stored currency keeps its earlier value, so the refusal happened before anything was
        // written.
        assertEquals("INR", backend.server.user(backend.user.id).currency)
    }

    @Test
    fun freeCashIsClaimedOnce() {
        val payments = PaymentRepositoryImpl(PaymentApi(backend.app, backend.client))
        val before = backend.server.balanceOf(backend.user.id)
        assertTrue(runBlocking { payments.claimFreeCashOffer(1) }.isSuccess)
        assertEquals(before + 10, backend.server.balanceOf(backend.user.id))
        val again = runBlocking { payments.claimFreeCashOffer(1) }
        assertTrue(again.isFailure)
        // The second claim fails and the balance stays at before + 10, so the offer pays out only
        // once.
        assertEquals(before + 10, backend.server.balanceOf(backend.user.id))
    }
}
