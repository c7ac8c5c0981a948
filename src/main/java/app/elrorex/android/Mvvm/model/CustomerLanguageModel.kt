/*
 * Holds one language entry: its name, display title and code.
 */
package app.elrorex.android.Mvvm.model

data class CustomerLanguageModel(
    val name: String,
    val title: String,
    val code: String
)
