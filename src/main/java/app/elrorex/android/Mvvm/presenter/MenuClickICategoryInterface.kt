/*
 * Single-method callback passing a name and a termId, both strings.
 */
package app.elrorex.android.Mvvm.presenter

interface MenuClickICategoryInterface {
    fun menuClickCategoryInclude(name: String, termId: String)
}
