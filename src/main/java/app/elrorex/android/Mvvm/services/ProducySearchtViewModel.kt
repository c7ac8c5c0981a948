/*
 * Starts the product search once, on the IO dispatcher, when the view model is created. It exposes
 * the repository's LiveData for the screen to observe.
 */
package app.elrorex.android.Mvvm.services

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProducySearchtViewModel(private val repository: ProductSearchRepository) : ViewModel() {

    init {
        // viewModelScope cancels this request if the view model is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            repository.getProductSearch()
        }
    }

    fun getProduct() : MutableLiveData<List<ProductResonseModel>> {
        return repository.getPLive()
    }


}
