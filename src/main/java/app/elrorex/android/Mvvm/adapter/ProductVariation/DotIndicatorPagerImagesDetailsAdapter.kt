/*
 * Shows a list of image URL strings, loading each one with Glide into an ImageView of an inflated
 * product-details row. RecyclerView takes the size from getItemCount, inflates rows in
 * onCreateViewHolder, and onBindViewHolder loads the URL at that position into the row's holder.
 */
package app.elrorex.android.Mvvm.adapter.ProductVariation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.R

import com.bumptech.glide.Glide

import java.util.ArrayList

class DotIndicatorPagerImagesDetailsAdapter(
    var arrData: ArrayList<String>?, var context: Context
) : RecyclerView.Adapter<DotIndicatorPagerImagesDetailsAdapter.AppListViewHolder>() {
    var optionNew:ArrayList<String>?=null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.new_infulate_productdetails,
                parent,
                false
            )
        return AppListViewHolder(inflatedView)
    }
    /**
     * A null arrData makes the !! throw; the exception is caught and the count falls to 0, so
     * RecyclerView binds no rows and onBindViewHolder never reaches its own !!.
     */
    override fun getItemCount(): Int {
        try {
            return arrData!!.size
        }catch (e:Exception){
        }
        return 0
    }
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        optionNew= arrayListOf()
        var item = arrData!![position].toString()
        // Glide loads the URL asynchronously: the default image shows while loading and stays if
        // loading fails, and centerInside scales the picture to fit the view without cropping.
        Glide.with(context).load(arrData?.get(position).toString()).centerInside()
            .placeholder(
                R.drawable.defaultimage
            ).error(R.drawable.defaultimage).into(holder.card_view)
        holder.bind(arrData?.get(position).toString(),context)
    }
    class AppListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var card_view: ImageView
        lateinit var progressdrawable: CircularProgressDrawable
        /**
         * Each view is looked up once, when the holder is created, and is then reused every time
         * the holder is rebound.
         */
        init {
            card_view = itemView.findViewById(R.id.card_view)
            progressdrawable = itemView.context.getProgressDrawable()
        }
        fun bind(s: String, context: Context) {
        }
    }
    fun updateAppList(newAppList: DashboardResponseModel) {
    }
}
