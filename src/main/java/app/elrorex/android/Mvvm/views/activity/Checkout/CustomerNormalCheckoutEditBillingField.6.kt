package app.elrorex.android.Mvvm.views.activity.Checkout

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson

/**
 * Activity that is also its own click listener; it works out the billing and shipping country
 * choices and the shipping destination mode from settings and country data cached as JSON in
 * shared preferences.
 */
class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {

    /**
     * Countries offered for the billing address, rebuilt on each getCountryList call from the
     * allowed-countries setting.
     */
    private var countryListBillingForPopup = ArrayList<CustomerCountryDataResponse>()
    /**
     * Countries offered for shipping, filled from the ship-to setting or copied from the billing
     * list when that setting is empty.
     */
    private var countryListForShippingPopup = ArrayList<CustomerCountryDataResponse>()
    /**
     * Full country list parsed from the cached country JSON; every filtering mode picks its
     * entries from it.
     */
    internal lateinit var masterCountryCodeListList: List<CustomerCountryDataResponse>
    /**
     * Every settings entry parsed from the cached settings JSON; entries are matched by their id.
     */
    internal lateinit var wooCommerceSettingsList: List<SettingResponse>
    /**
     * Set to true only when the ship-to setting is "disabled".
     */
    private var countryDisable = false
    /**
     * Set to true by a "disabled" ship-to setting, and set back to false while a non-empty billing
     * list is copied for an empty ship-to value.
     */
    private var manage_method = false
    /**
     * Holds "billing", "billing_only" or "shipping" once getShhippingToDestination finds one of
     * them, and stays null otherwise.
     */
    private var destination: String? = null

    /**
     * Shipping address container; the safe call in the disabled branch means that branch still
     * runs while this is null.
     */
    private var shippingAddressParentLay: LinearLayout? = null

