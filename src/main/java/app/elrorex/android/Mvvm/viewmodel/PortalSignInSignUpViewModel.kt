/*
 * Drives the portal's account actions through AmsServices: email sign-in, a check variant of
 * sign-in, email sign-up, Google and Facebook sign-up, and password reset. Public methods only
 * route their arguments to private fetch methods. Each fetch builds a request model, sets loading
 * to true on the caller's thread, subscribes on a new thread and handles the reply on the main
 * thread. Sign-in and all three sign-up paths publish a SignUpResponse into the shared
 * storeDataModel, while check sign-in and password reset each have their own LiveData; all
 * subscriptions go into one CompositeDisposable.
 */
package app.elrorex.android.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.elrorex.android.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestSignInModel
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestSignUpModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.SignUpResponse
import app.elrorex.android.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.util.Base64

class PortalSignInSignUpViewModel : ViewModel() {
    /**
     * Written by fetchSignInData, fetchSignupData, fetchGoogleSignupData and
     * fetchFacebookSignupData alike, so an observer cannot tell from the value alone which request
     * produced it.
     */
    val storeDataModel by lazy { MutableLiveData<SignUpResponse>() }
    val checkstoreDataModel by lazy { MutableLiveData<CheckSignUpResponse>() }

    val forgetPasswordDataModel by lazy { MutableLiveData<PortalForgetPasswordResponse>() }

    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()


    /**
     * Set on the calling thread before each request, so every public method must be called from
     * the main thread, as LiveData.setValue requires.
     */
    val loading = MutableLiveData<Boolean>()

    val defaultLoadError = MutableLiveData<Boolean>()


    fun signInData(
        _email: String,
        _password: String,
        _user_ip: String,
        type: String
    ) {

        // equals is an exact, case-sensitive comparison: "1" uses the portalSignIn endpoint and
        // storeDataModel, while any other value, for example "0", uses checkportalSignIn and
        // checkstoreDataModel.
        if (type.equals("1")) {
            fetchSignInData(_email, _password, _user_ip)
        } else {
            checkFetchSignInData(_email, _password, _user_ip)
        }


    }


    /**
     * Takes the same route as signInData with type "1", so the password argument is Base64-encoded
     * and sent to portalSignIn, and the reply lands in storeDataModel.
     */
    fun signInGoogle(
        _email: String,
        _password: String,
        _user_ip: String
    ) {
        fetchSignInData(_email, _password, _user_ip)

    }

    /**
     * Forwards every argument unchanged to fetchSignupData, where the password goes into the
     * request model without the Base64 step used by the sign-in paths.
     */
    fun defaultData(
        name: String,
        email: String,
        owner: String,
        password: String,
        user_ip: String,
        user_country: String
    ) {
        fetchSignupData(
            name,
            email,
            owner,
            password,
            user_ip,
            user_country
        )
    }


    /**
     * Routes to fetchFacebookSignupData, whose reply is published to storeDataModel like the other
     * sign-up paths.
     */
    fun faceBookSignUp(
        email: String,
        image: String,
        name: String,
        id: String,
        fb_access_token: String,
        user_ip: String,
        user_country: String
    ) {
        fetchFacebookSignupData(
            email,
            image,
            name,
            id,
            fb_access_token,
            user_ip,
            user_country
        )
    }

    /**
     * Forwards its seven strings to fetchGoogleSignupData, which passes them on in the same order
     * to RequestPortalGoogleSignUpModel.
     */
    fun googleignUp(
        name: String,
        imageUrl: String,
        user_ip: String,
        email: String,
        googleId: String,
        access_token: String,
        id: String

    ) {
        fetchGoogleSignupData(
            name,
            imageUrl,
            user_ip,
            email,
            googleId,
            access_token,
            id
        )
    }

    fun forgetPassword(
        _email: String
    ) {
        fetchForgetPasswordData(_email)
    }

    private fun fetchGoogleSignupData(
        name: String,
        imageUrl: String,
        user_ip: String,
        email: String,
        googleId: String,
        access_token: String,
        id: String

    ) {
        val model =
            RequestPortalGoogleSignUpModel(
                name,
                imageUrl,
                user_ip,
                email,
                googleId,
                access_token,
                id
            )

        loading.value = true
        // subscribeOn(newThread) starts a fresh thread per request, and observeOn(mainThread) lets
        // the callbacks set LiveData values directly; the subscription is kept in disposable.
        disposable.add(
            amsServices.portalGoogleSignUp(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                    override fun onSuccess(value: SignUpResponse) {
                        // setValue runs active observers synchronously, so exceptions thrown by
                        // storeDataModel observers are caught and logged here instead of reaching
                        // RxJava.
                        try {
                            storeDataModel.value = value
                            loading.value = true
                            Log.e("check", storeDataModel.toString())
                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    // Errors are logged under "checks" and switch loading off; nothing is written
                    // to storeDataModel, so it keeps whatever an earlier request published.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checks", e.toString())
                    }

                })

        )
    }

