/*
 * Implements Function0 so it can be passed where a function returning a ViewModelProvider.Factory
 * is expected. Each invoke calls ownerProducer again, so the owner is looked up when the factory
 * is requested rather than when this object is built.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.functions.Function0

// Uses the owner's default factory when it has one, otherwise the fragment's own.
public class ProductListScreenFragmentFactoryProvider(
        private val ownerProducer: () -> ViewModelStoreOwner,
        private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The safe cast yields null for an owner without a default factory, and the elvis operator
        // then takes the fragment's factory.
        return (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory?: fragment.defaultViewModelProviderFactory
    }
}
