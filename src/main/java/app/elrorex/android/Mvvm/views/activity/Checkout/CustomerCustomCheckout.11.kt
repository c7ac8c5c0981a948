/*
 * Records checkout billing-field input, loads the cart from the Room database to decide whether
 * every item is virtual, and reads the stored settings JSON to pick the shipping destination. The
 * checkbox and date handlers both write a field name and value into applicableShippingReq.billing,
 * and they copy the pair into hashMap only for fields flagged custom. The cart query runs on the
 * io scheduler, and its results are handled on the main thread through a Handler.
 * customCheckoutData and billingDate must be set before any handler fires, and arrCartData must be
 * assigned before the cart load runs, because they are dereferenced without null checks.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.app.DatePickerDialog
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.model.CustomerShippingRequest
import app.elrorex.android.Mvvm.model.response.CustomCheckout.CheckoutBillingFields
import app.elrorex.android.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CustomerCustomCheckout : AppCompatActivity(), View.OnClickListener {

    lateinit var context: Context
    /**
     * Each handler overwrites billing.key and billing.value, so this holds only the most recently
     * edited billing field.
     */
    private val applicableShippingReq = CustomerShippingRequest()
    /**
     * This is true only when no loaded cart item has virtual == false.
     */
    private var checkVirtual = false
    private var customCheckoutData: CustomerCheckoutFields? = null
    private var billingDate: TextView? = null
    private var billingTestingCheckboxString: String? = null
    /**
     * Custom billing values keyed by field_name, where a later edit to the same field replaces the
     * earlier value.
     */
    var hashMap: HashMap<String, String> = HashMap()


    private lateinit var arrCartData: ArrayList<CartTableEntity>
    private lateinit var destination: String
    /**
     * These hold the stored language code and its two parts split on "-".
     */
    private var lan: String? = null
    private var first: String? = null
    private var second: String? = null

    /**
     * iterator indexes checkout_billing_fields, and the field's value is stored as "1" when
     * checked and "0" when unchecked; the two branches differ only in that value.
     */
    private fun onBillingCheckedChange(
        iterator: Int,
        compoundbutton: CompoundButton,
        ischecked: Boolean
    ) {
        if (ischecked) {
            billingTestingCheckboxString = "1"
            applicableShippingReq.billing.key =
                (customCheckoutData!!.checkout_billing_fields[iterator] as CheckoutBillingFields).field_name!!
            applicableShippingReq.billing.value = billingTestingCheckboxString!!.toString()
            if ((customCheckoutData!!.checkout_billing_fields[iterator] as CheckoutBillingFields).custom == true) {
                hashMap[applicableShippingReq.billing.key] = applicableShippingReq.billing.value
            }
        } else {
            billingTestingCheckboxString = "0"
            applicableShippingReq.billing.key =
                (customCheckoutData!!.checkout_billing_fields[iterator] as CheckoutBillingFields).field_name!!
            applicableShippingReq.billing.value = billingTestingCheckboxString!!.toString()
            if ((customCheckoutData!!.checkout_billing_fields[iterator] as CheckoutBillingFields).custom == true) {
                hashMap[applicableShippingReq.billing.key] = applicableShippingReq.billing.value
            }
        }
    }

    /**
     * Attaches a click listener to billingDate; because myCalendar is captured by both lambdas, a
     * reopened picker starts at the last chosen date rather than today.
     */
    private fun onBillingFieldClick(iterator: Int, view: View) {
        val myCalendar = Calendar.getInstance()
        val due_date =
            DatePickerDialog.OnDateSetListener { datePicker, year, month, day_of_month ->

                myCalendar[Calendar.YEAR] = year
                myCalendar[Calendar.MONTH] = month
                myCalendar[Calendar.DAY_OF_MONTH] = day_of_month

                // The picker's month is zero-based and Calendar.MONTH uses the same base, so month
                // 2 prints as "March"; Locale.US keeps month names in English whatever the device
                // locale is.
                val myFormat = "dd MMMM, yyyy"

                val sdf1 = SimpleDateFormat(myFormat, Locale.US)

                billingDate!!.text = sdf1.format(myCalendar.time)

                applicableShippingReq.billing.key =
                    (customCheckoutData!!.checkout_billing_fields[iterator] as CheckoutBillingFields).field_name!!
                applicableShippingReq.billing.value = billingDate!!.text!!.toString()

                if ((customCheckoutData!!.checkout_billing_fields[iterator] as CheckoutBillingFields).custom == true) {
                    // An empty formatted date is never stored in hashMap, although billing.value
                    // is still set.
                    if (billingDate!!.text.toString() != "") {
                        hashMap[applicableShippingReq.billing.key] = applicableShippingReq.billing.value
                    }
                }
            }

        billingDate!!.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                this,
                due_date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)
            )
            datePickerDialog.show()
        }
    }

    private fun getDataFromCartTable() {

        // Handler() binds to the looper of the calling thread, so posted blocks run on the main
        // thread when this is called from the activity.
        var mHandler: Handler? = Handler()
        var db: AppDataBase? = AppDataBase.getAppDatabase(this)
        // fromCallable defers the DAO query until subscription, so it runs on the io scheduler set
        // below.
        val allSales: Observable<List<CartTableEntity>?> = Observable.fromCallable<List<CartTableEntity>?> { db?.roomDao()?.products }
        allSales.doOnNext { list ->
            mHandler?.post {
                arrCartData.clear()

                // This throws if the database or DAO yields null, since both are reached through
                // safe calls.
                if (list!!.isNotEmpty()) {
                    for (data in list) {
                        // A fresh entity is built from each row's fields before it is added.
                        val cartTableEntity = CartTableEntity(data.id,
                            data.productID,
                            data.productVariation,
                            data.productNanme,
                            data.productImage,
                            data.productPrice,
                            data.productSaleprice,
                            data.stockQuantity,
                            data.productManageStock,
                            data.productSoldIndividually,
                            data.productStatus,
                            data.productOnsale,
                            data.productQuantity,
                            data.productCategory,
                            data.productParent_id,
                            data.productRewards,
                            data.amsPriceToDisplay,
                            data.variationId,
                            data.status,
                            data.virtual,
                            data._productType,
                            data._amsDiscountPercentage,
                            data.regular_price,
                            data._productRating,
                            data._productDefault)

                        arrCartData.add(cartTableEntity)
                        // This block sits inside the loop, so the country-list reset, the virtual
                        // check and the language parse repeat for each added item, and the final
                        // result reflects the whole list.
                        if (arrCartData.isNotEmpty()) {
                            context = this
                            setBillingCountryList(ArrayList())
                            // A single item with virtual == false is enough to make checkVirtual
                            // false; a cart of only virtual items makes it true.
                            if (arrCartData.stream().anyMatch { cartData ->
                                    cartData.virtual == false
                                }) {
                                Log.e("VIRTUAL?", "IF")
                                checkVirtual = false
                            } else {
                                checkVirtual = true
                                Log.e("VIRTUAL?", "ELSE")
                            }
                            try {
                                val splitLang: String? = NewSharedPreference.getInstance().getString(Constants.languageCode)
                                lan = splitLang
                                // For example "en-US" gives first = "en" and second = "US"; a code
                                // with no hyphen throws on index 1, and the catch then sets first
                                // to the whole code.
                                val spliceLan = splitLang!!.split("-")
                                first = spliceLan[0]
                                second = spliceLan[1]

                            } catch (e: Exception) {
                                // If the stored code is null, lan is already null and first
                                // becomes null too.
                                first = lan
                            }
                        }
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe()

    }

    /**
     * This reads the settings array saved under "responseSettingData" and stores the
     * ship-to-destination value.
     */
    fun getShhippingToDestination() {
        try {
            val res: String? = NewSharedPreference.getInstance().getString("responseSettingData")
            // Any parse or null failure is swallowed by the empty catch, leaving the lateinit
            // destination unassigned.
            val settingResponse: Array<SettingResponse> = Gson().fromJson(res, Array<SettingResponse>::class.java)
            val currencyList: List<SettingResponse> = settingResponse.toList()

            val settingResObj =
                currencyList.filter { it.id == "woocommerce_ship_to_destination" }
            for (valueObj in settingResObj) {

                // Only "shipping", "billing" and "billing_only" assign destination, and if several
                // matching entries exist, the last one wins.
                when ("${valueObj.value}") {
                    "shipping" -> {
                        Log.e("shippingDestination", "${valueObj.value}")
                        destination = "${valueObj.value}"
                    }

                    "billing" -> {
                        Log.e("shippingDestination", "${valueObj.value}")
                        destination = "${valueObj.value}"
                    }

                    "billing_only" -> {
                        Log.e("shippingDestination", "${valueObj.value}")
                        destination = "${valueObj.value}"
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
