package app.elrorex.android.Mvvm.views.activity.MultiSiteActivity

import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.elrorex.android.Mvvm.model.response.PortalResponseModel.DataStore
import app.elrorex.android.Mvvm.presenter.MultiSiteSelect
import app.elrorex.android.Mvvm.utils.Constants
import app.elrorex.android.Mvvm.utils.NewSharedPreference
import app.elrorex.android.Mvvm.utils.Progress
import app.elrorex.android.Mvvm.viewmodel.DefaultViewModel
import app.elrorex.android.Mvvm.views.activity.DashbordActivity
import app.elrorex.android.R
import kotlinx.android.synthetic.main.custom_sele_site_layout.*

class CustomerMultiSiteActivity : AppCompatActivity(), MultiSiteSelect, View.OnClickListener {

    private var mprogress: Progress? = null
    private val viewModel: DefaultViewModel by lazy { ViewModelProvider(this)[DefaultViewModel::class.java] }
    private var selectSite: MultiSiteSelect? = null
    private var client_Id: String? = null
    private var client_Secert: String? = null

    // Stores the chosen credentials for later calls and clears the DefaultFail flag. The
    // clientSecert value is saved via toString(), so any type is accepted.
    override fun selectSite(clientId: String, clientSecert: Any) {
        client_Id = clientId
        client_Secert = clientSecert.toString()
        NewSharedPreference.getInstance().putString("DefaultFail","")
        Log.e("OnCLickId", clientId)
        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID, client_Id!!)
        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET, client_Secert!!)
        Log.e("SharedId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
    }


    override fun onClick(p0: View?) {
        if (p0!!.id == R.id.conti_nue) {
            // Proceeds only when a site name has been saved; an empty name just logs.
            if (NewSharedPreference.getInstance().getString(Constants.SiteName) != "") {
                logoutdata()
                // Each call first removes the observers added by an earlier call, so repeated
                // taps leave a single set of observers on the same LiveData.
                observeViewModel()
            } else {
                Log.e("strrr", NewSharedPreference.getInstance().getString(Constants.SiteName).toString())
            }
        }
    }

    fun observeViewModel() {
        viewModel.storeDataModel.removeObservers(this)
        viewModel.defaultLoadError.removeObservers(this)
        viewModel.loading.removeObservers(this)
        viewModel.defaultData()
        viewModel.storeDataModel.observe(this, Observer<DataStore> {
            // Reads only the first store. This observer and the one below both fire on each
            // emission; an empty results list is left to the size check below, which shows the
            // dialog.
            if (it.results.isEmpty()) return@Observer
            Constants.show = it.results.get(0).client_id.toString()
            NewSharedPreference.getInstance().putString(Constants.SiteName, it.results.get(0).store!!)
            NewSharedPreference
                .getInstance()
                .putString(Constants.IS_DEFAULT, it.results.get(0).is_default)
            Log.e("Main Data", it.results.get(0).is_default.toString())
        })
        viewModel.defaultLoadError.observe(this, Observer { isError ->

            if (isError == true) {
                // The failed request is not sent again; the progress goes away, so continue can be tapped again.
                mprogress?.hide()

            } else
                Log.w("V2APICall", "Successfull")

        })

        viewModel.loading.observe(this, Observer { isLoading ->
            if (isLoading != null && isLoading == true) {
                // The progress is only shown here, never hidden when loading turns false. Nothing
                // is shown while mprogress is null, as after the dialog's Yes button clears it.
                mprogress?.show()

            }
        })


        viewModel.storeDataModel.observe(this, Observer<DataStore> {
            when (it.results .size) {
                // No stores for the chosen site: clear the saved site and ask for another one
                0 -> {

                    NewSharedPreference.getInstance().putString(Constants.SiteName, "")
                    val dialogs = Dialog(this)
                    dialogs.setContentView(R.layout.custom_sele_site_layout)
                    dialogs.txt_msg.text = "No data with this Site Please select another site"
                    dialogs.btn_Yes.height = 130
                    dialogs.btn_Yes.width = 260
                    dialogs.btn_Yes.setOnClickListener {
                        mprogress = null
                        dialogs.dismiss()
                    }
                    dialogs.show()
                }

                else -> {
                    // The keyboard is closed before the dashboard opens; this activity is not
                    // finished and stays on the back stack.
                    closeKeyBoard()
                    val i = Intent(this, DashbordActivity::class.java)
                    startActivity(i)
                }
            }
        })

    }


}
