/*
 * Wraps one private SharedPreferences file, MY_NEW_PREFERENCES, behind a lazily built single
 * instance reached through instance or getInstance(). Simple values go through typed get and put
 * pairs. Stores, filters, brands, coupons and search lists are saved as Gson JSON text and read
 * back by parsing a JSONArray and decoding each element with Gson. Every write uses the one editor
 * created with the instance and commits before returning. The remove helpers write empty lists
 * rather than deleting keys, while deletePreference wipes the whole file.
 */
package app.elrorex.android.Mvvm.utils

import android.content.Context
import android.content.SharedPreferences

import app.elrorex.android.ModelClasses.MultipleCoupons
import app.elrorex.android.Mvvm.model.CustomerExtraData
import app.elrorex.android.Mvvm.model.SelectBrands
import app.elrorex.android.Mvvm.model.response.Coupon.CouponResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Utils.Const

import com.google.gson.Gson

import org.json.JSONArray
import org.json.JSONException

/**
 * The constructor is private, so only the companion can build it and callers share one instance
 * and one editor.
 */
class NewSharedPreference private constructor() {
    /**
     * Throws NullPointerException if wacApp.appContext is still null when the instance is first
     * built, so instance must not be read before then.
     */
    private val sharedPreference: SharedPreferences = wacApp.appContext!!.getSharedPreferences(
        MY_PREFERENCES,
        MODE
    )
    /**
     * One editor is reused for every write; each write method commits straight away, so no edit
     * waits for a later call.
     */
    private val editor = sharedPreference.edit()

    fun putBoolean(key: String, value: Boolean) {
        // commit writes on the calling thread, and its success result is discarded.
        editor.putBoolean(key, value).commit()
    }

    fun putcartimages(key: String, value: HashSet<String>) {
        editor.putStringSet(key, value).commit()
    }

    fun getString(key: String): String {
        // A missing key, including one cleared by putString with null, yields the empty-string
        // default, so the assertion gets a value.
        return sharedPreference.getString(key, "")!!
    }

    fun putString(key: String, value: String?) {
        editor.putString(key, value).commit()
    }

    fun getInt(key: String, isWpSkipLogin: Int): Int {
        // Returns 0 for a missing key.
        return sharedPreference.getInt(key, 0)
    }

    fun putInt(key: String, value: Int) {
        editor.putInt(key, value).commit()
    }

    fun getLong(key: String): Long {
        return sharedPreference.getLong(key, 0)
    }

    fun putLong(key: String, value: Long) {
        editor.putLong(key, value).commit()
    }

    fun getFloat(key: String): Float {
        return sharedPreference.getFloat(key, 0f)
    }

    fun putFloat(key: String, value: Float) {
        editor.putFloat(key, value).commit()
    }

    fun getBoolean(key: String): Boolean {
        return sharedPreference.getBoolean(key, false)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return sharedPreference.getBoolean(key, defValue)
    }

    /**
     * The cached store is kept as Gson JSON and is null when nothing is stored; the JvmName keeps
     * the Java accessor names apart from getSelectedNewStore() below, whose JVM signature would
     * otherwise clash.
     */
    var selectedNewStore: DataStore?
        @JvmName("selectedNewStoreValue") get() {
            val storeJson =
                sharedPreference.getString(NewConstants.SELECTED_NEW_STORE, null)
            return if (storeJson != null)
                Gson().fromJson(storeJson, DataStore::class.java)
            else null
        }
        /**
         * Storing null writes the JSON text null, which the getter decodes back to null.
         */
        @JvmName("selectedNewStoreValue") set(store) {
            editor.putString(
                NewConstants.SELECTED_NEW_STORE,
                Gson().toJson(store)
            )
            editor.commit()
        }

