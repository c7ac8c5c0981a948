/*
 * Supplies the activity's own ViewModelStore on demand, so view models made through it are kept
 * with this activity.
 */
package app.elrorex.android.Mvvm.views.activity.PortalActivity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class PortalMyAppsActivityViewModelStore(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
