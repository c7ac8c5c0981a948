package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.elrorex.android.Mvvm.utils.NoInternetActivityNew
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.GoogleLoginViewModel
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.Task
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import org.json.JSONObject

class CustomerSigninFragment : Fragment(), View.OnClickListener {
    // Layout control
    private lateinit var view1: View
    private lateinit var view2: View
    private var mprogress: Progress? = null
    private lateinit var socialLogins: LinearLayout
    private lateinit var googleText: TextView
    private lateinit var facebookText: TextView
    private var _linearGoogleCircle: MaterialCardView? = null

    // For Google SignIn
    private var RC_SIGN_IN = 1
    private lateinit var auth: FirebaseAuth

    // For Facebook SignIn
    private var FB_SIGNUP = 1
    private var EMAIL: String? = ""
    private var SOCIAL_ID: String? = ""
    private var PASSWORD: String? = ""
    private var fbAccessToken = ""
    private var googleIdToken = ""

    private var SIGNUP_TYPE = 0
    private lateinit var viewModelGoogleAuth: GoogleLoginViewModel
    private var google_token: String? = null
    private var apiclient: GoogleApiClient? = null
    companion object {
        fun newInstance(): Fragment {
            return CustomerSigninFragment()
        }

    }

    private fun setSocialIconShape(shape: String) {
        // An unknown shape string matches no branch and leaves the current layout unchanged.
        when(shape) {
            "oval" -> {
                googleText.visibility = View.VISIBLE
                facebookText.visibility = View.VISIBLE
                // applyDimension converts dp to pixels using the screen density; for example, 30dp
                // at density 2.0 gives a radius of 60px.
                _linearGoogleCircle?.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30F, context?.resources?.displayMetrics)
                _linearFacebookCircle.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30F, context?.resources?.displayMetrics)
            }
            "rectangle" -> {
                googleText.visibility = View.VISIBLE
                facebookText.visibility = View.VISIBLE
                _linearGoogleCircle?.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, context?.resources?.displayMetrics)
                _linearFacebookCircle.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, context?.resources?.displayMetrics)
            }
            "circle" -> {
                // reset margin
                var padding: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108F, context?.resources?.displayMetrics).toInt()
                var params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(padding, 0, padding, 0)
                socialLogins.layoutParams = params
                _linearGoogleCircle?.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30F, context?.resources?.displayMetrics)
                _linearFacebookCircle.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30F, context?.resources?.displayMetrics)
                googleText.visibility = View.GONE
                facebookText.visibility = View.GONE
            }
            "square" -> {
                var padding: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108F, context?.resources?.displayMetrics).toInt()
                var params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(padding, 0, padding, 0)
                socialLogins.layoutParams = params

                _linearGoogleCircle?.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, context?.resources?.displayMetrics)
                _linearFacebookCircle.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, context?.resources?.displayMetrics)
                googleText.visibility = View.GONE
                facebookText.visibility = View.GONE

            }
        }
    }


    private fun googlesignIn() {
        Log.e("here","here")
        val signInIntent: Intent = Auth.GoogleSignInApi.getSignInIntent(apiclient!!)
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    private fun facebookLogin() {
        // A callback is registered on every tap of the Facebook button; the LoginManager is a
        // singleton shared with callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                fbAccessToken = loginResult.accessToken.token
                Log.e("AccessToken",loginResult.accessToken.toString())
                val credential = FacebookAuthProvider.getCredential(loginResult.accessToken.token)
                // Firebase sign-in and the Graph profile request run in parallel; the customer
                // login below does not wait for the Firebase result.
                auth.signInWithCredential(credential)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Log.d(ContentValues.TAG, "signInWithCredential:success")
                            val user = auth.currentUser
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(ContentValues.TAG, "signInWithCredential:failure", task.exception)
                            Toast.makeText(requireActivity(),getString(R.string._authentication_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                // The requested fields set what getfacebookProfileInfo can read; email is absent
                // from the response when the user has no email or did not grant it.
                GraphRequest.newMeRequest(loginResult.accessToken) { jsonObject, _ ->
                         Log.e("SIGNUP_FACEBOOK", "$jsonObject")
                         // The non-null assertion throws if the Graph request returns no JSON
                         // object, for example when the request itself fails.
                         getfacebookProfileInfo(jsonObject!!)
                     }.apply {
                         val parameters = Bundle().apply {
                             putString(
                                 "fields",
                                 "id,name,email,gender,birthday,friends{name,id},picture.type(large)"
                             )
                         }
                         this.parameters = parameters
                         executeAsync()
                     }
            }

            override fun onCancel() {
                Log.e("AccessToken","")

            }

            override fun onError(exception: FacebookException) {
                Log.e("AccessToken","")
            }
        })
    }


    private fun getfacebookProfileInfo(jsonObject: JSONObject) {

        // A missing email becomes an empty string, and that empty value is still passed on to
        // observeLoginCustomer.
        val emailFromFb = if (jsonObject.has("email"))
            jsonObject.optString("email")
        else
            ""

        val name = jsonObject.optString("name")
        val idfacebook = jsonObject.optString("id")
        EMAIL = emailFromFb
        SOCIAL_ID = idfacebook
        SIGNUP_TYPE = FB_SIGNUP
        Log.e("PROFILE_INFO", "$emailFromFb $name $idfacebook")
        // Offline, the user is sent to NoInternetActivityNew and no login call is made; the
        // collected EMAIL and SOCIAL_ID stay set.
        val cd = Helper.isConnected(requireContext())
        if (!cd) {
            startActivity(
                Intent(
                    context,
                    NoInternetActivityNew::class.java
                )
            )
        } else {
             mprogress!!.show()
            // PASSWORD is initialised to an empty string and never changed in this class, so the
            // assertion holds.
            observeLoginCustomer(EMAIL!!, PASSWORD!!)
        }


    }

    private fun updateUI(account: GoogleSignInAccount?) {
        if (account != null) {
            EMAIL = ""
            EMAIL = account.email
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RC_SIGN_IN and FB_SIGNUP are both 1, but FB_SIGNUP is only stored as SIGNUP_TYPE and
        // never used as a request code, so this branch stays specific to Google sign-in.
        if (requestCode == RC_SIGN_IN) {

            // mprogress may still be null here, and the assertion would throw; the catch keeps
            // that from stopping the result handling below.
            try {
              mprogress!!.show()
            }catch (e : Exception){
                e.printStackTrace()
            }
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }else{
            // Any request code other than RC_SIGN_IN is handed to the Facebook callback manager,
            // but only on RESULT_OK, so a cancelled or failed Facebook result never reaches the
            // registered onCancel or onError callbacks.
            if (resultCode == Activity.RESULT_OK) {
                callbackManager.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            // toString on a null serverAuthCode yields the text "null", not a Kotlin null, so
            // google_token becomes non-null either way once this line runs.
            google_token = account?.serverAuthCode.toString()
            EMAIL = account?.email
            SOCIAL_ID = account?.id
            // The non-null assertion throws a NullPointerException when the account carries no ID
            // token, and only ApiException is caught here, so that case escapes this method.
            googleIdToken = account?.idToken!!
            observeLoginCustomer(EMAIL!!,"")

        } catch (e: ApiException) {
            e.printStackTrace()
          mprogress!!.hide()
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(ContentValues.TAG, "signInResult:failed code=" + e.statusCode)
            updateUI(null)
        }
    }


    private fun observeGoogleSignUpViewModel(grant_type : String,google_token: String,_clientType : String,_clientScret : String,_redirectUrl : String) {
        this.viewModelGoogleAuth.fetchGoogleLogin(grant_type,google_token,_clientType.toString(),_clientScret.toString(),_redirectUrl.toString())
        // An empty observer is registered first; the one below, on the same LiveData, does the
        // work. Every call to this method adds another set of observers owned by the fragment's
        // lifecycle.
        viewModelGoogleAuth.passwordResponse.observe(this) { response ->

        }
        viewModelGoogleAuth.error.observe(this) {
            if (it == true) {
            }
        }
        viewModelGoogleAuth.loading.observe(this) {
            if (it == true) {
            }
        }

        viewModelGoogleAuth.passwordResponse.observe(this){
            try {
                val token_type = it.id_token.toString()
                val access_token = it.access_token.toString()

                // The OAuth access token is stored as SOCIAL_ID here, replacing the account id set
                // in handleSignInResult.
                SOCIAL_ID = it.access_token
                googleIdToken = it.id_token

                mprogress!!.show()

                // EMAIL must already be non-null from an earlier Google result, or the assertion
                // throws inside the try and is only logged.
                observeLoginCustomer(EMAIL!!, "")
            }catch (e : Exception){
                Log.e("Testaw",e.toString())
            }
        }




    }

    override fun onClick(v: View?) {
        val id = v?.id
        when(id) {
            R.id.linear_facebook_circle -> {
                facebookLogin()
            }

            R.id.linear_google_circle -> {
                // Sign-in only starts while google_token is still null; after one completed result
                // the Google button does nothing for the life of this fragment.
                if (google_token == null) {
                    // This Progress is a fresh instance and is not kept in mprogress, so the hide
                    // calls elsewhere do not dismiss it.
                    Progress(requireContext(), true).show()
                    googlesignIn()
                }
            }

        }
    }


}
