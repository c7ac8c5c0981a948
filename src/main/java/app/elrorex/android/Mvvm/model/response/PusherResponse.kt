package app.elrorex.android.Mvvm.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The portal's Pusher event after the device sign-in: the portal session tokens.
 */
data class PusherResponse(
    @Expose @SerializedName("token") val token: Token? = null
) {
    data class Token(
        @Expose @SerializedName("access_token") val accessToken: String? = null,
        @Expose @SerializedName("refresh_token") val refreshToken: String? = null
    )
}
