/*
 * Top-level factories that each build and return a fresh, configured drawable, so callers share no
 * state. Only linearGradientDrawable2 and radialGradientDrawable are public, and
 * GradiantBackground sets them on its image views. The GradientDrawable builders differ in
 * gradient type, orientation, radius and stroke.
 */
package app.elrorex.android.Mvvm.views.activity.PortalActivity

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.VectorDrawable
import android.util.Log
import androidx.core.graphics.ColorUtils

private fun linearGradientDrawable(): GradientDrawable{
    val colors = intArrayOf(Color.parseColor("#3bb2cd"),20,Color.parseColor("#8DB600"),50,Color.parseColor("#D0FF14"),80)
    return GradientDrawable().apply {
        setColors(colors)
        gradientType = GradientDrawable.LINEAR_GRADIENT
        shape = GradientDrawable.RECTANGLE
        orientation = GradientDrawable.Orientation.TL_BR
        // Adds a 5-pixel black border around the rectangle.
        setStroke(5,Color.parseColor("#000000"))
    }
}

 fun linearGradientDrawable2(): VectorDrawable{

    Color.parseColor("#0E2400")

    // "%.0f" formats 2.0 as "2", which parses back to 2.0 for the log.
    val alpha=String.format("%.0f", 2.0)
    Log.e("Opacity",alpha.toDouble().toString())

   return  VectorDrawable().apply {

        Color.parseColor("#3bb2cd")
        Color.parseColor("#8DB600")
        Color.parseColor("#D0FF14")
        // Alpha is on a 0 to 255 scale, so 1 leaves the drawable almost fully transparent.
        setAlpha(1)
        setAutoMirrored(true)
        val mode = PorterDuff.Mode.DST_OVER
        // In PorterDuff DST mode the destination is kept and the source color is dropped, so the
        // black filter color does not tint the drawing.
        setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.DST)

        ColorUtils.setAlphaComponent(Color.parseColor("#000024"), 255)
        ColorUtils.setAlphaComponent(Color.parseColor("#0E2400"), 80)
        ColorUtils.setAlphaComponent(Color.parseColor("#090979"), 255)
        ColorUtils.setAlphaComponent(Color.parseColor("#020024"), 255)
        ColorUtils.setAlphaComponent(Color.parseColor("#00D4FF"), 255)


    }

}

/**
 * Three colors run evenly from top to bottom inside a 5-pixel black border. The gradient radius is
 * read only for radial gradients, so it does not shape this linear one.
 */
private fun linearGradientDrawable3(): GradientDrawable{
    val colors = intArrayOf(Color.parseColor("#3bb2cd"),Color.parseColor("#8DB600"),Color.parseColor("#D0FF14"))
    return GradientDrawable().apply {
        setColors(colors)
        gradientType = GradientDrawable.LINEAR_GRADIENT
        shape = GradientDrawable.RECTANGLE
        orientation = GradientDrawable.Orientation.TOP_BOTTOM
        setGradientRadius(260f)
        setStroke(5,Color.parseColor("#000000"))
    }
}

 /**
  * Colors spread outward from the center, with the first color at the center and the last at 320
  * pixels; beyond that radius the last color fills.
  */
 fun radialGradientDrawable(): GradientDrawable{
    val colors = intArrayOf(Color.parseColor("#DA1884"),Color.parseColor("#FFF600"),Color.parseColor("#800020"))
    return GradientDrawable().apply {
        setColors(colors)
        gradientType = GradientDrawable.RADIAL_GRADIENT
        gradientRadius = 320.0f
    }
}

/**
 * Colors sweep around the center of the rectangle rather than along a line, inside a 5-pixel dark
 * border.
 */
private fun sweepGradientDrawable(): GradientDrawable{
    val colors = intArrayOf(Color.parseColor("#00BFFF"),Color.parseColor("#00CC99"),Color.parseColor("#D70040"),
        Color.parseColor("#F7E7CE"),
        Color.parseColor("#DFFF00"))

    return GradientDrawable().apply {
        setColors(colors)
        gradientType = GradientDrawable.SWEEP_GRADIENT
        shape = GradientDrawable.RECTANGLE
        gradientRadius = 300.0f
        setStroke(5,Color.parseColor("#232B2B"))
    }
}

private fun goldGradient(context: Context): GradientDrawable {
    return GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(
            Color.parseColor("#000024"),
            Color.parseColor("#700979"),
            Color.parseColor("#00D4FF")
        )
    ).apply {
        cornerRadii = floatArrayOf(0f, 21f, 100f)
    }
}
