/*
 * Returns the same captured fragment on every call, so it works as a lazy producer of that
 * fragment.
 */
package app.elrorex.android.Mvvm.views.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

private class CustomerBlogPaggereFregmentViewModelsDefault1(
    private val fragment: Fragment
) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
