/*
 * Shows a web page in a WebView with JavaScript turned on, loading the address that
 * ServerHosts.url returns; the page loads in onCreateView as soon as the binding is inflated.
 */
package app.pdd.ui

import app.account.ServerHosts
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.ui.binding.WebViewBinding
import ru.galretro.pdd.VideoDialogView

class WebFragment: Fragment()  {
    private lateinit var mainInterface: VideoDialogView
    private lateinit var mView: WebViewBinding

    fun loadAutoschoolPage() {
        val webView = mView.webView
        webView.webChromeClient = WebChromeClient()
        // With a plain WebViewClient set, links open inside this WebView and are not handed to an
        // outside browser.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(ServerHosts.url("https://driving-lessons.example/?page_id=22/#autoschool"))
    }

    override fun onAttach(context: Context) {
        // A host that is not a VideoDialogView throws ClassCastException here.
        mainInterface = context as VideoDialogView
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = WebViewBinding.inflate(inflater, container, false)
        loadAutoschoolPage()
        return mView.root
    }
}
