/*
 * Holds the display settings for one dashboard section as Gson reads them from the dashboard JSON,
 * one property per JSON key named in its SerializedName. Keys typed Any keep whatever JSON shape
 * arrives, while the color settings that come as nested objects get typed holder classes. Several
 * settings are mapped twice, once as a plain key and once as a matching _object key, and nothing
 * here keeps the two in step, so a reader must choose which of the two to trust. The class is
 * Serializable, so it can be written out whole, together with every nested holder it references.
 */
package app.elrorex.android.Mvvm.model.response.DashboardResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is a nullable var with a default, so on the JVM Kotlin also gives the class a
 * no-arg constructor; Gson can use it, so a missing key keeps its default. That default is null
 * everywhere except categories_solid_bg_color_object, which starts as a fresh empty instance. By
 * Gson's default handling, a JSON number read into an Any property becomes a Double, so a height
 * of 5 reads back as 5.0, and a nested object becomes a map; callers must check the runtime type
 * before casting. Java serialization of a Style fails at runtime if any non-null nested holder or
 * Any value is not itself Serializable.
 */
data class Style (

        @Expose
        @SerializedName("view_type"                        ) var view_type                        : Any?                       = null,
        @Expose
        @SerializedName("main_banner_text_align"           ) var main_banner_text_align           : Any?                       = null,
        @Expose
        @SerializedName("section_button_text_color"        ) var section_button_text_color        : Any?                       = null,
        @Expose
        @SerializedName("layout"                           ) var layout                           : Any?                       = null,
        @Expose
        @SerializedName("color"                            ) var color                            : Any?                       = null,
        @Expose
        @SerializedName("height"                           ) var height                           : Any?                       = null,
        @Expose
        @SerializedName("width"                            ) var width                            : Any?                       = null,
        @Expose
        @SerializedName("view_more"                        ) var view_more                        : Any?                       = null,
        @Expose
        @SerializedName("main_banner_solid_color"          ) var main_banner_solid_color          : Any?                       = null,
        @Expose
        @SerializedName("main_banner_text"                 ) var main_banner_text                 : Any?                       = null,
        @Expose
        @SerializedName("main_banner_font_name"            ) var main_banner_font_name            : Any?                       = null,
        @Expose
        @SerializedName("main_banner_font_size"            ) var main_banner_font_size            : Any?                       = null,
        @Expose
        @SerializedName("main_banner_font_color"           ) var main_banner_font_color           : Any?                       = null,
        @Expose
        @SerializedName("main_banner_font_color_object"    ) var main_banner_font_color_object    : Main_banner_font_color_object?   = null,
        @Expose
        @SerializedName("product_categories_type"          ) var product_categories_type          : Int?                       = null,
        @Expose
        @SerializedName("categories_text_bg_color"         ) var categories_text_bg_color         : Any?                       = null,
        @Expose
        @SerializedName("categories_text_font_color"       ) var categories_text_font_color       : String?                       = null,
        @Expose
        @SerializedName("categories_solid_bg_color"        ) var categories_solid_bg_color        : String?                       = null,
        @Expose
        @SerializedName("categories_solid_text_color"      ) var categories_solid_text_color      : Any?                       = null,
        @Expose
        @SerializedName("product_categories_shape"         ) var product_categories_shape         : Any?                       = null,
        @Expose
        @SerializedName("product_categories_columns"       ) var product_categories_columns       : Int?                       = null,
        @Expose
        @SerializedName("show_product_category_name"       ) var show_product_category_name       : Int?                       = null,
        @Expose
        @SerializedName("section_bg_color"                 ) var section_bg_color                 : Any?                       = null,
        @Expose
        @SerializedName("section_heading_color"            ) var section_heading_color            : Any?                       = null,
        @Expose
        @SerializedName("section_heading_color_object"     ) var section_heading_color_object     : Section_heading_color? = null,
        @Expose
        @SerializedName("main_banner_solid_color_object"   ) var main_banner_solid_color_object   : Main_banner_solid_color_object?  = null,
        @Expose
        @SerializedName("section_bg_color_object"          ) var section_bg_color_object          : Section_bg_color_object? = null,
        @Expose
        @SerializedName("section_button_color_object"      ) var section_button_color_object      : Section_button_color_object? = null,
        @Expose
        @SerializedName("section_button_text_color_object" ) var section_button_text_color_object : Section_button_text_color_object?  = null,
        @Expose
        @SerializedName("section_button_color"             ) var section_button_color             : Any?                       = null,
        @Expose
        @SerializedName("show_web_view_header_footer"      ) var show_web_view_header_footer      : Any?                       = null,
        @Expose
        @SerializedName("blog_categories_bg_color"         ) var blog_categories_bg_color         : Any?                       = null,
        @Expose
        @SerializedName("blog_categories_bg_color_object"  ) var blog_categories_bg_color_object   : Blog_categories_bg_color_object?  = null,
        @Expose
        @SerializedName("blog_categories_text_color_object") var blog_categories_text_color_object : Blog_categories_text_color_object?  = null,
        @Expose
        @SerializedName("categories_solid_text_color_object") var categories_solid_text_color_object : Categories_solid_text_color_object?  = null,
        @Expose
        @SerializedName("categories_solid_bg_color_object"  ) var categories_solid_bg_color_object   : Categories_solid_bg_color_object?  = Categories_solid_bg_color_object(),
        @Expose
        @SerializedName("blog_categories_text_color"       ) var blog_categories_text_color       : Any?                       = null,
        @Expose
        @SerializedName("blog_categories_shape"            ) var blog_categories_shape            : Any?                       = null,
        @Expose
        @SerializedName("blog_categories_columns"          ) var blog_categories_columns          : Int?                       = null,
        @Expose
        @SerializedName("categories_text_font_color_object") var categories_text_font_color_object : Categories_text_font_color_object?  = null

) : Serializable
