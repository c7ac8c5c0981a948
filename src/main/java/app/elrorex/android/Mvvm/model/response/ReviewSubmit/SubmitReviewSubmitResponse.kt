package app.elrorex.android.Mvvm.model.response.ReviewSubmit

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The review the store created. Callers only check that an answer came.
 */
data class SubmitReviewSubmitResponse(
    @Expose @SerializedName("id") val id: Int? = null,
    @Expose @SerializedName("status") val status: String? = null
)
