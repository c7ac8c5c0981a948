package app.elrorex.android.Mvvm.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Keeps an activity's content above the soft keyboard: when the visible part of the window
 * shrinks or grows, the content view's height follows it.
 */
class CustomKeyboardScroller private constructor(activity: Activity) {

    private val content: View = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        content.viewTreeObserver.addOnGlobalLayoutListener { resizeToVisibleArea() }
    }

    private fun resizeToVisibleArea() {
        val visible = Rect()
        content.getWindowVisibleDisplayFrame(visible)
        val usableHeightNow = visible.bottom - visible.top
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            val fullHeight = content.rootView.height
            val keyboardHeight = fullHeight - usableHeightNow
            val params = content.layoutParams ?: return
            params.height = if (keyboardHeight > fullHeight / 4) fullHeight - keyboardHeight else FrameLayout.LayoutParams.MATCH_PARENT
            content.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    companion object {
        @JvmStatic
        fun assistActivity(activity: Activity) {
            CustomKeyboardScroller(activity)
        }
    }
}
