/*
 * Subclasses WebChromeClient without overrides, so every callback keeps the framework default.
 */
package app.elrorex.android.Mvvm.views.fragment

import android.webkit.WebChromeClient

class CustomerBlogDetailsWebChromeClient internal constructor() : WebChromeClient()
