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

/** The user home's feed, currency and free-cash chains (use case / repository level) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class HomeJobsTest {

    private val backend = HomeBackend()

    @After
    fun tearDown() = backend.stop()

    private fun page(filterId: Int, key: Int?): PagingSource.LoadResult.Page<Int, HostDataLocal> = runBlocking {
        val params = if (key == null) PagingSource.LoadParams.Refresh<Int>(null, 2, false)
        else PagingSource.LoadParams.Append(key, 2, false)
        UserHomeFeedPagingSource(backend.homeRepo, filterId).load(params) as PagingSource.LoadResult.Page
    }

    @Test
    fun feedLoadsPageByPageAndFilters() {
        val creators = (1..3).map { backend.server.createCreator("90000000${it}0") }
        synchronized(backend.server.store) { backend.server.user(creators[2].id).priLang = 2L }
        val first = page(0, null)
        val second = page(0, first.nextKey)
        assertEquals(2, first.data.size)
        assertEquals(1, second.data.size)
        assertEquals(creators.map { it.id }.toSet(), (first.data + second.data).map { it.id }.toSet())
        // Filter 1 (Hindi) keeps the creators who speak language 2.
        assertEquals(listOf(creators[2].id), page(1, null).data.map { it.id })
        val meta = runBlocking { backend.homeRepo.getUserHomeMetaData("CALL") }.getOrThrow()
        assertEquals(4, meta!!.filters.size)
    }

    @Test
    fun feedPastTheLastPageEnds() {
        backend.server.createCreator("9000000990")
        val last = page(0, 5)
        assertEquals(emptyList<HostDataLocal>(), last.data)
        assertEquals(null, last.nextKey)
    }

    @Test
    fun currencySwitchIsSaved() {
        val result = runBlocking { backend.homeRepo.setCurrencyCode("USD") }
        assertTrue(result.isSuccess)
        assertEquals("USD", backend.server.user(backend.user.id).currency)
    }

    @Test
    fun unsupportedCurrencyIsRefused() {
        val result = runBlocking { backend.homeRepo.setCurrencyCode("XYZ") }
        assertTrue(result.isFailure)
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
        assertEquals(before + 10, backend.server.balanceOf(backend.user.id))
    }
}
