/*
 * Shows a sorted list of languages with native names and codes, styles its toolbar from the stored
 * store theme, and reacts when the user picks a language. onViewCreated first works out the
 * incoming "lang" value and the language prefix stored in preferences, then builds the list
 * through initViews and colours the header through setUiColor. The adapter gets this fragment as
 * its SelectMultiLanguage listener, so each pick comes back through languageClick. That method
 * compares stored prefixes against the Arabic, Persian and Hebrew codes to decide between
 * restarting NewMainActivity and simply going back.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.elrorex.android.Mvvm.adapter.MultiLanguage.CustomerMultiLanguageAdapter
import app.elrorex.android.Mvvm.model.CustomerLanguageModel
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.BaseStyle
import app.elrorex.android.Mvvm.presenter.SelectMultiLanguage
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.views.activity.MainActivity.NewMainActivity
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper

/**
 * Hosts the language picker and serves as the listener the adapter calls when a row is picked.
 */
class CustomerMultiLanguageFragment : Fragment(),SelectMultiLanguage {

    internal lateinit var languageItemsRecyclerView: RecyclerView
    var adapterLanguageItems: CustomerMultiLanguageAdapter? = null
    var progressBarLanguage : ProgressBar? = null
    /**
     * Set to this fragment in onViewCreated before initViews runs, because initViews hands it to
     * the adapter with !!.
     */
    var languageClick : SelectMultiLanguage? = null
    /**
     * Holds the code from the most recent pick.
     */
    internal var language_code : String = ""
    /**
     * Filled from the fragment arguments or the activity's "extra" bundle, then passed to the
     * adapter with !!, so it has to be non-null by the time initViews runs.
     */
    var lang : String?= ""
    /**
     * The part of the stored language code before the first "-", captured when the view is
     * created, for example "fa" for "fa-ir". It stays "" when no code is stored.
     */
    var currentlanguage : String?= ""


