/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, so the factory
 * can be passed as a function.
 */
package app.elrorex.android.Mvvm.views.activity.PortalActivity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PortalMyAppsActivityDefaultFactory(
    private val activity: ComponentActivity,
) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