    /**
     * Returns null, not an empty list, when the key is missing, the text is not a JSON array, or
     * the array is empty. Example: after setCustomerFiltersArrayList(null) the stored text is
     * null, JSONArray rejects it, the catch logs it, and null comes back.
     */
    fun getCustomerFiltersArrayList(): ArrayList<CustomerExtraData>? {
        val filtersArrayList = ArrayList<CustomerExtraData>()
        val brandsJson = sharedPreference.getString(Constants.BRANDS_RESULT, null)
        if (brandsJson != null) {
            try {
                val jsonArray = JSONArray(brandsJson)
                val len = jsonArray.length()
                for (i in 0 until len) {
                    // Each array element is turned back into JSON text with toString and decoded
                    // by Gson one at a time.
                    filtersArrayList.add(
                        Gson().fromJson(
                            jsonArray[i].toString(),
                            CustomerExtraData::class.java
                        )
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return if (filtersArrayList.size == 0) null else filtersArrayList
    }

    fun setCustomerFiltersArrayList(filtersArrayList: ArrayList<CustomerExtraData>?) {
        editor.putString(
            Constants.BRANDS_RESULT,
            Gson().toJson(filtersArrayList)
        )
        editor.commit()
    }

    /**
     * Unlike the filters getter, this never returns null: missing or malformed text gives an empty
     * list.
     */
    val customerSelectBrandArrayList: ArrayList<SelectBrands>
        get() {
            val selectedBrand = ArrayList<SelectBrands>()
            val selected = sharedPreference.getString(Constants.Selected_Brand, null)
            if (selected != null) {
                try {
                    val jsonArray = JSONArray(selected)
                    val len = jsonArray.length()
                    for (i in 0 until len) {
                        selectedBrand.add(
                            Gson().fromJson(
                                jsonArray[i].toString(),
                                SelectBrands::class.java
                            )
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return selectedBrand
        }

    fun setCustomerSelectBrandArrayList(selectedBrand: ArrayList<SelectBrands>) {
        editor.putString(
            Constants.Selected_Brand,
            Gson().toJson(selectedBrand)
        )
        editor.commit()
    }

    var couponAppliedResult: CouponResponseModel?
        get() {
            try {
                // A missing key yields the default text 0, which is not a JSON object, so Gson
                // throws, the catch logs it, and null is returned.
                val responseData = sharedPreference.getString(Constants.COUPON_RESULT, "0")
                // Blank text, after trimming spaces and control characters, also falls through to
                // null.
                if (responseData != null && responseData.trim { it <= ' ' }.length > 0) {
                    return Gson().fromJson(responseData, CouponResponseModel::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
        set(couponResult) {
            editor.putString(
                Constants.COUPON_RESULT,
                Gson().toJson(couponResult)
            )
            editor.commit()
        }

    /**
     * Same parsing as the brand list; missing or malformed text gives an empty list.
     */
    fun getMultiCouponArrayList(): ArrayList<MultipleCoupons> {
        val multiCouponArraylist = ArrayList<MultipleCoupons>()
        val couponlist = sharedPreference.getString(Constants.MULTI_COUPON, null)
        if (couponlist != null) {
            try {
                val jsonArray = JSONArray(couponlist)
                val len = jsonArray.length()
                for (i in 0 until len) {
                    multiCouponArraylist.add(
                        Gson().fromJson(
                            jsonArray[i].toString(),
                            MultipleCoupons::class.java
                        )
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return multiCouponArraylist
    }

    fun setMultiCouponArrayList(multiCouponArraylist: ArrayList<MultipleCoupons>) {
        editor.putString(
            Constants.MULTI_COUPON,
            Gson().toJson(multiCouponArraylist)
        )
        editor.commit()
    }

    fun getSearchArrayList(): java.util.ArrayList<String> {
        val searchList = java.util.ArrayList<String>()
        val selected = sharedPreference.getString(Constants.Search_List, null)
        if (selected != null) {
            try {
                val jsonArray = JSONArray(selected)
                val len = jsonArray.length()
                for (i in 0 until len) {
                    // The inner try logs and skips a failing element, so later elements are still
                    // read.
                    try {
                        searchList.add(jsonArray.getString(i))

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return searchList
    }

    fun setSearchArrayList(searchList: java.util.ArrayList<String>) {
        editor.putString(
            Constants.Search_List,
            Gson().toJson(searchList)
        )
        editor.commit()
    }

    fun getSearchBlogArrayList(): ArrayList<String> {
        val blogSearchList = java.util.ArrayList<String>()
        val selected = sharedPreference.getString(Constants.Blog_List, null)
        if (selected != null) {
            try {
                val jsonArray = JSONArray(selected)
                val len = jsonArray.length()
                for (i in 0 until len) {
                    try {
                        blogSearchList.add(jsonArray.getString(i))

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return blogSearchList
    }

    fun setSearchBlogArrayList(blogSearchList: java.util.ArrayList<String>) {
        editor.putString(
            Constants.Blog_List,
            Gson().toJson(blogSearchList)
        )
        editor.commit()
    }

    fun getVariationArrayList(): ArrayList<String> {
        val variationList = java.util.ArrayList<String>()
        val selected = sharedPreference.getString(Constants.Variation_List, null)
        if (selected != null) {
            try {
                val jsonArray = JSONArray(selected)
                val len = jsonArray.length()
                for (i in 0 until len) {
                    // With no per-element catch, a JSONException here ends the loop and keeps only
                    // the elements read before it.
                    variationList.add(jsonArray.getString(i))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return variationList
    }

    fun setVariationArrayList(selectedVariant: java.util.ArrayList<String>) {
        editor.putString(
            Constants.Variation_List,
            Gson().toJson(selectedVariant)
        )
        editor.commit()
    }

    fun getcartimages(key: String): HashSet<String> {
        // A missing key returns the fresh empty HashSet passed as the default.
        return sharedPreference.getStringSet(key, HashSet<String>()) as HashSet<String>
    }

    /**
     * Clears every key in MY_NEW_PREFERENCES, including the login flag, tokens and cached store,
     * not only the lists handled here.
     */
    fun deletePreference() {
        editor.clear()
        editor.commit()
    }

    /**
     * Writes an empty JSON array rather than removing the key, so getMultiCouponArrayList then
     * returns an empty list.
     */
    fun removeCoupon() {
        setMultiCouponArrayList(java.util.ArrayList())
    }

    /**
     * Empties only the Selected_Brand list; the BRANDS_RESULT filter list is left as it is.
     */
    fun removeFilterArray() {
        setCustomerSelectBrandArrayList(java.util.ArrayList())
    }

    fun removeVariation() {
        setVariationArrayList(java.util.ArrayList())
    }

    fun removeSearchData() {
        setSearchArrayList(java.util.ArrayList())
    }

    fun removeBlogSearchData() {
        setSearchBlogArrayList(java.util.ArrayList())
    }

    /**
     * These edits go through the shared editor and are committed before returning.
     */
    fun removeloginsession() {
        // Afterwards isUserLogin reads false and getString returns empty text for both tokens.
        editor.putBoolean(Constants.LOGIN_SESSION, false)
        editor.putString(Const.ACCESS_TOKEN, "")
        editor.putString(Const.REFRESH_TOKEN, "")
        editor.commit()
    }

    /** Call and property forms that callers use for the members above. */
    fun getSelectedNewStore(): DataStore? = selectedNewStore
    /**
     * Each JvmName gives the accessors distinct JVM names so they do not clash with the explicit
     * get and set functions of the same names.
     */
    var customerFiltersArrayList: ArrayList<CustomerExtraData>?
        @JvmName("customerFiltersArrayListValue") get() = getCustomerFiltersArrayList()
        @JvmName("customerFiltersArrayListValue") set(value) = setCustomerFiltersArrayList(value)
    var multiCouponArrayList: ArrayList<MultipleCoupons>
        @JvmName("multiCouponArrayListValue") get() = getMultiCouponArrayList()
        @JvmName("multiCouponArrayListValue") set(value) = setMultiCouponArrayList(value)
    var searchArrayList: java.util.ArrayList<String>
        @JvmName("searchArrayListValue") get() = getSearchArrayList()
        @JvmName("searchArrayListValue") set(value) = setSearchArrayList(value)
    var searchBlogArrayList: java.util.ArrayList<String>
        @JvmName("searchBlogArrayListValue") get() = getSearchBlogArrayList()
        @JvmName("searchBlogArrayListValue") set(value) = setSearchBlogArrayList(value)
    /** Signed in: the session flag that the sign-in screens set. */
    val isUserLogin: Boolean
        get() = getBoolean(Constants.LOGIN_SESSION)
    /** The cached store's service type (for example 5), or 0 when no store is cached. */
    val service: Int
        get() = selectedNewStore?.service ?: 0
    /** Wipes every stored value, as deletePreference does. */
    fun clearandreload() = deletePreference()

    /**
     * As an operator it lets Kotlin callers write key in prefs to test whether a key is stored.
     */
    operator fun contains(key: String): Boolean {
        return sharedPreference.contains(key)
    }

    fun remove(key: String) {
        editor.remove(key).commit()
    }

    companion object {
        val MY_PREFERENCES: String = "MY_NEW_PREFERENCES"
        val MODE: Int = Context.MODE_PRIVATE
        /**
         * Set once by the getter and never reset here, so deletePreference empties the file but
         * keeps this object and its editor.
         */
        private var pref: NewSharedPreference? = null

        // Lazily creates the shared instance
        val instance: NewSharedPreference
            /**
             * Builds the instance on first read and returns the same one afterwards.
             */
            @JvmName("instanceValue") get() {
                if (pref == null) {
                    pref = NewSharedPreference()
                }
                return pref!!
            }

        /**
         * Gives Java callers a static NewSharedPreference.getInstance(); the getter's JvmName
         * avoids a clash with it.
         */
        @JvmStatic
        fun getInstance(): NewSharedPreference = instance
    }
}
