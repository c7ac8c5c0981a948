/*
 * Single-method callback passing a value, an id and a title, all strings.
 */
package app.elrorex.android.Mvvm.presenter

interface BlogClickInterface {
    fun adapterClickBlog(value: String, id: String, title: String)
}
