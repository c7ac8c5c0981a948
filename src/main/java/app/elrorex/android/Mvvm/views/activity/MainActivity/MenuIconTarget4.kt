/*
 * Receives a bitmap from a Glide load and shows it as the icon of the menu item passed in, through
 * a drawable that uses the activity's resources.
 */
package app.elrorex.android.Mvvm.views.activity.MainActivity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MenuItem
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class MenuIconTarget4(private val menuItem: MenuItem?, private val activity: NewMainActivity) : SimpleTarget<Bitmap?>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
        // With no item, the result is discarded.
        if (menuItem != null) menuItem!!.icon =
            BitmapDrawable(activity.resources, resource)
    }

}
