/*
 * Returns the ViewModelStore of the owner supplied by the producer, calling the producer again on
 * each invocation.
 */
package app.elrorex.android.Mvvm.views.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CustomerMyOrdersViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
