/*
 * Gathers stateless helpers that Kotlin and Java both call as static methods: colour-code
 * normalising, network and keyboard work through Android system services, dp-to-pixel conversion,
 * email checking, and turning server timestamps into display text. The two date methods share the
 * server pattern and always parse and format in English, so month and day names do not follow the
 * device language.
 */
package app.elrorex.android.Utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Patterns
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Colour, network, keyboard and date helpers shared by the screens.
 */
object Helper {

    private const val DEFAULT_COLOR = "#000000"

    /** A colour code that Color.parseColor accepts: the given one ("#" added when missing), else black. */
    @JvmStatic
    fun colorcodeverify(code: String?): String {
        // The code is trimmed first; null input, an empty string or the literal text "null" all
        // fall back to black.
        var value = code?.trim() ?: return DEFAULT_COLOR
        if (value.isEmpty() || value == "null") return DEFAULT_COLOR
        // For example, "ff0000" becomes "#ff0000"; the normalised string is returned, not the
        // parsed int.
        if (!value.startsWith("#")) value = "#$value"
        // parseColor throws IllegalArgumentException for codes it cannot read, such as "#12", and
        // the catch turns that into black.
        return try {
            Color.parseColor(value)
            value
        } catch (e: Exception) {
            DEFAULT_COLOR
        }
    }

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        // The capability check needs the active network; when there is none, or its capabilities
        // are unknown, the older NetworkInfo state decides.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = cm.activeNetwork
        if (network != null) {
            val caps = cm.getNetworkCapabilities(network)
            if (caps != null) return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    /**
     * The fractional pixel value is truncated: 10 dp at density 2.625 gives 26.25, which is
     * returned as 26.
     */
    @JvmStatic
    fun getPixelsForDp(resources: Resources, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    @JvmStatic
    fun isValidEmailCom(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    @JvmStatic
    fun closeKeyboard(activity: Activity) {
        // hideSoftInputFromWindow needs a window token, so the decor view stands in when nothing
        // has focus; with no window either, nothing happens.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        @Suppress("DEPRECATION")
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    private const val SERVER_DATE = "yyyy-MM-dd HH:mm:ss"

    /** A server date ("yyyy-MM-dd HH:mm:ss") as "MMMM d, yyyy". */
    @JvmStatic
    fun ChangeDateToString(date: String): String {
        // parse throws ParseException when the text does not match the server pattern, so callers
        // must pass a well-formed timestamp.
        val parsed = SimpleDateFormat(SERVER_DATE, Locale.ENGLISH).parse(date.trim())!!
        return SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).format(parsed)
    }

    /** A server date ("yyyy-MM-dd HH:mm:ss") in the store's PHP date format (e.g. "F j, Y"). */
    @JvmStatic
    fun exactDateFormat(phpFormat: String?, date: String): String {
        val parsed = SimpleDateFormat(SERVER_DATE, Locale.ENGLISH).parse(date.trim())!!
        val format = if (phpFormat.isNullOrBlank()) "F j, Y" else phpFormat
        val out = StringBuilder()
        var escape = false
        // Each PHP letter becomes its own SimpleDateFormat pattern and is formatted alone, and
        // every other character is copied as it is, so literal text never reaches SimpleDateFormat
        // and needs no quoting. The default "F j, Y" traces as F to MMMM (full month name), a
        // space, j to d (unpadded day), a comma and a space, then Y to yyyy.
        for (ch in format) {
            // A backslash makes the next character literal, as in PHP; a backslash at the very end
            // adds nothing.
            if (escape) { out.append(ch); escape = false; continue }
            val pattern = when (ch) {
                '\\' -> { escape = true; null }
                'd' -> "dd"; 'j' -> "d"; 'D' -> "EEE"; 'l' -> "EEEE"
                'm' -> "MM"; 'n' -> "M"; 'M' -> "MMM"; 'F' -> "MMMM"
                'Y' -> "yyyy"; 'y' -> "yy"
                'H' -> "HH"; 'G' -> "H"; 'h' -> "hh"; 'g' -> "h"; 'i' -> "mm"; 's' -> "ss"
                'a', 'A' -> "a"
                else -> { out.append(ch); null }
            }
            if (pattern != null) out.append(SimpleDateFormat(pattern, Locale.ENGLISH).format(parsed))
        }
        return out.toString()
    }
}
