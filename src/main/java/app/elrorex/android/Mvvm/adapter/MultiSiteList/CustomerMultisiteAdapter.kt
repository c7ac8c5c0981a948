/*
 * Shows the connected stores as checkable RecyclerView rows and tracks which single row is the
 * selected site. onBindViewHolder fills each row's texts, flag image, visibility and text
 * direction from the store record and from NewSharedPreference, and the adapter-wide pos field
 * decides which row's checkbox is ticked. A row is selected either by a tap or, once, by the
 * default choice of row 0; either way its client_id and client_secret go to the MultiSiteSelect
 * callback, and its name and credentials are written to preferences. A tap sets pos and calls
 * notifyDataSetChanged, so every visible row is bound again and only the row matching pos ends up
 * checked.
 */
package app.elrorex.android.Mvvm.adapter.MultiSiteList

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.multisite_connected_stores
import app.elrorex.android.Mvvm.presenter.MultiSiteSelect
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.getProgressDrawable
import app.elrorex.android.Mvvm.utils.loadImage
import app.elrorex.android.R

import java.util.ArrayList

/**
 * Holds the store list it is given and appends to it. Every bind reads multiSiteSetting by
 * position, so its indices must match the adapter positions.
 */
class CustomerMultisiteAdapter(
    private val mContext: Context,
    var multiSiteSetting: ArrayList<multisite_connected_stores>,
    var selectSite: MultiSiteSelect
) : RecyclerView.Adapter<CustomerMultisiteAdapter.ViewHolder>() {
    /**
     * Index of the selected row (tapped, or row 0 on first run); -1 means no row is selected yet.
     */
    var pos = -1

    /**
     * Appends rather than replaces, and sends no change notification. New rows appear only after
     * the caller notifies the adapter or the list is bound again.
     */
    fun updateMultiList(multiSite: ArrayList<multisite_connected_stores>) {
        this.multiSiteSetting.addAll(multiSite)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        // The view is inflated with attachToRoot false because RecyclerView attaches row views
        // itself.
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(
            R.layout.multisite_item, parent, false )
        return ViewHolder(
            itemView
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(multiSiteSetting.get(position),mContext,selectSite)
        // This text is only a first value: the app-name block further down replaces it with
        // app_name when show_app_name is not 0.
        holder.appName.text = multiSiteSetting.get(position).country_name
        if (multiSiteSetting.get(position).show_site_url==1){
            holder.siteUrl.visibility = View.VISIBLE
        }else{
            holder.siteUrl.visibility = View.GONE
        }
        holder.siteUrl.text = multiSiteSetting.get(position).store_url

        try {
            // The flag URL is the stored flag_url base, then the lowercased ISO code, then ".png",
            // so country_iso "FR" ends in "fr.png". If any link in the preference chain is null, a
            // !! throws and the catch leaves the image as it was.
            holder.flagImage.loadImage(NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.countriesFlagUrl!!.flag_url
                    + multiSiteSetting[position].country_iso.lowercase()+""+".png",)

        } catch (e: Exception) {

        }

        try {
            val first = NewSharedPreference.getInstance().selectedNewStore!!.store_id.toString()
            val second = multiSiteSetting.get(position).client_id.toString()
            Log.e("first_value", first)
            Log.e("second_value", second)
                // Only when the selected store's id string is empty does pos drive the checkbox
                // here and report the row; otherwise this block changes nothing. The unchecked
                // branch clears the stored site name. Any exception, such as a null
                // selectedNewStore, is swallowed.
                if(first.isEmpty()) {
                if (pos == position) {
                    holder.checkbox.setChecked(true)
                    selectSite.selectSite(
                        multiSiteSetting.get(position).client_id,
                        multiSiteSetting.get(position).client_secret
                    )
                    NewSharedPreference.getInstance().putString(
                        Constants.siteName,
                        multiSiteSetting.get(position).country_name
                    )
                } else {
                    holder.checkbox.setChecked(false)
                    NewSharedPreference.getInstance().putString(Constants.siteName, "")
                }
            }
        } catch (e: Exception) {
        }
        // A tap records the tapped row's adapter position in pos and binds every row again, so the
        // previous selection becomes unchecked. It then reports this row's credentials to the
        // callback and stores its name, client id and client secret in preferences.
        holder.multiLinear.setOnClickListener {
            pos = holder.getAdapterPosition()
            notifyDataSetChanged()
            selectSite.selectSite(
                multiSiteSetting.get(position).client_id,
                multiSiteSetting.get(position).client_secret
            )
            NewSharedPreference.getInstance().putString(
                Constants.siteName,
                multiSiteSetting.get(position).country_name
            )
            NewSharedPreference.getInstance().putString(
                Constants.AMS_CLIENT_ID, multiSiteSetting.get(position).client_id.toString()
            )
            NewSharedPreference.getInstance().putString(
                Constants.AMS_CLIENT_SECRET,
                multiSiteSetting.get(position).client_secret.toString()
            )
        }
        // This runs on every bind. The selected row therefore re-sends its credentials to the
        // callback and rewrites the site name each time it is bound, for example after a tap or
        // when it scrolls back into view.
        if (pos == position) {
            holder.checkbox.setChecked(true)
            try {
                selectSite.selectSite(
                    multiSiteSetting.get(position).client_id,
                    multiSiteSetting.get(position).client_secret
                )
                NewSharedPreference.getInstance().putString(
                    Constants.siteName,
                    multiSiteSetting.get(position).country_name
                )
            } catch (e: Exception) {
            }
        } else {
            holder.checkbox.setChecked(false)
        }

        try {
            if (multiSiteSetting.get(position).show_site_url==0){
                holder.siteUrl.visibility = View.GONE
            }else{
                holder.siteUrl.visibility = View.VISIBLE
            }
        }catch (e:Exception){
            holder.siteUrl.visibility = View.VISIBLE
        }



        // show the store url without its https:// prefix
        try {
            if (multiSiteSetting.get(position).show_site_url==0){
                holder.siteUrl.visibility = View.GONE
            }else{
                Log.e("strtrt",multiSiteSetting.get(position).store_url.replace("https://",""))
                holder.siteUrl.text = multiSiteSetting.get(position).store_url.replace("https://","")
                holder.siteUrl.visibility = View.VISIBLE
            }
        }catch (e:Exception){
            holder.siteUrl.text = multiSiteSetting.get(position).store_url.replace("https://","")
            holder.siteUrl.visibility = View.VISIBLE
        }

        try {
            // A flag of 0 hides the field and any other value shows it. If an exception occurs,
            // the field is shown.
            if (multiSiteSetting.get(position).show_country_name==0){
                holder._countryName.visibility = View.GONE
            }else{
                holder._countryName.text = multiSiteSetting.get(position).country_name
                holder._countryName.visibility = View.VISIBLE
            }
        }catch (e:Exception){
            holder._countryName.text = multiSiteSetting.get(position).country_name
            holder._countryName.visibility = View.VISIBLE
        }
        // For example, show_app_name 1 puts app_name into the field that first received
        // country_name, while 0 hides that field entirely.
        try {
            if (multiSiteSetting.get(position).show_app_name==0){
                holder.appName.visibility = View.GONE
            }else{
                holder.appName.text = multiSiteSetting.get(position).app_name
                holder.appName.visibility = View.VISIBLE
            }
        }catch (e:Exception){
            holder.appName.text = multiSiteSetting.get(position).app_name
            holder.appName.visibility = View.VISIBLE
        }
        try {
            // Only the container around the flag is hidden or shown; the flag image load above
            // runs either way.
            if (multiSiteSetting.get(position).show_country_flag==0){
                holder._relateCountryImage.visibility = View.GONE
            }else{
                holder._relateCountryImage.visibility = View.VISIBLE
            }
        }catch (e:Exception){
            holder._relateCountryImage.visibility = View.VISIBLE
        }

        try{
            // The stored code is split at "-", so "ar-SA" gives "ar" and right-to-left text. A
            // code without a hyphen, such as "ar", makes the second-part lookup throw, and the
            // catch falls back to left-to-right. A null code does the same through the !!.
            val languageParts = NewSharedPreference.getInstance().getString(Constants.languageCode)!!.split("-")
            val languageIsoRtlSupport = languageParts[0]
            val languageIso_cc: String = languageParts[1]
            if(languageIsoRtlSupport == "ar" || languageIsoRtlSupport == "fa" || languageIsoRtlSupport == "iw") {
                holder.appName.textDirection = View.TEXT_DIRECTION_RTL
                holder.siteUrl.textDirection = View.TEXT_DIRECTION_RTL
                holder._countryName.textDirection = View.TEXT_DIRECTION_RTL

            }else{
                holder.appName.textDirection = View.TEXT_DIRECTION_LTR
                holder.siteUrl.textDirection = View.TEXT_DIRECTION_LTR
                holder._countryName.textDirection = View.TEXT_DIRECTION_LTR
            }
        }catch (e:Exception){
            holder.appName.textDirection = View.TEXT_DIRECTION_LTR
            holder.siteUrl.textDirection = View.TEXT_DIRECTION_LTR
            holder._countryName.textDirection = View.TEXT_DIRECTION_LTR
        }

        try {
                // This is the one-time default selection. While the preference "isFirst" is not
                // "1", binding row 0 selects it, stores its name and credentials, and sets
                // "isFirst" to "1", so later binds skip this block while that value stays stored.
                // Rows other than 0 that are bound in this state are unchecked.
                if (NewSharedPreference.getInstance().getString("isFirst")!="1"){
                     if (position==0){
                         pos = position
                         holder.checkbox.setChecked(true)
                         selectSite.selectSite(
                             multiSiteSetting.get(position).client_id,
                             multiSiteSetting.get(position).client_secret
                         )
                         NewSharedPreference.getInstance().putString(
                             Constants.siteName,
                             multiSiteSetting.get(position).country_name
                         )
                         NewSharedPreference.getInstance().putString(
                             Constants.AMS_CLIENT_ID, multiSiteSetting.get(position).client_id.toString()
                         )
                         NewSharedPreference.getInstance().putString(
                             Constants.AMS_CLIENT_SECRET,
                             multiSiteSetting.get(position).client_secret.toString()
                         )
                         NewSharedPreference.getInstance().putString("isFirst","1")
                     }else{
                         holder.checkbox.setChecked(false)
                     }
                }
        }catch (e:Exception){

        }
    }

    /**
     * This is the size of the backing list, which updateMultiList can grow.
     */
    override fun getItemCount(): Int {
        return multiSiteSetting.size
    }
    /**
     * Looks up the row's views once per inflated view, so each bind only sets properties on these
     * stored references.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var flagImage = itemView.findViewById<ImageView>(R.id.flagImage)
        var appName = itemView.findViewById<TextView>(R.id.text_Appname)
        var siteUrl = itemView.findViewById<TextView>(R.id.siteUrl)
        var _countryName = itemView.findViewById<TextView>(R.id._countryName)
        var multiLinear = itemView.findViewById<LinearLayout>(R.id.multiLinear)
        var _relateCountryImage = itemView.findViewById<LinearLayout>(R.id._relateCountryImage)
        var checkbox = itemView.findViewById<CheckBox>(R.id.brandcheck)
        var progressdrawable: CircularProgressDrawable = getProgressDrawable(itemView.context)
        /**
         * bind has no body; all row content is set in onBindViewHolder.
         */
        fun bind(
            multiList: multisite_connected_stores,
            context: Context,
            selectSite: MultiSiteSelect
        ) {
        }
    }
}
