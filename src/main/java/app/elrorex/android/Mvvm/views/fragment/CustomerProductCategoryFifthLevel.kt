/*
 * Shows one level of a nested product-category tree as a list and themes the toolbar from the
 * selected store's stored settings. onCreateView reads the tapped category from the fragment
 * arguments, builds an adapter with an empty list, styles and wires the toolbar in _setUiColor,
 * then fills the list in setListValue. setListValue rebuilds the category tree from cached JSON
 * and follows index steps kept in shared preferences. Taps on list rows come back through
 * _categoryClickMethod, which stacks either another copy of this fragment or the product list.
 * onResume refreshes the cart badge from the Room cart table.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.ProductCategory.CustomeProductListSixAdapter
import app.elrorex.android.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.CategoryClickMethod
import app.elrorex.android.Mvvm.utils.Constants.CATEGORY_ID
import app.elrorex.android.Mvvm.utils.Constants.IS_PORTAL_SESSION
import app.elrorex.android.Mvvm.utils.Constants.SECTION_NAME
import app.elrorex.android.Mvvm.utils.Constants.TITLE
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.utils.wacApp
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import app.elrorex.android.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import app.elrorex.android.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import app.elrorex.android.R
import app.elrorex.android.RoomDatabase.AppDataBase
import app.elrorex.android.RoomDatabase.CartTableEntity
import app.elrorex.android.Utils.Helper.colorcodeverify

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * The fragment acts as its own CategoryClickMethod, so the adapter hands row taps back to
 * _categoryClickMethod.
 */
class CustomerProductCategoryFifthLevel : Fragment(), CategoryClickMethod {

	/**
	 * Created in onCreateView with an empty list and filled later by setListValue through
	 * updateAppList.
	 */
	var customerProductListCategoryListSecondAdapter: CustomeProductListSixAdapter? = null
	var baseStyle: BaseStyle? = null
	lateinit var customerCategoryResponseModel: List<CustomerCategoryResponseModel>
	var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrens>? =
		null
	var categoryClickMethod: CategoryClickMethod? = null
	var _tootlbarHeading: TextView? = null
	var cartMarker: TextView? = null
	var imageCartIcon: ImageView? = null
	var relateCart: RelativeLayout? = null
	var relateBack: RelativeLayout? = null
	var _imageBack: ImageView? = null
	var _imageSearch: ImageView? = null
	var _relativeToolbar: RelativeLayout? = null
	var _toolbarwebview: WebView? = null

	var _floatingMyApps: FloatingActionButton? = null

	var _recyclerProductCategory: RecyclerView? = null

	var _categoryName: String? = null
	var _categoryValue: String? = null
	var _categoryPosition: String? = null
	/**
	 * Parsed from the "value" argument and matched against term_id in setListValue; it stays null
	 * if the argument is missing or not numeric.
	 */
	var _categoryId: Int? = null
	/**
	 * Parsed from the "position" argument and passed to the adapter together with the child list.
	 */
	var _position: Int? = null


	companion object {}



	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The callback is tied to this fragment's lifecycle, so it only intercepts Back while the
		// fragment is started.
		activity?.onBackPressedDispatcher?.addCallback(
			this,
			object : OnBackPressedCallback(true) {
				override fun handleOnBackPressed() {
					try {
						parentFragmentManager.popBackStack()
					} catch (e: Exception) {
						// If popping the back stack throws, the stored page title is cleared and
						// the host activity is closed.
						try {
							val preferences = NewSharedPreference.getInstance()
							preferences.putString("pageTitle", "")
							requireActivity().finish()
						} catch (e: Exception) {
						}
						return
					}
					try {
						parentFragmentManager.beginTransaction().remove(
							parentFragmentManager.findFragmentByTag("myordersfirst")!!
						)
					} catch (e: Exception) {
					}
				}
			})
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		val v: View =
			inflater.inflate(R.layout.activity_new_customer_product_category_first_level, container, false)
		categoryClickMethod = this
		// A missing or non-numeric argument leaves the later fields null; setListValue and the
		// adapter update then skip their work inside their own try blocks.
		try {
			_categoryName = requireArguments().getString("name")
			_categoryValue = requireArguments().getString("value")
			_categoryPosition = requireArguments().getString("position")
			_position = _categoryPosition!!.toInt()
			_categoryId = _categoryValue!!.toInt()
		} catch (e: Exception) {

		}

