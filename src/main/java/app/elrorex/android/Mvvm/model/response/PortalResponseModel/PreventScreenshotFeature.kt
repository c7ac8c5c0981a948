/*
 * Holds a nullable data payload and status; omitted arguments give a fresh data instance and
 * status 0.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class PreventScreenshotFeature(
    val data: DataPreventScreenShotFeature? = DataPreventScreenShotFeature(),
    val status: Int? = 0
)
