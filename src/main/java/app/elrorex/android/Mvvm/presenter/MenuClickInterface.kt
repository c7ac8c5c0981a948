/*
 * Single-method callback passing seven strings; because they share one type, argument order must
 * match the declaration exactly.
 */
package app.elrorex.android.Mvvm.presenter

interface MenuClickInterface {
    fun menuClick(
        objects: String,
        type: String,
        url: String,
        object_id: String,
        post_content: String,
        title: String,
        date: String,
    )
}
