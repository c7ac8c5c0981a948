/*
 * Describes one post type and implements Java Serializable.
 */
package app.elrorex.android.Mvvm.model.response.PortalResponseModel

import java.io.Serializable

/**
 * Serializing an instance also needs the _links value, and whatever the Any? field type holds, to
 * be serializable.
 */
data class PostTypes (
    val _links: Links_ = Links_(),
    val taxonomies: MutableList<String>? = mutableListOf(),
    val description: String = "",
    val hierarchical: Boolean = false,
    val name: String = "",
    val slug: String = "",
    val rest_base: String = "",
    var type: Any?="",
) : Serializable
