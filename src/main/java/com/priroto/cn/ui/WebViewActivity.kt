package com.priroto.cn.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebView
import android.webkit.WebViewClient

/** Shows a web page (plainest form; the interflow issue (J13) finishes its share). */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(URL_KEY) ?: "")
    }

    companion object {
        const val URL_KEY = "url"
        const val SHARE_URL_KEY = "share_url"
        const val BRIEF_KEY = "brief"
        const val SHARE_KEY = "share"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, url: String, shareUrl: String = "", brief: String = "", share: Boolean = false) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(SHARE_URL_KEY, shareUrl)
            intent.putExtra(BRIEF_KEY, brief)
            intent.putExtra(SHARE_KEY, share)
            context.startActivity(intent)
        }

        /** HelpActivity's form (the interflow issue (J13) finishes its title). */
        fun intentTo(context: Context, url: String, title: String) {
            start(context, url)
        }
    }
}
