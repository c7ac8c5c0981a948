/*
 * Supplies the UI with a paged stream of blog list items, and Hilt injects the paging API service
 * it needs. A Pager with 20-item pages and no placeholders creates a PostPageSource over that
 * service whenever it needs a source. cachedIn keeps the loaded pages in viewModelScope, so
 * collectors share them until the ViewModel is cleared.
 */
package app.elrorex.android.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import app.elrorex.android.Mvvm.Data.Network.ApiServiceForPagging
import app.elrorex.android.Mvvm.Data.Repository.PostPageSource
import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class PostPaggingViewModel @Inject constructor(private val apiService: ApiServiceForPagging) : ViewModel() {

    val getAllPostType: Flow<PagingData<BlogListResponseModel>> = Pager(PagingConfig(
        pageSize = 20,
        enablePlaceholders = false)) {
        // The Pager calls this factory again after each invalidation, so a refresh always loads
        // through a new source.
        PostPageSource(apiService)
    }.flow.cachedIn(viewModelScope)

    override fun onCleared() {
        super.onCleared()

    }}
