/*
 * Puts a bitmap that Glide has finished loading onto the given menu item as its icon, wrapped in a
 * drawable built with the activity's resources.
 */
package app.elrorex.android.Mvvm.views.activity.MainActivity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MenuItem
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class MenuIconTarget2(private val menuItem: MenuItem?, private val activity: NewMainActivity) : SimpleTarget<Bitmap?>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
        // A null item leaves the bitmap unused.
        if (menuItem != null) menuItem!!.icon =
            BitmapDrawable(activity.resources, resource)
    }
}
