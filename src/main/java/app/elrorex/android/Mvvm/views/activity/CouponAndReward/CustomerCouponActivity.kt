/*
 * Lets a customer enter a coupon code, checks the coupon the view model returns against the cart
 * and the coupon's rules, and keeps the accepted coupons in a list shown in a RecyclerView.
 * onCreate copies earlier coupons from the shared preference, starts an IO-thread read of the Room
 * cart rows, themes the toolbar and button from the selected store's base style, and wires the
 * listeners. Tapping apply sets the coupon status preference to "0" and calls observeLoadMenuData,
 * whose coupon observer evaluates rules only while that preference reads "1". When loading turns
 * false, observeFailCouponDataMessage fetches a message to show under the field. multiCoupons is
 * written back to the preference on back, so it is the state carried between visits.
 */
package app.elrorex.android.Mvvm.views.activity.CouponAndReward

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.ModelClasses.MultipleCoupons
import app.elrorex.android.Mvvm.model.response.Coupon.CouponResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.viewmodel.CouponViewModel
import app.elrorex.android.NewScreens.MultiCouponAdapter
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_customer_coupon.*

class CustomerCouponActivity : AppCompatActivity() {


   // Working list of accepted coupons: seeded from the preference in _getValueForIntent, appended
   // by the coupon observer, and saved back on exit; every adapter built here wraps this same
   // list.
   internal lateinit var multiCoupons: ArrayList<MultipleCoupons>

   private lateinit var viewModel: CouponViewModel

