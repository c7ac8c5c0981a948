/*
 * Wraps three injected HTTP API interfaces behind one object that the rest of the app calls for
 * store, content, account, order and portal requests. The constructor runs Dagger member injection
 * to fill api, apiPortal and apiPortalGoogle, so every method can be used as soon as construction
 * returns. Most store methods build a URL from a path prefix read from NewSharedPreference under a
 * Constants key, a separator and caller text, log it at error level, then hand it to api. Other
 * methods take a full URL from the caller, and body-carrying calls forward a request model or Gson
 * JsonObject together with the JSON media type string. Each method returns the interface's Single
 * as is, so threading, subscription and error handling stay with the caller.
 */
package app.elrorex.android.Mvvm.services

import android.util.Log

import app.elrorex.android.Mvvm.model.CustomerExtraData
import app.elrorex.android.Mvvm.model.CustomerProductRatingResponse
import app.elrorex.android.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import app.elrorex.android.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPaaawordRequestModel
import app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import app.elrorex.android.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import app.elrorex.android.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestAppListModel
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestSignInModel
import app.elrorex.android.Mvvm.model.request.PortalModel.RequestSignUpModel
import app.elrorex.android.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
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
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import app.elrorex.android.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import app.elrorex.android.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import app.elrorex.android.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import app.elrorex.android.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import app.elrorex.android.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import app.elrorex.android.Mvvm.model.response.Pages.PagesData
import app.elrorex.android.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalAppListCheckResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.SignUpResponse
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
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ReviewModelClass

import com.example.mvvmsamplebypraroop.di.DaggerApiComponent
import com.google.gson.JsonObject

import io.reactivex.Single

import javax.inject.Inject

/**
 * Has no mutable state beyond the three injected interfaces. Each method depends only on its
 * arguments and on values read from NewSharedPreference at call time, so a changed stored prefix
 * takes effect on the next call.
 */
class AmsServices {

    /**
     * Serves the store, content, account and order calls. Every method that takes or builds a URL
     * string goes through this interface.
     */
    @Inject
    lateinit var api: AmsApi

    /**
     * Used only by the portal sign-up, sign-in, logout, forget-password and app-list methods.
     * These pass a request model and no URL, so the address is fixed inside the interface.
     */
    @Inject
    lateinit var apiPortal: PortalAmsApi

    /**
     * Used only by changeGoogleLogin.
     */
    @Inject
    lateinit var apiPortalGoogle: PortalSocialApi

    init {
        // This runs inside the constructor, so the lateinit fields are set before any method can
        // touch them; if it were removed, the first access would throw
        // UninitializedPropertyAccessException. create() builds a new component on each call, so
        // every AmsServices instance gets its own injection pass.
        DaggerApiComponent.create().inject(this)
    }

    /**
     * No URL is passed here, so the address is decided entirely by api.
     */
    fun getDefaultData(): Single<DataStore> {
        return api.getDefaultData()
    }

    /**
     * Uses a fixed absolute URL that does not depend on the stored AMS_WEBSITE_LINK, so changing
     * that preference does not redirect this call. It returns the same DataStore type as
     * getDefaultData.
     */
    fun getV2Data(): Single<DataStore> {
        return api.getV2Default("https://api.builder.example/api/default")
    }

    /**
     * The caller supplies the complete URL, which is logged and forwarded unchanged.
     */
    fun getRedeemData(url: String): Single<RewardRedeem> {
        Log.e("RewardData", url)
        return api.getRewardReedemData(url)
    }


