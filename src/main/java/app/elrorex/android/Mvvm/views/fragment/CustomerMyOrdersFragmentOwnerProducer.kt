/*
 * Returns the fragment it was built with each time it is invoked, serving as a ViewModel owner
 * producer.
 */
package app.elrorex.android.Mvvm.views.fragment

import androidx.fragment.app.Fragment

class CustomerMyOrdersFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
