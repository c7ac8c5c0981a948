/*
 * Returns the captured fragment unchanged on each invocation, which gives a deferred producer of
 * that fragment.
 */
package app.elrorex.android.Mvvm.views.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

private class CustomerBottomPostsAndTaxnomyFragmentViewModelsDefault1(
    private val fragment: Fragment
) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
