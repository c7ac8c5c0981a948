package app.elrorex.android.Mvvm.views.fragment

import androidx.fragment.app.Fragment

/**
 * Owner producer of the fragment's view model delegate: returns the fragment itself.
 */
class CustomerPostTypeFregmentViewModelsDefault4(
    private val fragment: Fragment
) : Function0<Fragment> {
    /**
     * Returns the same fragment every call, so view models follow its lifecycle.
     */
    override fun invoke(): Fragment = fragment
}
