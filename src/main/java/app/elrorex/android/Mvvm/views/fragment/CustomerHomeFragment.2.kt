package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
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
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.R
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
     ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog, ClickHomePageMore, ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter

   {
    var _productProgress: ProgressBar? = null
    private var mprogress: Progress? = null
    private var pageClick: PageClickInterface? = null
    private var blogClick: BlogClickInterface? = null
    private var categoryClick: ClickHomeProductCategory? = null
    var saleProductClick: ClickHomeSaleProductCategory? = null
    var cartCLick: ClickHomeCart? = null
    var webviewclickAdapter: WebviewclickAdapter? = null
    var blogListCLick: ClickHomeBlog? = null
    var clickHomePagesMore: ClickHomePageMore? = null
    var clickHomeBlog: ClickHomeBlogCategory? = null
    var clickIndividualProductCategory: ClickIndividualProductCategory? = null
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    private var arrayListenable: ArrayList<String>? = null
    var lan: String? = null
    var first: String? = null
    var second: String? = null

    var bottomsize: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.e("isActive","1")

        // Back press on the home screen closes the activity
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Clears the bottom-menu marker before finishing so the next screen does not
                    // treat the exit as a bottom-menu navigation.
                    NewSharedPreference.getInstance().putString("FromBottom","");
                    requireActivity().finish()

                } catch (e: Exception) {

                }
            }
        })



        try{
            // Records "5" under isOrder each time this fragment is created; failures are ignored.
            NewSharedPreference.getInstance().putString("isOrder","5");

        }catch (e:Exception){

        }


        // Each listener field points back at this fragment, so every click interface it implements
        // is answered here.
        pageClick = this
        blogClick = this
        categoryClick = this
        saleProductClick = this
        cartCLick = this
        webviewclickAdapter = this
        blogListCLick = this
        clickHomePagesMore = this
        clickHomeBlog = this
        clickIndividualProductCategory = this


        try{
            // The activity is written to the shared companion twice, first directly and then
            // through setContext; a later fragment instance overwrites both values.
            Companion.context = requireActivity();
            Companion.setContext(requireActivity())
            Companion.setFragment(requireFragmentManager())

        }catch (e :Exception){

        }



        try{

            val new_store_id = NewSharedPreference.getInstance().selectedNewStore

            // Any null along this chain lands in the catch below, so bottomsize stays "" rather
            // than "0" when the store, theme or menu is missing.
            bottomsize = new_store_id!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size.toString()
            Log.e("bottomSize",bottomsize)

        }catch (e: Exception){

        }




        try {
            timer = Timer()
            initializeTimerTask()
            // Runs the task immediately and then every 10,000 ms (10 s); if Timer() or
            // initializeTimerTask() throws, the schedule is skipped and nothing repeats.
            timer!!.schedule(timerTask, 0, 10000)

        }catch (e:java.lang.Exception){

        }



    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       val view =  inflater.inflate(R.layout.fragment_customer_home, container, false)

        try{

            // Navigation keys are reset to empty strings each time the view is built, so values
            // left by a previous item screen are not reused.
            NewSharedPreference.getInstance().putString("FromBottom","");
            NewSharedPreference.getInstance().putString(Constants.slug,"")
            NewSharedPreference.getInstance().putString(Constants.rest_base,"")
            NewSharedPreference.getInstance().putString(Constants.item_name,"")
            NewSharedPreference.getInstance().putString(Constants.post_type,"")
            NewSharedPreference.getInstance().putString(Constants.itemId,"");

        }catch (e: java.lang.Exception){

        }

        try{
            // A fresh empty list is created for every new view, dropping entries from an earlier
            // one.
            arrayListenable= ArrayList<String>();

        }catch (e:java.lang.Exception){

        }



        try{

            // The cast requires the fragment to be attached to a FragmentActivity; otherwise
            // mprogress stays null and later uses must allow for that.
            mprogress = Progress(context as FragmentActivity).apply {
                // The progress dialog cannot be dismissed by the user, only by code.
                setCancelable(false)
            }

        }catch (ex: java.lang.Exception){

        }


        return view

    }



    override fun setHasOptionsMenu(hasMenu: Boolean) {
        Log.e("Resume","1")
            super.setHasOptionsMenu(hasMenu)
            Log.e("Resume","1")

    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        Log.e("Resume","1")
        super.setMenuVisibility(menuVisible)
        Log.e("Resume","1")


    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Log.e("Resume","1")
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("Resume","1")

    }






   companion object {
        private var context: Context? = null
        private var manager: FragmentManager? = null

        fun Context(): Context {
            // Throws NullPointerException if called before any instance's onCreate has stored a
            // context.
            return context!!
        }

        fun setContext(con:Context){
            context = con;
        }

        fun getFragment(): FragmentManager {
            // Throws NullPointerException until setFragment has run at least once.
            return manager!!
        }

        fun setFragment(fm:FragmentManager){
            manager = fm;
        }
    }
}
