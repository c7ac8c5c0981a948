/*
 * Lists languages, each with a checkbox that is ticked when its code matches the language code
 * saved in NewSharedPreference. Before the match, the saved code is normalised by turning
 * underscores into hyphens and lower-casing it. Tapping a row saves that row's code and title,
 * sets "LanguageCheck" to "0", asks for every row to be redrawn and passes the code to the
 * SelectMultiLanguage callback. While no code is saved, binding ticks only the row at pos.
 */
package app.elrorex.android.Mvvm.adapter.MultiLanguage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.model.CustomerLanguageModel
import app.elrorex.android.Mvvm.presenter.SelectMultiLanguage
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.R

import java.util.Locale

class CustomerMultiLanguageAdapter (
    private val mContext: Context,
    private val languageList: ArrayList<CustomerLanguageModel>,
    var languageClick: SelectMultiLanguage,
    var lang: String,
) : RecyclerView.Adapter<CustomerMultiLanguageAdapter.ViewHolder>() {
    /**
     * Adapter position of the last tapped row; -1 means no tap yet, so no row matches it in the
     * empty-code branch.
     */
    var pos: Int = -1
     /**
      * Appends rather than replaces, and sends no change notification.
      */
     fun updateLanguageList(languageList_: List<CustomerLanguageModel>) {
        languageList.addAll(languageList_)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var languageName = itemView.findViewById<TextView>(R.id.languageName)
        var languageTitle = itemView.findViewById<TextView>(R.id.langaugeTitle)
        var checkbox: CheckBox? = itemView.findViewById(R.id.languagecheck)
        var mainLin: LinearLayout? = itemView.findViewById(R.id.mainLin)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.language_items, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val language = languageList[position]

        holder.languageName.text = language.name
        holder.languageTitle.text = language.title

        // For example, a saved "pt_BR" becomes "pt-br", which can then equal a model code written
        // that way.
        var languageCode = NewSharedPreference.getInstance().getString(Constants.languageCode).replace("_","-").lowercase(
            Locale.ROOT)

        // Both branches set the checkbox because recycled holders keep whatever checked state they
        // were last given.
        if (languageCode.equals(language.code)){
            holder.checkbox!!.isChecked = true
        }else{
            holder.checkbox!!.isChecked = false
        }

        holder.mainLin!!.setOnClickListener {
            // adapterPosition is read at click time, so it gives the row's current index rather
            // than the position captured at bind.
            pos = holder.adapterPosition
            // Asks for every row to be rebound; the rebind reads the language code saved just
            // below.
            notifyDataSetChanged()

            NewSharedPreference.getInstance().putString(Constants.languageCode, language.code)
            NewSharedPreference.getInstance().putString(Constants.languageTitle, language.title)
            NewSharedPreference.getInstance().putString("LanguageCheck", "0")
            languageClick.languageClick(language.code)
            
        }

        // No saved language yet: the tapped row becomes the selection
        if(languageCode.isEmpty()){
            // Binding the pos row saves and reports its code again, while any other row bound in
            // this branch writes an empty code back.
            if (pos == position) {
                holder.checkbox!!.isChecked = true
                languageClick.languageClick(language.code)
                NewSharedPreference.getInstance().putString(Constants.languageCode, language.code)
                NewSharedPreference.getInstance().putString(Constants.languageTitle, language.title)
                NewSharedPreference.getInstance().putString("LanguageCheck", "0")
            } else {
                holder.checkbox!!.isChecked = false
                NewSharedPreference.getInstance().putString(Constants.languageCode, "")
            }
        }


    }

    override fun getItemCount(): Int {
        return languageList.size
    }
}
