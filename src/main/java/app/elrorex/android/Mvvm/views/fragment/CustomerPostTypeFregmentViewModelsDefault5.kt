package app.elrorex.android.Mvvm.views.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Store producer of the fragment's view model delegate.
 */
class CustomerPostTypeFregmentViewModelsDefault5(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
    /**
     * Asks the owner producer on each call; the store belongs to that owner.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
