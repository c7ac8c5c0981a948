package app.elrorex.android.Mvvm.adapter.PortalAppsList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import app.elrorex.android.Mvvm.presenter.AppsLoadMore
import app.elrorex.android.Mvvm.presenter.PortalAppListClick
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.R

/**
 * The adapter keeps itemList and changes it in place, so any other holder of the same list sees
 * every clear and add.
 */
class PortalAppSearchListAdapter(
    var itemList: ArrayList<PortalAppListResponseModel.Data>,
    var context: Context,
    var appsLoadMore: AppsLoadMore,
    var _portalAppClick: PortalAppListClick
) : RecyclerView.Adapter<PortalAppSearchListAdapter.AppListViewHolder>() {

    // A value of 4 for "first" replaces the current list instead of appending to it
    fun updateAppList(newAppList: List<PortalAppListResponseModel.Data>, first: Int) {
        // Any other value of first appends newAppList after the rows already shown. For example,
        // 10 rows plus 5 new ones gives 15.
        if (first == 4) {
            itemList.clear()
        }
        itemList.addAll(newAppList)

        // Whether the list was replaced or extended, every visible row is rebound.
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_portalapplist, parent, false)
        return AppListViewHolder(inflater)
    }

    override fun getItemCount(): Int = itemList.size

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _portalappImage = view.findViewById<ImageView>(R.id._portalappImage)
        var _portalappName = view.findViewById<TextView>(R.id._portalappName)
        var llapplist = view.findViewById<LinearLayout>(R.id.llapplist)
        var progressdrawable: CircularProgressDrawable =
            getProgressDrawable(view.context)

        fun bind(portalAppModel: PortalAppListResponseModel.Data) {
            _portalappImage.loadImage(portalAppModel.image)
            _portalappName.text = portalAppModel.app_name
        }
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

            val list = itemList[position]
            holder.bind(list)

        // The click passes this row's client_id, client_secret and app_name, read from itemList
        // when the click happens and not when the row was bound.
        holder.llapplist.setOnClickListener {
            _portalAppClick._portalAppListClickListner(itemList[position].client_id, itemList[position].client_secret, itemList[position].app_name)
        }

    }

}
