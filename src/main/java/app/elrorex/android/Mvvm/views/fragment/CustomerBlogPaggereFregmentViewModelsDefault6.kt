/*
 * Picks the factory that builds view models. When the owner returned by the producer has a default
 * factory, that factory is used, and the fragment's own default factory is the fallback.
 */
package app.elrorex.android.Mvvm.views.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

private class CustomerBlogPaggereFregmentViewModelsDefault6(
    private val ownerProducer: () -> Any,
    private val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val ownerProducerResult = ownerProducer()
        // The smart cast keeps only owners that implement HasDefaultViewModelProviderFactory, and
        // anything else leaves this as null.
        val factoryOwner =
            if (ownerProducerResult is HasDefaultViewModelProviderFactory) ownerProducerResult else null
        return if (factoryOwner != null) {
            factoryOwner.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        } else {
            // This branch is reached whenever the owner has no default factory of its own.
            fragment.defaultViewModelProviderFactory
        }
    }
}
