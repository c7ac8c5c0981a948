/*
 * Builds the billing and shipping country lists offered at checkout, and reads the shipping
 * destination, from store settings and country data kept as JSON in NewSharedPreference.
 * getCountryList parses both stored arrays and filters the settings by id. It fills the billing
 * list from the allowed-countries mode, then derives the shipping list from the ship-to mode,
 * where "disabled" hides the shipping address views and sets the flags instead. The billing loop
 * has to run first because the empty ship-to mode copies the finished billing list. Both methods
 * catch any Exception and discard it, so a parse or lookup failure ends the method with fields and
 * lists left as they were at that point.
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

class CustomerNormalCheckout : AppCompatActivity(), View.OnClickListener {

    /**
     * Set by getShhippingToDestination to "shipping", "billing" or "billing_only". It stays null,
     * or keeps its earlier value, when no matching setting is found.
     */
    var destination: String? = null
    /**
     * Stays "0" unless getCountryList meets the "disabled" ship-to mode, which sets it to "1".
     */
    private var _sippingDisable = "0"
    private var shippingAddressParentLay: LinearLayout? = null
    /**
     * Set true by the "disabled" ship-to mode. The empty mode sets it false, but only while
     * copying at least one billing country.
     */
    var manage_method: Boolean = false

    /**
     * Becomes true together with _sippingDisable when shipping is disabled.
     */
    var countryDisable: Boolean = false


    /**
     * lateinit lists: touching one before it has been assigned throws, and inside getCountryList
     * that throw is caught like any other failure.
     */
    private lateinit var countryListForShippingPopup : ArrayList<CustomerCountryDataResponse>
    private lateinit var countryListBillingForPopup : ArrayList<CustomerCountryDataResponse>

    // Builds the billing and shipping country lists from the stored store settings and country data.
    private fun getCountryList(){

        try {


            // Creating new lists on each call keeps repeat calls from piling up duplicate
            // countries.
            countryListBillingForPopup = ArrayList()
            masterCountryCodeListList = ArrayList()
            wooCommerceSettingsList = ArrayList()

            var allArray : List<CustomerCountryDataResponse>
            var allAllowedArray : List<SettingResponse>
            var allExceptArray : List<SettingResponse>

            var specificAllowedArray : List<SettingResponse>
            var shippTo : List<SettingResponse>
            var shippToSpecific : List<SettingResponse>

            var profileDataResult =""

            val gson = Gson()
            // The stored settings string is parsed as a JSON array of SettingResponse entries.
            profileDataResult = NewSharedPreference.getInstance().getString("responseSettingData")

            wooCommerceSettingsList =
                gson.fromJson(profileDataResult, Array<SettingResponse>::class.java).toList()

            var countryDataResult = ""

            // Country master data is stored under its own key and parsed the same way.
            countryDataResult = NewSharedPreference.getInstance().getString("responseCountryData")

            masterCountryCodeListList =
                gson.fromJson(countryDataResult, Array<CustomerCountryDataResponse>::class.java).toList()



            allArray = masterCountryCodeListList
            allAllowedArray = wooCommerceSettingsList

            // Each of these filters keeps only the entries with one settings id. A missing setting
            // leaves an empty list, so its loop below adds nothing.
            allAllowedArray = allAllowedArray.filter {
                it.id.equals("woocommerce_allowed_countries")
            } as ArrayList<SettingResponse>


            allExceptArray = wooCommerceSettingsList
            allExceptArray = allExceptArray.filter {
                it.id.equals("woocommerce_all_except_countries")
            } as ArrayList<SettingResponse>


            specificAllowedArray = wooCommerceSettingsList
            specificAllowedArray = specificAllowedArray.filter {
                it.id.equals("woocommerce_specific_allowed_countries")
            } as ArrayList<SettingResponse>

            shippTo = wooCommerceSettingsList
            shippTo = shippTo.filter {
                it.id.equals("woocommerce_ship_to_countries")
            } as ArrayList<SettingResponse>

            shippToSpecific = wooCommerceSettingsList
            shippToSpecific = shippToSpecific.filter {
                it.id.equals("woocommerce_specific_ship_to_countries")
            } as ArrayList<SettingResponse>


            // The allowed-countries value is compared as text. "all" copies every country,
            // "all_except" copies every country and then removes the listed codes, and "specific"
            // adds only the listed codes. Any other value adds nothing to the billing list.
            for (global in allAllowedArray) {

                when (global.value.toString()) {
                    "all" -> {

                        for (shiipmappnt in allArray) {

                            countryListBillingForPopup.add(shiipmappnt)

                        }
                    }
                    "all_except" -> {
                        for (shiipmappnt in allArray) {

                            countryListBillingForPopup.add(shiipmappnt)

                        }


                        for (allExpt in allExceptArray) {
                            // The setting value may hold a list of codes or a single code string,
                            // and both forms are handled.
                            if (allExpt.value is ArrayList<*>) {
                                var country = allExpt.value as ArrayList<String>
                                for (shiipmappnt in country) {
                                    // Keeping only entries whose code differs removes the excluded
                                    // code. For example, [US, CA, GB] with ["CA"] excluded becomes
                                    // [US, GB].
                                    countryListBillingForPopup.retainAll { it.code != shiipmappnt }
                                }
                            } else if (allExpt.value is String) {
                                countryListBillingForPopup.retainAll { it.code != allExpt.value }
                            }
                        }

                    }

                    "specific" -> {

                        for (spceAllo in specificAllowedArray) {
                            if (spceAllo.value is ArrayList<*>) {
                                var country = spceAllo.value as ArrayList<String>
                                // Looping over the master list on the outside makes the result
                                // follow master-data order. For example, master [CA, GB, US] with
                                // setting ["US", "CA"] gives [CA, US]. A code repeated in the
                                // setting adds that country twice.
                                for (shipppntry in allArray) {
                                    for (shiipmappnt in country) {

                                        if (shipppntry.code == shiipmappnt) {
                                            countryListBillingForPopup.add(shipppntry)

                                        }
                                    }
                                }

                            } else if (spceAllo.value is String) {

                                for (shipppntry in allArray) {

                                    if (shipppntry.code == spceAllo.value) {
                                        countryListBillingForPopup.add(shipppntry)
                                    }
                                }
                            }
                        }

                    }
                }


            }

            // The ship-to mode decides the shipping list: "specific" matches codes the same way as
            // billing, "all" copies every country, and "" reuses the billing list.
            for (globalShip in shippTo) {
                when (globalShip.value.toString()) {
                    "specific" -> {
                        for (specficShip in shippToSpecific) {

                            if (specficShip.value is ArrayList<*>) {
                                var countryShip = specficShip.value as ArrayList<String>
                                for (shipppntry in allArray) {
                                    for (shiipmappnt in countryShip) {

                                        if (shipppntry.code == shiipmappnt) {
                                            countryListForShippingPopup.add(shipppntry)

                                        }
                                    }
                                }
                            } else if (specficShip.value is String) {

                                for (shipppntry in allArray) {

                                    if (shipppntry.code == specficShip.value) {
                                        countryListForShippingPopup.add(shipppntry)
                                    }
                                }
                            }

                        }
                    }
                    "disabled" -> {

                        // Disabling shipping builds no shipping list. It only sets the flags and
                        // hides the related views.
                        _sippingDisable = "1"
                        countryDisable = true
                        manage_method=true

                        // Only this layout is null-checked. The other views are dereferenced
                        // directly, so a failure on any of them ends up in the empty catch.
                        shippingAddressParentLay?.setVisibility(View.GONE)
                        checkboxBilingLay.setVisibility(View.GONE)
                        shippingAddText.setVisibility(View.GONE)
                        shippingCheckLine.setVisibility(View.GONE)

                        defaultLinear.setVisibility(View.GONE)

                        Log.e("COUNTRYSTATUSCheckout", "true")

                    }
                    "" -> {

                        // An empty ship-to value means shipping uses the billing countries, which
                        // is why the billing loop above must finish first.
                        for (sl in countryListBillingForPopup) {
                            manage_method=false
                            countryListForShippingPopup.add(sl)
                        }
                    }
                    "all" -> {

                        for (shiipmappnt in allArray) {

                            countryListForShippingPopup.add(shiipmappnt)

                        }
                    }

                }
            }


        }
        catch (e:Exception){

        }


    }

    // Reads the configured shipping destination from the stored store settings.
    fun getShhippingToDestination(){
        try {

            var shipppintToDestination : ArrayList<SettingResponse>
            val gson = Gson()
            // The same stored settings are parsed again here, independently of getCountryList.
            val responseShippingData=gson.fromJson(NewSharedPreference.getInstance().getString("responseSettingData"), Array<SettingResponse>::class.java).toList()
            shipppintToDestination = responseShippingData.filter {
                it.id == "woocommerce_ship_to_destination"
            } as ArrayList<SettingResponse>
            // If several entries match, the last one with a recognised value sets destination. Any
            // other value leaves destination unchanged.
            for (shippp in shipppintToDestination){

                when (shippp.value.toString()) {
                    "shipping" -> {
                        Log.e("shippingDestination", shippp.value.toString())
                        destination= shippp.value.toString()
                    }
                    "billing" -> {
                        Log.e("shippingDestination", shippp.value.toString())
                        destination= shippp.value.toString()
                    }
                    "billing_only" -> {
                        Log.e("shippingDestination", shippp.value.toString())
                        destination= shippp.value.toString()
                    }
                }
            }


        }
        catch (e:Exception){

        }

    }

}