   // Replaced with a new MultiCouponAdapter each time the list grows, instead of being notified of
   // the change.
   internal lateinit var adapterCouponItems : RecyclerView.Adapter<*>
   var _totalAmmount : String? = null
   // Created in _initView; shown when a request starts and hidden either by the coupon observer or
   // by the failure path's loading observer.
   var mprogress : Progress? =  null
   // Discount worked out for the last accepted coupon; it is stored as the fourth constructor
   // argument of MultipleCoupons, the same slot _getValueForIntent fills from entry.discount.
   var _finalPrice :String ?=  ""
   // Filled asynchronously by getDataFromCartTable; until its posted Runnable runs, the
   // item-limit, product and discount steps see an empty cart.
   var arrCartData: ArrayList<CartTableEntity> = ArrayList()
   // Only read by a log call in the first coupon observer.
   var _firtDemo : Int? =  0
   // Set at the start of _setUiColor and read by its later blocks.
   var baseStyle: BaseStyle? = null
   // multiCoupons must exist before _getValueForIntent appends to it, and the cart read is started
   // early so arrCartData can fill before a coupon is checked.
   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_customer_coupon)

      viewModel = ViewModelProviders.of(this).get(CouponViewModel::class.java)
      multiCoupons = ArrayList()

      _getValueForIntent()
      getDataFromCartTable()
      _setUiColor()
      _initView()
   }

   // Copies each stored coupon into multiCoupons; the layout manager and adapter are rebuilt on
   // every pass, so the last pass leaves an adapter over the full list. A failing entry is skipped
   // by the inner catch, but the stored list must not be null, since the !! calls sit outside any
   // try.
   private fun _getValueForIntent() {
      if (NewSharedPreference.getInstance()?.getMultiCouponArrayList()!!.size > 0) {
         for (entry: MultipleCoupons in NewSharedPreference.getInstance()?.getMultiCouponArrayList()!!) {
            try {
               val dataVal = MultipleCoupons(
                  entry.code,
                  entry.amount, entry.id, entry.discount, entry.description
               )

               multiCoupons.add(dataVal)
               val mLayoutManager: RecyclerView.LayoutManager =
                  LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
               _multiCouponList.layoutManager = mLayoutManager
               adapterCouponItems =

                  MultiCouponAdapter(this, multiCoupons)

               _multiCouponList.adapter = adapterCouponItems

            } catch (e: Exception) {
            }
         }
      }
      // Read after the loop; stays null when the extra is absent, which later makes the amount
      // checks throw.
      _totalAmmount = intent.getStringExtra("_totalAmmount")



   }

   // Must run after _setUiColor has built nothing it relies on; it only creates the progress
   // dialog, sets texts and attaches listeners.
   private fun _initView() {
      mprogress = Progress(this)
      mprogress!!.setCancelable(true)
      emailTextInputCoupon.hint=getString(R.string.entercouponHint)
      _tootlbarHeading.setText(R.string.add_coupon)
      // Saves the list before finishing so the next read of the preference sees coupons added on
      // this screen.
      relateBack.setOnClickListener {
         NewSharedPreference.getInstance()?.setMultiCouponArrayList(multiCoupons)
         finish()
      }
      // With exactly one stored coupon, its code is upper-cased and compared with the typed text
      // as it stands; a match gives a toast and no request. Only the branch for zero or several
      // stored coupons skips an empty field. Any exception in the handler is swallowed.
      _applyCouponButton.setOnClickListener {
         try {

            val _multile: String =
               NewSharedPreference.getInstance()?.getMultiCouponArrayList()!!.size.toString()

            if (_multile.toInt() == 1) {
               val uppercells: String =NewSharedPreference.getInstance()
                  ?.getMultiCouponArrayList()!!
                  .get(0).code!!.uppercase()
               if (uppercells == _couponEditext.text.toString()) {

                  Toast.makeText(
                     this@CustomerCouponActivity,
                     "Coupon Code unavailable", Toast.LENGTH_SHORT
                  ).show()


               } else {
                  // Shows progress and hides the keyboard before the request starts.
                  mprogress!!.show()
                  _couponEditext.clearFocus()
                  window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                  viewModel = ViewModelProviders.of(this).get(CouponViewModel::class.java)
                  // Drops earlier observers on the coupon LiveData before observeLoadMenuData
                  // attaches new ones, so repeated taps do not stack handlers that would each
                  // re-run the rules.
                  viewModel._couponDataModel.removeObservers(this)
                  // Status "0" makes the rule observer ignore the coupon value until the
                  // preference holds "1".
                  NewSharedPreference.getInstance()?.putString(Constants.get_couponStatus(),"0")
                  observeLoadMenuData( _couponEditext.text.toString())
               }
            } else {
               if (_couponEditext.text.toString().equals("")) {
               } else {
                  mprogress!!.show()
                  _couponEditext.clearFocus()
                  window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                  viewModel = ViewModelProviders.of(this).get(CouponViewModel::class.java)
                  viewModel._couponDataModel.removeObservers(this)
                  NewSharedPreference.getInstance()?.putString(Constants.get_couponStatus(),"0")
                  observeLoadMenuData(_couponEditext.text.toString())
               }
            }
         } catch (e: Exception) {
         }
      }
      // Any non-empty text shows the clear button and hides both the invalid and applicable
      // messages, so a verdict for the previous code is not left on screen.
      _couponEditext.addTextChangedListener(object : TextWatcher {
         override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s?.length!! > 0) {
               clearSerachRelate.visibility = View.VISIBLE
                            invalid.visibility = View.GONE
                            _appliedCoupon.visibility = View.GONE
            } else{
               clearSerachRelate.visibility = View.GONE
            }
         }

         override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

         }

         override fun afterTextChanged(s: Editable?) {

         }
      })
      // Emptying the field also fires onTextChanged with length 0, which hides the clear button.
      clearSerachRelate.setOnClickListener {
         _couponEditext.setText("")
                  if (invalid.visibility==View.VISIBLE){
                     invalid.visibility=View.GONE
                  }
      }

   }

   // Independent try blocks, each leaving the default look in place when its theme data is missing
   // or unparsable; the catch of the button-text block returns, skipping the text-colour block at
   // the end.
   private fun _setUiColor() {
      // Header colours are only applied when the store theme could be read
      try {
         baseStyle=
            NewSharedPreference.getInstance()?.getSelectedNewStore()!!.theme!!.base_style
         try{
            // An empty portal_data gives a plain colour from header_primary_color; otherwise the
            // webview behind the toolbar is shown and paints its background from the portal_data
            // string inside an HTML body style. A null portal_data throws at !! and the catch
            // falls back to the plain colour.
            if(baseStyle?.header_primary_color_object?.portal_data!!.length ==0){
               _relativeToolbar.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            }
            else{
               val _laborapp_data: String =baseStyle?.header_primary_color_object?.portal_data!!
               val _lhtml3 =
                  "<body style=\"background:" + _laborapp_data + ";</body>"
               _toolbarwebview.setVisibility(View.VISIBLE)
               val data =
                  "<html><body>" + _lhtml3 + "<p style=\"color:green;\"></p>\n" + "</body></html>"
               _toolbarwebview.loadDataWithBaseURL("", data, "text/html", "UTF-8", null)
            }
         }catch (e:Exception){
            try{
               _relativeToolbar.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            }catch (e:Exception){

            }
         }
         try{
            // The first colour's alpha is scaled to a percentage and rounded: alpha 0.5 gives
            // 50.0, formatted "50". That text goes through Utils.ChangeAlphavalue and is put in
            // front of the hex with its '#' removed, giving one colour string for the icons and
            // title.
            val mLColorPercentage: Double =baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.alpha.toString().toDouble() / 1 * 100
            val formattedString: String = String.format("%.0f", mLColorPercentage)

            val ntColorHex: String =      baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.hex.toString().replace("#", "")
            val ntColoralpha: String =      baseStyle?.header_secondary_color_object?.app_data?.colors?.get(0)?.alpha.toString()
            var ntColorPercentage=   formattedString
            val ntColor = Utils.ChangeAlphavalue(ntColorPercentage.toString())+ ntColorHex
            _imageBack.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(ntColor)))
            imageCartIcon.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(ntColor)))
            _imageSearch.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(ntColor)))
            _imageSearch.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(ntColor)))
            _tootlbarHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(ntColor)))
         }catch (e:Exception){
            // Fallback for the same icons and title using the plain header_secondary_color string.
            try{
               _imageBack.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));
               imageCartIcon.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));
               _imageSearch.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));
               _imageSearch.getDrawable().setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())));
               _tootlbarHeading.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            }catch (e:Exception){}

         }
      }catch (e: Exception) {

      }
      try {
         // Font file is the theme's header_font_name plus ".ttf" under assets/fonts; a missing
         // file or null name throws and the default typeface stays.
         var _newfontHeader =  NewSharedPreference.getInstance()?.getSelectedNewStore()!!.theme!!.base_style!!.header_font_name+".ttf"
         var typeface = Typeface.createFromAsset(
            assets,
            "fonts/$_newfontHeader"
         )
         _tootlbarHeading.setTypeface(typeface)
      }catch (e:Exception){

      }
      try {
            // Makes the status bar transparent and lets the layout draw behind it.
            try {
               val window: Window = this@CustomerCouponActivity.window
               // clears the FLAG_TRANSLUCENT_STATUS flag.
               window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
               // adds the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window.
               window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
               window?.getDecorView()?.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
               window?.statusBarColor = Color.TRANSPARENT

            } catch (e: Exception) {
               e.printStackTrace()
            }

      } catch (e: Exception) {
      }

      try{
         // Clears any tint and colour filter so the cross icon keeps its own colours whatever the
         // theme applies elsewhere.
         clearSerach.setImageResource(R.drawable.ic_crossnew)
         clearSerach.getDrawable().setTintList(null);
         clearSerach.setColorFilter(null)
         clearSerach.clearColorFilter()
      }
      catch (e:Exception){

      }


      try {
         // Same split as the header: empty portal_data gives a rounded rectangle (radius 10)
         // filled with button_color, otherwise the webview behind the button paints portal_data.
         // Here button_color goes to Color.parseColor without Helper.colorcodeverify.
         if (baseStyle?.button_color_object?.portal_data!!.length == 0) {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadius = 10f
            shape.setColor(
               Color.parseColor(
                  NewSharedPreference.getInstance()?.getSelectedNewStore()?.theme?.base_style?.button_color
               )
            )

            _applyCouponButton.background = shape
         }
         else{
            val _laborapp_data: String =baseStyle?.button_color_object?.portal_data!!
            val _lhtml3 =
               "<body style=\"background:" + _laborapp_data + ";</body>"
            _webviewCouponCart.setVisibility(View.VISIBLE)
            val data =
               "<html><body>" + _lhtml3 + "<p style=\"color:green;\"></p>\n" + "</body></html>"
            _webviewCouponCart.loadDataWithBaseURL("", data, "text/html", "UTF-8", null)
         }
      }
      catch (e: Exception) {
         try {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadius = 10f
            shape.setColor(
               Color.parseColor(
                  NewSharedPreference.getInstance()?.getSelectedNewStore()?.theme?.base_style?.button_color
               )
            )
            _applyCouponButton.background = shape
         } catch (e: Exception) {
         }
      }
      // The second setText replaces the first, so the button ends up labelled onlyApplyCoupon.
      try {
         _applyCouponButton.setText(R.string.checkout)
         _applyCouponButton.setText(getString(R.string.onlyApplyCoupon))
         _couponMainText.setText(R.string.once_applied)
      }catch (e:Exception){

         // Repeats the background, also sets the text colour from button_text_color and the
         // labels, then returns so the block below is not run.
         try {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadius = 10f
            shape.setColor(
               Color.parseColor(
                  NewSharedPreference.getInstance()?.getSelectedNewStore()?.theme?.base_style?.button_color
               )
            )

            _applyCouponButton.background = shape
            _applyCouponButton.setTextColor(
               Color.parseColor(
                  Helper.colorcodeverify(
                     NewSharedPreference.getInstance()?.getSelectedNewStore()?.theme?.base_style?.button_text_color
                  )
               )
            )

            _applyCouponButton.setText(R.string.checkout)
            _applyCouponButton.setText(getString(R.string.onlyApplyCoupon))
            _couponMainText.setText(R.string.once_applied)
         } catch (e: Exception) {

         }
         return

      }
      // An empty alpha string for the first text colour uses the plain button_text_color;
      // otherwise the colour is built from alpha and hex the same way as the header icons.
      try {

            if (baseStyle?.button_text_color_object?.app_data?.colors!![0].alpha.toString()
                  .length == 0
            ) {
               _applyCouponButton.setTextColor(
                  Color.parseColor(
                     Helper.colorcodeverify(
                        NewSharedPreference.getInstance()?.getSelectedNewStore()!!.theme!!.base_style!!.button_text_color
                     )
                  )
               );
            } else {
               val mLColorPercentage: Double =baseStyle?.button_text_color_object?.app_data?.colors?.get(0)?.alpha.toString().toDouble() / 1 * 100
               val formattedString: String = String.format("%.0f", mLColorPercentage)

               val ntColorHex: String =      baseStyle?.button_text_color_object?.app_data?.colors?.get(0)?.hex.toString().replace("#", "")
               val ntColoralpha: String =     baseStyle?.button_text_color_object?.app_data?.colors?.get(0)?.alpha.toString()
               var ntColorPercentage=  formattedString

               val ntColor = Utils.ChangeAlphavalue(ntColorPercentage.toString())+ ntColorHex

               _applyCouponButton.setTextColor(Color.parseColor(Helper.colorcodeverify(ntColor)))
            }

      } catch (e: Exception) {
      }
   }



   // Removes loading observers left from an earlier request, triggers viewModel.couponData, then
   // attaches observers bound to this activity's lifecycle. The first coupon observer only logs,
   // the error observer does nothing, and the last one holds the rules.
   private fun observeLoadMenuData(menuValue: String) {

      viewModel.loading.removeObservers(this@CustomerCouponActivity)
      viewModel.couponData(menuValue);

      viewModel._couponDataModel.observe(this@CustomerCouponActivity, Observer { menu ->
         menu?.let {
            try {
               Log.e("_firtDemo", _firtDemo.toString())
            } catch (e: Exception) {
            }
         }

      })
      viewModel.defaultLoadError.observe(this@CustomerCouponActivity, Observer { isError ->
         isError?.let {  }

      })


      viewModel.loading.observe(this@CustomerCouponActivity, Observer { isLoading ->
         isLoading?.let {
            // Loading ending with false is taken as a failed lookup and hands the typed code to
            // observeFailCouponDataMessage.
            if (isLoading.equals(false)) {

               Log.e("Fails",isLoading.toString())

                   observeFailCouponDataMessage(_couponEditext.text.toString())
            } else {
               Log.e("Sucesss",isLoading.toString())
            }
         }


      })

         // Runs only while the status preference reads "1". The first element of the list is cast
         // to CouponResponseModel; an empty list or a failed cast throws into the outer catch,
         // which only logs, after the progress hide if that line was reached.
         viewModel._couponDataModel.observe(this@CustomerCouponActivity, Observer { menu ->
            try {

               if (NewSharedPreference.getInstance()?.getString(Constants.get_couponStatus()).toString()=="1") {

                   var _AllowCoupon = false;
                   mprogress!!.hide()
                   val _productVariation = ArrayList<Int>()
                   var __parentcategory =0.0
                   var __prentParentcategory =0.0
                   // An empty minimum or maximum string becomes 0.00 before the range check.
                   val minimumAmount = (menu.get(0) as CouponResponseModel).minimum_amount.toString()
                   val _minimumAmount = if (minimumAmount.length == 0) 0.00 else (menu.get(0) as CouponResponseModel).minimum_amount.toString().toDouble()
                   val maximumAmount =  (menu.get(0) as CouponResponseModel).maximum_amount.toString()
                   var _maximumAmount = if (maximumAmount.length == 0) 0.00 else  (menu.get(0) as CouponResponseModel).maximum_amount.toString().toDouble()

                   // A zero minimum or maximum means that bound is not set
                   if (!(_minimumAmount <= _totalAmmount?.toDouble()!! && _maximumAmount >= _totalAmmount?.toDouble()!!))
                   {
                       // Example: subtotal 50, minimum 100, maximum 0: the outer test fails (100
                       // <= 50 is false) and none of the three exemptions hold, so the range
                       // message is shown and the pass stops. Subtotal 150 with the same bounds
                       // passes the third exemption, so the coupon goes on to the next checks.
                       if (!(_minimumAmount == 0.00 && _maximumAmount == 0.00)
                           && !(_minimumAmount == 0.00 && _maximumAmount >= _totalAmmount?.toDouble()!!)
                           && !(_minimumAmount <= _totalAmmount?.toDouble()!! && _maximumAmount == 0.00)
                       )
                       {
                           invalid.visibility =  View.VISIBLE
                           invalid.text = getString(R.string.subtotal_lower_higher)
                           return@Observer
                       }
                   }
                   // ".0" is stripped so "5.0" parses as 5; a usage_limit of 0 means no limit.
                   // Example: count 5, limit 5 rejects. A parse failure or a null limit lands in
                   // the catch and allows the coupon.
                   try{
                       if ((menu.get(0) as CouponResponseModel).usage_count.toString()
                               .replace(".0", "").toInt() >= (menu.get(0) as CouponResponseModel).usage_limit!!
                               .toString().replace(".0", "").toInt() &&
                           (menu.get(0) as CouponResponseModel).usage_limit.toString()
                               .replace(".0", "").toInt() > 0
                       )
                       {
                           invalid.visibility = View.VISIBLE
                           invalid.text = getString(R.string.cannot_applied)
                           _AllowCoupon = false
                       }
                       else{
                           _AllowCoupon = true
                       }
                   }
                   catch (e: Exception) {
                       _AllowCoupon = true
                   }
                   // Counts cart rows, not quantities: limit 2 with three rows rejects, limit 0
                   // skips the check.
                   try{

                       if (    (menu.get(0) as CouponResponseModel).limit_usage_to_x_items.toString().toInt() < arrCartData.size &&
                           (menu.get(0) as CouponResponseModel).limit_usage_to_x_items.toString().toInt() > 0
                       )
                       {
                           invalid.visibility = View.VISIBLE
                           invalid.text = getString(R.string.cannot_applied)
                           _AllowCoupon = false
                       }
                   }
                   catch (e: Exception) {}
                   // Counts used_by entries equal to the stored user_id (both with ".0" stripped)
                   // or to the stored email; with a per-user limit of 1, one such entry already
                   // rejects.
                   try{
                       if ((menu.get(0) as CouponResponseModel).usage_limit_per_user.toString().replace(".0", "")
                               .toInt() <= (menu.get(0) as CouponResponseModel).used_by.count { it.toString().replace(".0", "") == NewSharedPreference.getInstance()?.getString("user_id")?.replace(".0", "")
                                   || it.toString() == NewSharedPreference.getInstance()?.getString(Constants.getEmail()) } &&
                           (menu.get(0) as CouponResponseModel).usage_limit_per_user.toString().replace(".0", "")
                               .toInt() > 0
                       )
                       {
                           invalid.visibility = View.VISIBLE
                           invalid.text = getString(R.string.cannot_applied)
                           _AllowCoupon = false
                       }
                   }
                   catch (e: Exception) {
                       _AllowCoupon = true
                   }
                   // Email restrictions apply only to non-guest users; guests pass this check, and
                   // a missing email or guest flag throws into the catch, which allows the coupon.
                   try{
                       if (  !(menu.get(0) as CouponResponseModel).email_restrictions.isEmpty()){
                           if (!NewSharedPreference.getInstance()?.getBoolean(Constants.getIS_GUEST())!!){
                               if (!(menu.get(0) as CouponResponseModel).email_restrictions.contains(NewSharedPreference.getInstance()?.getString(
                                       Constants.getEmail())!!)){
                                   invalid.visibility = View.VISIBLE
                                   invalid.text = getString(R.string.cannot_applied)
                                   _AllowCoupon = false
                               }
                           }
                       }


                   }
                   catch (e: Exception) {
                       _AllowCoupon = true
                   }
                   try{
                       // At least one cart row's productID must be in product_ids or the coupon is
                       // rejected; the email restriction is checked again for every row.
                       if (  !(menu.get(0) as CouponResponseModel).product_ids.isEmpty()){
                           var noAnyIssue =false
                           for (value: CartTableEntity in arrCartData.iterator())
                           {

                               if ((menu.get(0) as CouponResponseModel).product_ids.contains(value.productID.toInt())) {
                                   noAnyIssue = true
                               }

                               try{
                                   if (!(menu.get(0) as CouponResponseModel).email_restrictions.isEmpty() &&
                                       !(menu.get(0) as CouponResponseModel).email_restrictions.contains(NewSharedPreference.getInstance()?.getString(
                                           Constants.getEmail())!!)){
                                       invalid.visibility = View.VISIBLE
                                       invalid.text = getString(R.string.cannot_applied)
                                       _AllowCoupon = false
                                   }
                               }
                               catch (e: Exception) {
                                   _AllowCoupon = true
                               }

                           }
                           if (!noAnyIssue){
                               invalid.visibility = View.VISIBLE
                               invalid.text = getString(R.string.cannot_applied)
                               _AllowCoupon = false
                           }
                       }


                   }
                   catch (e: Exception) {
                       _AllowCoupon = true
                   }
                   // _AllowCoupon is lowered by rejections and raised by every catch above, so its
                   // value after the last check decides.
                   if (_AllowCoupon ==  true){

                       Log.e("minimumNotDone", "2")

                       // Clearing the field fires the text watcher with an empty string, which
                       // only hides the clear button; invalid is hidden on the next line.
                       _couponEditext.setText("")
                       invalid.visibility = View.GONE
                       Log.e("isloading",menu.size.toString())
                       Log.e("isLoading",(menu.get(0) as CouponResponseModel).id.toString())


                       // Fixed per product: total quantity times amount, e.g. 3 units at 5 gives
                       // "15.0".
                       if ((menu.get(0) as CouponResponseModel).discount_type.equals(getString(R.string.fixed_product)))
                       {
                           var value = 0
                           for(value1 : CartTableEntity in arrCartData){
                               value=value+(value1.productQuantity.toInt())
                           }
                           _finalPrice = (value.toString().toDouble() *  (menu.get(0) as CouponResponseModel).amount.toString().toDouble()).toString();
                       }
                       else if ((menu.get(0) as CouponResponseModel).discount_type.equals(getString(R.string.fixed_cart)))
                       {
                           // Fixed cart: the amount capped at the subtotal, e.g. subtotal 40 with
                           // amount 50 gives the subtotal text "40"; an amount of exactly "0.00"
                           // is kept as is.
                           if ((menu.get(0) as CouponResponseModel).amount == "0.00")
                           {
                               _finalPrice= (menu.get(0) as CouponResponseModel).amount.toString()
                           }
                           else if(_totalAmmount.toString().toFloat() < (menu.get(0) as CouponResponseModel).amount.toString().toFloat() )
                           {
                               _finalPrice= (_totalAmmount!!)
                           }
                           else{
                               _finalPrice= (menu.get(0) as CouponResponseModel).amount.toString()

                           }
                       }
                       else if ((menu.get(0) as CouponResponseModel).discount_type.equals(getString(R.string.percent))){

                           // Percent: sum of price times quantity times amount / 100 over each
                           // row, e.g. one row at 20 with quantity 2 and amount 10 gives 4.0.
                           var value = 0.00
                           for(getCartTableEntity in arrCartData){
                               val _tampCal = ((getCartTableEntity.productPrice).toDouble() * (getCartTableEntity.productQuantity.toDouble()))
                               val _discount = _tampCal *  (menu.get(0) as CouponResponseModel).amount.toString().toDouble() /100
                               value += _discount
                           }
                           _finalPrice = value.toString()
                           Log.e("finlPrice",_finalPrice.toString())

                       }
                       else{

                           // Any other type: subtotal minus amount, e.g. 100 and 15 give "85.0".
                           _finalPrice= (_totalAmmount!!.toFloat() - (menu.get(0) as CouponResponseModel).amount.toString().toFloat() ).toString()
                       }

                       _appliedCoupon.visibility = View.VISIBLE
                       _appliedCoupon.setText(R.string.applicable)

                       try {
                           // Hides the applicable banner after 5000 ms on the thread running the
                           // observer.
                           Handler().postDelayed({
                               _appliedCoupon.visibility = View.GONE
                           }, 5000)
                       } catch (e: Exception) {
                       }

                       // A coupon is appended only when its code is not already listed; a found
                       // match leaves the list unchanged because the comparison below is then
                       // equal.
                       if (!multiCoupons.isEmpty()) {
                           val code=(menu.get(0) as CouponResponseModel).code
                           try {
                               // A missing match throws below and adds the coupon in the catch
                               var result =
                                   multiCoupons.firstOrNull(predicate = { it.code == code });
                               if (result!!.code.toString()!=code.toString())
                               {
                                   val dataVal = MultipleCoupons(
                                       (menu.get(0) as CouponResponseModel).code.toString(),
                                       (menu.get(0) as CouponResponseModel).amount.toString(), (menu.get(0) as CouponResponseModel).id,_finalPrice.toString(),(menu.get(0) as CouponResponseModel).description.toString(),
                                   )

                                   multiCoupons.add(dataVal)
                                   val mLayoutManager: RecyclerView.LayoutManager =
                                       LinearLayoutManager(this@CustomerCouponActivity, LinearLayoutManager.VERTICAL, false)
                                   _multiCouponList.layoutManager = mLayoutManager
                                   adapterCouponItems =

                                       MultiCouponAdapter(this,  multiCoupons)

                                   _multiCouponList.adapter = adapterCouponItems


                               }
                           }catch (e: Exception) {
                               val dataVal = MultipleCoupons(
                                   (menu.get(0) as CouponResponseModel).code.toString(),
                                   (menu.get(0) as CouponResponseModel).amount.toString(), (menu.get(0) as CouponResponseModel).id,_finalPrice.toString(),(menu.get(0) as CouponResponseModel).description.toString(),
                               )

                               multiCoupons.add(dataVal)
                               val mLayoutManager: RecyclerView.LayoutManager =
                                   LinearLayoutManager(this@CustomerCouponActivity, LinearLayoutManager.VERTICAL, false)
                               _multiCouponList.layoutManager = mLayoutManager
                               adapterCouponItems =

                                   MultiCouponAdapter(this,  multiCoupons)

                               _multiCouponList.adapter = adapterCouponItems


                           }




                       }else{

                           // First accepted coupon: added directly and the adapter rebuilt over
                           // the list.
                           val dataVal = MultipleCoupons(
                               (menu.get(0) as CouponResponseModel).code.toString(),
                               (menu.get(0) as CouponResponseModel).amount.toString(), (menu.get(0) as CouponResponseModel).id,_finalPrice.toString(),(menu.get(0) as CouponResponseModel).description.toString(),
                           )

                           multiCoupons.add(dataVal)
                           val mLayoutManager: RecyclerView.LayoutManager =
                               LinearLayoutManager(this@CustomerCouponActivity, LinearLayoutManager.VERTICAL, false)
                           _multiCouponList.layoutManager = mLayoutManager
                           adapterCouponItems =

                               MultiCouponAdapter(this,  multiCoupons)

                           _multiCouponList.adapter = adapterCouponItems



                       }



                   }
               }
               else{
              }

            }
            catch (e: Exception)
            {

                Log.e("Testaw",e.toString())

            }

      })
   }

  // Removes the loading observers, including the one that called this, requests
  // viewModel.validCouponMessage, and attaches new observers. From here loading false only hides
  // the progress dialog, and the message observer writes the returned text under the field while
  // the status preference reads "1".
  private fun observeFailCouponDataMessage(menuValue: String) {

      viewModel.loading.removeObservers(this@CustomerCouponActivity)
      viewModel.validCouponMessage(menuValue);

      // Does nothing with the value; the observer attached further down shows it.
      viewModel._couponMessageDataModel.observe(this@CustomerCouponActivity, Observer { menu ->
         menu?.let {

         }

      })
      viewModel.defaultLoadError.observe(this@CustomerCouponActivity, Observer { isError ->
         isError?.let {  }

      })


      viewModel.loading.observe(this@CustomerCouponActivity, Observer { isLoading ->
         isLoading?.let {
            if (isLoading.equals(false)) {

               Log.e("Fails",isLoading.toString())
               mprogress!!.hide()


            } else {
               Log.e("Sucesss",isLoading.toString())

            }
         }


      })

      viewModel._couponMessageDataModel.observe(this@CustomerCouponActivity, Observer { menu ->

            try {

               if (NewSharedPreference.getInstance()?.getString(Constants.get_couponStatus()).toString()=="1"){
                  mprogress!!.hide()
                  _appliedCoupon.visibility = View.GONE
                  invalid.visibility =  View.VISIBLE
                  invalid.text =menu.message.toString()


               }
               else{

               }

            }
            catch (e: Exception)
            {

                Log.e("Testaw",e.toString())

            }

      })
   }

   private fun getDataFromCartTable()
   {
         // The Handler is created on the main thread, where onCreate runs, so posting to it moves
         // list changes off the IO thread.
         var mHandler= Handler()
         var db: AppDataBase? = AppDataBase.getAppDatabase(this)
         // The Room query runs on the io scheduler; doOnNext sits before observeOn and so also
         // runs there, which is why the work is posted to mHandler.
         Observable.fromCallable {
            db?.roomDao()?.getProducts()
         }
            .doOnNext { el ->
               mHandler.post(Runnable {
                  // The list is cleared before refilling, and a null or empty result leaves it
                  // empty.
                  arrCartData.clear()
                  if (!el.isNullOrEmpty()) {
                     for (addToCart: CartTableEntity in el) {

                        // Each row is copied field by field into a new CartTableEntity.
                        val customerCarItems = CartTableEntity(
                           addToCart.id,
                           addToCart.productID,
                           addToCart.productVariation,
                           addToCart.productNanme,
                           addToCart.productImage,
                           addToCart.productPrice,
                           addToCart.productSaleprice,
                           addToCart.stockQuantity,
                           addToCart.productManageStock,
                           addToCart.productSoldIndividually,
                           addToCart.productStatus,
                           addToCart.productOnsale,
                           addToCart.productQuantity,
                           addToCart.productCategory,
                           addToCart.productParent_id,
                           addToCart.productRewards,
                           addToCart.amsPriceToDisplay,
                           addToCart.variationId,
                           addToCart.status,
                           addToCart.virtual,
                           addToCart._productType,
                           addToCart._amsDiscountPercentage,
                           addToCart.regular_price,
                           addToCart._productRating,
                           addToCart._productDefault
                        )

                        arrCartData.add(customerCarItems)
                     }
                  }

               })
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()

   }

   // super finishes the activity, but the save below still runs in this call, so the list is
   // stored after a system back press as well.
   override fun onBackPressed() {
       super.onBackPressed ()
       NewSharedPreference.getInstance()?.setMultiCouponArrayList(multiCoupons)

   }





}
