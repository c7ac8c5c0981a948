/*
 * Gives blog posts their own screen type that takes all loading and display from
 * CustomerPageDetailsCustomFragment. newInstance builds one without arguments, so the link has to
 * be supplied separately.
 */
package app.elrorex.android.Mvvm.views.fragment

import androidx.fragment.app.Fragment

/**
 * A post's link in a web view. Its callers pass the link as the argument "link" (or in the
 * activity's "extra" bundle), the same input as a page opened in CustomerPageDetailsCustomFragment,
 * so it shows the post through that web view screen.
 */
class CustomerBlogDetailsCustomFragment : CustomerPageDetailsCustomFragment() {
    companion object {
        fun newInstance(): Fragment = CustomerBlogDetailsCustomFragment()
    }
}
