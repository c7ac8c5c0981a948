/*
 * Builds the country lists for a checkout shipping-edit screen from settings and country data
 * cached as JSON in shared preferences. getCountryList parses both caches with Gson and picks out
 * the allowed-country and ship-to-country settings by id. It fills the billing list first and then
 * the shipping list, which may copy the billing list; a disabled ship-to setting instead sets the
 * two flags and hides the shipping views. getShhippingToDestination reads the destination setting
 * into destination on its own. Both methods swallow any Exception, so a failure leaves their state
 * partly updated.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

class CustomerNormalCheckoutEditShippingField : AppCompatActivity(), View.OnClickListener{
    /**
     * Set to true only by the "disabled" ship-to branch, and nothing here resets it.
     */
    private var countryDisable: Boolean = false
    /**
     * True after the "disabled" branch; the empty ship-to branch sets it to false only if the
     * billing list has at least one country, because that assignment sits inside the copy loop.
     */
    private var manage_method: Boolean = false
    private lateinit var countryListBillingForPopup: ArrayList<CustomerCountryDataResponse>
    /**
     * getCountryList never reassigns this list, so each call appends to whatever it already holds.
     */
    private lateinit var countryListForShippingPopup: ArrayList<CustomerCountryDataResponse>
    private var shippingAddressParentLay: LinearLayout? = null
    /**
     * Holds "shipping", "billing" or "billing_only", and stays null when no setting with a
     * matching value is found.
     */
    private var destination: String? = null

    // Loads the country and shipping settings from storage and sorts countries into the shipping and billing lists.
    private fun getCountryList() {
        try{
            // Reassigned at the start of each call so that repeated calls do not duplicate billing
            // entries.
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()
            val m_jObj_data: String? = NewSharedPreference.getInstance().getString("responseSettingData")
            val m_jObj_dataCountry: String? = NewSharedPreference.getInstance().getString("responseCountryData")

            val gson = Gson()

            /* pass the values to model class*/
            val responseSettingData = gson.fromJson<Array<SettingResponse>>(m_jObj_data, Array<SettingResponse>::class.java)
            // Each setting's value is tested at run time below as a list or a String, so one
            // setting may carry either a single country code or a list of codes.
            wooCommerceSettingsList = responseSettingData.toList()

            val responseCountryData = gson.fromJson<Array<CustomerCountryDataResponse>>(m_jObj_dataCountry, Array<CustomerCountryDataResponse>::class.java)
            masterCountryCodeListList = responseCountryData.toList()
            // This is the same list reference, not a sorted copy, so countries keep the order of
            // the cached country data.
            var mCountryListSort = masterCountryCodeListList

            // Each filter keeps every setting with that id; if several match, the loops below run
            // once per entry and append countries again.
            val wooCommerceSettingsAllowedList = wooCommerceSettingsList.filter{it.id.equals("woocommerce_allowed_countries")}
            val wooCommerceSettingsAllExceptList = wooCommerceSettingsList.filter{it.id.equals("woocommerce_all_except_countries")}
            val wooCommerceSettingsSpecificAllowedList = wooCommerceSettingsList.filter{it.id.equals("woocommerce_specific_allowed_countries")}
            val wooCommerceSettingsShiptoCountriesList = wooCommerceSettingsList.filter{it.id.equals("woocommerce_ship_to_countries")}
            val wooCommerceSettingsSpecificshipCountriesList = wooCommerceSettingsList.filter{it.id.equals("woocommerce_specific_ship_to_countries")}

            for (settingResponse in wooCommerceSettingsAllowedList) {
                // When value is a list, toString gives bracketed text that matches no branch, so
                // that entry adds nothing.
                when (settingResponse.value.toString()) {
                    "all" -> {
                        for (mCountryList in mCountryListSort) {
                            countryListBillingForPopup.add(mCountryList)
                        }
                    }
                    "all_except" -> {
                        for (mCountryList in mCountryListSort) {
                            countryListBillingForPopup.add(mCountryList)
                        }
                        // Example: with master codes A, B and C and an except value of ["B"], the
                        // list ends as A and C; a plain String value removes just that one code.
                        for (settingResponse in wooCommerceSettingsAllExceptList) {
                            if(settingResponse.value is ArrayList<*>){
                                val settingType =  settingResponse.value as ArrayList<String>
                                for (exceptCountry in settingType) {
                                    // Keeping only non-matching countries removes every country
                                    // with this code, including duplicates.
                                    countryListBillingForPopup.retainAll { country -> country.code != exceptCountry }
                                }
                            }else if(settingResponse.value is String){
                                countryListBillingForPopup.retainAll { country -> country.code != settingResponse.value }
                            }
                        }
                    }
                    "specific" -> {
                        for (settingResponse in wooCommerceSettingsSpecificAllowedList) {
                            if(settingResponse.value is ArrayList<*>){
                                val settingType = settingResponse.value as ArrayList<String>
                                // The outer loop runs over the master list, so the result follows
                                // master order rather than setting order, and a code repeated in
                                // the setting is added twice.
                                for (countryResponse in masterCountryCodeListList) {
                                    for (specificAllowCountry in settingType) {
                                        if (countryResponse.code == specificAllowCountry) {
                                            countryListBillingForPopup.add(countryResponse)
                                        }
                                    }
                                }
                            }else if(settingResponse.value is String){
                                for (countryResponse in masterCountryCodeListList) {
                                    if (countryResponse.code == settingResponse.value) {
                                        countryListBillingForPopup.add(countryResponse)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This block must run after the billing block because the empty-value branch copies
            // the finished billing list.
            for (settingResponse in wooCommerceSettingsShiptoCountriesList) {
                when (settingResponse.value.toString()) {
                    "all" -> {
                        for (mCountryList in mCountryListSort) {
                            countryListForShippingPopup.add(mCountryList)
                        }
                    }
                    "specific" -> {
                        for (settingResponse in wooCommerceSettingsSpecificshipCountriesList) {
                            if(settingResponse.value is ArrayList<*>){
                                val settingType = settingResponse.value as ArrayList<String>
                                for (countryResponse in masterCountryCodeListList) {
                                    for (specificAllowCountry in settingType) {
                                        if (countryResponse.code == specificAllowCountry) {
                                            countryListForShippingPopup.add(countryResponse)
                                        }
                                    }
                                }
                            }else if(settingResponse.value is String){
                                for (countryResponse in masterCountryCodeListList) {
                                    if (countryResponse.code == settingResponse.value) {
                                        countryListForShippingPopup.add(countryResponse)
                                    }
                                }
                            }
                        }
                    }
                    "disabled" -> {
                        // No shipping countries are added in this case. The flags and hidden views
                        // tell the rest of the screen that no separate shipping address is
                        // collected.
                        countryDisable = true
                        manage_method = true
                        shippingAddressParentLay?.visibility = View.GONE
                        checkboxBilingLay.visibility = View.GONE
                        shippingAddText.visibility = View.GONE
                        shippingCheckLine.visibility = View.GONE
                        defaultLinear.visibility = View.GONE
                        Log.e("COUNTRYSTATUSCheckout", "true");
                    }
                    "" -> {
                        // The shipping list becomes a copy of the billing list; if the billing
                        // list is empty, nothing is added.
                        for (settingResponse in countryListBillingForPopup) {
                            manage_method = false
                            countryListForShippingPopup.add(settingResponse)
                        }
                    }
                }
            }
        }catch(e:Exception){

        }
    }


    /**
     * Re-reads and parses the settings itself rather than using getCountryList's results, so it
     * can be called before or after that method.
     */
    fun getShhippingToDestination() {
        try {
            val m_jObj_data: String? = NewSharedPreference.getInstance().getString("responseSettingData")
            val gson = Gson()
            /* pass the values to model class*/
            val responseSettingData = gson.fromJson<Array<SettingResponse>>(m_jObj_data, Array<SettingResponse>::class.java)
            val wooCommerceSettingsList = responseSettingData.toList()
            // If several settings have this id, the last one whose value matches a branch decides
            // destination.
            val wooCommerceSettingsshiptoDestinationList = wooCommerceSettingsList.filter{it.id == "woocommerce_ship_to_destination"}
            for (settingResponse in wooCommerceSettingsshiptoDestinationList) {
                // All three branches store the same string, so destination always equals the
                // matched value; any other value leaves destination unchanged.
                when (settingResponse.value.toString()) {
                    "shipping" -> {
                        Log.e("shippingDestination", settingResponse.value.toString())
                        destination = settingResponse.value.toString()
                    }
                    "billing" -> {
                        Log.e("shippingDestination", settingResponse.value.toString())
                        destination = settingResponse.value.toString()
                    }
                    "billing_only" -> {
                        Log.e("shippingDestination", settingResponse.value.toString())
                        destination = settingResponse.value.toString()
                    }
                }
            }
        } catch (e: Exception) {

        }
    }
}
