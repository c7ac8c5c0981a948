package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import app.elrorex.android.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
import app.elrorex.android.Mvvm.presenter.BlogClickInterface
import app.elrorex.android.Mvvm.presenter.ClickHomeBlog
import app.elrorex.android.Mvvm.presenter.ClickHomeBlogCategory
import app.elrorex.android.Mvvm.presenter.ClickHomeCart
import app.elrorex.android.Mvvm.presenter.ClickHomePageMore
import app.elrorex.android.Mvvm.presenter.ClickHomeProductCategory
import app.elrorex.android.Mvvm.presenter.ClickHomeSaleProductCategory
import app.elrorex.android.Mvvm.presenter.ClickIndividualProductCategory
import app.elrorex.android.Mvvm.presenter.PageClickInterface
import app.elrorex.android.Mvvm.presenter.WebviewclickAdapter
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R
import java.util.TimerTask

class CustomerHomeFragment : Fragment(), PageClickInterface , BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart,
    ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory,
    WebviewclickAdapter{


  /**
   * State shared by every instance through the companion object. It must be filled in through
   * setContext and setFragment before any of the open methods below are called.
   */
  companion object {
    private lateinit var  context : Context
    private lateinit var manager: FragmentManager

    private var cartMarker: TextView?=null
    fun getCartMarker(): TextView?{
      return  cartMarker
    }
    fun setCartMarker(value: TextView?){
      cartMarker = value
    }

    /**
     * Throws UninitializedPropertyAccessException if setContext has not been called yet.
     */
    fun getAppContext() : Context {
      return context
    }
    fun setContext(con: Context) {
      context = con
    }

    /**
     * The click methods below build their transactions on this manager. Until it is set, each
     * click throws on first use of the manager, and the catch block swallows it, so nothing opens.
     */
    fun setFragment(fragmentManager: FragmentManager) {
      this.manager = fragmentManager
    }

    fun newInstance(): Fragment {
      val fragment = CustomerHomeFragment()
     return fragment
    }
    /**
     * Opens the product detail screen. Every field goes into the bundle as a String under a fixed
     * key, and the detail fragment reads them back by those keys. The same preference keys are
     * reset first, as in the other open methods.
     */
    fun _clickNormalProduct(id: String, sale_price: String, price: String, on_sale: String, tax_status: String, manage_stock: String,
                            ams_price_to_display: String, name: String, short_description: String, related_ids: String, sku: String,
                            description: String, regular_price: String, stock_status: String, average_rating: String, type: String,
                            ams_product_discount_percentage: String, src: String, _stockQty: String, _backOrder: String,_ratingCount: String) {
      try
      {
        // The preferences are written before the transaction is built. If anything later throws,
        // these values stay changed even though no screen opens.
        NewSharedPreference.getInstance()
          .putString("FromBottom","")
        NewSharedPreference.getInstance()
          .putString(Constants.itemId,"")
        NewSharedPreference.getInstance()
          .putString("isBottom", "1")
        val bundle = Bundle()
        try {
          bundle.putString("_productId", "" + id)
        }
        catch (e: Exception)
        {
          bundle.putString("_productId", "" + id)
        }
        bundle.putString("_productSalePrice", "" + sale_price)
        bundle.putString("_productPrice", "" + price)
        bundle.putString("_taxStatus",""+tax_status)
        bundle.putString("_onSale",""+on_sale)
        bundle.putString("_manageStock",""+manage_stock)
        bundle.putString("_productAmsPrice",""+ams_price_to_display)
        bundle.putString("_productName", "" + name)
        bundle.putString("_productShortDescription", "" + short_description)
        bundle.putString("_relatedProductId", "" + related_ids)
        bundle.putString("_skuCode", "" + sku)
        bundle.putString("_mainDescription", "" + description)
        bundle.putString("_regularPrice", "" + regular_price)
        bundle.putString("_stockStatus",""+ stock_status)
        bundle.putString("_rating",""+ average_rating)
        bundle.putString("_productType",""+ type)
        bundle.putString("_amsDiscountPercent",""+ ams_product_discount_percentage)
        bundle.putString("_productAmsPrice",""+ ams_price_to_display)
        try {
          bundle.putString("_stockQty", "" + _stockQty)
          bundle.putString("_backorder", "" + _backOrder)
        }catch (e: java.lang.Exception) {}

        try {
          bundle.putString("_ratingCount",""+_ratingCount)
        }catch (e: Exception) {
          bundle.putString("_ratingCount","")
        }


        try {
          bundle.putString("_productImage",""+ src)
        }catch (e: Exception) {
          bundle.putString("_productImage","")
        }
        // Marks the product screen as opened from the home page.
        NewSharedPreference.getInstance()
          .putString("from","homepro")
        val productDetailsFragment = BottomProductDetailsFragment()
        val homeFragment = CustomerHomeFragment()
        productDetailsFragment.arguments = bundle
        // The fragment is added, not replaced, so the home screen stays underneath.
        // addToBackStack(null) makes the back button remove the added screen again.
        val ft = manager.beginTransaction()
        manager.getBackStackEntryCount()
        ft.addToBackStack(null)
        ft.hide(homeFragment)
        // The tag "OpenProduct" lets the detail fragment be found later with findFragmentByTag.
        ft.add(R.id.homeContainer, productDetailsFragment, "OpenProduct")
        ft.commit()


      } catch (e:Exception){

      }
    }

    /*---------------------------------OPEN BLOG DETAILS-----------------------------*/
    fun _clickNormalBlog(blogs: String, type: String,_blogId : String,
                         body: String,slug : String,categoryId : String,
                         image: String,date : String){
      try
      {
        NewSharedPreference.getInstance()
          .putString("FromBottom","")
        NewSharedPreference.getInstance()
          .putString(Constants.itemId,"")
        NewSharedPreference.getInstance()
          .putString("isBottom", "1")
        val bundle = Bundle()
        bundle.putString("blogs", "" + blogs)
        bundle.putString("type", "" + type)
        bundle.putString("_blogId", "" + _blogId)
        bundle.putString("body", "" + body)
        bundle.putString("slug", "" + slug)
        bundle.putString("categoryId", "" + categoryId)
        bundle.putString("image", "" + image)
        bundle.putString("date", "" + date)
        val blogDetailsFragment = CustomerBlogDetailsFragment()
        blogDetailsFragment.arguments = bundle
        val ft = manager.beginTransaction()
        manager.getBackStackEntryCount()
        ft.addToBackStack(null)
        ft.add(R.id.homeContainer, blogDetailsFragment, "cartp")
        ft.commit()


      }
      catch (e: Exception){

      }
    }

    /*-----------------------------OPEN PAGE ENABLE WEBVIEW-----------------------*/
    fun _clickPageEnableWebview(link: String) {
      try
      {
        NewSharedPreference.getInstance()
          .putString("FromBottom","")
        NewSharedPreference.getInstance()
          .putString(Constants.itemId,"")
        NewSharedPreference.getInstance()
          .putString("isBottom", "1")
        val bundle = Bundle()
        bundle.putString("link", "" + link)
        val pageDetailsCustomFragment = CustomerPageDetailsCustomFragment()
        pageDetailsCustomFragment.arguments = bundle
        val ft = manager.beginTransaction()
        manager.getBackStackEntryCount()
        ft.addToBackStack(null)
        ft.add(R.id.homeContainer, pageDetailsCustomFragment, "OpenBlog")
        ft.commit()


      }
      catch (e: Exception){

      }
    }

    /* ------------------------------OPEN POST ENABLE WEBVIEW------------------------------*/
    fun _clickPostEnableWebview(link: String,type :String) {
      try
      {
        NewSharedPreference.getInstance()
          .putString("FromBottom","")
        NewSharedPreference.getInstance()
          .putString(Constants.itemId,"")
        if(type.equals("1")){
          Log.e("status","1")
          NewSharedPreference.getInstance()
            .putString("isBottom", "1")

          val bundle = Bundle()
          bundle.putString("link", "" + link)
          val blogDetailsFragment = CustomerBlogDetailsCustomFragment()
          blogDetailsFragment.arguments = bundle
          val ft = manager.beginTransaction()
          manager.getBackStackEntryCount()
          ft.addToBackStack(null)
          ft.add(R.id.homeContainer, blogDetailsFragment, "OpenBlog")
          ft.commit()
        }else{
          Log.e("status","12")

          NewSharedPreference.getInstance()
            .putString("isBottom", "1")

          NewSharedPreference.getInstance()
            .putString("isClick", "1")
          val bundle = Bundle()
          bundle.putString("link", "" + link)
          val blogDetailsFragment = CustomerBlogDetailsCustomFragment()
          blogDetailsFragment.arguments = bundle
          val ft = manager.beginTransaction()
          manager.getBackStackEntryCount()
          ft.addToBackStack(null)
          ft.add(R.id.homeContainer, blogDetailsFragment, "OpenBlog")
          ft.commit()
        }

      }
      catch (e: Exception){
      }
    }

    /*-------------------------------OPEN PAGE ENABLE NATIVEVIEW---------------------------*/
    fun _clickPageEnableNativeview(link: String,title: String,content : String,date : String,id : String) {
      try
      {
        NewSharedPreference.getInstance()
          .putString("FromBottom","")
        NewSharedPreference.getInstance()
          .putString(Constants.itemId,"")
        NewSharedPreference.getInstance()
          .putString("isBottom", "1")
        val bundle = Bundle()
        bundle.putString("link", link)
        bundle.putString("slug", title)
        bundle.putString("body", content)
        bundle.putString("date", date)
        bundle.putString("page_id", id)

        val cartFragment = CustomerPageDetailsFragment()
        cartFragment.arguments = bundle
        val ft = manager.beginTransaction()
        manager.getBackStackEntryCount()
        ft.addToBackStack(null)
        ft.add(R.id.homeContainer, cartFragment, "OpenBlog")
        ft.commit()
      }
      catch (e: Exception){

      }
    }

    /*------------------------------CLICK BLOG CATEGORY----------------------------*/
    fun _clickBlogCategory(
                          sectionName : String,
                          sectionNameLable : String,
                          categoriesId : String,
                          sticky : Boolean) {
      try
      {
        NewSharedPreference.getInstance()
          .putString("FromBottom","")
        NewSharedPreference.getInstance()
          .putString(Constants.itemId,"")
        Log.e("isStatusBottom","true")
        NewSharedPreference.getInstance()
          .putString("isBottom", "1")
        val bundle = Bundle()
        bundle.putString(Constants.SECTION_NAME_LABEL, "" + sectionNameLable)
        bundle.putString(Constants.SECTION_NAME, "" + sectionName)
        bundle.putBoolean(Constants.STICKY,sticky)
        bundle.putString(Constants.CATEGORIES_ID,""+categoriesId)
        val blogPaggereFregment = CustomerBlogPaggereFregment()
        blogPaggereFregment.arguments = bundle
        val ft = manager.beginTransaction()
        manager.getBackStackEntryCount()
        ft.addToBackStack(null)
        ft.add(R.id.homeContainer, blogPaggereFregment, "OpenBlog")
        ft.commit()
      }
      catch (e: Exception){

      }
    }

  }


  /**
   * Handler() binds to the Looper of the thread that creates this fragment. Posts from the
   * TimerTask therefore run on that thread, not on the timer thread.
   */
  val handler = Handler()
  private var timerTask: TimerTask? = null


  var dashBoardCartAdapter: DashBoardCartAdapter? = null

  var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null


  /**
   * Opens a link from an adapter click through this instance's own fragment manager, not the
   * shared one. If the fragment is detached, getFragmentManager() returns null, and !! throws.
   * That exception is caught and logged under "crash".
   */
  override  fun _ClickMethod(value: String) {
    try
    {
      val bundle = Bundle()
      bundle.putString("link", "" + value.toString())
      val frag = CustomerBlogDetailsCustomFragment()
      var manager =  getFragmentManager()!!
      frag.arguments = bundle
      val ft = manager.beginTransaction()
      val backStackCount : Int = manager.getBackStackEntryCount()
      ft.addToBackStack(null)

      ft.add(R.id.homeContainer, frag, "OpenBlog")
      ft.commit()
    }
    catch (e: Exception){
      Log.e("crash",e.toString())

    }
  }



  // Refreshes the cart and recently viewed lists once a product was added to the recent list.
  fun initializeTimerTask() {
    try {
      timerTask = object : TimerTask() {
        override fun run() {
          // TimerTask.run executes on the timer's background thread. notifyDataSetChanged has to
          // run on the thread that owns the views, so the work is posted to the handler.
          handler.post {
            try {
              if (NewSharedPreference.getInstance().getString("ProductAdddedInRecent").equals("1")) {
                // The flag is reset before the adapters are notified, so each "1" triggers exactly
                // one refresh. If an adapter is still null, the !! throws and the catch ignores
                // it. The flag is already "0" at that point, so that refresh is skipped and not
                // retried.
                NewSharedPreference.getInstance().putString("ProductAdddedInRecent", "0")
                dashBoardCartAdapter!!.notifyDataSetChanged()
                dashBoardRecentViewAdapter!!.notifyDataSetChanged()
              }
            } catch (er: java.lang.Exception) {
            }

          }
        }
      }
    }catch( e: Exception){
      e.printStackTrace()
    }
  }


}
