/*
 * Single-method callback passing a clientId string and a clientSecert typed Any, so any non-null
 * value is accepted.
 */
package app.elrorex.android.Mvvm.presenter

interface MultiSiteSelect {
    fun selectSite(clientId: String, clientSecert: Any)
}
