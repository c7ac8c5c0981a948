/*
 * Shows how many products are in the cart on a product details screen, and takes the user to the
 * cart after a product is added. getDataFromCart reads the stored cart rows from the Room database
 * on an IO thread, copies them into arrCartData and updates the cart badge views on the main
 * thread. _cartRedirectionFunction reads _moveToDialogOrCart. When it is true, it checks the cart
 * entry in the main activity's bottom navigation and adds CustomerCartFragment over homeContainer.
 * Otherwise it vibrates and shows a bottom sheet whose View cart button does the same navigation.
 * Both navigation paths read the selected store's theme settings from NewSharedPreference and cast
 * the host activity to NewMainActivity.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    /**
     * Holds copies of the cart rows from the last getDataFromCart run; it is cleared before each
     * refill, so its size matches the number of rows read.
     */
    private var arrCartData = ArrayList<CartTableEntity>()

    /**
     * Supplies the button colour and button text colour for the bottom sheet; when it is null,
     * null is passed on to Helper.colorcodeverify.
     */
    private var baseStyle: BaseStyle? = null
    /**
     * Nullable, so an unset choice differs from an explicit false, although both lead to the
     * bottom sheet path.
     */
    private var _moveToDialogOrCart: Boolean? = null

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance of this fragment.
         */
        var stockQuantity: String? = null

        /**
         * The getter builds a new fragment on every access, so two reads give two different
         * objects rather than a single shared one.
         */
        val instance: CustomerProductDetailsFragment
            get() = CustomerProductDetailsFragment()
    }

    private fun getDataFromCart() {
        // A Handler made with no looper argument binds to the calling thread's looper, so this
        // method must run on the main thread for the posted view updates to run there.
        val mHandler = Handler()
        val db = AppDataBase.getAppDatabase(requireActivity())
        // subscribeOn runs the DAO query on the IO scheduler; if the database or DAO is null the
        // callable yields null, which RxJava 2 signals as an error, so doOnNext never runs for it.
        Observable.fromCallable { db?.roomDao()?.getProducts() }
            .doOnNext { cartTableList ->
                mHandler.post {
                    // Clearing first means repeated calls rebuild the list instead of appending
                    // duplicate rows.
                    arrCartData.clear()

                    // An empty result leaves the badge views untouched, so they keep their
                    // previous visibility and count.
                    if (cartTableList!!.isNotEmpty()) {
                        for (i in cartTableList.indices) {
                            // Builds a new CartTableEntity from each row's fields in constructor
                            // order, so arrCartData holds separate objects; regular_price is
                            // converted to a string to fit the constructor.
                            val cartTableEntity = CartTableEntity(
                                cartTableList[i].id,
                                cartTableList[i].productID,
                                cartTableList[i].productVariation,
                                cartTableList[i].productNanme,
                                cartTableList[i].productImage,
                                cartTableList[i].productPrice,
                                cartTableList[i].productSaleprice,
                                cartTableList[i].stockQuantity,
                                cartTableList[i].productManageStock,
                                cartTableList[i].productSoldIndividually,
                                cartTableList[i].productStatus,
                                cartTableList[i].productOnsale,
                                cartTableList[i].productQuantity,
                                cartTableList[i].productCategory,
                                cartTableList[i].productParent_id,
                                cartTableList[i].productRewards,
                                cartTableList[i].amsPriceToDisplay,
                                cartTableList[i].variationId,
                                cartTableList[i].status,
                                cartTableList[i].virtual,
                                cartTableList[i].get_productType(),
                                cartTableList[i].get_amsDiscountPercentage(),
                                cartTableList[i].regular_price.toString(),
                                cartTableList[i].get_productRating(),
                                cartTableList[i].get_productDefault()
                            )
                            arrCartData.add(cartTableEntity)

                            // This check runs after each add, so the badge is updated once per
                            // row; with three rows the shown count goes 1, 2, 3 and ends at the
                            // list size.
                            if (arrCartData.isEmpty()) {
                                requireView().findViewById<TextView>(R.id.cartMarker1).visibility =
                                    View.GONE
                                requireView().findViewById<RelativeLayout>(R.id._relativeCart).visibility =
                                    View.GONE
                            } else {
                                requireView().findViewById<TextView>(R.id.cartMarker1).visibility =
                                    View.VISIBLE
                                requireView().findViewById<RelativeLayout>(R.id._relativeCart).visibility =
                                    View.VISIBLE
                                // The badge shows the number of rows copied, not the sum of
                                // productQuantity, so one product with quantity 4 shows 1.
                                requireView().findViewById<TextView>(R.id.cartMarker1).text =
                                    arrCartData.size.toString()
                            }
                        }
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    private fun _cartRedirectionFunction() {
        // An unset _moveToDialogOrCart counts as false; true goes straight to the cart, false shows
        // the confirmation sheet first.
        if (_moveToDialogOrCart == true) {
            try {
                Log.e("isStatusBottom", "true")
                var isBottom = ""

                // Find the bottom menu position of the cart item
                var i = 0
                // The loop visits every item and keeps the last index whose item_type is cart, and
                // each non-cart item writes from=post; with the cart at index 3 of five items,
                // isBottom ends as "3". A null anywhere in this chain throws, and the catch below
                // discards the exception.
                while (i < NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                    if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.getBottom_menu_items()!!
                            .get(i).item_type == "cart"
                    ) {
                        Log.e("isBottom", i.toString())
                        NewSharedPreference.getInstance().putString("FromBottom", "1")

                        isBottom = i.toString()
                    } else {
                        NewSharedPreference.getInstance().putString("from", "post")
                    }
                    i++
                }

                // The index is matched to menu ids by position alone, so "3" checks action_cart;
                // an empty string or an index above 4 matches no branch, and no item is checked.
                when (isBottom) {
                    "0" ->
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                            true


                    "1" ->
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                            true


                    "2" ->
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                            true


                    "3" ->
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                            true


                    "4" ->
                        (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                            true
                }
                NewSharedPreference.getInstance().putString("isBottom", "1")
                NewSharedPreference.getInstance().putString("isCart", "1")
                NewSharedPreference.getInstance().putString("isBottom", "1")

                val ft: FragmentTransaction = requireFragmentManager().beginTransaction()
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                val myFragment: Fragment = CustomerCartFragment()
                val back: Fragment = BottomProductDetailsFragment()
                myFragment.setArguments(bundle)
                val transaction: FragmentTransaction? = fragmentManager!!.beginTransaction()
                fragmentManager!!.backStackEntryCount
                // Recording the transaction under the name notdone lets Back remove the added
                // cart; because add is used instead of replace, this screen stays beneath it.
                transaction!!.addToBackStack("notdone")
                // The tag Opencartfromproduct lets the added cart be found later with
                // findFragmentByTag.
                transaction.add(R.id.homeContainer, myFragment, "Opencartfromproduct")
                transaction.hide(back)
                transaction.commit()


            } catch (e: Exception) {
            }

        } else {
            // Gives an 80 ms vibration as feedback before the sheet appears; the app needs the
            // VIBRATE permission for this call.
            val vibe = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibe.vibrate(80)
            val dialog = BottomSheetDialog(requireContext())
            dialog.setContentView(R.layout.bottom_dialog)
            // Each lookup returns null if bottom_dialog has no view with that id, and the !! uses
            // below would then throw.
            val cancelImgBd = dialog.findViewById<ImageView>(R.id.iv_cross)
            val _fBd2 = dialog.findViewById<RelativeLayout>(R.id._relateSkip)
            val _fBd1 = dialog.findViewById<Button>(R.id.snackGoToCart)
            val _cartTxt = dialog.findViewById<TextView>(R.id.cartMessage)
            _cartTxt!!.setText(R.string.productAdded)
            _fBd1!!.setText(R.string.view_cart)

            // Builds the button background at runtime, so its fill follows baseStyle.button_color,
            // with corners rounded by 10 pixels.
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.cornerRadius = 10f
            gradientDrawable.setColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
            _fBd1.background = gradientDrawable
            _fBd1.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
           // The View cart button repeats the direct path of the true branch; the one difference
           // is that it adds to the back stack with a null name.
           _fBd1.setOnClickListener(View.OnClickListener {
                try {
                    // Dismissing first closes the sheet even if the navigation below throws.
                    dialog.dismiss()
                    Log.e("isStatusBottom", "true")
                    var isBottom = ""

                    // Find the bottom menu position of the cart item
                    var i = 0
                    while (i < NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.getBottom_menu_items()!!
                                .get(i).item_type == "cart"
                        ) {
                            Log.e("isBottom", i.toString())
                            NewSharedPreference.getInstance().putString("FromBottom", "1")

                            isBottom = i.toString()
                        } else {
                            NewSharedPreference.getInstance().putString("from", "post")
                        }
                        i++
                    }

                    when (isBottom) {
                        "0" ->
                            (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_home).isChecked =
                                true


                        "1" ->
                            (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_search).isChecked =
                                true


                        "2" ->
                            (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_category).isChecked =
                                true


                        "3" ->
                            (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_cart).isChecked =
                                true


                        "4" ->
                            (activity as NewMainActivity?)!!.navigationView!!.menu.findItem(R.id.action_account).isChecked =
                                true
                    }
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    NewSharedPreference.getInstance().putString("isCart", "1")
                    NewSharedPreference.getInstance().putString("isBottom", "1")

                    val ft: FragmentTransaction = requireFragmentManager().beginTransaction()
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    val myFragment: Fragment = CustomerCartFragment()
                    val back: Fragment = BottomProductDetailsFragment()
                    myFragment.setArguments(bundle)
                    val transaction: FragmentTransaction? = fragmentManager!!.beginTransaction()
                    fragmentManager!!.backStackEntryCount
                    transaction!!.addToBackStack(null)
                    transaction.add(R.id.homeContainer, myFragment, "Opencartfromproduct")
                    transaction.hide(back)
                    transaction.commit()
                } catch (e: Exception) {
                }


            })

            // The cross icon only dismisses the sheet; it writes no preferences and opens nothing.
            cancelImgBd!!.setOnClickListener { dialog.dismiss() }

            // The skip area passes this fragment, the dialog and the clicked view to
            // cartRedirectionLambda49.
            _fBd2!!.setOnClickListener { cartRedirectionLambda49(this,  dialog,  it)}

            // Sets slide_uppp and stay as the activity's pending transition animations just before
            // the sheet is shown.
            requireActivity().overridePendingTransition(R.anim.slide_uppp, R.anim.stay)
            dialog.show()
        }
    }


}
