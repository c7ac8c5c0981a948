/*
 * Builds a screen that lists customer posts or services, lets the user switch between a one-column
 * list and a two-column grid, and wires the toolbar's back arrow and cart icon. onCreateView
 * inflates the root into _root first so initialization can find widgets before the fragment's view
 * is attached, then applies the stored layout choice and heading text. State is shared through
 * NewSharedPreference keys such as patterType, postType, FromMenu, FromBottom and from. The back
 * and cart handlers read and write these keys to decide which fragments to pop or remove, whether
 * to finish the activity, and which bottom navigation item to check.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.AppBottomMenu
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.AppSettings
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.Theme
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.bottom_menu_items
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.activity.Cart.CustomerCartActivity
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import app.elrorex.android.databinding.FragmentCustomerPostBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects dependencies into this fragment, which requires that the activity hosting it is
 * also annotated for Hilt.
 */
@AndroidEntryPoint
class CustomerPostTypeFregment : Hilt_CustomerPostTypeFregment()
{

    /**
     * The delegate binds lazily to the fragment's view. onCreateView inflates its own
     * FragmentCustomerPostBinding and keeps only its root, so every widget lookup goes through
     * findViewById on _root rather than through this property.
     */
    val binding: FragmentCustomerPostBinding by viewBinding()
    var Pagginator: Boolean? = false
    /**
     * Widget references stay null until initialization() runs. The handlers below reach them with
     * ?. or !!, so they depend on onCreateView having called initialization first.
     */
    private var _recyclerPosts: RecyclerView? = null
    private var _editsearch_layout: LinearLayout? = null

    private var _editSearchText: TextView? = null
    private var _edit_brand: EditText? = null
    private var _imageBack: ImageView? = null
    private var _imageCart: ImageView? = null
    private var _edit_filter: AppCompatImageView? = null
    private var _tab1: ConstraintLayout? = null
    private var _tab1_title: TextView? = null
    private var _tab2: ConstraintLayout? = null
    private var _tab2_title: TextView? = null
    private var _imageGridBy: ImageView? = null
    private var _imageListBy: ImageView? = null
    private var _toolbar: Toolbar? = null
    private var _progressBarFeatured: ProgressBar? = null
    private var _tv_error_featured: TextView? = null

    private var _pagging: ProgressBar? = null
    private var _nodataFound: RelativeLayout? = null
    /**
     * Holds the view inflated in onCreateView. initialization searches it while this.view is still
     * null, and onCreateView returns it.
     */
    private var _root: View? = null

    companion object
    {
        // Because this lives in the companion object, it is shared by every instance. The handlers
        // below use this.context, which resolves to the fragment's own context, not to this field.
        private var context: Context? = null
    }

    /**
     * Caches widget references by id. The back arrow, cart, search field, search layout and
     * heading are looked up inside the toolbar, so they all stay null when R.id.toolbar is absent.
     * The remaining widgets are looked up in the whole view.
     */
    fun initialization()
    {
        // During onCreateView the fragment's view is not yet set, so the freshly inflated _root is
        // used in its place.
        val view = this.view ?: _root
        _toolbar = view?.findViewById(R.id.toolbar)
        _imageBack = _toolbar?.findViewById(R.id.backarrow)
        _imageCart = _toolbar?.findViewById(R.id.cart)
        _edit_brand = _toolbar?.findViewById<EditText>(R.id.searchBar)
        _editsearch_layout = _toolbar?.findViewById(R.id.editsearch_layout)
        _editSearchText = _toolbar?.findViewById(R.id.heading)

        _edit_filter = view?.findViewById(R.id.edit_filter)

        _recyclerPosts = view?.findViewById(R.id.recycler_customer_posts)

        _progressBarFeatured =
            view?.findViewById<ProgressBar>(R.id.customer_post_itemProgress)
        _tv_error_featured =
            view?.findViewById<TextView>(R.id.customer_post_itemProgress_error)

        _imageGridBy = view?.findViewById(R.id.grid_by)
        _imageListBy = view?.findViewById(R.id.list_by)
        _nodataFound = view?.findViewById(R.id.rlv_nodataFound)
        _pagging = view?.findViewById(R.id.pagginProgress)


    }

