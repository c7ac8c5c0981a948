/*
 * Binds a product's attributes to the rows of a variation picker: each attribute flagged as a
 * variation shows its name and a current value, and every other row is hidden. The value comes
 * first from hashMap, which maps a row position to a value already chosen, then from the product's
 * default attributes, and otherwise from the choose_option_ string. Each bound variation row
 * reports that value, its position and the attribute name through
 * VariationCondition.selectVariation, so the caller hears the current choice whenever a row is
 * bound. Tapping a variation row hands the attribute's name, position, a copy of its options and
 * the shown value to OpenVariationItem.valueAddVariation.
 */
package app.elrorex.android.Mvvm.adapter.ProductVariation

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.elrorex.android.Mvvm.model.response.ProductResponse.Attributes
import app.elrorex.android.Mvvm.model.response.ProductResponse.default_attributes
import app.elrorex.android.Mvvm.presenter.OpenVariationItem
import app.elrorex.android.Mvvm.presenter.VariationCondition
import app.elrorex.android.R
import java.util.regex.Pattern

/**
 * attributes is declared nullable, yet getItemCount and onBindViewHolder dereference it with !!,
 * so it has to be set before the list is laid out. hashMap is only read here, never written.
 */
class CustomerVariationListAdapter(
    var attributes: List<Attributes>?,
    var defaultAttributes : List<default_attributes>?,
    var addVariationItem: OpenVariationItem,
    var context: Context,
    var hashMap: HashMap<Int, String>,
    var variationCondition: VariationCondition
) :
    RecyclerView.Adapter<CustomerVariationListAdapter.AppListViewHolder>() {

    /**
     * Holds the three views of one row; the background layout is also the tap target for opening
     * the option picker.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var variation_key: TextView = view.findViewById(R.id.variation_key)
        var variation_value: TextView = view.findViewById(R.id.variation_value)
        var variation_background: RelativeLayout = view.findViewById(R.id.variation_background)
    }

    /**
     * Inflates with attachToRoot false so that RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val appListViewHolder = AppListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.infulatevariationlist, parent, false)
        )
        return appListViewHolder
    }

    /**
     * One row per attribute, variation or not; non-variation rows are hidden in onBindViewHolder
     * rather than left out of the count.
     */
    override fun getItemCount(): Int {
        return attributes!!.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        // Gets one entry per variation attribute; only its size is used, as the count compared
        // with the number of defaults. For example, three attributes of which two are variations
        // give a size of 2.
        val boolean = ArrayList<String>()
        for(k in 0 until attributes!!.size)
        {
            if(attributes!![k].variation == true)
            {
                boolean.add(attributes!![k].variation.toString())
            }
        }
        // Only an attribute whose variation is exactly true gets a visible row; false or null hide
        // it.
        if(attributes?.get(position)?.variation == true)
        {
            holder.variation_value.visibility = View.VISIBLE
            holder.variation_background.visibility = View.VISIBLE
            holder.variation_key.visibility = View.VISIBLE
            holder.variation_key.text = attributes?.get(position)?.name.toString()
            val name = attributes?.get(position)?.name.toString()
            // Holds the attribute's own option text until a default replaces it; the branch for an
            // empty default list does not use it.
            var  wholeProductDetail = attributes?.get(position)?.option.toString()
            try{
                // A null default list throws here and lands in the outer catch; an empty one means
                // values come only from hashMap or from defaults indexed by position.
                if (defaultAttributes!!.isEmpty()) {
                    // A value already stored in hashMap for this row wins over any default.
                    if (hashMap.keys.contains(position)) {
                        // The loop visits every key but acts only on the one equal to position, so
                        // the stored value is shown and reported once.
                        for (key in hashMap.keys) {
                            if (key == position) {
                                val value = hashMap.getValue(key)
                                holder.variation_value.text = value.capitalize()
                                variationCondition.selectVariation(value.toString(),position, name)
                            } else {
                                Log.e("true","true")
                            }
                        }
                    } else {
                        try {
                            // defaultAttributes is empty on this branch, so indexing it by
                            // position throws and the catch reports and shows choose option for
                            // this row.
                            variationCondition.selectVariation(defaultAttributes!![position].option.toString(), position, name)
                            try {
                                // The private capitalize uppercases the first letter of each run
                                // of letters; the fallback uses Kotlin's capitalize, which changes
                                // only the first character.
                                holder.variation_value.text = capitalize(defaultAttributes!![position].option.toString())
                            } catch (e: Exception) {
                                holder.variation_value.text = defaultAttributes!![position].option.toString().capitalize()
                            }
                        } catch (e: Exception) {
                            variationCondition.selectVariation(
                                context.resources.getString(R.string.choose_option_),
                                position,
                                name
                            )
                            holder.variation_value.text = context.resources.getString(R.string.choose_option_)
                        }
                    }
                } else {
                    try {
                        // Picks the fallback path by whether there is one default per variation
                        // attribute; both paths first look the default up by the attribute's name.
                        if(defaultAttributes!!.size == boolean.size)
                        {
                            try {
                                if(attributes!!.size > 0 && boolean.size > 0) {
                                    if(attributes!!.size >0) {
                                        if (attributes!![0].options!!.size > 0) {
                                            if (attributes!![0].options?.get(0)?.toString().toString().replace(
                                                    "-",
                                                    " "
                                                ).replace("(", "").replace(")", "").capitalize() == defaultAttributes?.get(0)?.option.toString().replace(
                                                    "-",
                                                    " "
                                                ).replace("(", "").replace(")", "").capitalize()
                                            ) {
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                for(k in 0 until attributes!!.size)
                                {
                                    for(l in 0 until attributes!![k].options!!.size)
                                    {
                                        if (attributes!![k].options?.get(l)?.toString().toString().replace(
                                                "-",
                                                " "
                                            ).replace("(", "").replace(")", "").capitalize() == defaultAttributes?.get(0)?.option.toString().replace(
                                                "-",
                                                " "
                                            ).replace("(", "").replace(")", "").capitalize()
                                        )
                                        {
                                            attributes!![k].options?.get(l)?.toString().toString()
                                        }
                                    }
                                }
                            }
                            try {
                                // The default named for this row's attribute, in whatever order
                                // the defaults arrive; an attribute without one gets "choose
                                // option". Should the lookup throw, the catch maps the position to
                                // a fallback default: positions 0, 1 and 3 use default 0, and
                                // position 2 uses default 1, or default 0 if that is missing.
                                wholeProductDetail = defaultAttributes!!.firstOrNull { it.name == name }?.option ?: context.resources.getString(R.string.choose_option_)
                            } catch (e: Exception) {
                                try {
                                    if(position == 0){
                                        wholeProductDetail = defaultAttributes?.get(0)?.option.toString()
                                    }
                                    if(position == 1)
                                    {
                                        wholeProductDetail = defaultAttributes?.get(0)?.option.toString()
                                    }
                                    if(position == 2)
                                    {
                                        try {
                                            wholeProductDetail = defaultAttributes?.get(1)?.option.toString()
                                        }catch (e: Exception)
                                        {
                                            wholeProductDetail = defaultAttributes?.get(0)?.option.toString()
                                        }
                                    }
                                    if(position == 3)
                                    {
                                        wholeProductDetail = defaultAttributes?.get(0)?.option.toString()
                                    }
                                } catch (e: Exception) {
                                    wholeProductDetail = context.resources.getString(R.string.choose_option_)
                                }
                                Log.e("CheckDemo1",wholeProductDetail.toString())
                            }
                        } else {
                            try {
                                // Counts differ here. As above, the default named for this row's
                                // attribute, or "choose option" when it has none. Should the
                                // lookup throw, the catch falls back to default 1 for position 1,
                                // and to "choose option" otherwise. The position 0 line computes a
                                // value and drops it, so position 0 gets "choose option".
                                wholeProductDetail = defaultAttributes!!.firstOrNull { it.name == name }?.option ?: context.resources.getString(R.string.choose_option_)
                            } catch (e: Exception) {
                                try {
                                    if(position == 0){
                                        defaultAttributes?.get(0)?.option.toString()
                                    }
                                    if(position == 1)
                                    {
                                        try {
                                            wholeProductDetail = defaultAttributes?.get(1)?.option.toString()
                                        }catch (e: Exception)
                                        {
                                            wholeProductDetail = context.resources.getString(R.string.choose_option_)
                                        }
                                    } else {
                                        wholeProductDetail = context.resources.getString(R.string.choose_option_)
                                    }
                                } catch (e: Exception) {
                                    wholeProductDetail = context.resources.getString(R.string.choose_option_)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception escaping the lookups above leaves this row on the choose
                        // option text.
                        wholeProductDetail = context.resources.getString(R.string.choose_option_)
                        Log.e("CheckDemo1",wholeProductDetail.toString())
                    }
                    // With no stored choices the resolved default is reported and shown. Otherwise
                    // a stored value for this row overrides it, and a row missing from hashMap
                    // still takes the resolved default.
                    if(hashMap.isEmpty()) {
                        variationCondition.selectVariation(wholeProductDetail!!.toString(),position, name)
                        holder.variation_value.setText(wholeProductDetail.capitalize())
                    }else{
                        if (hashMap.keys.contains(position)) {
                            for (key in hashMap.keys) {
                                if (key == position) {
                                    val value = hashMap.getValue(key)
                                    holder.variation_value.text = value.toString().capitalize()
                                    variationCondition.selectVariation(value.toString(),position, name)
                                } else {
                                    Log.e("true","true")
                                }
                            }
                        } else {
                            // Should reporting or showing the default throw, the row is reported
                            // with choose option and an empty attribute name instead.
                            try {
                                variationCondition.selectVariation(wholeProductDetail!!.toString(),position,name)
                                holder.variation_value.setText(wholeProductDetail.capitalize())
                            }catch (e: Exception)
                            {
                                variationCondition.selectVariation(context.resources.getString(R.string.choose_option_),position,"")
                                holder.variation_value.setText(context.resources.getString(R.string.choose_option_))
                            }
                        }
                    }
                }
            }catch (e: Exception)
            {
                // Any failure elsewhere in the variation branch reports choose option at position
                // 0 with an empty name, whichever row was being bound, and shows that text in this
                // row.
                variationCondition.selectVariation(context.resources.getString(R.string.choose_option_),0,"")
                holder.variation_value.setText(context.resources.getString(R.string.choose_option_))
            }
        }else
        {
            // GONE takes the row out of the layout so it uses no space. Because holders are
            // recycled, the variation branch sets all three views back to VISIBLE.
            holder.variation_background.visibility = View.GONE
            holder.variation_value.visibility = View.GONE
            holder.variation_key.visibility = View.GONE
        }
        // The listener captures this bind's position and is replaced each time the holder is
        // rebound. A GONE background receives no taps, and the variation check inside repeats that
        // guard.
        holder.variation_background.setOnClickListener {
            try {
                Log.e("Vriation Name", attributes?.get(position)?.name.toString())
                if (attributes?.get(position)?.variation == true) {
                    // Sends the text currently shown, so the picker receives the stored choice,
                    // the resolved default or the choose option text. The options list is passed
                    // as a new ArrayList, and any exception from this call is swallowed by the
                    // empty catch.
                    addVariationItem.valueAddVariation(
                        attributes?.get(
                            position
                        )?.name.toString(), position, ArrayList(attributes!![position].options), holder.variation_value.text.toString()
                    )
                }
            }catch (e: Exception)
            {
            }
        }
    }

    /**
     * Uppercases the first letter and lowercases the rest of each run of ASCII letters, since
     * CASE_INSENSITIVE lets the class match capitals too, and leaves every other character in
     * place. For example "red-LARGE size" becomes "Red-Large Size". appendReplacement copies the
     * text between matches into the buffer, and appendTail adds whatever follows the last match.
     */
    private fun capitalize(capString: String): String {
        val capBuffer = StringBuffer()
        val capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
            .matcher(capString)
        while (capMatcher.find()) {
            capMatcher.appendReplacement(
                capBuffer,
                capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase()
            )
        }

        // Logged before appendTail, so the logged text lacks anything after the last run of
        // letters.
        Log.e("submit", capBuffer.toString());
        return capMatcher.appendTail(capBuffer).toString()
    }
}
