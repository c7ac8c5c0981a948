/*
 * An activity that fills popup menus for the shipping country, shipping state and billing state
 * fields, and writes the chosen name back into the tapped EditText. Picking a shipping country
 * records its code and swaps in that country's state list, which the shipping-state popup then
 * offers. Each handler maps a menu choice back to list data by comparing the HTML-decoded name
 * with the item title. The selected views must be assigned before any popup opens, and each
 * lateinit state list before its popup reads it.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import app.elrorex.android.Mvvm.model.response.CountryDataResponse.States
import app.elrorex.android.R

class CustomerNormalCheckoutEditBillingField : AppCompatActivity(), View.OnClickListener {

    /**
     * Only its id is used, to confirm the view passed to showPopMenuShipping is the country field;
     * while it is null, the !! check throws.
     */
    private var selectedShippingCountry : View? = null
    private var selectedShippingState : View? = null
    private var selectedBillingState: View? = null
    private var countryListForShippingPopup : ArrayList<CustomerCountryDataResponse> = ArrayList()
    private var shippingCountryCode :String = ""
    /**
     * Lateinit, so reading it before assignment throws; choosing a shipping country assigns
     * shippingStateList.
     */
    private lateinit var billingStateList : ArrayList<States>
    private lateinit var shippingStateList : ArrayList<States>

    companion object{
        var selectedIndex = 0
    }

    private fun showPopMenuShipping(view : View)
    {
        val popUpMenu = PopupMenu(this,view, Gravity.RIGHT)
        // Country names are added only for the country field; any other view gets only the items
        // inflated below.
        if(view.id == selectedShippingCountry!!.id)
        {
            for (i in countryListForShippingPopup.indices)
            {
                // Html.fromHtml decodes markup and entities, so for example "&amp;" shows as "&".
                popUpMenu.menu.add(Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        popUpMenu.setOnMenuItemClickListener { item ->
            if(view.id == selectedShippingCountry!!.id)
            {
                for(i in countryListForShippingPopup.indices)
                {
                    // If two countries decode to the same name, the loop keeps going and the last
                    // match sets the text and code.
                    if(Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString()==item.title)
                    {
                        (view as EditText).setText(Html.fromHtml(countryListForShippingPopup[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
                        shippingCountryCode = Html.fromHtml(countryListForShippingPopup[i].code, Html.FROM_HTML_MODE_LEGACY).toString()
                        // A country with no states clears the state field and makes it focusable
                        // so a state can be typed, and resets the list so the state popup offers
                        // no names.
                        if(countryListForShippingPopup[i].states.isEmpty())
                        {
                            getShippingState().setText("")
                            getShippingState().isClickable = true
                            getShippingState().isEnabled = true
                            getShippingState().isFocusable = true
                            getShippingState().isFocusableInTouchMode = true
                            shippingStateList = ArrayList()
                        }else {
                            getShippingState().isClickable = true
                            getShippingState().isEnabled = true
                            // With states available the field stays clickable but not focusable,
                            // so it takes taps rather than typed text.
                            getShippingState().isFocusable = false
                            getShippingState().isFocusableInTouchMode = false
                            getShippingState().setText("")
                            shippingStateList =
                                countryListForShippingPopup[i].states
                        }
                    }
                }
            }
            // Returning true marks the click as handled, even when no name matched.
            true
        }
        // Inflating after the add calls appends the menu resource's items after the names.
        popUpMenu.inflate(R.menu.comment_menu)
        popUpMenu.show()
    }

    private fun showPopMenuShippingState(view : View)
    {
        val popUpMenu = PopupMenu(this,view,Gravity.RIGHT)
        if(view.id == selectedShippingState!!.id)
        {
            for (i in shippingStateList.indices)
            {
                popUpMenu.menu.add(Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        popUpMenu.setOnMenuItemClickListener { item ->
            if(view.id == selectedShippingState!!.id)
            {
                for(i in shippingStateList.indices)
                {
                    // Matching is by decoded name, as in the country popup; a title matching
                    // nothing leaves the field unchanged.
                    if(Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()==item.title)
                    {
                        (view as EditText).setText(Html.fromHtml(shippingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
                    }
                }
            }
            true
        }
        popUpMenu.inflate(R.menu.comment_menu)
        popUpMenu.show()
    }

    private fun showPopMenuBillingState(view: View)
    {
        val popUpMenu = PopupMenu(this,view,Gravity.RIGHT)
        if(view.id == selectedBillingState!!.id)
        {
            for (i in billingStateList.indices)
            {
                popUpMenu.menu.add(Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
            }
        }
        popUpMenu.setOnMenuItemClickListener { item ->
            if(view.id == selectedBillingState!!.id)
            {
                for(i in billingStateList.indices)
                {
                    // Same decoded-name match as the shipping state popup, but against
                    // billingStateList.
                    if(Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString()==item.title)
                    {
                        (view as EditText).setText(Html.fromHtml(billingStateList[i].name, Html.FROM_HTML_MODE_LEGACY).toString())
                    }
                }
            }
            true
        }
        popUpMenu.inflate(R.menu.comment_menu)
        popUpMenu.show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish() runs after the default back handling, and the slide animations then apply to
        // the exit transition.
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
