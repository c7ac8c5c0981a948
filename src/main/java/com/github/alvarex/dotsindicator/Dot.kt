/*
 * Draws one indicator dot as a rounded rectangle in its color field. It reports width and height
 * as its measured size whatever the parent's specs, and each draw refreshes one reused Paint and
 * RectF from the current fields.
 */
package com.github.alvarex.dotsindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

class Dot : View {

    /**
     * Color in Int of Dot
     */
    internal var color: Int = Color.LTGRAY

    /**
     * Dot width in pixel
     */
    internal var width = 32

    /**
     * Dot height in pixel
     */
    internal var height = 32

    constructor(context: Context) : super(context)

    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mRectF = RectF()

    private val getMPaint: Paint
        get() {
            mPaint.color = color
            return mPaint
        }

    private val getMRectF: RectF
        get() {
            mRectF.left = 0f
            mRectF.top = 0f
            mRectF.right = mRectF.left + width
            mRectF.bottom = mRectF.top + height
            return mRectF
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Using width and height as corner radii, which drawing shrinks to fit, renders the
        // default 32 by 32 dot as a circle.
        canvas?.drawRoundRect(getMRectF, width.toFloat(), height.toFloat(), getMPaint)
    }

}
