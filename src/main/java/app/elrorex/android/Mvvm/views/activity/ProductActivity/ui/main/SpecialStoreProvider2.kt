/*
 * Returns the ViewModelStore of the producer's result on each call.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SpecialStoreProvider2(private val producer: () -> Any?) : () -> ViewModelStore
{
    override fun invoke(): ViewModelStore {
        // Throws if that result is null or not a ViewModelStoreOwner.
        return (producer() as ViewModelStoreOwner).viewModelStore
    }
}