    /**
     * Reapplies the stored layout choice. A stored "list" gives a span count of 1, a black list
     * icon and a gray grid icon. Anything else gives a span count of 2 with the tints swapped. The
     * adapter is then notified so its items rebind under the new layout manager.
     */
    fun setupRecyclerGridType()
    {
        // When patterType is null, the grid layout is applied without reading the preference.
        if (patterType != null)
        {

            // Kotlin's equals on a nullable String returns false for null, so a missing preference
            // falls through to the grid branch.
            if (NewSharedPreference.getInstance()
                    .getString(Constants.patterType).equals("list"))
            {
                // Gray #8f98a3 marks the inactive layout icon and black marks the active one. Each
                // hex string passes through Helper.colorcodeverify before Color.parseColor.
                _imageGridBy?.drawable?.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#8f98a3"
                        )
                    )
                )
                _imageListBy?.drawable?.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#000000"
                        )
                    )
                )
                // A GridLayoutManager with span count 1 lays out one item per row, so it behaves
                // as a plain list.
                _recyclerPosts?.layoutManager =
                    GridLayoutManager(requireActivity() as Context, 1)
            } else
            {
                _imageGridBy?.drawable?.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#000000"
                        )
                    )
                )
                _imageListBy?.drawable?.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#8f98a3"
                        )
                    )
                )
                _recyclerPosts?.layoutManager =
                    GridLayoutManager(requireActivity() as Context, 2)
            }
        } else
        {
            _imageGridBy?.drawable?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#000000"
                    )
                )
            )
            _imageListBy?.drawable?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#8f98a3"
                    )
                )
            )
            _recyclerPosts?.layoutManager =
                GridLayoutManager(requireActivity() as Context, 2)
        }
        // Swapping the layout manager alone does not rebind existing items, so the whole data set
        // is reported as changed.
        pagginProductAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        _root = FragmentCustomerPostBinding.inflate(inflater, container, false).root
        // This must follow the assignment to _root, because initialization falls back to _root
        // while this.view is still null.
        initialization()

        // Writes the stored layout value back under the same key. A missing value therefore stays
        // missing and is not given a default here.
        NewSharedPreference.getInstance().getString(Constants.patterType)?.let {
            NewSharedPreference.getInstance().putString(
                Constants.patterType,
                it
            )
        }

        // toString() turns a null preference into the text "null", which fails the check. For
        // example, a fresh install with nothing stored gets the two-column grid.
        if(NewSharedPreference.getInstance().getString(Constants.patterType).toString().equals("list"))
        {
            _imageGridBy?.drawable?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#8f98a3"
                    )
                )
            )
            _imageListBy?.drawable?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#000000"
                    )
                )
            )
            _recyclerPosts?.layoutManager =
                GridLayoutManager(requireActivity() as Context, 1)
        }else{
            _imageListBy?.drawable?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#8f98a3"
                    )
                )
            )
            _imageGridBy?.drawable?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#000000"
                    )
                )
            )
            _recyclerPosts?.layoutManager =
                GridLayoutManager(requireActivity() as Context, 2)

        }


        if (NewSharedPreference.getInstance()
                .getString(Constants.postType) != "" && NewSharedPreference.getInstance()
                .getString(Constants.postType) != null
        )
        {
            // The value "service" selects the services heading; any other non-empty value selects
            // the posts heading.
            if (NewSharedPreference.getInstance().getString(Constants.postType)
                    .equals("service")
            )
            {
                _editSearchText?.text =
                    resources?.getString(R.string.all_services)
            } else
            {
                // Rewrites postType with the value just read, leaving it unchanged.
                NewSharedPreference.getInstance().getString(Constants.postType)
                    ?.let {
                        NewSharedPreference.getInstance().putString(
                            Constants.postType,
                            it
                        )
                    }
                _editSearchText?.text = resources?.getString(R.string.all_posts)
            }
        } else
        {

            return _root!!
        }
        // These flags are written on every view creation that has a postType, before any listener
        // is attached.
        NewSharedPreference.getInstance().putString("CheckIntentPost", "1")
        _edit_brand?.hint = resources?.getString(R.string.Search_products)
        NewSharedPreference.getInstance()
            .putString(Constants.postsSearch, "0")
        // The !! throws out of onCreateView if the toolbar has no backarrow view. The later ?.
        // calls on the same field never see null.
        _imageBack!!.visibility = View.VISIBLE

        // Chooses how to leave the screen from FromMenu and FromBottom. The whole body sits in a
        // try with an empty catch, so any throw ends the handler silently and leaves in place the
        // steps already done, such as a pop.
        _imageBack?.setOnClickListener {


            try
            {

                // Only the exact string "1" takes the menu path. A null or any other value takes
                // the branch that finishes the hosting activity.
                if (NewSharedPreference.getInstance().getString("FromMenu")
                        .equals("1")
                )
                {

                    // A back stack pop is only scheduled and runs later; the removals further down
                    // are queued in their own transaction.
                    parentFragmentManager.popBackStack()
                    // FromBottom "1" is written by the cart handler when the bottom menu has a
                    // cart entry. "2" is accepted here as well. Any other value, including "3" or
                    // empty, goes to the else branch.
                    if (NewSharedPreference.getInstance()
                            .getString("FromBottom")
                            .equals("1") || NewSharedPreference.getInstance()
                            .getString("FromBottom")
                            .equals("2")
                    )
                    {
                        if (NewSharedPreference.getInstance()
                                .getString("FromMenu")
                                .equals("1")
                        )
                        {
                            // Resetting FromMenu to "0" means the next press takes the activity
                            // branch instead of repeating this one.
                            NewSharedPreference.getInstance()
                                .putString("FromMenu", "0")
                            parentFragmentManager.popBackStack()

                            // The OpenBlog and myorders fragments are removed in one transaction.
                            // OpenBlog removal has its own try, so a missing OpenBlog is skipped.
                            // A missing myorders makes the !! throw before commit, which discards
                            // the transaction and reaches the outer empty catch.
                            val fragmentTransaction =
                                parentFragmentManager.beginTransaction()
                            val openBlogFragment = parentFragmentManager
                                .findFragmentByTag("OpenBlog")
                            val myOrdersFragment = parentFragmentManager
                                .findFragmentByTag("myorders")
                            try
                            {
                                fragmentTransaction.remove(
                                    openBlogFragment!!
                                )
                            } catch (e: Exception)
                            {
                            }
                            fragmentTransaction.remove(
                                myOrdersFragment!!
                            )
                            fragmentTransaction.commit()
                        } else
                        {

                            // FromBottom is cleared before the activity is finished, so the next
                            // screen that reads it sees an empty value.
                            NewSharedPreference.getInstance()
                                .putString("FromBottom", "")


                            requireActivity().finish()
                        }
                    } else
                    {

                        // The same pop-and-remove sequence runs when FromBottom is neither "1" nor
                        // "2". For example, FromMenu "1" with FromBottom "3" pops once and then
                        // removes the OpenBlog and myorders fragments.
                        parentFragmentManager.popBackStack()
                        val fragmentTransaction =
                            parentFragmentManager.beginTransaction()
                        val openBlogFragment = parentFragmentManager
                            .findFragmentByTag("OpenBlog")
                        val myOrdersFragment = parentFragmentManager
                            .findFragmentByTag("myorders")
                        try
                        {
                            fragmentTransaction.remove(openBlogFragment!!)
                        } catch (e: Exception)
                        {
                        }
                        fragmentTransaction.remove(myOrdersFragment!!)
                        fragmentTransaction.commit()
                    }
                } else
                {

                    (this.context as Activity).finish()
                    // Activity.finish only requests that the activity close and does not return
                    // from the handler. The same FromBottom and FromMenu checks as the menu branch
                    // therefore still run afterwards on the fragment manager.
                    if (NewSharedPreference.getInstance()
                            .getString("FromBottom")
                            .equals("1") || NewSharedPreference.getInstance()
                            .getString("FromBottom")
                            .equals("2")
                    )
                    {
                        if (NewSharedPreference.getInstance()
                                .getString("FromMenu")
                                .equals("1")
                        )
                        {
                            // This mirrors the menu branch: it resets FromMenu, pops, and then
                            // removes the two tagged fragments in one transaction.
                            NewSharedPreference.getInstance()
                                .putString("FromMenu", "0")
                            parentFragmentManager.popBackStack()
                            val fragmentTransaction =
                                parentFragmentManager.beginTransaction()
                            val openBlogFragment = parentFragmentManager
                                .findFragmentByTag("OpenBlog")
                            val myOrdersFragment = parentFragmentManager
                                .findFragmentByTag("myorders")
                            try
                            {
                                fragmentTransaction.remove(
                                    openBlogFragment!!
                                )
                            } catch (e: Exception)
                            {
                            }
                            fragmentTransaction.remove(
                                myOrdersFragment!!
                            )
                            fragmentTransaction.commit()
                        } else
                        {
                            // FromBottom is cleared and finish is requested again on the same
                            // activity.
                            NewSharedPreference.getInstance()
                                .putString("FromBottom", "")
                            requireActivity().finish()
                        }
                    } else
                    {

                        // FromBottom other than "1" or "2" leads to a pop and then removal of
                        // OpenBlog and myorders. A missing myorders throws into the outer catch.
                        parentFragmentManager.popBackStack()
                        val fragmentTransaction =
                            parentFragmentManager.beginTransaction()
                        val openBlogFragment = parentFragmentManager
                            .findFragmentByTag("OpenBlog")
                        val myOrdersFragment = parentFragmentManager
                            .findFragmentByTag("myorders")
                        try
                        {
                            fragmentTransaction.remove(openBlogFragment!!)
                        } catch (e: Exception)
                        {
                        }
                        fragmentTransaction.remove(myOrdersFragment!!)
                        fragmentTransaction.commit()
                    }
                }
            } catch (e: Exception)
            {
            }


        }

        // Opens the cart. It first tries to show the cart fragment inside the main activity and
        // sync the bottom navigation. If anything throws, it falls back to starting
        // CustomerCartActivity.
        _imageCart?.setOnClickListener {
            try
            {
                Log.e("isStatusBottom", "true")
                // Each !! requires that level of the stored store settings to exist. A null at any
                // level throws straight to the catch and the cart activity fallback.
                val selectedNewStore: DataStore =
                    NewSharedPreference.getInstance().getSelectedNewStore()!!
                val theme: Theme = selectedNewStore.theme!!
                val appSettings: AppSettings = theme.app_settings!!
                val appBottomMenu: AppBottomMenu = appSettings.app_bottom_menu!!
                val bottomMenuItems: ArrayList<bottom_menu_items> =
                    appBottomMenu.bottom_menu_items!!
                // Index of the cart entry in the bottom menu, empty when there is none
                var cartPosition = ""
                // Every iteration re-reads the item list from preferences and indexes it with i,
                // so it assumes the stored list has not shrunk in the meantime. When several items
                // have type "cart", the last one's index wins.
                for (i in 0 until bottomMenuItems.size)
                {
                    val currentItems: ArrayList<bottom_menu_items> =
                        NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!
                    // Worked example: for items [home, search, cart, account], i = 2 matches.
                    // FromBottom becomes "1", cartPosition becomes "2", and "from" is set to
                    // "post" for the other three items.
                    if (currentItems[i].item_type == "cart")
                    {
                        Log.e("isBottom", i.toString())
                        NewSharedPreference.getInstance()
                            .putString("FromBottom", "1")
                        cartPosition = i.toString()
                    } else
                    {
                        NewSharedPreference.getInstance()
                            .putString("from", "post")
                        Log.e("isBottom", "2")
                    }
                }
                // Maps the cart's position in the bottom menu to a fixed menu id: 0 home, 1
                // search, 2 category, 3 cart, 4 account. Any other value, including empty, checks
                // nothing. The cast throws if the host is not NewMainActivity, which sends control
                // to the fallback.
                when (cartPosition)
                {
                    "0" ->
                    {
                        val navigationView: BottomNavigationView =
                            (activity as NewMainActivity?)!!.navigationView!!
                        navigationView.menu.findItem(R.id.action_home).isChecked = true
                    }
                    "1" ->
                    {
                        val navigationView: BottomNavigationView =
                            (activity as NewMainActivity?)!!.navigationView!!
                        navigationView.menu.findItem(R.id.action_search).isChecked = true
                    }
                    "2" ->
                    {
                        val navigationView: BottomNavigationView =
                            (activity as NewMainActivity?)!!.navigationView!!
                        navigationView.menu.findItem(R.id.action_category).isChecked = true
                    }
                    "3" ->
                    {
                        val navigationView: BottomNavigationView =
                            (activity as NewMainActivity?)!!.navigationView!!
                        navigationView.menu.findItem(R.id.action_cart).isChecked = true
                    }
                    "4" ->
                    {
                        val navigationView: BottomNavigationView =
                            (activity as NewMainActivity?)!!.navigationView!!
                        navigationView.menu.findItem(R.id.action_account).isChecked = true
                    }
                    else ->
                    {
                    }
                }
                // isBottom is set to "1" even when no bottom menu item was checked.
                NewSharedPreference.getInstance().putString("isBottom", "1")
                val bundle = Bundle()
                bundle.putString("iv_back", "yes")
                // FromBottom "1" records that the menu has a cart entry and "3" records that it
                // does not. The back handler's "1"/"2" test treats "3" like any other value.
                if (cartPosition != "")
                {
                    NewSharedPreference.getInstance()
                        .putString("FromBottom", "1")
                } else
                {
                    NewSharedPreference.getInstance()
                        .putString("FromBottom", "3")
                }
                NewSharedPreference.getInstance().putString("from", "post")
                // Adding the fragment, rather than replacing, keeps this fragment beneath it. With
                // addToBackStack, a back press removes the cart and returns here. The cart
                // receives iv_back "yes" in its arguments.
                val fragment: Fragment = CustomerCartFragment()
                val manager: FragmentManager? = fragmentManager
                fragment.arguments = bundle
                // A null manager makes the !! throw, which also leads to the cart activity
                // fallback.
                val transaction: FragmentTransaction = manager!!.beginTransaction()
                manager.backStackEntryCount
                transaction.addToBackStack(null)
                transaction.add(R.id.homeContainer, fragment, "FirstFragment")
                transaction.commit()
            } catch (e: Exception)
            {
                // Fall back to the standalone cart screen
                try
                {
                    // The activity gets the same iv_back flag, wrapped in a Bundle under the extra
                    // key "extra" rather than as a direct extra.
                    val intent = Intent(this.context, CustomerCartActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("iv_back", "yes")
                    intent.putExtra("extra", bundle)
                    startActivity(intent)
                } catch (e1: Exception)
                {
                    // A second, identical start is attempted. If that also throws, the click has
                    // no visible effect.
                    try
                    {
                        val intent = Intent(this.context, CustomerCartActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("iv_back", "yes")
                        intent.putExtra("extra", bundle)
                        startActivity(intent)
                    } catch (e2: Exception)
                    {
                    }
                }
            }
        }

        // Stores "list" and then reads it back. Because the value was just written, the list
        // branch normally runs: span count 1, black list icon, gray grid icon.
        _imageListBy?.setOnClickListener {

            NewSharedPreference.getInstance().putString(Constants.patterType, "list")
            if (NewSharedPreference.getInstance().getString(Constants.patterType).toString()
                    .equals("list")
            )
            {
                // These !! assume both icons were found. A missing grid icon throws here, inside
                // the click handler.
                _imageGridBy!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#8f98a3"
                        )
                    )
                )
                _imageListBy!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#000000"
                        )
                    )
                )
                _recyclerPosts!!.layoutManager =
                    GridLayoutManager(requireActivity() as Context, 1)
            } else
            {
                _imageGridBy!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#000000"
                        )
                    )
                )
                _imageListBy!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#8f98a3"
                        )
                    )
                )
                _recyclerPosts!!.layoutManager =
                    GridLayoutManager(requireActivity() as Context, 2)

            }

            // The adapter is notified so existing rows rebind under the one-column layout.
            pagginProductAdapter.notifyDataSetChanged()
        }

        // Stores "grid", so the read-back fails the "list" test and the else branch applies two
        // columns with the grid icon in black.
        _imageGridBy?.setOnClickListener {

            NewSharedPreference.getInstance().putString(Constants.patterType, "grid")
            if (NewSharedPreference.getInstance().getString(Constants.patterType).toString()
                    .equals("list")
            )
            {
                _imageGridBy!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#8f98a3"
                        )
                    )
                )
                _imageListBy!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#000000"
                        )
                    )
                )
                _recyclerPosts!!.layoutManager =
                    GridLayoutManager(requireActivity() as Context, 1)
            } else
            {
                _imageGridBy!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#000000"
                        )
                    )
                )
                _imageListBy!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            "#8f98a3"
                        )
                    )
                )
                _recyclerPosts!!.layoutManager =
                    GridLayoutManager(requireActivity() as Context, 2)

            }

            // Notifying the adapter rebinds items for the two-column layout just set.
            pagginProductAdapter.notifyDataSetChanged()
        }

        return _root!!
    }
}
