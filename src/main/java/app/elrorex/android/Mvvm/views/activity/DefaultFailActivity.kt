/*
 * Shows a fixed failure screen whose text comes from the stored Constants.defaultFail string. Back
 * navigation is disabled and the status bar is tinted from the selected store's theme.
 */
package app.elrorex.android.Mvvm.views.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

class DefaultFailActivity : AppCompatActivity() {
    private var baseStyle: BaseStyle? = null
    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default_fail)
        findViewById<android.widget.TextView>(R.id.defaultFailMessage).text = NewSharedPreference.getInstance().getString(app.elrorex.android.Mvvm.utils.Constants.defaultFail)
        // With no selected store the default status bar stays. A null theme, or a color that
        // Color.parseColor rejects, throws and is silently caught, with the same result.
        try {
            val mDataStore = NewSharedPreference.getInstance().selectedNewStore
            if (mDataStore != null) {
                baseStyle = mDataStore.theme!!.base_style
                val window: Window = this.window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
            }
        }   catch (e: Exception) {
        }
    }
}
