/*
 * Single-method callback; remove passes the searchTerm string to its implementer.
 */
package app.elrorex.android.Mvvm.presenter

interface RemoveSearchItemClick {
    fun remove(searchTerm: String)
}
