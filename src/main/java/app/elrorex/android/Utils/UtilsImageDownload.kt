/*
 * Glide helpers for screens: one hands on to the progress drawable builder in Mvvm.utils, and the
 * other loads a url into an ImageView, showing a loader image while the load runs and a default
 * image when it fails.
 */
package app.elrorex.android.Utils

import android.content.Context
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.elrorex.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Image helpers that screens import from this package; they match the ones in Mvvm.utils.
 */
fun getProgressDrawable(context: Context): CircularProgressDrawable =
    app.elrorex.android.Mvvm.utils.getProgressDrawable(context)

/** Loads the image at url into this view, with the loader while loading and the default image on failure. */
fun ImageView.loadImageDownload(url: String?) {
    val options = RequestOptions()
        .placeholder(R.drawable.loaderimage)
        .error(R.drawable.defaultimage)
    // into(this) replaces any earlier request on this view.
    Glide.with(this.context)
        .setDefaultRequestOptions(options)
        .load(url)
        .into(this)
}
