/*
 * Declares the Retrofit endpoints the storefront screens call: catalogue, blog and page content,
 * cart and checkout, orders, rewards and customer account actions. Almost every method takes its
 * full address through @Url, so the caller builds the path and query string, and Retrofit uses
 * that instead of a path on the annotation. The two fixed-path calls ("default" and
 * products/all-categories) resolve against the base URL the Retrofit instance is built with. Each
 * method returns an RxJava Single, which sends the request when it is subscribed and then emits
 * one parsed body or an error. Write calls take the Content-Type header as an argument, so each
 * caller states the body's media type per request.
 */
package app.elrorex.android.Mvvm.services

import app.elrorex.android.Mvvm.model.CustomerExtraData
import app.elrorex.android.Mvvm.model.CustomerProductRatingResponse
import app.elrorex.android.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import app.elrorex.android.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPaaawordRequestModel
import app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import app.elrorex.android.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import app.elrorex.android.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
import app.elrorex.android.Mvvm.model.request.SideMenuMOdel.RequestSideMenuModel
import app.elrorex.android.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import app.elrorex.android.Mvvm.model.response.BottomSearchListData
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.Coupon.CouponMessageResponseModel
import app.elrorex.android.Mvvm.model.response.Coupon.CouponResponseModel
import app.elrorex.android.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import app.elrorex.android.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import app.elrorex.android.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import app.elrorex.android.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import app.elrorex.android.Mvvm.model.response.CustomerChangePasswordResponse.CustomerChangePasswordResponse
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerAuthCookiesResponse
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import app.elrorex.android.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import app.elrorex.android.Mvvm.model.response.Pages.PagesData
import app.elrorex.android.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductResonseModel
import app.elrorex.android.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import app.elrorex.android.Mvvm.model.response.ReviewSubmit.SubmitReviewSubmitResponse
import app.elrorex.android.Mvvm.model.response.RewardRedeem.RewardRedeemResponseModel
import app.elrorex.android.Mvvm.model.response.Rewards.RewardRedeem
import app.elrorex.android.Mvvm.model.response.SettingResponseModel.SettingResponse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import app.elrorex.android.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import app.elrorex.android.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import app.elrorex.android.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ReviewModelClass

