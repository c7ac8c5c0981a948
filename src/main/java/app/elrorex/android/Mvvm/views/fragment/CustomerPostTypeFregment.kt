package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.adapter.PostAdapter.PagginPostAdapter
import app.elrorex.android.Mvvm.adapter.ProductPaggingAdapter.PagginProductAdapter
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.viewmodel.PostPaggingViewModel
import app.elrorex.android.Mvvm.viewmodel.ProductPaggingViewModel
import app.elrorex.android.RoomDatabase.CartTableEntity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CustomerPostTypeFregment : Hilt_CustomerPostTypeFregment(){
    var arrCartData: ArrayList<CartTableEntity>
    var _pageId: String? = null
    var _pageName:String? = null
    var patterType:String?
    var b: Bundle? = null
    var baseStyle: BaseStyle? = null

    private val mainViewModel:PostPaggingViewModel by viewModels()
    private val productViewModel:ProductPaggingViewModel by viewModels()
    var valueStat:Boolean = false
    var stock_status:String? = ""

    companion object {
        /**
         * A static Context and FragmentManager outlive any single fragment instance.
         */
        private var context: Context? = null
        private var manager: FragmentManager? = null
    }
    @Inject
    lateinit var paggingPostAdapter: PagginPostAdapter

    @Inject
    lateinit var pagginProductAdapter: PagginProductAdapter


    /**
     * Runs after the property initializers above, so these values replace the earlier defaults.
     */
    init {
        arrCartData = ArrayList<CartTableEntity>()
        _pageId = ""
        _pageName = ""
        patterType = ""
        stock_status = ""
    }
    var  _recyclerPosts: RecyclerView? =null
    var  _tootlbarHeading: TextView? =null
    var  _floatingMyApps: FloatingActionButton? =null
    var  _imageBack: ImageView? =null
    var  _postProgress: ProgressBar? =null
    var  _toolbarwebview: WebView? =null
    var  _imageSearch: ImageView? =null
    var  _relativeToolbar: RelativeLayout? =null
    var  _imageListBy: ImageView? =null
    var  _linearShortBy: LinearLayout? =null
    var  _imageGridBy: ImageView? =null
    var  _realtiveListImage: RelativeLayout? =null
    var  _relativeNoBlogFoundFound: RelativeLayout? =null
    var  _imageHamburger: ImageView? =null
    var  _relativeGridImage: RelativeLayout? =null
    var  _searchIcon:ImageView? =null

    var imageCartIcon:ImageView? =null
    var cartMarker:TextView? = null
    var relateCart:RelativeLayout? =null
    var relateBack:RelativeLayout? =null
    var relativeSearch:RelativeLayout? =null
    var relateHamburger:RelativeLayout? =null
    var currencyPostion:String? = ""
    var priceDecimalDigit:String? = ""
    var taxDisplayInProductPrice:String? = ""
    var productReviewsOnOff:String? = ""
    var isBlog:String? = ""
    var orderBy:String? = ""
    var order_:String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is at least started and is removed when it is destroyed. Passing true
        // enables it at once, so it takes over the back press from the activity.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try{
                    // Values "1" and "2" of "FromBottom" mark entry from the bottom navigation.
                    // Any other value, including an unset key, takes the plain pop path below.
                    if(NewSharedPreference.getInstance().getString("FromBottom")=="1" || NewSharedPreference.getInstance().getString("FromBottom")=="2"){
                        // When the menu opened this screen, the flag is reset to "0" first, so a
                        // second back press on the same screen finishes the activity instead.
                        if(NewSharedPreference.getInstance().getString("FromMenu")=="1"){
                            NewSharedPreference.getInstance().putString("FromMenu","0")
                            // popBackStack is asynchronous; the transaction built next is never
                            // committed, so its removals have no effect on the fragment manager.
                            parentFragmentManager.popBackStack()
                            val transactionToBack = parentFragmentManager.beginTransaction()
                            val Openfragment = parentFragmentManager.findFragmentByTag("OpenBlog")
                            val OrderListfragent = parentFragmentManager.findFragmentByTag("myorders")
                            try {
                                // A missing "OpenBlog" fragment makes the !! throw, which the
                                // empty catch swallows so the "myorders" lookup still runs.
                                transactionToBack.remove(Openfragment!!)
                            }catch (e:Exception){

                            }
                            // No local catch here: a missing "myorders" fragment throws, and the
                            // outer catch ends the handler silently.
                            transactionToBack.remove(OrderListfragent!!)
                        }else{
                            // Clearing "FromBottom" before finishing keeps a later screen from
                            // reading the stale entry mark.
                            NewSharedPreference.getInstance().putString("FromBottom","")
                            requireActivity().finish()
                        }
                    }else{
                        // Same steps as the menu branch, without touching any preference flag.
                        parentFragmentManager.popBackStack()
                        val transactionToBack = parentFragmentManager.beginTransaction()
                        val Openfragment = parentFragmentManager.findFragmentByTag("OpenBlog")
                        val OrderListfragent = parentFragmentManager.findFragmentByTag("myorders")
                        try {
                            transactionToBack.remove(Openfragment!!)
                        }catch (e:Exception){

                        }
                        transactionToBack.remove(OrderListfragent!!)
                    }
                }catch (e:Exception){
                }
            }
        })
    }


}
