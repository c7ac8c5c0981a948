/*
 * Image helpers built around a spinning progress drawable and ImageView extensions that load a URL
 * through Glide. Each load shows a loading placeholder and falls back to a default drawable on
 * error, and one variant also center-crops. Top-level wrappers expose the same calls in
 * plain-function form. Their JvmName annotations give each wrapper a distinct JVM name, so it does
 * not collide with the extension of the same Kotlin name, which compiles to an identical static
 * signature.
 */
package app.elrorex.android.Mvvm.utils

import android.content.Context
import android.widget.ImageView

import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

fun getProgressDrawable(context: Context): CircularProgressDrawable {
    return CircularProgressDrawable(context).apply {
        strokeWidth = 5f
        centerRadius = 50f
        // Starting the animation here means the drawable spins as soon as any view shows it.
        start()
    }
}

/** The same spinner, in the receiver form some adapters call. */
@JvmName("getProgressDrawableOf")
fun Context.getProgressDrawable(): CircularProgressDrawable = getProgressDrawable(this)

fun ImageView.loadImage(url: String?) {
    val options = RequestOptions()
        .placeholder(R.drawable.loaderimage)
        .error(R.drawable.defaultimage)
    // Glide.with is bound to the view's context, so the request follows that context's lifecycle.
    Glide.with(this.context)
        .setDefaultRequestOptions(options)
        .load(url)
        .into(this)

}

fun ImageView.loadImageWithCenterCrop(url: String?) {
    val options = RequestOptions()
        .placeholder(R.drawable.loaderimage)
        .error(R.drawable.defaultimage)
        .centerCrop()
    Glide.with(this.context)
        .setDefaultRequestOptions(options)
        .load(url)
        .into(this)

}

fun ImageView.loadImage1(url: String?) {
    val options = RequestOptions()
        .placeholder(R.drawable.loaderimage)
        .error(R.drawable.defaultimage)
    Glide.with(this.context)
        .setDefaultRequestOptions(options)
        .load(url)
        .into(this)

}

/** loadImage in the plain-function form, loadImage(view, url), that the blog adapters call. */
@JvmName("loadImageInto")
fun loadImage(view: ImageView, url: String?) = view.loadImage(url)

/** loadImageWithCenterCrop in the plain-function form that PagginPostAdapter calls. */
@JvmName("loadImageWithCenterCropInto")
fun loadImageWithCenterCrop(view: ImageView, url: String?) = view.loadImageWithCenterCrop(url)
