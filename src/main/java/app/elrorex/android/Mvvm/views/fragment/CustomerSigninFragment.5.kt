package app.elrorex.android.Mvvm.views.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.LoginsignupScreen
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout

class CustomerSigninFragment : Fragment(), View.OnClickListener {
    private lateinit var viewLeft: View
    private lateinit var viewRight: View
    private lateinit var backgroundImage: ImageView
    private lateinit var emailTextInput: TextInputLayout
    private var passRelate: TextInputLayout? = null
    private lateinit var orText: TextView
    private var forgotPassword: TextView? = null
    private  var btnSigin: Button? = null

    // Applies the colors from the portal login data to the sign-in screen's views
    // and loads its background image.
    private fun setColor(
        loginData: LoginsignupScreen,
    ) {
        // Only the first entry of each color list is used. A missing object, empty list or null
        // hex throws rather than keeping the layout's color, and Color.parseColor throws on a hex
        // string it cannot read.
        btnSigin?.setTextColor(Color.parseColor(loginData.login_screen_button_text_color_object?.app_data?.colors?.get(0)?.hex!!))
        btnSigin?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(loginData.login_screen_button_color_object?.app_data?.colors?.get(0)?.hex!!))
        // The alpha is taken as a 0 to 1 fraction and scaled to 0 to 255, truncated toward zero,
        // so 0.5 gives 127 and 1.0 gives 255. A null alpha becomes the string "null" and fails to
        // parse, throwing instead of using a default.
        btnSigin?.background?.alpha = (loginData.login_screen_button_color_object?.app_data?.colors?.get(0)?.alpha.toString().toFloat()*255).toInt()


        // The background URL is built as aws_url/user_id/app_id/ followed by the background path
        // and the image name. Nothing separates those last two, so the background path must supply
        // its own trailing separator. Any missing store, directory or theme field throws before
        // loading starts.
        Glide.with(requireContext()).asBitmap().load(
            NewSharedPreference.instance.selectedNewStore!!.aws_url.toString()+"/" +
                    NewSharedPreference.instance.selectedNewStore!!.user_id.toString()+"/" +
                    NewSharedPreference.instance.selectedNewStore!!.app_id.toString()+"/" +
                    NewSharedPreference.instance.selectedNewStore!!.aws_directory!!.loginRegister!!.loginBackground!!.background +
                    "" +
                    NewSharedPreference.instance.selectedNewStore!!.theme!!.loginsignup_screen!!.login_screen_bg_image
        )
            .into(backgroundImage)
        // Both input layouts share the secondary text color for hints and end icons, so they stay
        // visually matched.
        emailTextInput.defaultHintTextColor=ColorStateList.valueOf(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!))
        passRelate?.defaultHintTextColor=ColorStateList.valueOf(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!))

        inputPhoneOrEmail.setTextColor(Color.parseColor(loginData.login_screen_primary_text_color_object?.app_data?.colors?.get(0)?.hex!!))
        inputPassword.setTextColor(Color.parseColor(loginData.login_screen_primary_text_color_object?.app_data?.colors?.get(0)?.hex!!))

        inputPhoneOrEmail.setHintTextColor(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!))

        // The dividers on either side of the "or" text take the button text color, not a
        // divider-specific color.
        viewRight.backgroundTintList= ColorStateList.valueOf(Color.parseColor(loginData.login_screen_button_text_color_object?.app_data?.colors?.get(0)?.hex!!))
        viewLeft.backgroundTintList= ColorStateList.valueOf(Color.parseColor(loginData.login_screen_button_text_color_object?.app_data?.colors?.get(0)?.hex!!))
        orText.setTextColor(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!))
        forgotPassword?.setTextColor(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!))
        emailTextInput.setEndIconTintList(ColorStateList.valueOf(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!)))
        passRelate?.setEndIconTintList(ColorStateList.valueOf(Color.parseColor(loginData.login_screen_secondary_text_color_object?.app_data?.colors?.get(0)?.hex!!)))



    }
}
