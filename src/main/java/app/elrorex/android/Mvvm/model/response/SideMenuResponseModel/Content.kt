/*
 * Holds rendered text and a protected flag, bound by property name.
 */
package app.elrorex.android.Mvvm.model.response.SideMenuResponseModel

data class Content (
    val protected:Boolean,
    val rendered:String,
)
