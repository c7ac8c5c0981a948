/*
 * Shows a getting-started screen whose continue button reads the device's ANDROID_ID and opens the
 * client portal sign-in page in a custom tab, with that ID as the deviceid query parameter. It
 * then asks the hosting AuthActivity to start its service.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.Utils
import app.elrorex.android.Mvvm.views.activity.AuthActivity
import app.elrorex.android.R

class GettingStartedFragment : Fragment() {

    private lateinit var submitButton: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_getting_started, container, false)

        submitButton = view.findViewById(R.id.btn_continue)

        submitButton.setOnClickListener {
            // The ID is appended without URL encoding. For example, an ID of "abc" gives
            // CLIENT_PORTAL_URL + "sign-in?deviceid=abc".
            val deviceID = Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID)
            Utils.openLinkInCustomTab(
                requireContext(),
                Constants.CLIENT_PORTAL_URL + "sign-in?deviceid=" + deviceID
            )
            (requireActivity() as AuthActivity).startService()
        }

        return view
    }
}
