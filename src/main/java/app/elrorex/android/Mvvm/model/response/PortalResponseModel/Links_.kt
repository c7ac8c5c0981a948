/*
 * Serializable holder for two link lists, collection and self, each empty by default.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

data class Links_(
    val collection: List<Collection_> = listOf(),
    val self: List<Self_> = listOf()
) : Serializable