    private fun fetchFacebookSignupData(
        email: String,
        image: String,
        name: String,
        id: String,
        ip: String,
        fbAccessToken: String,
        user_country: String
    ) {

        val model =
            RequestPortalFaceBookSignUpModel(
                email,
                image,
                name,
                id,
                fbAccessToken,
                ip,
                user_country
            )

        // Same threading and error handling as the Google path; only the request model and the
        // portalFaceBookSignUp endpoint differ.
        loading.value = true
        disposable.add(
            amsServices.portalFaceBookSignUp(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                    override fun onSuccess(value: SignUpResponse) {
                        try {
                            storeDataModel.value = value
                            loading.value = true
                            Log.e("check", storeDataModel.toString())
                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checks", e.toString())
                    }

                })

        )
    }

    private fun fetchSignInData(
        _email: String,
        _password: String,
        _user_ip: String
    ) {


        // The password is sent Base64-encoded
        // java.util.Base64 needs Android API level 26 or higher. toByteArray() uses UTF-8, so for
        // example "abc" becomes "YWJj".
        val encoder: Base64.Encoder = Base64.getEncoder()
        val encoded: String = encoder.encodeToString(_password.toByteArray())

        // The model carries the encoded string, not the raw password, together with the email and
        // IP as given.
        val model = RequestSignInModel(_email, encoded, _user_ip)

        loading.value = true
        disposable.add(
            amsServices.portalSignIn(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                    override fun onSuccess(value: SignUpResponse) {
                        try {
                            storeDataModel.value = value
                            loading.value = true

                            Log.e("PortalSignApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PortalSignApi", e.toString())
                        }
                    }

                    // No reply is published on failure, so an observer of storeDataModel sees no
                    // change; only loading turns false.
                    override fun onError(e: Throwable) {

                        loading.value = false
                        Log.e("PortalSignApiFail", e.toString())

                    }

                })
        )
    }

    /**
     * Uses the same encoding and request model as fetchSignInData; only the checkportalSignIn
     * endpoint and the LiveData receiving the CheckSignUpResponse differ.
     */
    private fun checkFetchSignInData(
        _email: String,
        _password: String,
        _user_ip: String
    ) {


        val encoder: Base64.Encoder = Base64.getEncoder()
        val encoded: String = encoder.encodeToString(_password.toByteArray())

        val model = RequestSignInModel(_email, encoded, _user_ip)

        loading.value = true
        disposable.add(
            amsServices.checkportalSignIn(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<CheckSignUpResponse>() {
                    // Exceptions from checkstoreDataModel observers, run synchronously by
                    // setValue, are caught and logged under the same tag as the plain sign-in.
                    override fun onSuccess(value: CheckSignUpResponse) {
                        try {
                            checkstoreDataModel.value = value
                            loading.value = true

                            Log.e("PortalSignApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PortalSignApi", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {

                        loading.value = false
                        Log.e("PortalSignApiFail", e.toString())

                    }

                })
        )
    }

    private fun fetchSignupData(
        name: String,
        email: String,
        owner: String,
        password: String,
        user_ip: String,
        user_country: String
    ) {
        // Unlike both sign-in paths, the password is placed in the model exactly as the caller
        // passed it.
        val model =
            RequestSignUpModel(name, email, owner, password, user_ip, user_country)

        loading.value = true
        disposable.add(
            amsServices.portalSignUp(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<SignUpResponse>() {
                    override fun onSuccess(value: SignUpResponse) {
                        try {

                            storeDataModel.value = value
                            loading.value = true
                            Log.e("PortalSignUpApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PortalSignUpApi", e.toString())
                        }
                    }

                    // On failure storeDataModel is left unchanged and loading turns false; the
                    // Throwable is only logged.
                    override fun onError(e: Throwable) {

                        loading.value = false
                        Log.e("PortalSignUpApi", e.toString())

                    }

                })
        )

    }

    /**
     * Only the email is sent; the reply goes to forgetPasswordDataModel, which no other method in
     * this class writes.
     */
    private fun fetchForgetPasswordData(_email: String) {
        val model = RequestPortalForgetPasswordModel(_email)

        loading.value = true
        disposable.add(
            amsServices.portalForgetPassword(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PortalForgetPasswordResponse>() {
                    override fun onSuccess(value: PortalForgetPasswordResponse) {
                        try {
                            forgetPasswordDataModel.value = value
                            loading.value = true
                            Log.e("check", storeDataModel.toString())
                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    // A failed reset leaves forgetPasswordDataModel unchanged; observers see only
                    // loading turning false.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checks", e.toString())
                    }

                })

        )
    }
}
