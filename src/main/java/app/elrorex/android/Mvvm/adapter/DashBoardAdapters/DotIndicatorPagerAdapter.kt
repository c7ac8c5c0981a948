/*
 * Turns a list of image URL strings into banner items for a RecyclerView. Each item inflates
 * custom_blog_banner, and onBindViewHolder hands the URL at that position to Glide, which loads it
 * into the item's ImageView. When arrData is null the adapter shows nothing. The Observer update
 * callback only writes a log line.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.R

import com.bumptech.glide.Glide

import java.util.ArrayList
import java.util.Observable
import java.util.Observer

class DotIndicatorPagerAdapter (val arrData:ArrayList<String>?, var fragmentContext: Context) : RecyclerView.Adapter<DotIndicatorPagerAdapter.ViewHolder>(),
        Observer {

    /**
     * Observer callback: it only logs and does not reload or refresh the items.
     */
    override fun update(o: Observable?, arg: Any?) {
        Log.e("CA","CA")
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = arrData!![position]
        // Glide first shows a thumbnail at 10% of full size (0.1f), then the full image. The item
        // count follows the size of arrData.
        Glide.with(fragmentContext!!).load(arrData!![position].toString()).thumbnail(0.1f).into(holder!!.blogBannerImage!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The view is not attached here (false) because RecyclerView attaches item views itself.
        val  itemView = LayoutInflater.from(parent.context).inflate(R.layout.custom_blog_banner, parent, false)
        return ViewHolder(itemView)
    }

    // One banner page per URL in arrData
    override fun getItemCount() = arrData?.size ?: 0

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Nullable, but the bind step dereferences it with !!, so a layout without blogBannerImage
         * throws during binding.
         */
        var blogBannerImage: ImageView?
        init {
            blogBannerImage = view.findViewById(R.id.blogBannerImage)

        }
    }
}
