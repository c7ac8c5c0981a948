package app.elrorex.android.Mvvm.utils

import android.content.Context
import android.content.SharedPreferences

import app.elrorex.android.ModelClasses.MultipleCoupons
import app.elrorex.android.Mvvm.model.response.Coupon.CouponResponseModel
import app.elrorex.android.Utils.Const

import com.google.gson.Gson

import org.json.JSONArray
import org.json.JSONException

/**
 * Singleton class with helper functions for Shared Preferences
 */
class SharedPreference private constructor() {

    /**
     * Requires wacApp.onCreate to have set appContext first, or this initializer throws on the
     * null assertion.
     */
    private val sharedPreference: SharedPreferences = wacApp.appContext!!.getSharedPreferences(MY_PREFERENCES, MODE)
    /**
     * One shared editor serves every setter, so pending edits from one call go out with the next
     * commit.
     */
    private val editor = sharedPreference.edit()

    val couponAppliedResult: CouponResponseModel?
        get() {
            try {
                // Missing key defaults to "0", which is non-blank and reaches Gson; any parse
                // failure is caught and yields null.
                val couponResult = sharedPreference.getString(Constants.COUPON_RESULT, "0")
                if (couponResult != null && couponResult.trim { it <= ' ' }.isNotEmpty()) {
                    return Gson().fromJson(couponResult, CouponResponseModel::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

    val multiCouponArrayList: ArrayList<MultipleCoupons>
        get() {
            val data = sharedPreference.getString(Constants.MULTI_COUPON, null)
            val multiCoupons = ArrayList<MultipleCoupons>()
            // Absent key or malformed JSON both give an empty list rather than null.
            if (data != null) {
                try {
                    val jsonArray = JSONArray(data)
                    val len = jsonArray.length()
                    for (i in 0 until len) {
                        multiCoupons.add(Gson().fromJson(jsonArray.get(i).toString(), MultipleCoupons::class.java))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            return multiCoupons
        }

    val searchArrayList: ArrayList<String>
        get() {
            val data = sharedPreference.getString(Constants.Search_List, null)
            val searchList = ArrayList<String>()
            if (data != null) {
                try {
                    val jsonArray = JSONArray(data)
                    val len = jsonArray.length()
                    for (i in 0 until len) {
                        // Per-element catch skips a bad entry and keeps the rest, unlike
                        // variationArrayList where one failure stops the loop.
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

    val searchBlogArrayList: ArrayList<String>
        get() {
            val data = sharedPreference.getString(Constants.Blog_List, null)
            val blogSearchList = ArrayList<String>()
            if (data != null) {
                try {
                    val jsonArray = JSONArray(data)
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

    val variationArrayList: ArrayList<String>
        get() {
            val data = sharedPreference.getString(Constants.Variation_List, null)
            val variationList = ArrayList<String>()
            if (data != null) {
                try {
                    val jsonArray = JSONArray(data)
                    val len = jsonArray.length()
                    for (i in 0 until len) {
                        variationList.add(jsonArray.getString(i))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            return variationList
        }

    /**
     * Convenience method for storing data
     *
     * @param key - Key to save the variable
     * @param value - Value of the variable
     */
    fun putInt(key: String, value: Int) {
        editor.putInt(key, value).commit()
    }

    fun putLong(key: String, value: Long) {
        editor.putLong(key, value).commit()
    }

    fun putFloat(key: String, value: Float) {
        editor.putFloat(key, value).commit()
    }

    /**
     * Convenience method for storing data
     *
     * @param key - Key to save the variable
     * @param value - Value of the variable
     */
    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).commit()
    }

    fun setCouponAppliedResult(couponResult: CouponResponseModel?) {
        // A null coupon is written as the JSON text "null", which the getter then parses back to
        // null.
        editor.putString(Constants.COUPON_RESULT, Gson().toJson(couponResult))
        editor.commit()
    }

    fun setMultiCouponArrayList(multiCouponArraylist: ArrayList<MultipleCoupons>) {
        editor.putString(Constants.MULTI_COUPON, Gson().toJson(multiCouponArraylist))
        editor.commit()
    }

    fun setSearchArrayList(searchList: ArrayList<String>) {
        editor.putString(Constants.Search_List, Gson().toJson(searchList))
        editor.commit()
    }

    fun setSearchBlogArrayList(blogSearchList: ArrayList<String>) {
        editor.putString(Constants.Blog_List, Gson().toJson(blogSearchList))
        editor.commit()
    }

    fun setVariationArrayList(selectedVariant: ArrayList<String>) {
        editor.putString(Constants.Variation_List, Gson().toJson(selectedVariant))
        editor.commit()
    }

    /**
     * Convenience method for retrieving data
     *
     * @param key - Key of the stored set
     */
    fun getcartimages(key: String): HashSet<String> {
        // The cast relies on the returned set being a HashSet; the set must not be modified in
        // place.
        return sharedPreference.getStringSet(key, HashSet()) as HashSet<String>
    }

    /**
     * Convenience method for storing data
     *
     * @param key - Key to save the variable
     * @param value - Value of the variable
     */
    fun putcartimages(key: String, value: HashSet<String>) {
        editor.putStringSet(key, value).commit()
    }

    /**
     * A missing key returns an empty string, never null.
     */
    fun getString(key: String): String {
        return sharedPreference.getString(key, "")!!
    }

    fun putString(key: String, value: String) {
        editor.putString(key, value).commit()
    }

    /**
     * Convenience method for retrieving data
     *
     * @param key -
     * @return - Returns the value for a given key
     */
    fun getInt(key: String,
               isWpSkipLogin: Int): Int {
        // The second parameter is ignored; missing keys always read as 0.
        return sharedPreference.getInt(key, 0)
    }

    fun getLong(key: String): Long {
        return sharedPreference.getLong(key, 0)
    }

    fun getFloat(key: String): Float {
        return sharedPreference.getFloat(key, 0f)
    }

    fun getBoolean(key: String, defaultvalue: Boolean): Boolean {
        return sharedPreference.getBoolean(key, defaultvalue)
    }

    /**
     * Convenience method for retrieving data
     *
     * @param key -
     * @return - Returns the value for a given key
     */
    fun getBoolean(key: String): Boolean {
        return sharedPreference.getBoolean(key, false)
    }

    /**
     * Method removes all values stored in the Preferences XML
     */
    fun deletePreference() {
        // Clears every key in MY_PREFERENCES, including login state and tokens.
        editor.clear()
        editor.commit()
    }

    /**
     * Method removes applied coupon value stored in the Preferences
     */
    fun removeCoupon() {
        // Stores an empty JSON array rather than removing the key, so the getter returns an empty
        // list.
        setMultiCouponArrayList(ArrayList())
    }

    fun removeVariation() {
        setVariationArrayList(ArrayList())
    }

    /**
     * Method removes Search Data array from the shared preference
     */
    fun removeSearchData() {
        setSearchArrayList(ArrayList())
    }


    /**
     * Method removes Search Data array from the shared preference
     */
    fun removeBlogSearchData() {
        setSearchBlogArrayList(ArrayList())
    }


    /**
     * Method clears the login session flag and the stored tokens
     */
    fun removeloginsession() {
        // These edits are committed together on the shared editor.
        editor.putBoolean(Constants.LOGIN_SESSION, false)
        editor.putString(Const.ACCESS_TOKEN, "")
        editor.putString(Const.REFRESH_TOKEN, "")
        editor.commit()
    }

    /**
     * Method to check if a value is stored for a key
     *
     * @param key -
     * @return - Returns true if a value is stored for a key
     */
    operator fun contains(key: String): Boolean {
        return sharedPreference.contains(key)
    }

    /**
     * Method removes the value for a particular key.
     *
     * @param key -
     */
    fun remove(key: String) {
        editor.remove(key).commit()
    }

    companion object {

        val MY_PREFERENCES = "MY_PREFERENCES"
        val MODE = Context.MODE_PRIVATE
        private var pref: SharedPreference? = null


        /**
         * Lazy creation without synchronization, so concurrent first calls on different threads
         * could build two instances.
         */
        fun getInstance(): SharedPreference {
            if (pref == null)
                pref = SharedPreference()
            return pref!!
        }
    }
}
