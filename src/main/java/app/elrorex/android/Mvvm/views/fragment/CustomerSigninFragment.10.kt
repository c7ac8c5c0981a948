package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.GradientDrawable
import android.os.Vibrator
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import app.elrorex.android.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.CustomerAuthCookiesViewModel
import app.elrorex.android.Mvvm.viewmodel.CustomerRegisterViewModel
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Const
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

class CustomerSigninFragment : Fragment(), View.OnClickListener {
    private lateinit var viewModelSignUp: CustomerRegisterViewModel
    private lateinit var viewModelCookies: CustomerAuthCookiesViewModel

    private var SIGNUP_TYPE = 0

    private var location: String? = null
    private var mprogress: Progress? = null
    private var progress: ProgressBar? = null

    private var SOCIAL_ID: String = ""

    /**
     * Fields are first written as "" + value, which stores the text "null" for a null field. The
     * null checks below then overwrite those entries with "".
     */
    private fun onUserDetailsLoaded(model: CustomerUserDetailsModel) {
        try {
            NewSharedPreference.getInstance().putString(Constants.profileName, model.name.toString())
            NewSharedPreference.getInstance().putString(Constants.email, "" + model.email)
            NewSharedPreference.getInstance().putString(Constants.name, "" + model.first_name)
            NewSharedPreference.getInstance().putString(Constants.lname, "" + model.last_name)
            // The user_id write is wrapped on its own, so a failure there does not skip the reward
            // balance and null fixes that follow.
            try {
                NewSharedPreference.getInstance().putString("user_id","" + model.id)
                Log.e("user_id", NewSharedPreference.getInstance().getString("user_id"))
            } catch (e : Exception) {

            }
            NewSharedPreference.getInstance().putString("RewardBalance", ""+ model.ams_rewards_points_balance)
            if (model.email == null) {
                NewSharedPreference.getInstance().putString(Constants.email, "")
            }
            if (model.first_name == null) {
                NewSharedPreference.getInstance().putString(Constants.name, "")
            }
            if (model.last_name == null) {
                NewSharedPreference.getInstance().putString(Constants.lname, "")
            }
            if (model.ams_rewards_points_balance == null) {
                NewSharedPreference.getInstance().putString("RewardBalance", "")
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // The progress is hidden only when storing fails. On success it is left to the cookies
            // observer.
            mprogress!!.hide()
        }
    }


    /**
     * The observers are bound to the activity's lifecycle, not the fragment's view. They keep
     * firing after this fragment is popped.
     */
    private fun observeAuthCookies() {
        viewModelCookies.fetchCookies("auth-cookies")
        viewModelCookies.defaultError.observe(requireActivity()) { t ->
            mprogress!!.hide()
        }
        viewModelCookies.cookiesResponse.observe(requireActivity()) { t ->
            mprogress!!.hide()
            // The display name from the cookies response overwrites any profile name stored by
            // onUserDetailsLoaded, depending on which response arrives last.
            NewSharedPreference.getInstance().putString(Constants.profileName, t.display_name.toString())

            val v = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            val milliseconds: Long = 80
            v.vibrate(milliseconds)
            var fragment: Fragment?

            NewSharedPreference.getInstance().putString(Const.expiration, t.expiration.toString())
            NewSharedPreference.getInstance().putString(Const.cookie_hash, t.cookie_hash.toString())
            NewSharedPreference.getInstance().putString(Const.wordpress_logged_in_, t.wordpress_logged_in_.toString())
            NewSharedPreference.getInstance().putString(Const.wordpress_, t.wordpress_.toString())
            // The branches are checked in order: the stored "from" value first, then location,
            // then the "bottom" flag. The first match decides where navigation goes.
            if (NewSharedPreference.getInstance().getString("from") == "profile") {
                val transaction: FragmentTransaction
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "0")
                    // The back stack is popped before the "OpenBlog" fragment is looked up, so the
                    // lookup sees the manager after the pop is queued.
                    parentFragmentManager.popBackStack()
                    transaction = parentFragmentManager.beginTransaction()
                    fragment = parentFragmentManager.findFragmentByTag("OpenBlog")
                } catch (e: Exception) {
                    onBackFragment()
                    progress!!.visibility = View.GONE
                    return@observe

                }
                try {
                    // The removal is built on the transaction but never committed here, so it has
                    // no effect unless it is committed somewhere else.
                    transaction.remove(fragment!!)
                } catch (e: Exception) {
                }
            } else if (NewSharedPreference.getInstance().getString("from") == "cart") {
                val transaction: FragmentTransaction
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "0")
                    parentFragmentManager.popBackStack()
                    transaction = parentFragmentManager.beginTransaction()
                    fragment = parentFragmentManager.findFragmentByTag("OpenBlog")
                } catch (e: Exception) {
                    onBackFragment()
                    progress!!.visibility = View.GONE
                    return@observe
                }
                try {
                    NewSharedPreference.getInstance().putString(Constants.profileName, t.display_name.toString())
                    transaction.remove(fragment!!)
                } catch (e: Exception) {
                }

            } else if (location.equals("cart", ignoreCase = false)) {
                try {
                    if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                        onBackFragment()
                    } else {
                        NewSharedPreference.getInstance().putString(Constants.location, "")
                        (context as Activity?)!!.finish()
                    }
                } catch (e: Exception) {
                    NewSharedPreference.getInstance().putString(Constants.location, "")
                    (context as Activity?)!!.finish()
                }
            } else if (location.equals("account", ignoreCase = false)) {

                try {
                    if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                        onBackFragment()
                    } else {
                        NewSharedPreference.getInstance().putString(Constants.location, "")
                        (context as Activity?)!!.finish()
                    }
                } catch (e: Exception) {
                    NewSharedPreference.getInstance().putString(Constants.location, "")
                    (context as Activity?)!!.finish()
                }
            } else if (NewSharedPreference.getInstance().getString("bottom").equals("bottom")) {
                try {
                    if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                        onBackFragment()
                    } else if (NewSharedPreference.getInstance().getString("isBottom") == "5") {
                        parentFragmentManager.popBackStack()
                    } else {
                        NewSharedPreference.getInstance().putString("bottom", "")
                        (context as Activity?)!!.finish()
                    }
                } catch (e: Exception) {
                    NewSharedPreference.getInstance().putString("bottom", "")
                    (context as Activity?)!!.finish()
                }
            } else {
                try {
                    if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                        onBackFragment()
                    } else {
                        // With no known origin, the main screen opens before this activity
                        // finishes, unless "isBottom" is "1".
                        startActivity(Intent(activity, NewMainActivity::class.java))
                        (context as Activity?)!!.finish()
                    }
                } catch (e: Exception) {
                    startActivity(Intent(activity, NewMainActivity::class.java))
                    (context as Activity?)!!.finish()
                }
            }
            progress!!.visibility = View.GONE
        }
    }


    /**
     * Sends the register call before attaching observers. Each call adds more observers bound to
     * the activity's lifecycle, so calling it again makes every response handled more than once.
     */
    private fun observeRegisterCustomer(email: String, password: String) {
        viewModelSignUp._customerRegister("", password, "", email, SIGNUP_TYPE.toString(), "", SOCIAL_ID.toString(), "")
        viewModelSignUp.customerRegisterResponse
                .observe(requireActivity()) { response: CustomerRegisterResponse ->

                }
        viewModelSignUp.defaultLoadError.observe(requireActivity()) { e: Boolean? ->
            e ?: return@observe
            mprogress!!.hide()
        }
        viewModelSignUp.loading.observe(requireActivity()) { l: Boolean? ->
            l ?: return@observe
            if (l == false) {
            }
        }

        // A blank token_type counts as failure. Even then, details and cookies are still fetched
        // below.
        viewModelSignUp.customerRegisterResponse
                .observe(requireActivity()) { customerLoginRegisterResonse: CustomerRegisterResponse ->
                    try {
                        if (customerLoginRegisterResonse.token_type.toString() != "") {
                            NewSharedPreference.getInstance().putBoolean(Constants.LOGIN_SESSION, true)
                            // Register success marks the session as a guest and not a portal
                            // session.
                            NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, true)
                            NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL, false)

                            NewSharedPreference.getInstance().putString(Const.REFRESH_TOKEN, customerLoginRegisterResonse.refresh_token.toString())
                            NewSharedPreference.getInstance().putString(Const.ACCESS_TOKEN, customerLoginRegisterResonse.access_token.toString())
                        } else {
                            try {
                                Toast.makeText(requireActivity(), customerLoginRegisterResonse.message.toString(), Toast.LENGTH_SHORT).show()
                                mprogress!!.hide()
                            } catch (e: Exception) {
                                try {
                                    Toast.makeText(requireActivity(), getString(R.string.invalid), Toast.LENGTH_SHORT).show()
                                    mprogress!!.hide()
                                } catch (e: Exception) {

                                }
                            }
                        }

                        // Both follow-up requests start here, so cookie handling runs only after a
                        // register response arrives.
                        observeUserDetails("profile")
                        observeAuthCookies()
                    } catch (e: Exception) {
                        Log.e("Testaw", e.toString())
                        mprogress!!.hide()
                        Toast.makeText(requireActivity(), customerLoginRegisterResonse.error.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
    }

    private fun onGoogleSignUpResponse(response: CustomerGoogleLoginResponse) {

    }

    companion object {
        fun newInstance(): Fragment {
            return CustomerSigninFragment()
        }
    }

    /**
     * Returns the height in pixels of the default display from its metrics, which may leave out
     * system bars.
     */
    fun getScreenHeight(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    /**
     * Returns the width in pixels, even though the name suggests a height.
     */
    fun getScreenHeight1(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels

    }

    private fun configureGooglesSignIn() {

    }

    private fun radialGradientDrawable(): GradientDrawable {
        val gradientDrawable = GradientDrawable()

        // Colours run from the first at the centre to the second at the edge. The radius keeps the
        // GradientDrawable default.
        gradientDrawable.colors = intArrayOf(Color.parseColor("#020024"), Color.parseColor("#090979"))

        gradientDrawable.gradientType = GradientDrawable.RADIAL_GRADIENT

        return gradientDrawable
    }

    /**
     * Projects the direction of the angle (degrees) onto the square from -1 to 1, so the larger
     * axis component is always exactly 1 or -1. Example: 30 degrees gives cos 0.866 over sin 0.5,
     * so x = 1 and y = tan 30 = 0.577.
     */
    fun pointForAngle(angle: Float): PointF {
        val angleInRad = angle * Math.PI / 180.0f
        val cosAngle = cos(angleInRad).toFloat()
        val sinAngle = sin(angleInRad).toFloat()

        val cosAngleAbs = abs(cosAngle)
        val sinAngleAbs = abs(sinAngle)

        var x = 0f
        var y = 0f

        // Picking the axis with the larger component keeps tan finite. When cos is near zero, the
        // else branch holds y at plus or minus 1.
        if (cosAngleAbs > sinAngleAbs) {
            x = if (cosAngle > 0) 1f else -1f
            y = (tan(angleInRad) * x).toFloat()
        } else {
            y = if (sinAngle > 0) 1f else -1f
            // In this branch tan is used where cot would give the x of the square edge, so x is
            // only accurate near 45 and 135 degrees.
            x = (y * tan(angleInRad)).toFloat()
        }
        return PointF(x, y)
    }


    /**
     * Returns the two gradient end points as one string, start then end, each in unit gradient
     * space (0..1, y down). Example: 0 degrees maps to 270 counter-clockwise, vector (0,-1),
     * giving start (0.5,0) and end (0.5,1).
     */
    fun gradientPointsForAngle(_angle: Float) : String {
        // Convert to a counter-clockwise angle.

        var vector = pointForAngle((360.0 - (_angle + 90.0)).toFloat())
        // The start point is the mirror of the end point through the centre, so the gradient runs
        // across the whole box.
        var flippedVector = oppositePoint(vector)
        flippedVector = transformToGradientSpace(flippedVector)
        vector =  transformToGradientSpace(vector)

        // The two PointF are joined by their toString forms with no separator between them.
        return flippedVector.toString() + vector

    }

    fun oppositePoint(_point : PointF) : PointF {
        return PointF(-_point.x, -_point.y)
    }

    /**
     * Maps -1..1 onto 0..1 and flips y, so a y of 1 lands at the top (0) and a y of -1 at the
     * bottom (1).
     */
    fun transformToGradientSpace(_point : PointF) : PointF {
        return PointF(0.5f * (_point.x + 1), (1.0 - 0.5 * (_point.y + 1)).toFloat())
    }
 }
