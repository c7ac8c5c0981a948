/*
 * Saves the product id to preferences before adding the details fragment, which it adds only once.
 * On back, it finishes itself when only that fragment is left.
 */
package app.elrorex.android.Mvvm.views.activity.ProductDetails

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.views.fragment.CustomerProductDetailsFragment
import app.elrorex.android.R

/**
 * Opens one product: the adapters and menus start it with "_productId" (or "var_id" from a menu),
 * CustomerProductDetailsFragment reads the id under Constants.itemId and shows the product.
 * The companion holds the variation choices that VariationListNew writes and the fragment reads.
 */
class CustomerProductDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_details_host)
        // _productId wins when both extras are present; with neither, the id saved earlier stays
        // in place.
        val id = intent.getStringExtra("_productId") ?: intent.getStringExtra("var_id")
        if (id != null) NewSharedPreference.getInstance().putString(Constants.itemId, id)
        // On recreation the fragment manager restores the fragment, so it is added only on first
        // creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerProductDetailsFragment.newInstance(), "ProductDetails")
                .addToBackStack("ProductDetails").commit()
        }
    }

    override fun onBackPressed() {
        // The fragment sits on the back stack, so a plain back press would pop it and leave an
        // empty host; with one entry or none, the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount <= 1) finish() else super.onBackPressed()
    }

    companion object {
        /**
         * Static state shared by every instance, kept for the life of the process unless cleared.
         */
        private val map = HashMap<Int, String>()
        private val mapVariation = HashMap<Int, String>()

        /**
         * Renaming the setter avoids a JVM name clash with set_VariationValue below, which makes
         * the same assignment.
         */
        @set:JvmName("assignVariationValue")
        @JvmStatic
        var _VariationValue: String = ""

        @JvmStatic
        fun getMap(): HashMap<Int, String> = map

        @JvmStatic
        fun getMapVariation(): HashMap<Int, String> = mapVariation

        @JvmStatic
        fun set_VariationValue(value: String) {
            _VariationValue = value
        }
    }
}
