/*
 * Supplies three independent paged product streams over one injected paging API service. Each
 * stream uses 20-item pages without placeholders and is cached in viewModelScope. The plain stream
 * reads through ProductPageSource. The two filtered streams read through
 * ProductPageSourceForFilter. Screens pick a stream by property, and each stream keeps its own
 * loaded pages.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.elrorex.android.Mvvm.Data.Network.ApiServiceForPagging
import app.elrorex.android.Mvvm.Data.Repository.ProductPageSource
import app.elrorex.android.Mvvm.Data.Repository.ProductPageSourceForFilter
import app.elrorex.android.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class ProductPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging) : ViewModel() {

    /**
     * Page size 20 is the number of items requested per load. With placeholders off, the list only
     * grows as pages arrive, with no null slots.
     */
    val getAllProducts: Flow<PagingData<ProductPaggingResonseModel>> = Pager(PagingConfig(
        pageSize = 20,
        enablePlaceholders = false)) {
             // A new source is built for each generation of data, which is required because the
             // Pager never reuses an invalidated source.
             ProductPageSource(apiService)
    }.flow.cachedIn(viewModelScope)

    /**
     * getAllFilteredProducts1 and getAllFilteredProducts2 are built the same way but are separate Pagers, so each keeps
     * its own cache and paging position.
     */
    val getAllFilteredProducts1: Flow<PagingData<ProductPaggingResonseModel>> = Pager(PagingConfig(
        pageSize = 20,
        enablePlaceholders = false)) {
        ProductPageSourceForFilter(apiService)
    }.flow.cachedIn(viewModelScope)

    val getAllFilteredProducts2: Flow<PagingData<ProductPaggingResonseModel>> = Pager(PagingConfig(
        pageSize = 20,
        enablePlaceholders = false)) {
        ProductPageSourceForFilter(apiService)
    }.flow.cachedIn(viewModelScope)

    /**
     * viewModelScope is cancelled once the ViewModel is cleared, which ends all three cachedIn
     * caches together.
     */
    override fun onCleared() {
        super.onCleared()
        // Logs only to mark that the ViewModel was cleared. It releases nothing itself.
        Log.e("isClear","1")

    }}