    /**
     * Reads both cached JSON strings and keeps the settings whose ids name the allowed-country and
     * ship-to rules. It fills the billing list before the shipping list, because an empty ship-to
     * value copies the billing result. Any exception, such as a missing or malformed cache entry,
     * is caught and ignored, and the lists stay as far as they got.
     */
    private fun getCountryList(){
        try {
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()
            var gson = Gson()
            // Gson maps the JSON array straight into an array of SettingResponse, which toList
            // then turns into a list.
            var mainObject = gson.fromJson(
                NewSharedPreference.getInstance().getString("responseSettingData"),
                Array<SettingResponse>::class.java)
            val mainList = mainObject.toList()
            wooCommerceSettingsList = mainList
            val maincountryobject = gson.fromJson(
                NewSharedPreference.getInstance().getString("responseCountryData"),
                Array<CustomerCountryDataResponse>::class.java)
            val maincountryobjectList = maincountryobject.toList()
            masterCountryCodeListList = maincountryobjectList
            var countryListSettings = masterCountryCodeListList
            var settingsList = wooCommerceSettingsList
            // Each filter keeps the entries with one setting id; if an id appears more than once,
            // each copy is processed in turn.
            val filterAllowObjectCountries =
                settingsList.filter { it -> it.id.equals("woocommerce_allowed_countries") } as ArrayList<SettingResponse>
            val filterAllCountries =
                settingsList.filter { it -> it.id.equals("woocommerce_all_except_countries") } as ArrayList<SettingResponse>
            val filterSpecificCountry =
                settingsList.filter { it -> it.id.equals("woocommerce_specific_allowed_countries") } as ArrayList<SettingResponse>
            val filterShipToObjectCountries =
                settingsList.filter { it -> it.id.equals("woocommerce_ship_to_countries") } as ArrayList<SettingResponse>
            val filterSpecificCountryForship =
                settingsList.filter { it -> it.id.equals("woocommerce_specific_ship_to_countries") } as ArrayList<SettingResponse>
            // The setting's value is compared as a string: "all" copies every country,
            // "all_except" copies every country and then removes the excluded codes, and
            // "specific" adds only the listed codes; any other value adds nothing.
            for (j in filterAllowObjectCountries){
                when (j.value.toString()) {
                    "all" -> {
                        for (k in countryListSettings) {
                            countryListBillingForPopup.add(k)
                        }
                    }
                    "all_except" -> {
                        for (k in countryListSettings) {
                            countryListBillingForPopup.add(k)
                        }
                        // drop the excluded country codes from the full list
                        for (j in filterAllCountries) {
                            // An excluded value can be a list of codes or a single code; retainAll
                            // keeps entries whose code differs, so countries US, CA, MX with
                            // exclusion [CA] become US, MX.
                            if (j.value is ArrayList<*>) {
                                for (exe in j.value as ArrayList<String>) {
                                    countryListBillingForPopup.retainAll { it.code != exe }
                                }
                            } else if (j.value is String) {
                                countryListBillingForPopup.retainAll { it.code != j.value }
                            }
                        }
                    }
                    "specific" ->{
                        for (j in filterSpecificCountry)
                            if(j.value is ArrayList<*>) {
                                for (k in countryListSettings) {
                                    // For a list value the result follows the master list's order,
                                    // not the setting's, and a code listed twice adds that country
                                    // twice.
                                    for (exevalue in j.value as ArrayList<String>) {
                                        if (k.code == exevalue) {
                                            countryListBillingForPopup.add(k)
                                        }
                                    }
                                }
                            } else if (j.value is String) {
                                for (k in countryListSettings) {
                                    if (k.code == j.value) {
                                        countryListBillingForPopup.add(k)
                                    }
                                }
                            }
                    }
                }
            }
            // The ship-to setting is handled the same way, with two extra cases: an empty value
            // reuses the billing countries, and "disabled" turns shipping off.
            for (j in filterShipToObjectCountries){
                when (j.value.toString()) {
                    "all" -> {
                        for (k in countryListSettings) {
                            countryListForShippingPopup.add(k)
                        }
                    }
                    "" -> {
                        // Relies on the billing loop above having already filled
                        // countryListBillingForPopup.
                        for(j in countryListBillingForPopup){
                            manage_method = false
                            countryListForShippingPopup.add(j)
                        }
                    }
                    "specific" ->{
                        for (j in filterSpecificCountryForship)
                            if(j.value is ArrayList<*>) {
                                for (k in countryListSettings) {
                                    for (exevalue in j.value as ArrayList<String>) {
                                        if (k.code == exevalue) {
                                            countryListForShippingPopup.add(k)
                                        }
                                    }
                                }
                            } else if (j.value is String) {
                                for (k in countryListSettings) {
                                    if (k.code == j.value) {
                                        countryListForShippingPopup.add(k)
                                    }
                                }
                            }
                    }
                    "disabled" -> {
                        // Marks shipping as off and hides the shipping address container and the
                        // related shipping views, so only the billing fields remain.
                        countryDisable = true
                        manage_method = true
                        shippingAddressParentLay?.visibility = View.GONE
                        checkboxBilingLay.visibility = View.GONE
                        shippingAddText.visibility = View.GONE
                        shippingCheckLine.visibility = View.GONE
                        defaultLinear.visibility = View.GONE
                        Log.e("COUNTRYSTATUSCheckout","true")
                    }
                }
            }
        }catch (ex:Exception){}
    }
    /**
     * Parses the cached settings again and records the ship-to-destination value when it is one of
     * three known modes. With several matching entries the last known value wins, and any
     * exception is swallowed.
     */
    fun getShhippingToDestination(){
        try{
            val wooCommerceSettings =
                NewSharedPreference.getInstance().getString("responseSettingData")
            var gson = Gson()
            var objectAllCountries = gson.fromJson(wooCommerceSettings, Array<SettingResponse>::class.java)
            var mainList = objectAllCountries.toList()
            val filterShipToDestination =
                mainList.filter { it -> it.id == "woocommerce_ship_to_destination" } as ArrayList<SettingResponse>
            for (j in filterShipToDestination){
                when (j.value.toString()) {
                    "billing" -> {
                        Log.e("shippingDestination",j.value.toString())
                        destination = j.value.toString()
                    }
                    "billing_only" -> {
                        Log.e("shippingDestination",j.value.toString())
                        destination = j.value.toString()
                    }
                    "shipping" ->{
                        Log.e("shippingDestination",j.value.toString())
                        destination = j.value.toString()
                    }
                }
            }
        }catch (ex:Exception){}
    }
    /**
     * Click handler required by View.OnClickListener; clicks trigger no action.
     */
    override fun onClick(p0: View?) {

    }
}
