/*
 * Declares a callback that hands one string to its implementer.
 */
package app.elrorex.android.presenter

interface Zoom {
     fun data(any: String)
}
