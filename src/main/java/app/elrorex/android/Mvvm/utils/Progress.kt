/*
 * A dialog in the TransparentProgressDialog style showing progress_layout that back and outside
 * taps cannot dismiss; a null activity throws.
 */
package app.elrorex.android.Mvvm.utils

import android.app.Dialog

import androidx.fragment.app.FragmentActivity

import app.elrorex.android.R

class Progress(context: FragmentActivity?) : Dialog(
    context!!,
    R.style.TransparentProgressDialog
) {
    init {
        setContentView(R.layout.progress_layout)
        setCancelable(false)
    }
}
