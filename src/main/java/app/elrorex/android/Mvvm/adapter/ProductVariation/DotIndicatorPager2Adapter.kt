/*
 * Shows a list of image URLs as pages, with the constructor's string choosing the mode. "999"
 * shows the ZoomageView and hides card_view, and any other value does the reverse. With "1000" and
 * "999" each page loads its own URL into card_view, while any other value is parsed as an index,
 * so every page loads that one image. Tapping card_view opens ProductImageDetails with the whole
 * list.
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

 class DotIndicatorPager2Adapter(var arrData: ArrayList<String>?,var context: Context,var string:String) : RecyclerView.Adapter<DotIndicatorPager2Adapter.AppListViewHolder>()
{
    var optionNew: ArrayList<String>? = null

    fun updateAppList(newAppList: DashboardResponseModel)
    {
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        var card_view = view.findViewById<ImageView>(R.id.card_view)
        var myZoomageView = view.findViewById<ZoomageView>(R.id.myZoomageView)
        var progressdrawable: CircularProgressDrawable = view.context.getProgressDrawable()

        fun bind(s: String,context: Context) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        return AppListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_productdetailsimage, parent, false))
    }

    override fun getItemCount(): Int
    {
        // A null arrData makes the !! throw, which is caught here, so the adapter reports zero
        // pages.
        return try {
            arrData!!.size
        } catch (_:Exception){
            0
        }
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        optionNew = ArrayList()
        // Relies on getItemCount having reported pages, which needs a non-null arrData. A null
        // list at this point throws.
        val arrayClick = arrData!![position].toString()

        if (string == "999")
        {
            holder.myZoomageView.visibility =View.VISIBLE
            holder.card_view.visibility =View.GONE
        }
        else
        {
            holder.myZoomageView.visibility =View.GONE
            holder.card_view.visibility =View.VISIBLE
        }
        holder.card_view.setOnClickListener {
            try
            {
                // Both branches build the same intent, so the "isSkip" preference does not change
                // what a tap opens.
                if(NewSharedPreference.getInstance().getString("isSkip")=="1")
                {
                    val intent = Intent(context, ProductImageDetails::class.java)
                    // Passes every URL under "imageArray", not only the tapped one, so the details
                    // screen receives the full set.
                    intent.putStringArrayListExtra("imageArray", arrData)
                    // Any exception from building or starting the activity is swallowed, so a
                    // failed tap does nothing.
                    context.startActivity(intent)
                }
                else
                {
                    val intent = Intent(context, ProductImageDetails::class.java)
                    intent.putStringArrayListExtra("imageArray", arrData)
                    context.startActivity(intent)
                }
            }catch (_:Exception){}

        }
        // For example, with three URLs and string "2", the else branch loads arrData[2] into every
        // page. A string such as "abc" makes toInt throw NumberFormatException, and "5" throws an
        // index error; neither is caught here. Only these two modes use active_dotdetails as the
        // error drawable.
        if (string == "1000" || string == "999")
        {
            Glide.with(context)
                .load(arrData?.get(position).toString())
                .centerInside()
                .placeholder(R.drawable.defaultimage)
                .error(R.drawable.active_dotdetails)
                .into(holder.card_view)
        }
        else
        {
            // Any other value of string is treated as the index of the image to show
            Glide.with(context)
                .load(arrData?.get(string.toInt()).toString())
                .centerInside()
                .placeholder(R.drawable.defaultimage)
                .error(R.drawable.defaultimage)
                .into(holder.card_view)
        }

        holder.bind(arrData?.get(position).toString(),context)
    }
}
