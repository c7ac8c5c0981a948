/*
 * Single-method callback passing an Int value, a name string, an Int type and an Int position.
 */
package app.elrorex.android.Mvvm.presenter

interface CategoryClickMethod {
    fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int)
}
