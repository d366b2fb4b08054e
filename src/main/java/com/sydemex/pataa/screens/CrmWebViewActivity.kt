/*
 * Loads one server page into a WebView with JavaScript enabled and shows the progress bar while
 * each page loads. The path and the toolbar title come from intent extras when present, and
 * otherwise from the defaults that subclasses override. Back steps through the WebView's own
 * history before it leaves the screen.
 */
package com.sydemex.pataa.screens

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.databinding.ActivityCrmWebviewBinding
import com.sydemex.pataa.utils.PrefsHelper

/**
 * Shows a CRM page of the server, signed in with the user's token. The screens that only open
 * their own CRM page extend this and name the page.
 */
open class CrmWebViewActivity : AppCompatActivity() {

    /**
     * Read only in onCreate, after construction, so a subclass's override is the value used.
     */
    protected open val defaultPath = "/crm/dashboard"
    protected open val defaultTitle = "CRM"
    private lateinit var b: ActivityCrmWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityCrmWebviewBinding.inflate(layoutInflater)
        setContentView(b.root)
        b.toolbar.title = intent.getStringExtra("title") ?: defaultTitle
        b.toolbar.setNavigationOnClickListener { onBackPressed() }

        b.webView.settings.javaScriptEnabled = true
        b.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                b.progress.visibility = View.VISIBLE
            }
            override fun onPageFinished(view: WebView, url: String) {
                b.progress.visibility = View.GONE
            }
        }

        // The token goes both as a header (first load) and in the query (so links and reloads stay
        // signed in).
        val token = PrefsHelper.token(this).orEmpty()
        val path = intent.getStringExtra("extra_path") ?: defaultPath
        val url = ApiClient.baseUrl.trimEnd('/') + "/" + path.trimStart('/') + "?token=" + Uri.encode(token)
        b.webView.loadUrl(url, mapOf("Authorization" to ApiClient.bearer(token)))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Only at the first page of the WebView's history does back close the screen.
        if (b.webView.canGoBack()) b.webView.goBack() else super.onBackPressed()
    }
}
