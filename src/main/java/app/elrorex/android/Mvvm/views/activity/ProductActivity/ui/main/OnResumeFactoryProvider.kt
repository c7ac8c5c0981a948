/*
 * Supplies a ViewModelProvider.Factory on each call: the producer's default factory when its
 * result has one, otherwise the fragment's own default factory.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class OnResumeFactoryProvider(
    private val producer: () -> Any?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory
{
    override fun invoke(): ViewModelProvider.Factory {
        // The producer runs again on every invoke.
        val owner = producer()
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
