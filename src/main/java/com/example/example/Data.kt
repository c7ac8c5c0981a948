/*
 * Holds one record parsed by Gson, with each snake-case JSON key mapped by @SerializedName onto a
 * camel-case property.
 */
package com.example.example

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key absent from the JSON leaves its property null, and
 * these defaults give the class a no-argument constructor.
 */
data class Data (

  @SerializedName("id"               ) var id               : Int?    = null,
  @SerializedName("user_id"          ) var userId           : Int?    = null,
  @SerializedName("client_id"        ) var clientId         : String? = null,
  @SerializedName("app_name"         ) var appName          : String? = null,
  @SerializedName("store_url"        ) var storeUrl         : String? = null,
  @SerializedName("website_type"     ) var websiteType      : Int?    = null,
  @SerializedName("website_technology") var websiteTechnology: Int?    = null,
  @SerializedName("is_verified"      ) var isVerified       : Int?    = null,
  @SerializedName("version"          ) var version          : String? = null,
  @SerializedName("image"            ) var image            : String? = null,
  @SerializedName("client_secret"    ) var clientSecret     : String? = null

)