    var _relativeToolbar: RelativeLayout? = null
    var _toolbarwebview: WebView? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var relateBack : RelativeLayout?  = null
    private var baseStyle: BaseStyle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it only takes Back presses while
        // the fragment is at least started.
        activity?.onBackPressedDispatcher?.addCallback(this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        try{
                            // Pops this fragment off the parent back stack and falls back to the
                            // activity's own Back handling if that throws.
                            parentFragmentManager.popBackStack()
                        }catch (exp:Exception) {
                            requireActivity().onBackPressed()
                        }
                    }
                })
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_customer_multi_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        languageClick = this
        Log.e("LanguageCodeFromSharedPref",NewSharedPreference.getInstance().getString(Constants.languageCode))
        try {
            // The "lang" argument is read first. If there are no arguments, the !! throws and the
            // outer catch falls back to the "lang" entry inside the activity's "extra" bundle.
            // currentlanguage is read on both paths.
            lang = arguments!!.getString("lang")
            try{
                currentlanguage = NewSharedPreference.getInstance().getString(Constants.languageCode)!!.split("-")[0]
                Log.e("langur",currentlanguage as String)
            }catch (exp : Exception){
            }
        }catch (exp : Exception){
            // On this path a missing stored code gives "" through the safe calls instead of
            // throwing.
            currentlanguage = NewSharedPreference.getInstance().getString(Constants.languageCode)?.split("-")?.get(0) ?: ""
            try {
                // Reached when there are no arguments, as happens with newInstance, which passes
                // none. If the extra bundle is missing too, lang stays at whatever it held before.
                lang = requireActivity().intent.getBundleExtra("extra")!!.getString("lang")
                Log.e("langur",lang as String)
            }catch (exp : Exception){
            }
        }
        initViews(view)
        setUiColor()
    }

    fun initViews(v:View){

        // The adapter starts empty. The sorted list is handed over only after it is attached to
        // the RecyclerView.
        adapterLanguageItems = CustomerMultiLanguageAdapter(requireActivity(), ArrayList(),languageClick!!,lang!!)
        //-----Heading-----
        _imageBack = v.findViewById(R.id.imageView)
        progressBarLanguage = v.findViewById(R.id.progressBarLanguage)
        relateBack = v.findViewById(R.id.relate_Back)
        _relativeToolbar = v.findViewById<RelativeLayout>(R.id.rate)
        _toolbarwebview = v.findViewById<WebView>(R.id.htmlView)
        _tootlbarHeading = v.findViewById(R.id.textviewTitleheading)
        _tootlbarHeading!!.text = getString(R.string.language_title)
        // The toolbar back area uses the same pop-or-fall-back order as the system Back callback.
        relateBack!!.setOnClickListener {
            try{
                parentFragmentManager.popBackStack()
            }catch (exp:Exception) {
                requireActivity().onBackPressed()
            }
        }

        languageItemsRecyclerView = v.findViewById(R.id.recycler)
        // Each entry holds an English name, a native name and a code. The codes are what
        // languageClick and the prefix checks work with.
        val data = arrayOf(CustomerLanguageModel("Arabic", "عربي","ar-ar"), CustomerLanguageModel("Afrikaans", "Afrikaans","af-af"), CustomerLanguageModel("Amharic","አማርኛ","am-am"),
                CustomerLanguageModel("Bulgarian","Български","bg-bg"), CustomerLanguageModel("Czech","Čeština","cs-cs"),
                CustomerLanguageModel("Finnish","Suomi","fi-fi"),CustomerLanguageModel("Croatian","Hrvatski","hr-hr"),
                CustomerLanguageModel("Indonesian","Bahasa Indonesia","in-in"),CustomerLanguageModel("Malay","Bahasa Melayu","ms-ms"),
                CustomerLanguageModel("Swahili","Kiswahili","sw-sw"),CustomerLanguageModel("Zulu","isiZulu","zu-zu"),
                CustomerLanguageModel("Catalan","Català","ca-ca"),CustomerLanguageModel("Catalan (Balear)","Català (Balear)","ca-bal"),
                CustomerLanguageModel("Chinese (China)","简体中文","zh-cn"),CustomerLanguageModel("Chinese (Hong Kong)","香港中文版","ab-bc"),
                CustomerLanguageModel("Chinese (Taiwan)","繁體中文","ab"),CustomerLanguageModel("Dutch","Nederlands","nl-nl"),
                CustomerLanguageModel("Dutch (Belgium)","Nederlands (België)","nl-be"),CustomerLanguageModel("Danish","Dansk","da-dk"),
                CustomerLanguageModel("English (Australia)","English (Australia)","en-au"),CustomerLanguageModel("English (Canada)","English (Canada)","en-ca"),
                CustomerLanguageModel("English (New Zealand)","English (New Zealand)","en-nz"),CustomerLanguageModel("English (South Africa)","English (South Africa)","en-sa"),
                CustomerLanguageModel("English (UK)","English (UK)","en-gb"),CustomerLanguageModel("English (United States)","English (United States)","en-us"),
                CustomerLanguageModel("French (Belgium)","Français de Belgique","fr-be"),CustomerLanguageModel("French (Canada)","Français du Canada","fr-ca"),
                CustomerLanguageModel("French (France)","Français","fr-fr"),CustomerLanguageModel("German","Deutsch","de-de"),
                CustomerLanguageModel("German (Switzerland)","Deutsch (Schweiz)","de-ch"),CustomerLanguageModel("Hebrew","עִבְרִית","iw-il"),
                CustomerLanguageModel("Hindi","हिन्दी","hi-in"),CustomerLanguageModel("Spanish (Argentina)","Español de Argentina","es-ar"),
                CustomerLanguageModel("Italian","Italiano","it-it"),CustomerLanguageModel("Japanese","日本語","ja"),
                CustomerLanguageModel("Korean","한국어","ko-kr"),CustomerLanguageModel("Polish","Polskie","pl-pl"),
                CustomerLanguageModel("Persian","فارسی","fa-ir"),CustomerLanguageModel("Persian (Afghanistan)","فارسی (افغانستان)","fa-af"),
                CustomerLanguageModel("Portuguese (Brazil)","Português do Brasil","pt-br"),CustomerLanguageModel("Portuguese (Portugal)","Português","pt-pt"),
                CustomerLanguageModel("Russian","Русский","ru-ru"),CustomerLanguageModel("Spanish (Chile)","Español de Chile","es-cl"),
                CustomerLanguageModel("Spanish (Colombia)","Español de Colombia","es-co"),CustomerLanguageModel("Spanish (Costa Rica)","Español de Costa Rica","es-cr"),
                CustomerLanguageModel("Spanish (Guatemala)","Español de Guatemala","es-gt"),CustomerLanguageModel("Spanish (Mexico)","Español de México","es-mx"),
                CustomerLanguageModel("Spanish (Peru)","Español de Perú","es-pe"),CustomerLanguageModel("Spanish (Puerto Rico)","Español de Puerto Rico","es-pr"),
                CustomerLanguageModel("Spanish (Spain)","Español","es"),CustomerLanguageModel("Spanish (Uruguay)","Español de Uruguay","es-uy"),
                CustomerLanguageModel("Spanish (Venezuela)","Español de Venezuela","es-ve"),CustomerLanguageModel("Swedish","Svenska","sv-se"),
                CustomerLanguageModel("Swiss German","Schwyzerdütsch","gsw"),CustomerLanguageModel("Thai","ไทย","th-th"),
                CustomerLanguageModel("Turkish","Türkçe","tr-tr"),CustomerLanguageModel("Vietnamese","Tiếng Việt","vi-vi")
        )
        data.sortedBy { it.name }
        // sortedBy returns a new list ordered by English name and leaves the array untouched, so
        // Afrikaans, Amharic and Arabic come out in that order even though Arabic is listed first.
        val Alphabet = data.sortedBy { it.name }
        Log.e("Alphabet",Alphabet.toString())

        languageItemsRecyclerView.layoutManager = LinearLayoutManager(requireActivity(),LinearLayoutManager.VERTICAL,false)
        languageItemsRecyclerView.adapter = adapterLanguageItems
        // The adapter shows the name-sorted list, not the array's own order.
        adapterLanguageItems!!.updateLanguageList(Alphabet)
    }

    /**
     * Colours the header and sets its font from the stored theme. Each part sits in its own try so
     * that a failure in one leaves the others applied.
     */
    fun setUiColor(){

        // Reads the theme of the store currently kept in preferences.
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

        if (baseStyle!=null) {
            /* Header color*/
            try {
                // With no portal_data, the toolbar gets a flat background from
                // header_primary_color. Otherwise portal_data becomes a CSS background value
                // rendered in the WebView behind the heading.
                if (baseStyle!!.header_primary_color_object!!.portal_data!!.isEmpty()) {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                } else {
                    val mystring = "<body style=\"background:" + baseStyle!!.header_primary_color_object!!.portal_data!! +";" + "</body>"
                    _toolbarwebview!!.setVisibility(View.VISIBLE)
                    val text = "<html>" + "<body>" + mystring + "<p style=\"color:green;\"></p>\n" + "</body></html>"

                    _toolbarwebview!!.loadDataWithBaseURL("", text, "text/html", "UTF-8", null)
                }
            } catch (e: Exception) {
                try {
                    _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                }catch (e: Exception) { }
            }

            //Header font color
            try {
                // An empty hex on the first colour entry means the plain header_secondary_color
                // string tints both the back icon and the title.
                if (baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().isEmpty()) {
                    var drawable: Drawable = _imageBack!!.drawable
                    drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                } else {
                    // Alpha is turned into a whole percentage. For example, 0.5 becomes 50.0,
                    // which is formatted as "50" and passed to Utils.ChangeAlphavalue.
                    var alpha = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].alpha.toString().toDouble()/1 *100
                    var alphaPercentText=  String.format("%.0f", alpha)
                    // The hex is stripped of "#" so that it can be appended after the alpha part
                    // to make one colour string.
                    var hex  = baseStyle!!.header_secondary_color_object!!.app_data!!.colors!![0].hex.toString().replace("#","")
                    baseStyle?.header_secondary_color_object!!.app_data!!.colors?.get(0)!!.alpha.toString()

                    // The alpha prefix and the hex form a single string, which
                    // Helper.colorcodeverify checks before parsing. The same colour tints the back
                    // icon and the heading text.
                    var color = Utils.ChangeAlphavalue(alphaPercentText) +hex
                    var drawable: Drawable = _imageBack!!.drawable
                    drawable.setTint(Color.parseColor(Helper.colorcodeverify(color)))
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(color)))
                }
            } catch (e: Exception) {
                // On any failure above, both the icon and the heading fall back to the plain
                // header_secondary_color.
                try {
                    var drawable: Drawable = _imageBack!!.drawable
                    drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                    _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                }catch (e: Exception) { }
            }

            //Header font
            try {
                // The font file is header_font_name plus ".ttf", looked up under assets/fonts. If
                // the name or the file is missing, the heading keeps its default typeface.
                val fontName= NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style!!.header_font_name+".ttf"
                val typeface = Typeface.createFromAsset(requireContext().assets, "fonts/$fontName")
                _tootlbarHeading!!.setTypeface(typeface)
            }catch (e: Exception) { }
        }
    }

    companion object {
        /**
         * Creates the fragment without arguments, so onViewCreated reads "lang" from the
         * activity's "extra" bundle.
         */
        fun newInstance(): Fragment = CustomerMultiLanguageFragment()
    }

    /**
     * Handles a pick sent by the adapter, using the language code from preferences at the moment
     * of the click.
     */
    override fun languageClick(code: String) {
        language_code = code
        Log.e("LanguageCode : ", code.toString())

        var  second : String? = null
        var  third : String? = null

        // Splits the stored code on "-". For "en-us", second is "en" and third is "us". For a code
        // with no dash, such as "ja", second is still set before split[1] throws. If nothing is
        // stored, second stays null, the !! below throws, and the pick does nothing.
        try{
            val prefix =  NewSharedPreference.getInstance().getString(Constants.languageCode)
            val split = prefix!!.split("-")
            second = split[0]
            third = split[1]
        }catch (exp:Exception){

        }

        try {
            // ar, fa and iw are the Arabic, Persian and Hebrew codes from the table. If the stored
            // prefix is one of them, the device vibrates for 80 ms, the progress bar shows, and
            // the activity is replaced with a fresh NewMainActivity.
            if (second!! == "ar" ||second == "fa" ||second == "iw"){
                val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(80)
                progressBarLanguage!!.visibility = View.VISIBLE
                requireActivity().finish()
                val intent = Intent(requireContext(), NewMainActivity::class.java)
                requireActivity().startActivity(intent)
            }else{
                // Otherwise the prefix captured in onViewCreated is checked, so a switch away from
                // one of those three languages also restarts NewMainActivity. Any other pick just
                // goes back.
                if (currentlanguage == "ar" ||currentlanguage == "fa" ||currentlanguage == "iw"){
                    val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(80)
                    progressBarLanguage!!.visibility = View.VISIBLE
                    requireActivity().finish()
                    val intent = Intent(requireContext(), NewMainActivity::class.java)
                    requireActivity().startActivity(intent)
                }else{requireActivity().onBackPressed()}
            }
        }catch (exp:Exception){
        }

    }

}
