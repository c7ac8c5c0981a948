/*
 * Shows blog banner images in a RecyclerView, one image per item. Each row loads the item's
 * featured_image_src with Glide, showing a tenth-size thumbnail first. The data list is nullable,
 * but every method dereferences it with !!, so a null list throws on first use.
 */
package app.elrorex.android.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.R

import com.bumptech.glide.Glide

class DashBoardBlogBannerViewPagerAdapter(
    val arrData: ArrayList<DashboardResponseModel.Values>?,
    var fragmentContext: Context
) :
    RecyclerView.Adapter<DashBoardBlogBannerViewPagerAdapter.ViewHolder?>() {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var blogBannerImage: ImageView? = view.findViewById(R.id.blogBannerImage)

    }


    /**
     * Appends to the existing items rather than replacing them, and issues no change notification.
     */
    fun update(newBlogList: List<DashboardResponseModel.Values>) {
        arrData!!.addAll(newBlogList)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.custom_blog_banner, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrData!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val portaldashboardModel = arrData!![position]

        // thumbnail(0.1f) shows a version at a tenth of the full size while the full image loads.
        Glide.with(fragmentContext)
            .load(arrData[position].featured_image_src)
            .thumbnail(0.1f)
            .into(holder.blogBannerImage!!)
    }
}
