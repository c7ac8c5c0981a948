package app.elrorex.android.Mvvm.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One result of a post search (GET getCustomPostApi/...search=).
 */
data class BottomSearchListData(
    @Expose @SerializedName("title") val title: Any? = null
)
