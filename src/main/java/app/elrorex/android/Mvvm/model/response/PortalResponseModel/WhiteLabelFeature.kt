/*
 * Wraps a status code and a DataWhiteLabelFeature payload, both with non-null defaults; getStatus
 * is exposed to Java as statusOf.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

data class WhiteLabelFeature(
        val `data`: DataWhiteLabelFeature? = DataWhiteLabelFeature(),
        val status: Int? = 0
) {
    // Java-style getters that screens call
    @JvmName("statusOf") fun getStatus() = status
}
