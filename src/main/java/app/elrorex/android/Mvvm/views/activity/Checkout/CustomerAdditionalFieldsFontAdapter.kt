/*
 * Adapter over plain strings that uses the platform's multiple-choice list row and draws each
 * row's text in the typeface given at construction.
 */
package app.elrorex.android.Mvvm.views.activity.Checkout

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class CustomerAdditionalFieldsFontAdapter(activity : CustomerAdditionalFieldsActivity, font : Typeface, list : List<String>) : ArrayAdapter<String>(activity,android.R.layout.simple_list_item_multiple_choice,list)
{
    private var font: Typeface = font;

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view : View = super.getView(position, convertView, parent)
        val tv : TextView = view.findViewById(android.R.id.text1);
        // Set on every call, so a recycled convertView row also gets the typeface.
        tv.typeface = font;
        return view;
    }
}