    /**
     * menuKey is appended after a literal "?", so it must be query text without its own question
     * mark. For example, "menu=main" yields the stored side-menu path followed by "?menu=main".
     */
    fun getSideMenuData(menuKey: String): Single<List<CustomerSideMenuRespnse>> {
        // The logged string starts with AMS_WEBSITE_LINK, but the argument built below passes only
        // the stored path and query. The log line is therefore not the exact string given to api.
        Log.e(
            "SideMenuApi",
            NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK)
                    + NewSharedPreference.getInstance()
                .getString(Constants.customerSideMenuApi) + "?" + menuKey
        )
        return api.getCustomerSideData(
            NewSharedPreference.getInstance()
                .getString(Constants.customerSideMenuApi) + "?" + menuKey
        )
    }

    /**
     * Takes an already complete URL, unlike getSideMenuData, which builds its own from
     * preferences.
     */
    fun getSideMenuCatData(url: String): Single<List<CustomerSideMenuCategoryRespnse>> {
        Log.e("SideMenuCategoryUrl", url)

        return api.getCustomerSideMenuData(
            url
        )
    }

    /**
     * Same pattern as getSideMenuData but with the customerSideMenuPagesApi key. Here the log and
     * the request string are identical.
     */
    fun getSideMenuPagesData(stringvalue: String): Single<List<CustomerSideMenuIncludeRespnse>> {
        Log.e(
            "SideMenuPagesData", NewSharedPreference.getInstance()
                .getString(Constants.customerSideMenuPagesApi) + "?" + stringvalue
        )
        return api.getCustomerSideMenuPagesData(
            NewSharedPreference.getInstance()
                .getString(Constants.customerSideMenuPagesApi) + "?" + stringvalue
        )
    }

    /**
     * The coupon text becomes a path segment after "/"; for example "SAVE10" yields the coupon
     * prefix followed by "/SAVE10". Nothing is encoded, so a code containing "/" or "?" changes
     * the path or starts a query.
     */
    fun getSubmitCouponData(stringvalue: String): Single<List<CouponResponseModel>> {
        Log.e(
            "CouponApi", NewSharedPreference.getInstance()
                .getString(Constants.couponApi) + "/" + stringvalue
        )
        return api.getCustomerSubmitCouponData(
            NewSharedPreference.getInstance()
                .getString(Constants.couponApi) + "/" + stringvalue
        )
    }


    /**
     * Builds exactly the same URL as getSubmitCouponData but calls a different api method that
     * parses a single message model. The two calls differ only in how the response is read.
     */
    fun getSubmitCouponValidationmessage(stringvalue: String): Single<CouponMessageResponseModel> {
        Log.e(
            "CouponApi", NewSharedPreference.getInstance()
                .getString(Constants.couponApi) + "/" + stringvalue
        )
        return api.getCustomerSubmitCouponMessage(
            NewSharedPreference.getInstance()
                .getString(Constants.couponApi) + "/" + stringvalue
        )
    }


    /**
     * Always requests page 1 with 50 items, and stringvalue is appended directly after "50". It
     * must therefore start with "&": "&category=12" gives "?page=1&per_page=50&category=12", while
     * "category=12" would turn the value into "50category=12".
     */
    fun getProductList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "ProductSearchApi", NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi)   + "?page=1&per_page=50" + stringvalue
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi)  + "?page=1&per_page=50" + stringvalue
        )
    }

    /**
     * No separator is inserted between the custom-post prefix and stringvalue, so the caller must
     * include the leading "/" or "?". The response is still parsed as a product list through
     * getProductsList.
     */
    fun getProductFromBotttomList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "BottomProductProduct", NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi)  + stringvalue
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi)   + stringvalue
        )
    }

    /**
     * The page becomes pageStartCount, per_page becomes pageEndCount and product_id becomes
     * stringvalue. For example, ("2", "10", "55") gives "?page=2&per_page=10&product_id=55". This
     * reads the getCustomerProductReviewApi key and parses ReviewModelClass items.
     */
    fun getProductReviewList(pageStartCount: String,pageEndCount : String,stringvalue: String): Single<List<ReviewModelClass>> {
        Log.e(
            "ProductReviewsApi", NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductReviewApi) + "?page=" + pageStartCount + "&per_page=" + pageEndCount + "&product_id=" + stringvalue
        )
        return api.getProductsReviewsDetailList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductReviewApi) + "?page=" + pageStartCount + "&per_page=" + pageEndCount + "&product_id=" + stringvalue
        )
    }


    /**
     * Uses the search-specific key and adds only "?", so stringvalue carries the whole query, for
     * example "search=shoe&page=1".
     */
    fun getProductSearchList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "SearchProductsApi", NewSharedPreference.getInstance()
                .getString(Constants.getCustomerSearchProductApi) + "?" + stringvalue
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerSearchProductApi) + "?" + stringvalue
        )
    }

    /**
     * Uses the same products prefix as getProductList but without the fixed paging, so the caller
     * controls page and per_page through stringvalue.
     */
    fun getNewProductSearchList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "ProductsApi", NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi)   + "?" + stringvalue
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi)  + "?" + stringvalue
        )
    }

    /**
     * The product id is placed as a path segment before "/variations?per_page=100". For example,
     * "42" gives the products prefix followed by "/42/variations?per_page=100". No page parameter
     * is sent, and the variations are parsed as ProductResonseModel items.
     */
    fun getAttributesProductList(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "attributesUrl", NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi)   + "/" + stringvalue + "/variations?per_page=100"
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi)  + "/" + stringvalue + "/variations?per_page=100"
        )
    }


    /**
     * stringvalue is inserted verbatim as the include value with no encoding, so any list it holds
     * must already be in the form the server expects.
     */
    fun getCustomerRelatedProductData(stringvalue: String): Single<List<ProductResonseModel>> {
        Log.e(
            "RelatedProduct", NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "?include=" + stringvalue
        )
        return api.getProductsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerProductsApi) + "?include=" + stringvalue
        )
    }


    /**
     * Appends the id as a path segment and expects one product object, not a list.
     */
    fun getCustomerProductDetailsData(stringvalue: String): Single<ProductResonseModel> {
        Log.e(
            "ProductDetails", NewSharedPreference.getInstance()
                .getString(Constants.getCustomerDetailsApi) + "/" + stringvalue
        )
        return api.getProductsDetails(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerDetailsApi) + "/" + stringvalue
        )
    }

    /**
     * The query starts with "?page=" followed by the page size and product id. Keep this in step with the server when
     * editing, and the log and request strings must stay identical.
     */
    fun getCustomerReviesProductData(
        page: String,
        perPage: String,
        productId: String
    ): Single<List<ProductReviewsResponseModel>> {
        Log.e(
            "ReviewsUrl", NewSharedPreference.getInstance()
                .getString(Constants.getCustomerReviewApi) + "?page=" + page + "&per_page=" + perPage + "&product_id=" + productId
        )
        // Takes the same three values as getProductReviewList, but reads the getCustomerReviewApi
        // key and parses ProductReviewsResponseModel, so the two methods are not interchangeable.
        return api.getProductsReviewsList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomerReviewApi) + "?page=" + page + "&per_page=" + perPage + "&product_id=" + productId
        )
    }



    /**
     * The blogs prefix is joined with "?" and the caller's full query text.
     */
    fun getBlogList(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "BlogsApi", NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi)  + "?" + stringvalue
        )
        return api.getBlogList(
            NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?" + stringvalue
        )
    }

    /**
     * Puts stringvalue as the categories value, so the caller passes only the category value, not
     * a "key=" pair.
     */
    fun getRelatedBlogList(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "BlogsApis", NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?categories=" + stringvalue
        )
        return api.getBlogList(
            NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?categories=" + stringvalue
        )
    }

    /**
     * Builds the same URL as getBlogList but goes through a different api method, api.getBlogData.
     */
    fun getBlogData(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "BlogData", NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?" + stringvalue
        )
        return api.getBlogData(
            NewSharedPreference.getInstance()
                .getString(Constants.getBlogsApi) + "?" + stringvalue
        )
    }

    /**
     * Uses the pages prefix plus "?" and the caller's query, with the response read as
     * BlogListResponseModel items.
     */
    fun getPageData(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "GetPagesData", NewSharedPreference.getInstance()
                .getString(Constants.getPagesApi) + "?" + stringvalue
        )
        return api.getPageData(
            NewSharedPreference.getInstance()
                .getString(Constants.getPagesApi) + "?" + stringvalue
        )
    }

    /**
     * Same URL as getPageData but routed through api.getPageData_, so the two differ only in the
     * api method called.
     */
    fun getPageData_(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "GetPagesData_", NewSharedPreference.getInstance()
                .getString(Constants.getPagesApi) + "?" + stringvalue
        )
        return api.getPageData_(
            NewSharedPreference.getInstance()
                .getString(Constants.getPagesApi) + "?" + stringvalue
        )
    }

    /**
     * Fetches one post: the id becomes a path segment and a single object is expected.
     */
    fun getCustomPostData(stringvalue: String): Single<BlogListResponseModel> {
        Log.e(
            "GetCustomPostData", NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/" + stringvalue
        )

        return api.getCustomPostData(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/" + stringvalue
        )
    }

    /**
     * AMS_WEBSITE_LINK is joined directly to "products/reviews/star-ratings?" with no slash added,
     * so the stored link must end with "/" for the path to join correctly. stringvalue then
     * supplies the query.
     */
    fun getRatingStars(stringvalue: String): Single<CustomerProductRatingResponse> {
        Log.e(
            "RatingStartApi", NewSharedPreference.getInstance()
                .getString(Constants.AMS_WEBSITE_LINK)+"products/reviews/star-ratings?" + stringvalue
        )
        return api.getRatingStars(
            NewSharedPreference.getInstance()
                .getString(Constants.AMS_WEBSITE_LINK)+"products/reviews/star-ratings?" + stringvalue
        )
    }



    /**
     * The request inserts "/" and appends "&page=1&per_page=50", so stringvalue must already
     * contain a "?". For example, "tags?hide_empty=1" gives the prefix followed by
     * "/tags?hide_empty=1&page=1&per_page=50". The log line omits the "/".
     */
    fun getTaxonomyList(stringvalue: String): Single<List<BlogListResponseModel>> {
        Log.e(
            "TaxonomyList", NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi)  + stringvalue+"&page=1&per_page=50"
        )
        return api.getTaxonomyList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/"  + stringvalue+"&page=1&per_page=50"
        )
    }

    /**
     * Same construction as getTaxonomyList but with the pages prefix and PagesData results. Again
     * the logged text lacks the "/" that the request has.
     */
    fun getPagesListList(stringvalue: String): Single<List<PagesData>> {
        Log.e(
            "PagesDataListPage", NewSharedPreference.getInstance()
                .getString(Constants.getPagesApi)   + stringvalue+"&page=1&per_page=50"
        )
        return api.getPagesList(
            NewSharedPreference.getInstance()
                .getString(Constants.getPagesApi) + "/"  + stringvalue+"&page=1&per_page=50"
        )
    }

    /**
     * Identical to getPagesListList except that it reads the custom-post prefix, while still
     * parsing PagesData through api.getPagesList.
     */
    fun getPagesListList1(stringvalue: String): Single<List<PagesData>> {
        Log.e(
            "PagesDataList", NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi)   + stringvalue+"&page=1&per_page=50"
        )
        return api.getPagesList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/"  + stringvalue+"&page=1&per_page=50"
        )
    }

    /**
     * Inserts "/" but adds no paging, so page size is left to the server or to stringvalue. It
     * shares the "TaxonomyList" log tag with two other methods.
     */
    fun getBottomSearchList(stringvalue: String): Single<List<BottomSearchListData>> {
        Log.e(
            "TaxonomyList", NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi)  + stringvalue
        )
        return api.getSearchList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/"  + stringvalue
        )
    }

    /**
     * The logged text differs from the request, with no "/" and per_page 50 instead of 100. Only
     * the string passed to api.getTagsTaxonomyList reflects what is actually requested.
     */
    fun getTaxonomyCategoryList(stringvalue: String): Single<List<CategoriesTaxonomy>> {
        Log.e(
            "TaxonomyList", NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + stringvalue+"?=page=1&per_page=50"
        )
        return api.getTagsTaxonomyList(
            NewSharedPreference.getInstance()
                .getString(Constants.getCustomPostApi) + "/" + stringvalue + "?=page=1&per_page=100"
        )
    }

    /**
     * The full URL comes from the caller and is logged and forwarded unchanged.
     */
    fun getAuthCookies(stringvalue: String): Single<CustomerAuthCookiesResponse> {
        Log.e("AuthCookies", stringvalue)
        return api.getAuthCookies(stringvalue)
    }



    /**
     * stringvalue appears only in the log line; the request always goes to the fixed delete
     * address regardless of the argument.
     */
    fun getAccountDelete(stringvalue: String): Single<CustomerUserDetailsModel> {
        Log.e("deleteAccount", "https://api.builder.example/api/user/" + stringvalue)
        return api.getAccountDelete("https://api.builder.example/api/user/delete")
    }


    /**
     * This and the next four methods are plain pass-throughs: the caller's full URL is logged
     * under a per-method tag and forwarded unchanged.
     */
    fun getUserDetails(stringvalue: String): Single<CustomerUserDetailsModel> {
        Log.e("UserProfileDetails", stringvalue)
        return api.getUserDetails(stringvalue)
    }

    fun getCheckoutFields(stringvalue: String): Single<CustomerCheckoutFields> {
        Log.e("CheckOutField", stringvalue)
        return api.getCheckoutFields(stringvalue)
    }

    fun getUserLogout(stringvalue: String): Single<CustomerUserDetailsModel> {
        Log.e("LogoutApi", stringvalue)
        return api.getUserLogout(stringvalue)
    }


    fun getCountryData(stringvalue: String): Single<List<CustomerCountryDataResponse>> {
        Log.e("CountryApi", stringvalue)
        return api.getCountryData(stringvalue)
    }

    fun getMyOrders(stringvalue: String): Single<List<CustomerMyOrdersModel>> {
        Log.e("MyOrder", stringvalue)
        return api.getMyOrders(stringvalue)
    }

    /**
     * AMS_WEBSITE_LINK is joined to stringvalue with no separator, so stringvalue is a path
     * relative to the stored link, including any query.
     */
    fun getAttributes(stringvalue: String): Single<List<CustomerExtraData>> {
        Log.e("AttributesApi",
            NewSharedPreference.getInstance()
                .getString(Constants.AMS_WEBSITE_LINK) + stringvalue)
        return api.getAttributes(
            NewSharedPreference.getInstance()
                .getString(Constants.AMS_WEBSITE_LINK) + stringvalue
        )
    }

    /**
     * The caller passes the complete payment-methods URL, which is forwarded unchanged.
     */
    fun getPaymentMethods(stringvalue: String): Single<List<PaymentMethodsResponse>> {
        Log.e("PaymentOptionApi", stringvalue)
        return api.getPaymentMethods(stringvalue)
    }

    /**
     * The complete URL comes from the caller, and the result is a list of SettingResponse.
     */
    fun getSettingData(url: String): Single<List<SettingResponse>> {
        Log.e("SettingApi", url)

        return api.getCustomerSettingData(
            url
        )
    }

    /**
     * The complete URL comes from the caller, and the result is a list of DashboardResponseModel.
     */
    fun getDashboardData(url: String): Single<List<DashboardResponseModel>> {
        Log.e("DashBoardUrl", url)

        return api.getCustomerDashboardData(
            url
        )
    }


    /**
     * The JSON media type string is passed to api as the first argument, followed by the URL and
     * the body model. The log line joins the URL and the model's string form with "-".
     */
    fun getCustomerForgetPassword(
        url: String,
        customerForgetPaaawordRequestModel: CustomerForgetPaaawordRequestModel
    ): Single<ForgetResonse> {
        Log.e("ForgetPasswordApi", url + "-" + customerForgetPaaawordRequestModel)

        return api.requestForgetPassword(
            "application/json",
            url,
            customerForgetPaaawordRequestModel
        )
    }

    /**
     * Only the URL is logged, not the request model. The call shape matches
     * getCustomerForgetPassword: media type, URL, then body.
     */
    fun getCustomerRegister(
        url: String,
        customerRegisterRequestModel: CustomerRegisterRequestModel
    ): Single<CustomerRegisterResponse> {
        Log.e("RegisterUrl", url)

        return api.requestCustomerRegister(
            "application/json",
            url,
            customerRegisterRequestModel
        )
    }

    /**
     * As with registration, only the URL reaches the log, and the model is passed to api as the
     * body.
     */
    fun getCustomerLogin(
        url: String,
        customerloginRegisterrequestmodel: CustomerLoginRegisterRequestModel
    ): Single<CustomerLoginResponse> {
        Log.e("LoginUrl", url)

        return api.requestLoginCustomer(
            "application/json",
            url,
            customerloginRegisterrequestmodel
        )
    }

    /**
     * The body is a Gson JsonObject assembled by the caller, so its fields are not checked here.
     * The log shows the URL and the object's JSON text.
     */
    fun getCreateOrder(
        url: String,
        createOrderRequest: JsonObject
    ): Single<CustomerCreateOrderResponse> {
        Log.e("CreateOrder", url + "-" + createOrderRequest)

        return api.getCreateOrder(
            "application/json",
            url,
            createOrderRequest
        )

    }

    /**
     * Same shape and response type as getCreateOrder but goes through api.getCreateGuestOrder, so
     * the caller chooses the endpoint by choosing the method.
     */
    fun getCreateGuestOrder(
        url: String,
        createOrderGuestRequest: JsonObject
    ): Single<CustomerCreateOrderResponse> {
        Log.e("CreateGuestOrder", url + "-" + createOrderGuestRequest)

        return api.getCreateGuestOrder(
            "application/json",
            url,
            createOrderGuestRequest
        )
    }

    /**
     * Sends the shipping request model and expects a list of applicable methods. The log shows the
     * URL plus the model's string form.
     */
    fun getApplicableShippingMethods(
        url: String,
        shippingMethodRequest: ShippingMethodsRequest
    ): Single<List<ShippingMethodsResponse>> {
        Log.e("ApplicableShippingRequest", url + "-" + shippingMethodRequest)
        return api.getApplicableShippingMethods(
            "application/json",
            url,
            shippingMethodRequest
        )
    }

    /**
     * Same call shape as the other body-carrying methods: media type, URL, then the verify request
     * model.
     */
    fun getCustomerUserVerify(
        url: String,
        customerUserVerifyRequest: CustomerUserVerifyRequest
    ): Single<CustomerUserVerifyReponse> {
        Log.e("UserVerify", url + "-" + customerUserVerifyRequest)
        return api.getCustomerUserVerify(
            "application/json",
            url,
            customerUserVerifyRequest
        )
    }


    /**
     * Routed through apiPortal with no URL argument and no logging; the address is fixed by that
     * interface.
     */
    fun portalSignUp(signUpModel: RequestSignUpModel): Single<SignUpResponse> {
        return apiPortal.requestPortal(signUpModel)
    }

    /**
     * Unlike the portal methods around it, this goes through api with a caller-supplied URL and
     * the JSON media type, and it logs nothing.
     */
    fun reviewSubmit(
        url: String,
        reviewSubmitModel: ReviewSubmitModel
    ): Single<SubmitReviewSubmitResponse> {
        return api.submitReview("application/json", url, reviewSubmitModel)
    }

    /**
     * Takes the same model and returns the same response type as portalSignUp, but calls the
     * sign-in method of apiPortal.
     */
    fun portalSignIn(signInModel: RequestSignInModel): Single<SignUpResponse> {
        return apiPortal.requestSignInPortal(signInModel)
    }

    /**
     * Sends the same RequestSignInModel as portalSignIn but parses a CheckSignUpResponse, so one
     * input model serves two different portal calls.
     */
    fun checkportalSignIn(signInModel: RequestSignInModel): Single<CheckSignUpResponse> {
        return apiPortal.checkrequestSignInPortal(signInModel)
    }

    /**
     * The logout body is a free-form JsonObject built by the caller, and it is forwarded to
     * apiPortal unchanged.
     */
    fun portalLogout(object_: JsonObject): Single<PortalLogoutResponse> {
        return apiPortal.portalLogout(object_)
    }


    /**
     * Only the URL is logged, while the password request model travels as the body.
     */
    fun changePassword(
        url: String,
        chngPass: CustomerChangePasswordRequest
    ): Single<CustomerChangePasswordResponse> {
        Log.e("ChangePassword", url)
        return api.changePassword(
            "application/json",
            url,
            chngPass
        )
    }

    /**
     * This is the only user of apiPortalGoogle. No URL is taken, and the response type is specific
     * to Google login rather than the portal SignUpResponse.
     */
    fun changeGoogleLogin(
        googleLogInRequest: CustomerGoogleLogInRequest
    ): Single<CustomerGoogleLoginResponse> {
        return apiPortalGoogle.googleLogin(googleLogInRequest)

    }

    /**
     * The edit-profile model is sent as the body, and the updated user details are returned in the
     * same model type as getUserDetails.
     */
    fun sendProfileData(
        url: String,
        editProfileRequest: CustomerEditProfileRequest
    ): Single<CustomerUserDetailsModel> {
        Log.e("EditProfileData", url + "-" + editProfileRequest)
        return api.sendProfileData(
            "application/json",
            url,
            editProfileRequest
        )
    }


    /**
     * Facebook sign-up goes through apiPortal and yields the shared SignUpResponse type.
     */
    fun portalFaceBookSignUp(faceBookSignUpModel: RequestPortalFaceBookSignUpModel): Single<SignUpResponse> {
        return apiPortal.requestFaceBookSignupPortal(faceBookSignUpModel)
    }

    /**
     * Google sign-up goes through apiPortal, separate from changeGoogleLogin, which uses
     * apiPortalGoogle.
     */
    fun portalGoogleSignUp(googleSignUpModel: RequestPortalGoogleSignUpModel): Single<SignUpResponse> {
        return apiPortal.requestGoogleSignupPortal(googleSignUpModel)
    }


    /**
     * The portal's own forget-password flow, independent of getCustomerForgetPassword, which goes
     * through api with a URL.
     */
    fun portalForgetPassword(forgetPasswordModel: RequestPortalForgetPasswordModel): Single<PortalForgetPasswordResponse> {
        return apiPortal.requestPortalForgetPassword(forgetPasswordModel)
    }


    /**
     * Sends the same RequestAppListModel as checkportalAppList but reads the full list response.
     */
    fun portalAppList(appListModel: RequestAppListModel): Single<PortalAppListResponseModel> {
        return apiPortal.requestAppListPortal(appListModel)
    }

    /**
     * Same input model as portalAppList, parsed into the check-response type instead.
     */
    fun checkportalAppList(appListModel: RequestAppListModel): Single<PortalAppListCheckResponseModel> {
        return apiPortal.requestcheckAppListPortal(appListModel)
    }

    /**
     * The complete category URL comes from the caller and is forwarded unchanged.
     */
    fun getCustomerMenuCatData(url: String): Single<List<CustomerCategoryResponseModel>> {
        Log.e("CustomerMenuCategoryDate", url)

        return api.getCustomerCategoryData(
            url
        )
    }

    /**
     * Shares the "BlogData" log tag with getBlogData, so filtering logs by that tag mixes both
     * calls.
     */
    fun getCustomerBlogCatData(url: String): Single<List<CustomerCategoryResponseModel>> {
        Log.e("BlogData", url)

        return api.getCustomerBlogCategoryData(
            url
        )
    }


    /**
     * The redeem body is a caller-built JsonObject, and the response is a list rather than a
     * single object.
     */
    fun reedeemReward(
        url: String,
        redeemRequest: JsonObject
    ): Single<List<RewardRedeemResponseModel>> {
        Log.e("RedeemRewardApi", url + "-" + redeemRequest)

        return api.reedeemReward("application/json", url, redeemRequest)

    }


    /**
     * Forwards the caller's cart JsonObject with the JSON media type and returns one
     * VerifyCartItem result.
     */
    fun verifyCartItem(url: String, cartRequest: JsonObject): Single<VerifyCartItem>{
        Log.e("VerifyCartItems", url + "-" + cartRequest)

        return api.verifyCartItem("application/json", url, cartRequest)

    }

    /**
     * Even though it fetches order details, this method sends a JsonObject body like the other
     * body-carrying calls and returns a single CustomerMyOrdersModel.
     */
    fun orderDetails(
        url: String,
        orderDetails: JsonObject
    ): Single<CustomerMyOrdersModel> {
        Log.e("OrderDetails", url + "-" + orderDetails)
        return api.orderDetails("application/json", url, orderDetails)

    }
}