		var customerCategoryResponseModelSeconds: ArrayList<CustomerCategoryResponseModel.Childrenes2>? =
			ArrayList()
		// The adapter starts empty so the RecyclerView can attach it right away, before the stored
		// category data is looked up.
		customerProductListCategoryListSecondAdapter = CustomeProductListSixAdapter(
			customerCategoryResponseModelSeconds!!, requireContext(), categoryClickMethod!!
		)
		// _setUiColor must run before setListValue because it looks up _tootlbarHeading and
		// _recyclerProductCategory, which setListValue uses.
		_setUiColor(v)
		setListValue()
		return v
	}

	/**
	 * Looks up the toolbar and list views, sets the Back and cart handlers, and colours the
	 * header, icons, badge and font from the selected store's theme. Each step has its own try
	 * block, so one malformed theme value does not stop the later steps.
	 */
	private fun _setUiColor(v: View) {
		_tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
		_relativeToolbar = v.findViewById(R.id._relativeToolbar)
		_imageBack = v.findViewById(R.id._imageBack)
		_recyclerProductCategory = v.findViewById(R.id._recyclerProductCategory)
		relateCart = v.findViewById(R.id.relateCart)
		_toolbarwebview = v.findViewById(R.id._toolbarwebview)
		cartMarker = v.findViewById(R.id.txt_cart_count)
		_imageSearch = v.findViewById(R.id._imageSearch)
		imageCartIcon = v.findViewById(R.id.imageCartIcon)
		relateBack = v.findViewById(R.id.relateBack)
		// Uses the same Back logic as the dispatcher callback in onCreate, so the toolbar arrow
		// and the system Back key behave alike.
		relateBack!!.setOnClickListener(View.OnClickListener {
			try {
				parentFragmentManager.popBackStack()
			} catch (e: Exception) {

				try {
					val preferences = NewSharedPreference.getInstance()
					preferences.putString("pageTitle", "")
					requireActivity().finish()
					return@OnClickListener
				} catch (e: Exception) {
					return@OnClickListener
				}
			}
			try {
				parentFragmentManager.beginTransaction().remove(
					parentFragmentManager.findFragmentByTag("myordersfirst")!!
				)
			} catch (e: Exception) {
			}
		})
		// The badge background is wrapped before tinting so the tint applies to the DrawableCompat
		// wrapper.
		val drawable2 = DrawableCompat.wrap(cartMarker!!.background)
		DrawableCompat.setTint(
			drawable2, Color.parseColor(
				colorcodeverify(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString())
			)
		)
		cartMarker!!.setTextColor(
			Color.parseColor(
				colorcodeverify(
					NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()

				)
			)
		)

		try {
			// Category names come HTML-escaped, so "&amp;" is turned back into "&" for display.
			_tootlbarHeading!!.text = _categoryName!!.replace("&amp;", "&")
		} catch (ex: Exception) {
		}
		baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
		try {
			// An empty portal_data gives a flat colour from header_primary_color; otherwise the
			// header is drawn by a WebView whose body background is the portal_data value. Any
			// exception along this chain falls back to the flat colour.
			if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()) {
				_relativeToolbar!!.setBackgroundColor(
					Color.parseColor(
						colorcodeverify(
							baseStyle?.header_primary_color
						)
					)
				)

			} else {
				// portal_data is placed inside a CSS background declaration, so it is expected to
				// hold a CSS background value such as a colour or gradient.
				val header_data = "<body style=\"background:"+baseStyle!!.header_primary_color_object!!.portal_data +";</body>"
				_toolbarwebview!!.visibility = View.VISIBLE
				val pxData = "<html><body>" + header_data + "<p style=\"color:green;\"></p>\n" +
						"</body></html>"

				// An empty base URL and inline HTML make the WebView render only the generated
				// markup.
				_toolbarwebview!!.loadDataWithBaseURL("", pxData, "text/html", "UTF-8", null)
			}


		} catch (e: Exception) {
			try {
				_relativeToolbar!!.setBackgroundColor(
					Color.parseColor(
						colorcodeverify(
							baseStyle?.header_primary_color
						)
					)
				)


			} catch (e: Exception) {

			}

		}


		try {
			// With no hex in the first secondary colour entry, every icon and the title use
			// header_secondary_color. Otherwise they use the hex with an alpha prefix. If an
			// object in this chain is missing, the catch block below applies
			// header_secondary_color instead.
			if (baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.isNullOrEmpty()) {
				try {
					_imageBack!!.drawable.setTint(
						Color.parseColor(
							colorcodeverify(
								baseStyle!!.header_secondary_color.toString()
							)
						)
					)
					imageCartIcon!!.drawable.setTint(
						Color.parseColor(
							colorcodeverify(
								baseStyle!!.header_secondary_color.toString()
							)
						)
					)
					_imageSearch!!.drawable.setTint(
						Color.parseColor(
							colorcodeverify(
								baseStyle!!.header_secondary_color.toString()
							)
						)
					)
					_tootlbarHeading!!.setTextColor(
						Color.parseColor(
							colorcodeverify(
								baseStyle!!.header_secondary_color.toString()
							)
						)
					)

				} catch (e: Exception) {

				}

			} else {
				// Alpha is a 0..1 fraction; turn it into a whole percentage before mapping it to a hex prefix
				val alphaInput = (baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString()
					.toDouble() / 1) * 100
				// For example, an alpha of 0.5 becomes 50.0 and is formatted with no decimals as
				// "50".
				val alphapercentageInterger = String.format("%.0f", alphaInput)
				val HexCode =
					baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString()
						.replace("#", "")
				// Utils.ChangeAlphavalue converts the percentage string into the alpha part that
				// is put in front of the colour.
				val AlphaColorcode = Utils.ChangeAlphavalue(alphapercentageInterger.toString())
				// The alpha part comes first, matching the ARGB order Color.parseColor expects for
				// eight-digit colours.
				val HexValue = AlphaColorcode + HexCode
				_imageBack!!.drawable.setTint(Color.parseColor(colorcodeverify(HexValue)))
				imageCartIcon!!.drawable.setTint(Color.parseColor(colorcodeverify(HexValue)))
				_imageSearch!!.drawable.setTint(Color.parseColor(colorcodeverify(HexValue)))
				_tootlbarHeading!!.setTextColor(Color.parseColor(colorcodeverify(HexValue)))

			}


		} catch (e: Exception) {
			try {
				_imageBack!!.drawable.setTint(
					Color.parseColor(
						colorcodeverify(
							baseStyle!!.header_secondary_color.toString()
						)
					)
				)
				imageCartIcon!!.drawable.setTint(
					Color.parseColor(
						colorcodeverify(
							baseStyle!!.header_secondary_color.toString()
						)
					)
				)
				_imageSearch!!.drawable.setTint(
					Color.parseColor(
						colorcodeverify(
							baseStyle!!.header_secondary_color.toString()
						)
					)
				)
				_tootlbarHeading!!.setTextColor(
					Color.parseColor(
						colorcodeverify(
							baseStyle!!.header_secondary_color.toString()
						)
					)
				)
			} catch (e: Exception) {

			}
		}
		// The font file is taken from assets as fonts/<header_font_name>.ttf; if it is missing,
		// the title keeps its default typeface.
		try {
			var typeface = Typeface.createFromAsset(
				requireActivity().assets, "fonts/" + NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style!!.header_font_name+".ttf"

			)
			_tootlbarHeading!!.typeface = typeface
		} catch (e: Exception) {
		}

		// The cart button is shown only when the cart badge is enabled,
		// enable_web_view_interface_bool is not 1, and disable_login_signup_module is 0; every
		// other combination hides it.
		if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 0) {
			if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 1) {
				if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
					relateCart!!.visibility = View.GONE
				} else {
					relateCart!!.visibility = View.VISIBLE

				}
			} else {
				relateCart!!.visibility = View.GONE

			}
		} else {
			relateCart!!.visibility = View.GONE

		}
		try {
			// A tap first marks the cart tab in the host's bottom navigation, then stacks the cart
			// fragment. If any step throws, for example because the host is not NewMainActivity,
			// the handler opens CustomerCartActivity instead.
			relateCart!!.setOnClickListener(View.OnClickListener {
				try {
					Log.e("isStatusBottom", "true")


					var positionSection: String? = null
					// The loop does not stop at a match, so if several bottom menu items have
					// item_type "cart", the last one's index is used.
					for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {
						if (NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type == "cart") {
							positionSection = i.toString()
							Log.e("isBottom", i.toString())
						} else {
							Log.e("isBottom", "2")

						}
					}

					// Indices 0 to 4 map to fixed menu items; any other index, or no cart item at
					// all, leaves the navigation selection unchanged.
					when (positionSection) {
						"0" -> {
							(activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_home).isChecked =
								true
						}
						"1" -> {
							(activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_search).isChecked =
								true
						}
						"2" -> {
							(activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_category).isChecked =
								true
						}
						"3" -> {
							(activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_cart).isChecked =
								true
						}
						"4" -> {
							(activity as NewMainActivity).navigationView!!.menu.findItem(R.id.action_account).isChecked =
								true
						}

					}

					// Stores "1" under "isBottom" before the cart screen opens.
					NewSharedPreference.getInstance().putString("isBottom", "1")
					val bundle = Bundle()
					bundle.putString("iv_back", "yes")
					val fragment: Fragment? = CustomerCartFragment()
					val fragmentManager = fragmentManager
					fragment!!.arguments = bundle
					val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
					val entires = fragmentManager.backStackEntryCount
					transaction.addToBackStack(null)
					// The cart fragment is added on top of homeContainer instead of replacing it,
					// and the back-stack entry lets Back return to this list.
					transaction.add(R.id.homeContainer, fragment, "FirstFragment");

					transaction.commit()

				} catch (e: Exception) {

					// The fallback passes the same "iv_back" flag, but inside a Bundle stored
					// under the "extra" key.
					try {
						val intent = Intent(context, CustomerCartActivity::class.java)
						val bundle = Bundle()
						bundle.putString("iv_back", "yes")
						intent.putExtra("extra", bundle)
						startActivity(intent)
					} catch (e: Exception) {

					}
				}

			})
		} catch (e: Exception) {

		}

		/*portal*/
		_floatingMyApps = v.findViewById(R.id._floatingMyApps)
		try {
			// Both branches hide the button, so it stays hidden whatever IS_DEMO holds.
			if (wacApp.IS_DEMO == true) {
				_floatingMyApps!!.visibility = View.GONE
			} else {
				_floatingMyApps!!.visibility = View.GONE
			}
		} catch (ex: Exception) {
			_floatingMyApps!!.visibility = View.GONE
		}
		/*portal*/

		_floatingMyApps!!.setOnClickListener {
			// Gives an 80 ms vibration as tap feedback before navigating.
			val vib = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
			vib.vibrate(80)

			// With an open portal session, the user goes to the portal apps screen in a cleared
			// task and this activity finishes.
			if (NewSharedPreference.getInstance().getBoolean(IS_PORTAL_SESSION)) {
				val intent = Intent(requireActivity(), Portal_MyApps_Activity::class.java)
				intent.addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
				)
				startActivity(intent)
				requireActivity().finish()
			} else {
				Intent(requireActivity(), Portal_Login_Activity::class.java).addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
				)
				requireActivity().finish()
			}
		}
		/*portal*/


	}

	/**
	 * Fills the adapter with the child categories of the tapped entry. The whole category tree is
	 * read from the JSON cached under "productCategoryResponse", and the path through it comes
	 * from the indices saved under FirstStep, positionc, thirdStep and FourthStep.
	 */
	private fun setListValue() {
		_tootlbarHeading!!.text = _categoryName

		try {
			_tootlbarHeading!!.text = _categoryName!!.replace("&amp;", "&")
		} catch (ex: Exception) {

		}


		val json: String? =
			NewSharedPreference.getInstance().getString("productCategoryResponse")
		val gson = Gson()
		val obj =
			gson.fromJson(json, Array<CustomerCategoryResponseModel>::class.java)
		val customercategoryresponsemodellist = obj.toList()
		var customerCategoryResponseModelSecond: List<CustomerCategoryResponseModel.Childrenes2>? =
			null
		try {
			// Walk the stored category path down to the fourth level and take the children of the matching entry
			for (i in 0 until customercategoryresponsemodellist.size) {
				// The per-entry try skips any top-level category where one of the stored indices
				// is out of range or a child list is null. The loop does not stop at a match, so
				// the last matching entry wins.
				try {
					if (customercategoryresponsemodellist[i].children!![NewSharedPreference.getInstance()
							.getString("FirstStep")!!
							.toInt()].childrens!![NewSharedPreference.getInstance()
							.getString("positionc")!!
							.toInt()].childrens1!![NewSharedPreference.getInstance()
							.getString("thirdStep")!!
							.toInt()].childrens2!![NewSharedPreference.getInstance()
							.getString("FourthStep")!!
							.toInt()].term_id == _categoryId
					) {
						// For example, with steps 0, 2, 1, 3 and a node at
						// children[0].childrens[2].childrens1[1].childrens2[3] whose term_id
						// equals _categoryId, that node's childrens3 becomes the list shown.
						customerCategoryResponseModelSecond =
							customercategoryresponsemodellist[i].children!![NewSharedPreference.getInstance()
								.getString("FirstStep")!!
								.toInt()].childrens!![NewSharedPreference.getInstance()
								.getString("positionc")!!
								.toInt()].childrens1!![NewSharedPreference.getInstance()
								.getString("thirdStep")!!
								.toInt()].childrens2!![NewSharedPreference.getInstance()
								.getString("FourthStep")!!
								.toInt()].childrens3!!

					}
				} catch (e: Exception) {

				}
			}
		} catch (e: Exception) {

		}


		// If no entry matched or the position argument was missing, the not-null assertion throws
		// here and the adapter stays empty.
		try {
			customerProductListCategoryListSecondAdapter!!.updateAppList(
				customerCategoryResponseModelSecond!!,
				_position!!
			)
		} catch (e: Exception) {

		}
		// The layout manager is assigned three times; only the last assignment takes effect, a
		// one-column GridLayoutManager.
		if (_recyclerProductCategory != null) {
			with(_recyclerProductCategory) {
				this!!.layoutManager = LinearLayoutManager(requireContext())
				this.addItemDecoration(DividerItemDecoration(this?.context, DividerItemDecoration.HORIZONTAL))
				this.layoutManager =
					LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
				this.isNestedScrollingEnabled = true
				layoutManager = GridLayoutManager(requireContext(), 1)
				this.adapter = customerProductListCategoryListSecondAdapter
			}
		}


	}

	/**
	 * Called by the adapter when a row is tapped. A position of 5 opens the product list for that
	 * category. Any other position opens another copy of this fragment, with the tapped row's
	 * value, name, type and position as arguments.
	 */
	override fun _categoryClickMethod(value: Int, name: String, type: Int, position: Int) {

		try {
			// The product list gets the category id as an Int under CATEGORY_ID, while the
			// category branch passes every value as a String, which is what onCreateView parses.
			if (position == 5) {
				val bundle = Bundle()
				bundle.putString(TITLE, name.toString())
				bundle.putInt(CATEGORY_ID, value)
				bundle.putString(SECTION_NAME, "")
				val fragment: Fragment? = ProductListScreenFragment()
				val fragmentManager = fragmentManager
				fragment!!.arguments = bundle
				val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
				val entires = fragmentManager.backStackEntryCount
				transaction.addToBackStack(null)
				transaction.add(R.id.homeContainer, fragment, "OpenProduct");

				transaction.commit()
			} else {
				val bundle = Bundle()
				bundle.putString("value", value.toString())
				bundle.putString("name", name)
				bundle.putString("type", type.toString())
				bundle.putString("position", position.toString())
				bundle.putString(SECTION_NAME, "")
				val fragment: Fragment? = CustomerProductCategoryFifthLevel()
				val fragmentManager = fragmentManager
				fragment!!.arguments = bundle
				val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
				val entires = fragmentManager.backStackEntryCount
				transaction.addToBackStack(null)
				// Each new level is added over homeContainer with a back-stack entry, so Back
				// peels off one level at a time.
				transaction.add(R.id.homeContainer, fragment, "cartp");

				transaction.commit()
			}
		} catch (e: Exception) {

		}

	}



	/**
	 * The cart count is reloaded on every resume so the badge reflects items added or removed on
	 * other screens.
	 */
	override fun onResume() {
		super.onResume()
		getDataFromCartTable()

	}

	/**
	 * Holds the cart rows from the most recent load; it is cleared before each reload, so repeated
	 * resumes do not add rows twice.
	 */
	var arrCartData: ArrayList<CartTableEntity> = ArrayList()
	/**
	 * Reads all cart rows on the IO scheduler and updates the badge on the main thread. The badge
	 * shows the number of rows, not the summed quantity: rows with quantities 2, 1 and 4 give "3".
	 */
	private fun getDataFromCartTable() {

		try {

			// The Handler is created on the calling main thread, so posting to it moves the view
			// updates off the IO thread where doOnNext runs.
			val mHandler = Handler()
			val db = AppDataBase.getAppDatabase(requireContext())
			// fromCallable delays the database query until subscription, so it runs on the IO
			// scheduler set by subscribeOn.
			Observable.fromCallable {
				db?.roomDao()?.getProducts()
			}
				?.doOnNext { individualProducts ->
					mHandler.post {

						// The list is rebuilt from scratch each time, so its size matches the
						// current table exactly.
						arrCartData.clear()
						if (!individualProducts.isNullOrEmpty()) {
							for (product in individualProducts) {
								arrCartData.add(
									CartTableEntity(
										product.id,
										product.productID,
										product.productVariation,
										product.productNanme,
										product.productImage,
										product.productPrice,
										product.productSaleprice,
										product.stockQuantity,
										product.productManageStock,
										product.productSoldIndividually,
										product.productStatus,
										product.productOnsale,
										product.productQuantity,
										product.productCategory,
										product.productParent_id,
										product.productRewards,
										product.amsPriceToDisplay,
										product.variationId,
										product.status,
										product.virtual,
										product._productType,
										product._amsDiscountPercentage,
										product.regular_price,
										product._productRating,
										product._productDefault
									)
								)

								val cartCount = product.productQuantity.toInt()
								Log.e("string", arrCartData.toString())
								if (arrCartData.isEmpty()) {
									cartMarker!!.visibility = View.GONE
								} else {
									cartMarker!!.visibility = View.VISIBLE
									// The badge text is rewritten after each row is copied, so the
									// value left at the end is the total number of rows.
									cartMarker!!.text = arrCartData.size.toString()

								}
							}
						} else {
							// An empty table hides the badge instead of showing 0.
							cartMarker!!.visibility = View.GONE
						}
					}
				}
				?.subscribeOn(Schedulers.io())
				?.observeOn(AndroidSchedulers.mainThread())
				?.subscribe()



		} catch (e: Exception) {
			e.printStackTrace()
		}


	}
}
