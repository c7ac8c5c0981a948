/*
 * Returns the fragment given at construction every time it is invoked.
 */
package app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main

import androidx.fragment.app.Fragment

class OnResumeFragmentProvider(private val fragment: Fragment) : () -> Fragment
{
    override fun invoke() = fragment
}
