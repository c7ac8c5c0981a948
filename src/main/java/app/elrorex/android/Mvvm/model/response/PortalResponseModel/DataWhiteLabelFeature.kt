/*
 * Declares an empty type; nothing is stored or computed by instances.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

class DataWhiteLabelFeature {

}
