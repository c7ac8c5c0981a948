/*
 * Serializable color holding a hex string, empty by default, and an untyped alpha, zero by
 * default.
 */
package app.elrorex.android.Mvvm.model.response.DashboardResponse

import java.io.Serializable

/**
 * A plain class, so equals compares identity, not values.
 */
class colors(
    val hex: String = "",
    val alpha: Any? = 0
): Serializable
