package com.priroto.cn.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.priroto.cn.R
import com.priroto.cn.module.component.ShareContentBean
import com.priroto.cn.module.component.ShareDialog

/**
 * Shows the web page at the URL it is given, titled with the title it is given (the 4th argument of
 * start, or that of intentTo and open); with none, with the page's own title. Started with share,
 * the 4th argument describes the share instead, the page's own title is shown, and the bar offers
 * a share of the share URL with that title and description.
 */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        val title = if (intent.getBooleanExtra(SHARE_KEY, false)) null else intent.getStringExtra(TITLE_KEY)
        if (TextUtils.isEmpty(title)) {
            webView.webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView, pageTitle: String?) {
                    setTitle(pageTitle)
                }
            }
        } else {
            setTitle(title)
        }
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(URL_KEY) ?: "")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (intent.getBooleanExtra(SHARE_KEY, false)) {
            menuInflater.inflate(R.menu.menu_share, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == R.id.menu_share) {
            val content = ShareContentBean()
            content.webpageUrl = intent.getStringExtra(SHARE_URL_KEY)
            content.title = title.toString()
            content.description = intent.getStringExtra(TITLE_KEY)
            val shareDialog = ShareDialog()
            shareDialog.content = content
            shareDialog.show(supportFragmentManager, "WebViewActivity")
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val URL_KEY = "url"
        const val TITLE_KEY = "title"
        const val SHARE_URL_KEY = "share_url"
        const val SHARE_KEY = "share"

        /** Java callers reach the companion as both Companion and companion. */
        @JvmField
        val companion = this

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, url: String, shareUrl: String = "", title: String = "", share: Boolean = false) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(SHARE_URL_KEY, shareUrl)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(SHARE_KEY, share)
            context.startActivity(intent)
        }

        fun intentTo(context: Context, url: String, title: String) {
            start(context, url, title = title)
        }

        fun open(context: Context, url: String, title: String) {
            start(context, url, title = title)
        }
    }
}
