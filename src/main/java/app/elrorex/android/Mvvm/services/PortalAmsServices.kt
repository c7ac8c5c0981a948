/*
 * Wraps PortalAmsApi so that a caller can run portal sign-up without wiring up Retrofit itself.
 */
package app.elrorex.android.Mvvm.services

import app.elrorex.android.Mvvm.model.request.PortalModel.RequestSignUpModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.SignUpResponse

import com.example.mvvmsamplebypraroop.di.DaggerApiComponent

import io.reactivex.Single

import javax.inject.Inject

class PortalAmsServices {

    @Inject
    lateinit var api: PortalAmsApi

    init {
        // Injection runs in init, so api is set before any method call, and every new instance
        // builds its own Dagger component.
        DaggerApiComponent.create().injects(this)

    }

    fun portalSignUp(signUpModel: RequestSignUpModel): Single<SignUpResponse> {
        return api.requestPortal(signUpModel)
    }
}
