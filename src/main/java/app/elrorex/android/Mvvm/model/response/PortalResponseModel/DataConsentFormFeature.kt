/*
 * Carries the consent form's settings: an Int flag, texts, background image, layout name and four
 * color objects. Being a plain class, instances compare by identity, not by field values.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

/**
 * form_bool is the only non-null field, defaulting to 0. Each color property defaults to a new
 * Button_color_object(), so instances share no color object.
 */
class DataConsentFormFeature(
    val form_bool : Int = 0,
    val form_title : String? = "",
    val form_description : String? = "",
    val consent_form_accept_button_text : String? = "",
    val consent_form_bg_image : String? = "",
    val consent_form_close_button_text : String? = "",
    val consent_form_heading_text : String? = "",
    val consent_form_layout : String? = "",
    val consent_form_sub_text : String? = "",
    val consent_form_button_colour_object : Button_color_object? = Button_color_object(),
    val consent_form_button_text_colour_object : Button_color_object? = Button_color_object(),
    val consent_form_primary_text_colour_object : Button_color_object? = Button_color_object(),
    val consent_form_secondary_text_colour_object : Button_color_object? = Button_color_object()
)
