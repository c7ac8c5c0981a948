package app.elrorex.android.Mvvm.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.App_data
import app.elrorex.android.Utils.Helper
import java.util.Locale

/**
 * Helpers shared by the screens: language, colours from the store theme, views and links.
 */
object Utils {

    /** Puts the given language code into the context's resources, so later string look-ups use it. */
    @JvmStatic
    fun applyLanguage(context: Context, language: String?) {
        if (language.isNullOrEmpty()) return
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val config = resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
        val appResources = context.applicationContext?.resources
        if (appResources != null && appResources !== resources) {
            @Suppress("DEPRECATION")
            appResources.updateConfiguration(config, appResources.displayMetrics)
        }
    }

    /** Opens the link in a Custom Tab (the browser when no Custom Tab provider is installed). */
    @JvmStatic
    fun openLinkInCustomTab(context: Context, url: String) {
        val intent = CustomTabsIntent.Builder().build()
        if (context !is Activity) intent.intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.launchUrl(context, Uri.parse(url))
    }

    @JvmStatic
    fun getScreenHeight(activity: Activity): Int {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    /** An opacity in percent ("0".."100") as the "#AA" alpha prefix of an "#AARRGGBB" colour. */
    @JvmStatic
    fun ChangeAlphavalue(percent: String?): String {
        val value = percent?.trim()?.toDoubleOrNull() ?: 100.0
        val alpha = Math.round(value.coerceIn(0.0, 100.0) * 255 / 100).toInt()
        return "#" + String.format("%02X", alpha)
    }

    /** A "#RRGGBB" colour with an opacity between 0 and 1 as "#AARRGGBB". */
    @JvmStatic
    fun getCustomColorString(hex: String?, alpha: String?): String {
        val percent = ((alpha?.toDoubleOrNull() ?: 1.0) * 100).toString()
        return ChangeAlphavalue(percent) + (hex ?: "").replace("#", "")
    }

    /** The first colour of a theme colour object as "#AARRGGBB", or null when it has none. */
    @JvmStatic
    fun getCustomBackgroundColor(appData: App_data): String? {
        val color = appData.colors?.firstOrNull() ?: return null
        return Helper.colorcodeverify(getCustomColorString(color.hex, color.alpha?.toString()))
    }

    @JvmStatic
    fun getCustomTextColor(appData: App_data): String? = getCustomBackgroundColor(appData)

    @JvmStatic
    fun isEmpty(text: String?): Boolean = TextUtils.isEmpty(text) || text == "null"

    @JvmStatic
    fun setColorFilter(color: String?, vararg views: ImageView?) {
        val value = Color.parseColor(Helper.colorcodeverify(color))
        for (view in views) view?.setColorFilter(value)
    }

    @JvmStatic
    fun setImageTint(color: String?, vararg views: ImageView?) {
        val value = ColorStateList.valueOf(Color.parseColor(Helper.colorcodeverify(color)))
        for (view in views) view?.imageTintList = value
    }

    @JvmStatic
    fun setTextColor(color: String?, vararg views: TextView?) {
        val value = Color.parseColor(Helper.colorcodeverify(color))
        for (view in views) view?.setTextColor(value)
    }

    @JvmStatic
    fun setVisibility(visibility: Int, vararg views: View?) {
        for (view in views) view?.visibility = visibility
    }
}
