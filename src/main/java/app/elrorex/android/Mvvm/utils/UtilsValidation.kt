/*
 * Stateless helpers called directly by the screens: an email check built on Android's email
 * pattern, an online check passed to Helper, hiding the soft keyboard, and a one-button alert.
 */
package app.elrorex.android.Mvvm.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Patterns
import android.view.inputmethod.InputMethodManager
import app.elrorex.android.Utils.Helper

/**
 * Input checks and small dialogs used by the login and password screens.
 */
object UtilsValidation {

    @JvmStatic
    fun isValidEmail(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    @JvmStatic
    fun isOnline(context: Context): Boolean = Helper.isConnected(context)

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With nothing focused it uses the window's decor view; if there is no window either,
        // there is no token to use, so it returns.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showDialog(title: String, message: String, context: Context) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
