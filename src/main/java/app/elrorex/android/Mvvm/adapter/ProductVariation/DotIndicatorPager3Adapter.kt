/*
 * Binds a list of image URL strings into RecyclerView pages, one page per entry, each showing
 * either a tappable image or a zoomable image view. The constructor's string is a mode switch read
 * on every bind. With "999" it shows the plain image, which opens ProductImageDetails with the
 * whole list. With "1000" it loads each page's own URL into the zoomable view. Any other value is
 * parsed as an index whose single image is shown on every page.
 */
package app.elrorex.android.Mvvm.adapter.ProductVariation

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.views.activity.ProductDetails.ProductImageDetails
import app.elrorex.android.R

import com.bumptech.glide.Glide
import com.jsibbold.zoomage.ZoomageView

class DotIndicatorPager3Adapter(var arrData:ArrayList<String>?,
                                var context:Context,var string: String): RecyclerView.Adapter<DotIndicatorPager3Adapter.AppListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_productdetailsimage,parent,false)
        return AppListViewHolder(view)
    }

    /**
     * A null arrData throws on the !! and is caught, so the pager shows zero pages instead of
     * crashing.
     */
    override fun getItemCount(): Int {
        try{
            return arrData!!.size
        }catch (e:Exception){
            return 0
        }
    }
    var optionNew: ArrayList<String>?=null
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        optionNew= ArrayList()
        arrData!![position].toString()
        // Only one of the two views is visible per page, and "999" is the only mode where the
        // zoomable view stays hidden and neither Glide load below runs.
        if (string == "999"){
            holder.myZoomageView.visibility=View.GONE
            holder.card_view.visibility=View.VISIBLE
        }else{
            holder.myZoomageView.visibility=View.VISIBLE
            holder.card_view.visibility=View.GONE
        }
        // The whole list goes under the "imageArray" extra, not just this page's URL, and any
        // failure to start the activity is swallowed.
        holder.card_view.setOnClickListener{
            try{
                if(NewSharedPreference.getInstance().getString("isSkip")=="1") {
                    val i = Intent(context, ProductImageDetails::class.java)
                    i.putStringArrayListExtra("imageArray",arrData)
                    context.startActivity(i)
                }
                else{
                    val i = Intent(context, ProductImageDetails::class.java)
                    i.putStringArrayListExtra("imageArray",arrData)
                    context.startActivity(i)
                }
            }catch(e:Exception){}
        }
        if (string == "1000"){
            Glide.with(context)
                .load("${arrData?.get(position).toString()}")
                .centerInside()
                .placeholder(R.drawable.defaultimage)
                .error(R.drawable.active_dotdetails).into(holder.myZoomageView)
        }else if (string != "999"){
            // Here string is used as an index, so with "2" every page loads arrData[2] whatever
            // its position.
            Glide.with(context)
                .load("${arrData?.get(string.toInt()).toString()}")
                .centerInside()
                .placeholder(R.drawable.defaultimage)
                .error(R.drawable.defaultimage).into(holder.myZoomageView)
        }
        holder.bind(arrData?.get(position).toString(), context)
    }
    class AppListViewHolder(view: View):RecyclerView.ViewHolder(view) {
        var card_view = view.findViewById<ImageView>(R.id.card_view)
        var myZoomageView = view.findViewById<ZoomageView>(R.id.myZoomageView)
        var progressdrawable: CircularProgressDrawable
        init {
            val context=view.context
            // The spinner drawable is built from the inflated view's own context when the holder
            // is created.
            progressdrawable= getProgressDrawable(context)
        }

        fun bind(s: String, context: Context) {
        }
    }
    fun updateAppList(newAppList: DashboardResponseModel) {

    }
}
