/*
 * Single-method callback passing clientId, clientScret and appName, all as strings.
 */
package app.elrorex.android.Mvvm.presenter

interface PortalAppListClick {
    fun _portalAppListClickListner(clientId: String, clientScret: String, appName: String)
}
