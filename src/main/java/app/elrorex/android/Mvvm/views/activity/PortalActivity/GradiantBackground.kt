/*
 * Builds a screen of gradient samples: a button background drawn by a vertical shader, an HTML
 * page whose body uses a CSS linear gradient, and three image views. The button shader comes from
 * a ShaderFactory, so it is created once the drawable has bounds. Two image views take drawables
 * from the top-level functions in GradiantBackgroundKt, and the third takes a GradientDrawable
 * built here.
 */
package app.elrorex.android.Mvvm.views.activity.PortalActivity

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.ColorUtils
import app.elrorex.android.R
import app.elrorex.android.Utils.Helper
import com.devs.vectorchildfinder.VectorDrawableCompat

class GradiantBackground : AppCompatActivity() {
    var dressPath: VectorDrawableCompat.VFullPath? = null
    var float: Float = 0.0f
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gradiant_background)


        ShapeDrawable(RectShape())

        // resize runs whenever the PaintDrawable gets new bounds, and the gradient runs from y 0
        // to the button's current height, so the colors span the button from top to bottom. The
        // color and position arrays must be the same length, eight here, with positions rising
        // from 0 to 1. Beyond the end, REPEAT tiles the pattern again.
        val factory = object: ShapeDrawable.ShaderFactory(){
            override fun resize(width: Int, height: Int): Shader {
                return LinearGradient(
                    0f, 0f, 0f,
                    findViewById<Button>(R.id.btn_addtoCart1).height.toFloat(), intArrayOf(
                        Color.parseColor("#000024"),
                        Color.parseColor("#020024"),
                        Color.parseColor("#090979"),
                        Color.parseColor("#020024"),
                        Color.parseColor("#020024"),
                        Color.parseColor("#020024"),
                        Color.parseColor("#020024"),
                        Color.parseColor("#00D4FF")
                    ), floatArrayOf(
                        0.0f, 0.20f, 0.35f, 0.43f, 0.50f, 0.57f, 0.69f, 1f
                    ),
                    Shader.TileMode.REPEAT
                )
            }
        }
        // PaintDrawable fills its rectangle with the factory's shader instead of a flat color.
        val textShape = PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = factory
        }

        var layerDrawable = LayerDrawable(arrayOf(textShape))
        findViewById<Button>(R.id.btn_addtoCart1).background=layerDrawable

        val displayMetrics = DisplayMetrics()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Fills displayMetrics with the screen size in pixels. For a width of 1080, oneThirdWidth
        // below is 1080/3 = 360, and integer division rounds any remainder down.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val padding7Dp: Int = Helper.getPixelsForDp(resources, 7)
       val oneThirdWidth=displayMetrics.widthPixels/3
        val gradientHtml = "<html><body><body style=\"background:linear-gradient(90deg, rgba(2,0,36,1) 0%, rgba(9,9,121,1) 35%, rgba(0,212,255,1) 100%);</body><p style=\"color:green;\"></p>\n</body></html>"

        val webView = findViewById<WebView>(R.id.your_webview_name)

        // The page is loaded from this HTML text as UTF-8 rather than fetched over the network.
        webView.loadDataWithBaseURL("", gradientHtml, "text/html", "UTF-8", null);



        try {
            // Math.round on a Double returns a Long, so 0.77 rounds to 1 and "1" is logged.
            val rounded = Math.round(0.770000)
            Log.e("flat",rounded.toString())
        } catch (e: java.lang.Exception){
            Log.e("flat","b.toString()")

        }
      // Five colors spread evenly from left to right, so each takes about a fifth of the width.
      // This drawable becomes imageView3's background at the end of onCreate.
      val gradientDrawable = GradientDrawable(
          GradientDrawable.Orientation.LEFT_RIGHT,
          intArrayOf(
              Color.parseColor("#000024"),
Color.parseColor("#0E2400"),
              Color.parseColor("#090979"),
              Color.parseColor("#020024"),
              Color.parseColor("#00D4FF")
          )
      )
       gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT

        //Sample code to set the alpha on a GradientDrawable specifying the alpha value

        val alpha1 = 1
        GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                ColorUtils.setAlphaComponent(Color.parseColor("#000024"), alpha1),
            )
        ).apply {

            cornerRadius = 0f
        }

        val  gradDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                -2520944,
    -733121,
    -12006992,
    -13877680,
    -5276987,
            )
        )


        // imageView gets the VectorDrawable from linearGradientDrawable2, and imageView2 gets the
        // radial gradient from radialGradientDrawable.
        findViewById<ImageView>(R.id.imageView).setImageDrawable(linearGradientDrawable2())
        findViewById<ImageView>(R.id.imageView2).setImageDrawable(radialGradientDrawable())
        findViewById<ImageView>(R.id.imageView3).background = gradientDrawable
    }


}
