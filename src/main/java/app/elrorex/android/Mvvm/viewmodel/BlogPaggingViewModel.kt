package app.elrorex.android.Mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import app.elrorex.android.Mvvm.Data.Network.ApiServiceForPagging
import app.elrorex.android.Mvvm.Data.Repository.PostPageSource
import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class BlogPaggingViewModel @Inject constructor(
    private val apiService: ApiServiceForPagging
) : ViewModel() {

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a collector that resubscribes after a
     * configuration change reuses them instead of reloading from page one.
     */
    val getAllBlogData: Flow<PagingData<BlogListResponseModel>> = Pager(
        PagingConfig(
            pageSize = 20,
            enablePlaceholders = false
        )
    ) {
        // The factory runs again on every refresh or invalidation, so each refresh gets a new
        // PostPageSource; a PagingSource cannot be reused once invalidated.
        PostPageSource(apiService)
    }.flow.cachedIn(viewModelScope)

    override fun onCleared() {
        super.onCleared()
    }
}
