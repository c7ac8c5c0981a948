/*
 * Single-method callback passing five strings: link, slug, body, date and page_id.
 */
package app.elrorex.android.Mvvm.presenter

interface MenuClickIncludeInterface {
    fun menuClickInclude(
        link: String,
        slug: String,
        body: String,
        date: String,
        page_id: String,
    )
}
