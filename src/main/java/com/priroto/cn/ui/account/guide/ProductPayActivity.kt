/*
 * start puts the product id and URL into the intent, and onCreate shows them in two text views.
 * The id is formatted through the product_pay_id string.
 */
package com.priroto.cn.ui.account.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.priroto.cn.R

/** A catalogue category's purchase page: shows the product it was given; nothing is paid here. */
class ProductPayActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_pay)
        // With no id extra, null is passed as the format argument.
        findViewById<TextView>(R.id.productIdView).text = getString(R.string.product_pay_id, intent.getStringExtra(KEY_PRODUCT_ID))
        findViewById<TextView>(R.id.productUrlView).text = intent.getStringExtra(KEY_URL)
    }

    companion object {
        const val KEY_PRODUCT_ID = "productId"
        const val KEY_URL = "url"

        /**
         * productId and url are non-null parameters, so a screen opened through start has both
         * extras.
         */
        fun start(context: Context, productId: String, url: String) {
            val intent = Intent(context, ProductPayActivity::class.java)
            intent.putExtra(KEY_PRODUCT_ID, productId)
            intent.putExtra(KEY_URL, url)
            context.startActivity(intent)
        }
    }
}
