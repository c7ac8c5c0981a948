/*
 * Holds a rendered title string; an absent key leaves it empty.
 */
package app.elrorex.android.Mvvm.model.response.SideMenuResponseModel

data class Title(
        var rendered: String? = ""
)
