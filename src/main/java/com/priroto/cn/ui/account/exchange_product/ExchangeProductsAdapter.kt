/*
 * Shows a list of exchanged products in a RecyclerView, one row per ExchangeProductBean in the
 * given list. onCreateViewHolder inflates item_exchange_product, and onBindViewHolder hands the
 * bean at each position to the holder's bindView. bindView fills the image, name, score, date and
 * order status, and wires a copy button that puts the bean's postid on the clipboard. Physical
 * items that have been sent show a shipping row, and every other item hides it.
 */
package com.priroto.cn.ui.account.exchange_product

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.ClipboardManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DateUtil
import com.common.util.res.StringResources
import com.priroto.cn.R
import com.priroto.cn.ResourceIds
import com.priroto.cn.bean.ExchangeProductBean
import com.priroto.cn.module.ImageLoader
import com.priroto.cn.module.Toaster
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder

class ExchangeProductsAdapter(private val products: List<ExchangeProductBean>) :
    RecyclerView.Adapter<ExchangeProductsAdapter.ExchangeProductsHolder>() {

    override fun onBindViewHolder(holder: ExchangeProductsHolder?, position: Int) {
        holder!!.bindView(products[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ExchangeProductsHolder {
        val itemView = LayoutInflater.from(parent!!.context).inflate(R.layout.item_exchange_product, parent, false)
        return ExchangeProductsHolder(itemView)
    }

    override fun getItemCount() = products.size

    class ExchangeProductsHolder(val view: View) : BaseRecyclerViewHolder<ExchangeProductBean>(view) {
        /**
         * Looks up each view by id on every bind rather than caching them, and sets every field
         * each time, so a recycled holder carries nothing over from the row it showed before.
         * bean.iamge must be non-null, because the !! throws otherwise.
         */
        fun bindView(bean: ExchangeProductBean) {
            val productImageView = view.findViewById<ImageView>(ResourceIds.ViewIds.productImageView)
            ImageLoader.load(bean.iamge!!, productImageView)
            view.findViewById<TextView>(ResourceIds.ViewIds.productNameTextView).text = bean.name
            view.findViewById<TextView>(ResourceIds.ViewIds.scoreTextView).text = StringResources.format(R.string._integral, bean.scores)
            val date = "兑换日期：${DateUtil.formatMillis(bean.createTime, DateUtil.getYYYY_MM_DD_HH_MM())}"
            view.findViewById<TextView>(ResourceIds.ViewIds.productDateTextView).text = date
            val orderStatus: String
            // Three cases decide the status text: isEntity with isSend gives the shipping string
            // plus the courier row, isEntity without isSend gives _shipping, and anything not
            // isEntity gives virtual_merchandise. shippingView visibility is set in every branch,
            // so a recycled row that last showed a shipped item does not keep the row visible.
            if (bean.isEntity) {
                // 是实体产品
                if (bean.isSend) {
                    orderStatus = StringResources.getString(R.string.shipping)
                    view.findViewById<LinearLayout>(ResourceIds.ViewIds.shippingView).visibility = View.VISIBLE
                    // Joins the courier and tracking number with a full-width colon, so express
                    // "X" and postid "123" give "X：123".
                    val shippingNumber = "${bean.express}：${bean.postid}"
                    view.findViewById<TextView>(ResourceIds.ViewIds.shippingNumberTextView).text = shippingNumber
                } else {
                    orderStatus = StringResources.getString(R.string._shipping)
                    view.findViewById<LinearLayout>(ResourceIds.ViewIds.shippingView).visibility = View.GONE
                }
            } else {
                // 是虚拟产品
                orderStatus = StringResources.getString(R.string.virtual_merchandise)
                view.findViewById<LinearLayout>(ResourceIds.ViewIds.shippingView).visibility = View.GONE
            }
            val status = "订单状态：$orderStatus"
            view.findViewById<TextView>(ResourceIds.ViewIds.orderStatusTextView).text = status
            // 复制
            view.findViewById<TextView>(ResourceIds.ViewIds.copyView).setOnClickListener {
                val cmb = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.text = bean.postid
                Toaster.showToast("已复制到剪贴板")
            }
        }

    }
}
