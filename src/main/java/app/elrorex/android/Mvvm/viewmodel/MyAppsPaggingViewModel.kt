/*
 * Exposes a paged Flow of Data items loaded by MyAppsPageSource, with Hilt injecting the
 * ApiServiceForPagging it reads from.
 */
package app.elrorex.android.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.elrorex.android.Mvvm.Data.Network.ApiServiceForPagging
import app.elrorex.android.Mvvm.Data.Repository.MyAppsPageSource

import com.example.example.Data

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class MyAppsPaggingViewModel @Inject constructor(
    private val apiService: ApiServiceForPagging
): ViewModel() {

    /**
     * Pages hold 20 items with no placeholders. The lambda builds a fresh page source whenever the
     * pager needs one, such as after a refresh, and cachedIn keeps loaded pages in viewModelScope
     * so a new collector reuses them instead of reloading.
     */
    val getAllPostType: Flow<PagingData<Data>> = Pager(PagingConfig(pageSize = 20, enablePlaceholders = false)) {
        MyAppsPageSource(apiService)
    }.flow.cachedIn(viewModelScope)
    override fun onCleared() {
        super.onCleared()
    }
}
