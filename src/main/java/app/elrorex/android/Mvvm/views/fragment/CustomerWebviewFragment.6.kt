package app.elrorex.android.Mvvm.views.fragment

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.ViewTreeObserver
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.io.ByteArrayOutputStream

class CustomerWebviewFragment : Fragment() {

    private var customWebview: WebView? = null
    private var _swipeRefresh: SwipeRefreshLayout? = null
    private lateinit var ivForwardWebview: ImageView
    private lateinit var ivBackwardWebview: ImageView
    private var mOnScrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    private var mPermissionRequest: PermissionRequest? = null
    private var mGeoLocationCallback: GeolocationPermissions.Callback? = null
    private var mGeoLocationRequestOrigin: String? = null
    private val REQUEST_IMAGE_CAPTURE = 0
    private val REQUEST_CODE = 0
    private val PERMISSIONS_REQUEST_READ_CONTACTS = 0
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var mCameraPhotoPath: String? = null

    /** * Callback for when an image has been taken/acquired, **/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // REQUEST_IMAGE_CAPTURE and REQUEST_CODE are both 0, so a camera result runs both branches
        // below; the second sees a non-null data and overwrites results with data.data, or throws
        // on null data.data and keeps the camera Uri.
        super.onActivityResult(requestCode, resultCode, data)
        var results: Array<Uri>? = null
        try {

            //for image capture
            if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {

                try {
                    // The camera returns only a thumbnail Bitmap under the "data" extra; a missing
                    // extra throws and falls into the catch, which repeats the same steps.
                    val photo = data!!.extras!!["data"] as Bitmap

                    val tempUri = getImageUri(requireActivity(), photo)
                    Log.d("str0", tempUri?.path.toString())
                    val uriFromFilePath = Uri.parse(tempUri.toString())
                    results = arrayOf(uriFromFilePath)
                }
                catch (e: Exception) {
                    try {
                        val photo = data!!.extras!!["data"] as Bitmap

                        val tempUri = getImageUri(requireActivity(), photo)
                        Log.d("str1", tempUri?.path.toString())
                        Uri.parse(photo.toString())
                        val uriFromFilePath = Uri.parse(tempUri.toString())
                        results = arrayOf(uriFromFilePath)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
            if (requestCode == REQUEST_CODE) {
                    try {
                        if (null == data) {
                            // With no Intent returned, the path stored in mCameraPhotoPath is the
                            // only source of the picked file.
                            if (mCameraPhotoPath != null) {
                                val url = Uri.parse(mCameraPhotoPath)
                                results = arrayOf(url)
                            }
                        }
                        else {
                            val uriVideo = data.data!!
                            val uriFromFilePath = Uri.parse(uriVideo.toString())
                            results = arrayOf(uriFromFilePath)
                        }
                    } catch (e: Exception) { e.printStackTrace() }
            }
            // Hand the result to the web view's file chooser
            mFilePathCallback!!.onReceiveValue(results)
            mFilePathCallback = null
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Codes 111 to 114 match the requestPermissions calls in this class;
        // PERMISSIONS_REQUEST_READ_CONTACTS is 0 and is checked after them.
        if (requestCode == 111) {
            // Only the first result is read, which for code 111 is the CAMERA grant; nothing else
            // is done with it.
            if (grantResults.isNotEmpty()) {
                val CameraAccepted = grantResults[0]
            }
        } else if (requestCode == 112) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The geolocation callback is invoked on grant and on denial, so the page always
                // gets an answer; retain is false, so the choice is not remembered.
                mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, true, false)
            } else {
                mGeoLocationCallback?.invoke(mGeoLocationRequestOrigin, false, false)

            }
        } else if (requestCode == 113) {
            Log.d("WebView", "PERMISSION FOR AUDIO")
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant with no pending mPermissionRequest throws here, since this branch has no
                // catch.
                mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            }
        } else if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            try {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPermissionRequest!!.grant(mPermissionRequest!!.resources)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == 114) {//For video
            Log.d("WebView", "PERMISSION FOR VIDEO")
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPermissionRequest!!.grant(mPermissionRequest!!.resources)
            }
        }
    }

    /**
     *  Saves the web view state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // Saves the WebView history into the fragment's state; a missing WebView throws and is
            // caught, so only the fragment's own state is kept.
            customWebview!!.saveState(outState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    private fun getImageUri(inContext: Context, inImage: Bitmap): Uri? {
        try {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.TITLE, "Title")
            values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera")
            // This inserts an empty row whose Uri is discarded; the image Uri returned comes from
            // insertImage below.
            requireActivity().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            val bytes = ByteArrayOutputStream()
            // The compressed bytes are never read; insertImage compresses the Bitmap itself.
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            // insertImage returns null when the save fails, and Uri.parse then throws, which lands
            // in the catch.
            val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, System.currentTimeMillis().toString(), "null")
            return Uri.parse(path)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        // On failure the caller gets Uri.parse("path"), a relative Uri with no scheme, not null.
        return Uri.parse("path")
    }

// check sdCard and Camera permission, then start the scanner
    fun setupPermissions()  {
        // The permission request is asynchronous, so startScan() runs in the page before the user
        // has answered.
        requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 111)
        try {
            customWebview!!.evaluateJavascript("javascript:startScan()") { value -> Log.e("is barcode", value.toString()) }
        }
        catch (e: Exception) { e.printStackTrace() }
    }

    // Sdcard, Video, Camera Permission, then start the scanner
    fun setupVideoPermissions() {
        // The first string is a WebView resource name rather than a manifest permission, so the
        // system result for it is not a grant.
        requestPermissions(arrayOf("android.webkit.resource.VIDEO_CAPTURE", Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 114)
        try {
            customWebview!!.evaluateJavascript("javascript:startScan()") { value ->
                Log.e(
                        "is barcode",
                        value.toString()
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun onCheckForwardHistory() {
        try {
            if (customWebview!!.canGoForward()) {
                // Full opacity is 0.9 and disabled is 0.4, the same pair used for the back button.
                ivForwardWebview.alpha = 0.9f
            } else {
                ivForwardWebview.alpha = 0.4f
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    //Dims the back button when url is "1"
    private fun onCheckBackHistory(url: String?) {
        if (url == "1") {
            ivBackwardWebview.alpha = 0.4f
        } else {
            ivBackwardWebview.alpha = 0.9f
        }
    }

    override fun onStart() {
        super.onStart()
        // Pull-to-refresh is enabled only while the WebView is at its top, so swiping down inside
        // scrolled content scrolls the page instead of refreshing.
        mOnScrollChangedListener = ViewTreeObserver.OnScrollChangedListener { _swipeRefresh!!.isEnabled = customWebview!!.scrollY == 0 && !this.customWebview!!.canScrollVertically(-1)}
        _swipeRefresh?.viewTreeObserver!!.addOnScrollChangedListener(mOnScrollChangedListener)
    }

    override fun onStop() {
        // Removing the listener in onStop pairs with adding it in onStart, so repeated starts do
        // not stack listeners.
        _swipeRefresh?.viewTreeObserver!!.removeOnScrollChangedListener(mOnScrollChangedListener)
        super.onStop()
    }
}
