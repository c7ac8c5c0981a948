/*
 * Lists portal apps in a RecyclerView with two view types: a null entry becomes a progress row and
 * any other entry becomes an app row with an image and a name. updateAppList either appends or,
 * when first is 2, replaces the list. In both cases it pins a "Create New App" entry at index 0
 * and a "Demo App" entry at index 1. addLoadingView and removeLoadingView add and drop a trailing
 * entry. A tap on a row's llapplist hands that entry's client id, secret and app name to
 * PortalAppListClick.
 */
package app.elrorex.android.Mvvm.adapter.PortalAppsList

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import app.elrorex.android.Mvvm.presenter.AppsLoadMore
import app.elrorex.android.Mvvm.presenter.PortalAppListClick
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.Mvvm.views.activity.PortalActivity.SplashMvvm
import app.elrorex.android.R

import com.bumptech.glide.Glide

import java.util.ArrayList

class PortalAppListAdapter(
        var itemList: ArrayList<PortalAppListResponseModel.Data>,
        var context: Context,
        var appsLoadMore: AppsLoadMore,
        var _portalAppClick : PortalAppListClick
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    fun updateAppList(newAppList: List<PortalAppListResponseModel.Data>, first: Int) {
        // A value of 2 means replace, so the list is emptied before the new entries are added; any
        // other value appends to what is already there.
        if (first == 2) {
            itemList.remove(PortalAppListResponseModel.Data("", "", SplashMvvm.AMS_CLIENT_ID, "Demo App", "", "", "", "amsdemo", SplashMvvm.AMS_CLIENT_SECRET))
            itemList.remove(PortalAppListResponseModel.Data("", "", "12345", "Create New App", "", "", "", "", ""))
            itemList.clear()
        }

        itemList.addAll(newAppList)
        // Data is matched by equals, and remove drops only the first match, so pins left by an
        // earlier call are taken out before being inserted again at indices 0 and 1. For example,
        // a fresh list with three fetched apps ends with five entries: the two pins, then the
        // three apps.
        itemList.remove(PortalAppListResponseModel.Data("", "", SplashMvvm.AMS_CLIENT_ID, "Demo App", "", "", "", "amsdemo", SplashMvvm.AMS_CLIENT_SECRET))
        itemList.remove(PortalAppListResponseModel.Data("", "", "12345", "Create New App", "", "", "", "", ""))
        itemList.add(0, PortalAppListResponseModel.Data("", "", "12345", "Create New App", "", "", "", "", ""))
        itemList.add(1, PortalAppListResponseModel.Data("", "", SplashMvvm.AMS_CLIENT_ID, "Demo App", "", "", "", "amsdemo", SplashMvvm.AMS_CLIENT_SECRET))
        notifyDataSetChanged()
    }


    /**
     * These values are only compared with each other and with the value returned by
     * getItemViewType.
     */
    private val VIEW_TYPE_ITEM = 2
    private val VIEW_TYPE_LOADING = 1

    var mList: PortalAppListResponseModel.Data? = null


    lateinit var mcontext: Context
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        mcontext = parent.context
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.new_infulate_portalapplist,
                    parent,
                    false
            )
            viewHolder = ItemViewHolder(view)
        } else {
            val loadingView: View = LayoutInflater.from(mcontext)
                    .inflate(R.layout.progress_loading, parent, false)
            viewHolder = LoadingViewHolder(loadingView)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return itemList.size
    }


    fun addLoadingView() {
        //Add loading item
        Handler().post(Runnable {
            itemList.add(mList!!)
            notifyItemInserted(itemList.size - 1)
        })
    }

    fun removeLoadingView() {
        //Remove loading item
        if (itemList.size != 0) {
            // Drops whatever entry is last. After the removal, size equals the old last index, so
            // a list of size 5 removes index 4 and notifies position 4.
            itemList.removeAt(itemList.size - 1)
            notifyItemRemoved(itemList.size)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (itemList[position] == null) VIEW_TYPE_LOADING else VIEW_TYPE_ITEM

    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }


    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }



    open class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var _portalappImage = view.findViewById<ImageView>(R.id._portalappImage)
        var llapplist = view.findViewById<LinearLayout>(R.id.llapplist)
        var _portalappName = view.findViewById<TextView>(R.id._portalappName)
        var progressdrawable = getProgressDrawable(view.context)

        /**
         * Loads the image through the loadImage extension and shows app_name.
         */
        fun bind(portalAppModel: PortalAppListResponseModel.Data) {
            _portalappImage.loadImage(portalAppModel.image)
            _portalappName.text = portalAppModel.app_name
        }
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        getProgressDrawable(context)

        // The listener captures the bound position and reads itemList when tapped, passing
        // client_id, client_secret and app_name.
        holder.itemView.findViewById<LinearLayout>(R.id.llapplist).setOnClickListener {
            _portalAppClick._portalAppListClickListner(
                    itemList[position].client_id,
                    itemList[position].client_secret,
                    itemList[position].app_name
            )
        }

        if (holder.itemViewType == VIEW_TYPE_ITEM) {
            // The pinned entry is matched by its name and gets grey text and the createnewlatest
            // drawable. Because the placeholder and the error drawable are the same, that drawable
            // shows whatever becomes of the load.
            if (itemList[position].app_name == "Create New App") {


                holder.itemView.findViewById<TextView>(R.id._portalappName)
                        .setTextColor(Color.parseColor("#a1a1a1"))

                Glide.with(context)
                        .load("ererereerrere")
                        .error(R.drawable.createnewlatest)
                        .placeholder(R.drawable.createnewlatest)
                        .into(holder.itemView.findViewById<ImageView>(R.id._portalappImage))

            } else {
                // Entries whose image is "amsdemo", the same string passed when updateAppList
                // builds the Demo App pin, get the newappicon drawable in the same way, from an
                // empty load string.
                if (itemList[position].image == "amsdemo") {
                    Glide.with(context)
                            .load("")
                            .error(R.drawable.newappicon)
                            .placeholder(R.drawable.newappicon)
                            .into(holder.itemView.findViewById<ImageView>(R.id._portalappImage))

                } else {
                    try {
                        // Rounds the card's corners to a 40f radius; a failure here is ignored, so
                        // the image load below still runs.
                        holder.itemView.findViewById<CardView>(R.id.imageCard).setRadius(40f)
                    } catch (e: Exception) {

                    }

                    (holder.itemView.findViewById<ImageView>(R.id._portalappImage)).loadImage((itemList[position].image).toString())
                }

            }
            // Runs for every item-type row, pinned ones included; toString shows a null name as
            // "null".
            holder.itemView.findViewById<TextView>(R.id._portalappName)
                    .setText((itemList[position].app_name).toString())
        }

    }



}
