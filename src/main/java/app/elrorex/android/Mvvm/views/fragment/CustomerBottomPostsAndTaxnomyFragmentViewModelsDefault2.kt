/*
 * Fetches a ViewModelStore each time it is invoked by asking a fresh owner from the producer, so
 * no store is held between calls.
 */
package app.elrorex.android.Mvvm.views.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

private class CustomerBottomPostsAndTaxnomyFragmentViewModelsDefault2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
