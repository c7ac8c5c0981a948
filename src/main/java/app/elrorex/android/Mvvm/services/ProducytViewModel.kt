/*
 * Loads the customer product list when created and exposes the repository's LiveData. When
 * cleared, it resets that LiveData to null.
 */
package app.elrorex.android.Mvvm.services

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProducytViewModel(private val repository: ProductRepository) : ViewModel() {

    init {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getProduct()
        }
    }

    fun getProduct() : MutableLiveData<List<ProductResonseModel>> {
        return repository.getPLive()
    }

    override fun onCleared() {
        super.onCleared()
        // onCleared runs on the main thread, so setting value directly is allowed. Anything still
        // holding the repository's LiveData then sees null instead of the old list.
        getProduct().value = null
    }

}