import com.google.gson.JsonObject

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface AmsApi {

    /**
     * Posts the password-change request object as the body to the caller's URL, and parses the
     * reply into the change-password response model.
     */
    @POST
    fun changePassword(
        @Header("Content-Type") contentType: String,
        @Url url: String?,
        @Body requestChngPass: CustomerChangePasswordRequest
    ): Single<CustomerChangePasswordResponse>

    /**
     * Sends an HTTP DELETE with no body and parses the reply with the same user-details model that
     * the profile, logout and edit calls use.
     */
    @DELETE
    fun getAccountDelete(
        @Url url: String?
    ): Single<CustomerUserDetailsModel>

    /**
     * Posts the shipping request and expects a list in reply, with one element per shipping method
     * the server returns.
     */
    @POST
    fun getApplicableShippingMethods(
        @Header("Content-Type") contentType: String,
        @Url url: String?,
        @Body shippingMethodRequest: ShippingMethodsRequest
    ): Single<List<ShippingMethodsResponse>>

    @GET()
    fun getAttributes(
        @Url url: String?
    ): Single<List<CustomerExtraData>>

    @GET
    fun getAuthCookies(
        @Url url: String?
    ): Single<CustomerAuthCookiesResponse>

    /**
     * getBlogData and getBlogList have the same request shape and reply type, so only the URL the
     * caller passes tells them apart.
     */
    @GET
    fun getBlogData(
        @Url url: String?
    ): Single<List<BlogListResponseModel>>

    @GET
    fun getBlogList(
        @Url url: String?
    ): Single<List<BlogListResponseModel>>

    @GET
    fun getCheckoutFields(
        @Url url: String?
    ): Single<CustomerCheckoutFields>

    @GET
    fun getCountryData(
        @Url url: String?
    ): Single<List<CustomerCountryDataResponse>>

    /**
     * The body is a raw Gson JsonObject, so the caller assembles the order fields itself and no
     * request model limits them.
     */
    @POST
    fun getCreateGuestOrder(
        @Header("Content-Type") contentType: String,
        @Url url: String?,
        @Body createOrderGuestRequest: JsonObject
    ): Single<CustomerCreateOrderResponse>

    /**
     * Takes the same inputs and returns the same reply type as the guest-order call, so only the
     * URL the caller chooses separates a signed-in order from a guest order.
     */
    @POST
    fun getCreateOrder(
        @Header("Content-Type") contentType: String,
        @Url url: String?,
        @Body createOrderRequest: JsonObject
    ): Single<CustomerCreateOrderResponse>

    /**
     * Unlike the blog list calls, this parses the reply as a single post object rather than a
     * list.
     */
    @GET
    fun getCustomPostData(
        @Url url: String?
    ): Single<BlogListResponseModel>

    @GET
    fun getCustomerBlogCategoryData(
        @Url url: String?
    ): Single<List<CustomerCategoryResponseModel>>

    @GET
    fun getCustomerCategoryData(
        @Url url: String?
    ): Single<List<CustomerCategoryResponseModel>>

    /**
     * Uses the fixed path products/all-categories relative to the base URL instead of taking an
     * address from the caller.
     */
    @GET("products/all-categories")
    fun getCustomerCategorySideData(
        @Body requestSideMenuModel: RequestSideMenuModel
    ): Single<List<CustomerSideMenuCategoryRespnse>>

    @GET
    fun getCustomerDashboardData(
        @Url url: String?
    ): Single<List<DashboardResponseModel>>

    @GET
    fun getCustomerSettingData(
        @Url url: String?
    ): Single<List<SettingResponse>>

    @GET
    fun getCustomerSideData(
        @Url url: String?
    ): Single<List<CustomerSideMenuRespnse>>

    @GET
    fun getCustomerSideMenuData(
        @Url url: String?
    ): Single<List<CustomerSideMenuCategoryRespnse>>

    @GET
    fun getCustomerSideMenuPagesData(
        @Url url: String?
    ): Single<List<CustomerSideMenuIncludeRespnse>>

    /**
     * Returns the coupon data as a list, while the matching message call below parses a single
     * message object.
     */
    @GET
    fun getCustomerSubmitCouponData(
        @Url url: String?
    ): Single<List<CouponResponseModel>>

    @GET
    fun getCustomerSubmitCouponMessage(
        @Url url: String?
    ): Single<CouponMessageResponseModel>

    /**
     * Posts the verify request with the caller's Content-Type, and the server's answer comes back
     * as the verify response model.
     */
    @POST
    fun getCustomerUserVerify(
        @Header("Content-Type") contentType: String,
        @Url url: String?,
        @Body customerUserVerifyRequest: CustomerUserVerifyRequest
    ): Single<CustomerUserVerifyReponse>

    // pull my site default
    @GET("default")
    fun getDefaultData(
    ): Single<DataStore>


    /**
     * Returns every order in the reply as a list, while orderDetails below returns one order.
     */
    @GET
    fun getMyOrders(
        @Url url: String?
    ): Single<List<CustomerMyOrdersModel>>

    @GET
    fun getPageData(
        @Url url: String?
    ): Single<List<BlogListResponseModel>>

    @GET
    fun getPageData_(
        @Url url: String?
    ): Single<List<BlogListResponseModel>>

    /**
     * Parses pages into PagesData, whereas the getPageData calls above parse pages with the blog
     * post model.
     */
    @GET
    fun getPagesList(
        @Url url: String?
    ): Single<List<PagesData>>

    @GET
    fun getPaymentMethods(
        @Url url: String?
    ): Single<List<PaymentMethodsResponse>>

    /**
     * Shares its fixed path and reply type with getCustomerCategorySideData.
     */
    @GET("products/all-categories")
    fun getProductList(
        @Body requestSideMenuModel: RequestSideMenuModel
    ): Single<List<CustomerSideMenuCategoryRespnse>>



    /**
     * A product-details reply is parsed as one product, while getProductsList parses the same
     * model as an array.
     */
    @GET
    fun getProductsDetails(
        @Url url: String?
    ): Single<ProductResonseModel>

    @GET
    fun getProductsList(
        @Url url: String?
    ): Single<List<ProductResonseModel>>


    /**
     * Declared suspend, so this method can only be called from a coroutine or another suspend
     * function.
     */
    @GET
    suspend fun getProductsListDemo(
        @Url url: String?
    ): Single<List<ProductResonseModel>>


    /**
     * Parses reviews into the screen-level ReviewModelClass, while the next method parses them
     * into the response-package review model.
     */
    @GET
    fun getProductsReviewsDetailList(
        @Url url: String?
    ): Single<List<ReviewModelClass>>

    @GET
    fun getProductsReviewsList(
        @Url url: String?
    ): Single<List<ProductReviewsResponseModel>>

    @GET
    fun getRatingStars(
        @Url url: String?
    ): Single<CustomerProductRatingResponse>

    /**
     * Reads reward data as one object, while reedeemReward below posts a redemption and gets a
     * list back.
     */
    @GET
    fun getRewardReedemData(
        @Url url: String?
    ): Single<RewardRedeem>

    @GET
    fun getSearchList(
        @Url url: String?
    ): Single<List<BottomSearchListData>>

    @GET
    fun getTagsTaxonomyList(
        @Url url: String?
    ): Single<List<CategoriesTaxonomy>>

    @GET
    fun getTaxonomyList(
        @Url url: String?
    ): Single<List<BlogListResponseModel>>

    @GET
    fun getUserDetails(
        @Url url: String?
    ): Single<CustomerUserDetailsModel>

    /**
     * Logout is a plain GET to the caller's URL, and its reply is parsed as user details.
     */
    @GET
    fun getUserLogout(
        @Url url: String?
    ): Single<CustomerUserDetailsModel>

    /**
     * Returns the same DataStore type as getDefaultData, but the caller supplies the full address
     * instead of the fixed "default" path.
     */
    @GET
    fun getV2Default(
        @Url url: String?
    ): Single<DataStore>


    /**
     * Posts a JsonObject that identifies the order, and parses the reply as a single order model.
     */
    @POST
    fun orderDetails(
        @Header("Content-Type") contentType: String,
        @Url url: String?,
        @Body orderDetails:JsonObject
    ): Single<CustomerMyOrdersModel>

    @POST
    fun reedeemReward(
        @Header("Content-Type") contentType: String,
        @Url url: String?,
        @Body redeemRequest: JsonObject
    ): Single<List<RewardRedeemResponseModel>>







    /**
     * Registration, forgot-password and login below all post a typed request model with the
     * caller's Content-Type and URL, and each parses its own response type.
     */
    @POST
    fun requestCustomerRegister(
        @Header("Content-Type") contentType: String,
        @Url url: String?,
        @Body customerRegisterRequestModel: CustomerRegisterRequestModel
    ): Single<CustomerRegisterResponse>

    @POST
    fun requestForgetPassword(
        @Header("Content-Type") contentType: String,
        @Url url: String?,
        @Body requestForgetModel: CustomerForgetPaaawordRequestModel
    ): Single<ForgetResonse>
    @POST
    fun requestLoginCustomer(
        @Header("Content-Type") contentType: String,
        @Url url: String?,
        @Body customerLoginRegisterRequestModel: CustomerLoginRegisterRequestModel
    ): Single<CustomerLoginResponse>

    /**
     * Posts the edited profile and receives the updated user details in the reply.
     */
    @POST
    fun sendProfileData(
        @Header("Content-Type") contentType: String,
        @Url url: String?,
        @Body editProfileRequest: CustomerEditProfileRequest
    ): Single<CustomerUserDetailsModel>


    /**
     * Submits a review built from ReviewSubmitModel, and the result is parsed as
     * SubmitReviewSubmitResponse.
     */
    @POST
    fun submitReview(
        @Header("Content-Type") contentType: String,
        @Url url: String?,
        @Body reviewSubmitModel: ReviewSubmitModel
    ): Single<SubmitReviewSubmitResponse>


    /**
     * Posts the cart as a raw JsonObject, and the reply is parsed as a VerifyCartItem.
     */
    @POST
    fun verifyCartItem(
        @Header("Content-Type") contentType: String,
        @Url url: String?,
        @Body cartRequest: JsonObject
    ): Single<VerifyCartItem>




    }
