/*
 * Holds the store configuration from the portal as a Gson-mapped data class. Each @SerializedName
 * field takes the JSON key named in its annotation, and the class body adds accessors that screens
 * call. Many fields are typed Any, so a key may hold a number or a string, and readers must check
 * the type before use. A helper also turns a comma-joined stored string into a list.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Properties without defaults (currency_symbol, aws_url, store_authorization, active_plugins,
 * page, multisite_connected_store, post_types) must be passed whenever Kotlin code builds this
 * class. Some Any fields default to 0 and others to an empty string, so an unset ams_url or
 * api_v1_baseurl reads as the number 0, not a blank string.
 */
data class DataStore (

    @Expose @SerializedName("ams_url") var Ams_url: Any = 0,

    @Expose @SerializedName("error") var error: Any = 0,

    @Expose @SerializedName("store_id") var Store_id: Any = "",

    @Expose @SerializedName("ams_users_can_register") var ams_users_can_register: Boolean = false,

    @Expose @SerializedName("service") var service: Int = 0,

    @Expose @SerializedName("app_name") var app_name: String = "",

    @Expose @SerializedName("api_enabled") var api_enabled: Any = "",

    @Expose @SerializedName("home_url") var home_url: Any = "",
    @Expose @SerializedName("language") var language: Any = "",

    @Expose @SerializedName("site_url") var site_url: Any = "",

    @Expose @SerializedName("currency") var currency: Any = "",

    @Expose @SerializedName("currency_symbol") var currency_symbol: String,

    @Expose @SerializedName("aws_url") var aws_url: Any,

    @Expose @SerializedName("store_authorization") var store_authorization: Int,

    @Expose @SerializedName("active_plugins") var active_plugins: List<Active_plugins>,

    @Expose @SerializedName("pages") var page: List<pages>,

    @Expose @SerializedName("multisite_connected_stores") var multisite_connected_store: ArrayList<multisite_connected_stores>,

    var taxonomies: Taxonomie? = Taxonomie(),

    var payment_success_callback_urls: List<String>? = ArrayList(),
    val payment_fail_callback_urls: List<String>? = ArrayList(),
    val aws_directory: AwsDirectories? = AwsDirectories(),
    var theme: Theme? = Theme(),
    var api_version_info: ApiVersionInfo = ApiVersionInfo(),

    val account_settings: ArrayList<AccountSetttings>? = null,

    @Expose @SerializedName("post_types") var post_types: ArrayList<PostTypes>,

    @Expose @SerializedName("api_v1_baseurl") var api_v1_baseurl: Any = 0,

    @Expose @SerializedName("api_v1_status") var api_v1_status: Int = 0,

    @Expose @SerializedName("api_v2_baseurl") var api_v2_baseurl: Any = 0,

    @Expose @SerializedName("api_v2_status") var api_v2_status: Int = 0,

    @Expose @SerializedName("date_format") var date_format: String = "F j, Y",

    @Expose @SerializedName("time_format") var time_format: String = "g:i a",

    val  app_id: Int?=0,
    val user_id: Int?=0

) {
    // lower-case name the screens read (the JSON key stays store_id)
    @get:JvmName("storeIdOf") val store_id: Any get() = Store_id
    // Java-style getters that screens call
    @JvmName("themeOf") fun getTheme() = theme
    // Kotlin already generates the JVM getters getService and getTheme for the service and theme
    // properties. It also generates getStore_id for both Store_id and store_id. Without these
    // @JvmName renames, the duplicate JVM signatures would clash at compile time.
    @JvmName("serviceOf") fun getService() = service
    /** A comma-joined stored list (e.g. recent searches "a,b") as a list; null or "" gives null. */
    fun getStringFromTextAsList(text: String?): ArrayList<String>? =
        if (text.isNullOrEmpty()) null else ArrayList(text.split(","))
}
