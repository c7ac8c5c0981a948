/*
 * Supplies CreationExtras when invoked: the producer's result if a producer is given and returns
 * non-null, otherwise the activity's default extras.
 */
package app.elrorex.android.Mvvm.views.activity.PortalActivity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class PortalMyAppsActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
