/*
 * Exposes a paged Flow of CustomerMyOrdersPaggerModel items loaded by MyOrderPageSource, with Hilt
 * injecting the ApiServiceForPagging it reads from.
 */
package app.elrorex.android.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.elrorex.android.Mvvm.Data.Network.ApiServiceForPagging
import app.elrorex.android.Mvvm.Data.Repository.MyOrderPageSource
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class MyOrderPaggingViewModel @Inject constructor(
    private val apiService: ApiServiceForPagging
): ViewModel() {

    /**
     * Pages hold 20 items with no placeholders. A new MyOrderPageSource is created each time the
     * pager invalidates, and cachedIn ties the loaded pages to viewModelScope, so a collector that
     * resubscribes, for example after a configuration change, reuses them instead of fetching
     * again.
     */
    val getAllMyOrder: Flow<PagingData<CustomerMyOrdersPaggerModel>> = Pager(PagingConfig(pageSize = 20, enablePlaceholders = false)) {
        MyOrderPageSource(apiService)
    }.flow.cachedIn(viewModelScope)
    override fun onCleared() {
        super.onCleared()
    }
}
