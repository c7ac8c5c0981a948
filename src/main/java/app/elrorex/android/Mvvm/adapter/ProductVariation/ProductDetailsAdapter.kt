/*
 * Renders a strip of product image thumbnails from URL strings and marks one as selected with a
 * rectangle background. The owner sets the selected index through updateAppList, and
 * onBindViewHolder compares each row's position with it. A tap highlights the tapped row at once
 * and reports its position through ClickProductDetailsPage. The owner is left to update the
 * selection and refresh the list.
 */
package app.elrorex.android.Mvvm.adapter.ProductVariation

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.presenter.ClickProductDetailsPage
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.R

import com.bumptech.glide.Glide

import java.util.ArrayList

class ProductDetailsAdapter(
    var arrData: ArrayList<String>?, var context: Context, var string: String,var clickProductDetailsPage: ClickProductDetailsPage
) : RecyclerView.Adapter<ProductDetailsAdapter.AppListViewHolder>() {
    var optionNew:ArrayList<String>?=null
     /**
      * Index of the highlighted thumbnail; it starts at 0, so the first image is highlighted
      * before any tap.
      */
     var selectedPosition: Int?=0
    /**
     * Only stores the index: rows already on screen keep their old background until the adapter is
     * notified and rebinds them.
     */
    fun updateAppList(newAppList: Int) {
        selectedPosition= newAppList
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.new_infulate_product_imagedetails,
                parent,
                false
            )
        return AppListViewHolder(inflatedView)
    }
    /**
     * A null arrData is caught and counted as 0 items.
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
        Log.e("selectedPosition",selectedPosition.toString())
        var item = arrData!![position].toString()
        try {
            // Both branches set a background because holders are recycled: without clearing to 0,
            // a reused row would keep the rectangle from an earlier position. With
            // selectedPosition 2, row 2 gets the rectangle and rows 0, 1 and 3 get none.
            if(selectedPosition!=null && position==selectedPosition) {
                holder._linearbackground.setBackgroundResource(R.drawable.rectangle)
            } else {
                holder._linearbackground.setBackgroundResource(0)
            }
        }catch (E:Exception){
        }
        // The lambda keeps the position from this bind. It highlights only the tapped row, so the
        // row selected before stays highlighted until it is rebound.
        holder.iv_images.setOnClickListener {
            holder._linearbackground.setBackgroundResource(R.drawable.rectangle)
            clickProductDetailsPage._clickProduct(position)
        }
        Glide.with(context).load(arrData?.get(position).toString()).centerInside()
            .placeholder(
                R.drawable.defaultimage
            ).error(R.drawable.defaultimage).into(holder.iv_images)
        holder.bind(arrData?.get(position).toString(),context)
    }
    class AppListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var iv_images: ImageView
        lateinit var _linearbackground: LinearLayout
        lateinit var progressdrawable: CircularProgressDrawable
        init {
            iv_images = itemView.findViewById(R.id.iv_images)
            _linearbackground = itemView.findViewById(R.id._linearbackground)
            progressdrawable = itemView.context.getProgressDrawable()
        }
        fun bind(s: String, context: Context) {
        }
    }
}
