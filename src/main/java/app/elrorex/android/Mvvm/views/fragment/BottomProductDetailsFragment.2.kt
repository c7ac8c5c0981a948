/*
 * Declares a product-detail fragment with many nullable fields for views and product data, and
 * lists for variation data. In the code here, the only behavior is a back-press handler registered
 * in onCreate. The handler pops the parent manager's back stack. It then builds one transaction
 * that removes fragments looked up by tag, choosing which tags from the stored "isBottom"
 * preference. Each lookup result is forced with !!, so a missing tag throws. Some removals catch
 * that locally, and an outer catch swallows everything else, so back press never crashes here.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Also implements OpenVariationItem and VariationCondition, whose members are not overridden in
 * this body.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    var _productRating: String? = null
    var _moveToDialogOrCart: Boolean? = null
    var _virtual: String? = null
    var _nestedScrollView: NestedScrollView? = null
    var _addToCartButton: Button? = null
    var ll_writeReview: LinearLayout? = null
    var relativeCartProductDeils: RelativeLayout? = null
    var newcartIcon: RelativeLayout? = null
    var newBackArrow: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var relateClick: RelativeLayout? = null
    var _webviewAddToCartButton: WebView? = null
    var imageCartIcon: ImageView? = null
    var imageCartIcon1: ImageView? = null
    var _imageBack: ImageView? = null
    var _imageBack1: ImageView? = null
    var userRating: RatingBar? = null
    var lan: String? = null
    var _textMainDescription: TextView? = null
    var iv_allreviews: ImageView? = null
    var iv_seeAllReviewsDetails: ImageView? = null
    var _textSeeAllReviews: TextView? = null
    var _textSeeAllReviewsForDetails: TextView? = null
    var _textReviews: TextView? = null
    var _textAvrageRating: TextView? = null
    var _textRatingCoount: TextView? = null
    var _productRatingStar: RatingBar? = null
    var _relativeLayoutadditionInfo: RelativeLayout? = null
    var _relativeRatingSectionheader: RelativeLayout? = null
    var _relativeReviewsMain: RelativeLayout? = null
    var _relativeToolbar: RelativeLayout? = null
    var _relativeBackDetails: RelativeLayout? = null
    var _floatingMyApps: FloatingActionButton? = null
    var _additionalInfoTable: LinearLayout? = null
    var _relativeFragment: RelativeLayout? = null
    var _relativeStar: RelativeLayout? = null
    var _productReviews: RecyclerView? = null
    var _productCategory: String? = null
    var _toolbarwebview: WebView? = null
    var _productImage: String? = null
    var _productStock: String? = null
    var _ratingCount: String? = null
    var _viewMainDescription: View? = null
    var _viewReviewsroduct: View? = null
    var _productRecentlyView: RecyclerView? = null
    var variationCondition: VariationCondition? = null
    var _quantitySquare: LinearLayout? = null
    var _linearPlus: LinearLayout? = null
    var _linearMinus: LinearLayout? = null
    var _editQty: EditText? = null
    /**
     * Quantity counter starts at zero until something assigns it.
     */
    var _currentQty = 0
    var _webViewLongDescription: WebView? = null
    var _relativeRatingSection: RelativeLayout? = null
    var _productIdForSave: String? = null
    var _productDefault: String? = null
    var _productRewards: String? = null
    var _productStatus: String? = null
    var _productQuantity: String? = null
    var _productVariation: String? = null
    var _productBackOrder: String? = null
    var _productPrice: String? = null
    var _productSaleprice: String? = null
    var _productPurchase: String? = null
    var _productOnsale: String? = null
    var _productParentId: String? = null
    var _variationId: String? = null
    var _amsPriceDisplay: String? = null
    var _amsDiscountPercentage: String? = null
    /**
     * first_ and second_ start as empty strings rather than null, unlike the other String fields.
     */
    var second_: String? = ""
    var first_: String? = ""
    var showOutOfStockCOndition: Int? = null
    var baseStyle: BaseStyle? = null
    var image_plus: ImageView? = null
    var image_minus: ImageView? = null

    /**
     * Reading docPaths before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var docPaths: ArrayList<String>

    /**
     * All three variation lists start empty and are created along with the fragment.
     */
    var variationValueArray = ArrayList<String>()
    var variationHeadingArray = ArrayList<String>()
    var variationArrayValue = ArrayList<String>()

    /**
     * Registers the back handler once per fragment instance. The safe call skips registration if
     * no activity is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On back: pop this screen and queue removal of the related fragments
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            // Because the callback is added with this fragment as lifecycle owner, it intercepts
            // back only while the fragment is started, and it is removed when the fragment is
            // destroyed.
            override fun handleOnBackPressed() {
                try {
                    // parentFragmentManager throws IllegalStateException if the fragment is
                    // detached, and the outer catch absorbs it.
                    val fm = parentFragmentManager
                    // popBackStack only enqueues the pop. The transaction committed below is
                    // enqueued after it, so the pop is applied first.
                    fm.popBackStack()
                    val transaction = fm.beginTransaction()

                    // Only the exact value "1" takes this branch. Any other value, including null,
                    // removes the OpenProduct fragments instead.
                    if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                        val homeProduct = fm.findFragmentByTag("homepro")
                        val webview = fm.findFragmentByTag("webview")

                        try {
                            // The local catch lets a missing "homepro" fragment be skipped while
                            // the webview removal still runs.
                            transaction.remove(homeProduct!!)
                        } catch (e: Exception) {
                        }

                        // This removal is not wrapped. If no "webview" fragment exists, the
                        // exception goes to the outer catch, which discards it silently. It is the
                        // last removal in this branch, so only the commit below is skipped.
                        transaction.remove(webview!!)
                    }
                    else {

                        val openProduct = fm.findFragmentByTag("OpenProduct")
                        val openProduct1 = fm.findFragmentByTag("OpenProduct1")
                        val webview = fm.findFragmentByTag("webview")

                        // OpenProduct and webview are each guarded, so either may be absent
                        // without stopping the rest.
                        try {
                            transaction.remove(openProduct!!)
                        } catch (e: Exception) {
                        }

                        try {
                            transaction.remove(webview!!)
                        } catch (e: Exception) {
                        }

                        // If no fragment has tag "OpenProduct1", this throws into the outer catch.
                        // Commit is then skipped, so the removals queued above in this branch are
                        // discarded too.
                        transaction.remove(openProduct1!!)
                    }
                    // commit schedules the removals asynchronously. If it is called after state
                    // has been saved, the IllegalStateException is also swallowed by the outer
                    // catch.
                    transaction.commit()
                } catch (e: Exception) {
                }
            }
        })
    }

}
