/*
 * Shows a course screen as one list: all ads from courseBean.ad first, then one row per category
 * in courseBean.types. getItemCount adds both list sizes, getItemViewType marks ad positions as 1
 * and the rest as 2, onCreateViewHolder inflates the matching layout, and onBindViewHolder shifts
 * category positions back by the ad count. Each category row holds a nested two-column grid of
 * subcategories that opens a course list, while its image and state label lead to payment.
 */
package com.priroto.cn.ui.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.priroto.cn.R
import com.priroto.cn.bean.AdBean
import com.priroto.cn.bean.CourseBean
import com.priroto.cn.bean.ParentTypes
import com.priroto.cn.bean.TypesBeanX
import com.priroto.cn.ui.account.guide.ProductPayActivity
import com.priroto.cn.ui.course.CourseListActivity
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder

class CourseAdapter(var courseBean: CourseBean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onAdItemClickListener: BaseRecyclerViewHolder.OnItemClickListener<AdBean>? = null

    /**
     * The caller must pass an id present in types; if types is null or nothing matches, the !!
     * throws a NullPointerException.
     */
    fun getTypeWithId(typeId: String): ParentTypes = courseBean.types!!.firstOrNull { it.id == typeId }!!

    override fun getItemCount(): Int {
        // The ads are counted before the categories; a missing list counts as none.
        return (courseBean.ad?.size ?: 0) + (courseBean.types?.size ?: 0)
    }

    // 1: ad item, 2: course category item
    override fun getItemViewType(position: Int): Int {
        // Positions below the ad count are ads; with 2 ads and 3 types, positions 0 and 1 give 1
        // and positions 2 to 4 give 2.
        if (courseBean.ad != null && courseBean.ad!!.isNotEmpty() && position < courseBean.ad!!.size) {
            return 1
        }
        if (courseBean.types != null && courseBean.types!!.isNotEmpty()) {
            return 2
        }
        // This is reached only when there are no categories, and onCreateViewHolder still builds a
        // CourseHolder for it.
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdHolder) {
            holder.bind(courseBean.ad!![position])
            // The listener is attached only if it was set before this bind, so setting it later
            // affects only rows bound afterwards.
            onAdItemClickListener?.let { holder.setOnItemClickListener(it, courseBean.ad!![position]) }
        } else if (holder is CourseHolder) {
            // Ads come first, so the ad count is subtracted; with 2 ads, position 3 binds
            // types[1].
            holder.bind(courseBean.types!![position - (courseBean.ad?.size ?: 0)])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Any view type other than 1, including 0, gets the category layout.
        if (viewType == 1) {
            holder = AdHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ad, parent, false))
        } else {
            holder = CourseHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false))
        }
        return holder
    }

    inner class AdHolder(itemView: View) : BaseRecyclerViewHolder<AdBean>(itemView) {
        fun bind(adBean: AdBean) {
            // DiskCacheStrategy.ALL lets Glide keep both the source and the transformed image on
            // disk, and the placeholder shows until loading finishes.
            Glide.with(itemView.context).load(adBean.image).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.place_holder_bg).centerCrop()
                    .into(itemView.findViewById<ImageView>(R.id.adImageView))
            itemView.findViewById<TextView>(R.id.adTitleView).text = adBean.title
        }
    }

    class CourseHolder(itemView: View) : BaseRecyclerViewHolder<ParentTypes>(itemView) {

        fun bind(bean: ParentTypes) {
            // The image is hidden for VIP categories, so its pay click can only be reached on
            // categories that have not been bought.
            itemView.findViewById<ImageView>(R.id.categoryImageView).visibility = if (bean.is_vip) View.GONE else View.VISIBLE
            com.priroto.cn.module.Glide.INSTANCE.with(bean.avatar!!,itemView.findViewById(R.id.categoryImageView) )
            itemView.findViewById<ImageView>(R.id.categoryImageView).setOnClickListener {
                intentToPay(bean)
            }
            itemView.findViewById<TextView>(R.id.categoryTitleView).text = bean.title
            itemView.findViewById<TextView>(R.id.shopStateView).text = if (bean.is_vip) "已入学" else "未购"

            // A new layout manager and SubCategoryAdapter are set on every bind because a recycled
            // holder may now show a different category.
            val manager = GridLayoutManager(itemView.context, 2)
            itemView.findViewById<RecyclerView>(R.id.courseRecyclerView).layoutManager = manager
            val subAdapter = SubCategoryAdapter(bean.childrenTypes!!)
            itemView.findViewById<RecyclerView>(R.id.courseRecyclerView).adapter = subAdapter
            subAdapter.setOnCourseItemClickListener(object : BaseRecyclerViewHolder.OnItemClickListener<TypesBeanX>{
                override fun onItemClick(data: TypesBeanX) {
                    // Opens the course list for the tapped subcategory; its id and title must both
                    // be non-null.
                    CourseListActivity.companion.intentToCourseList(itemView.context, data.id!!, data.title!!)
                }
            })
            itemView.findViewById<TextView>(R.id.shopStateView).setOnClickListener {
                if (!bean.is_vip){
                    intentToPay(bean)
                }
            }
            // The inner grid does not scroll by itself, so the outer list handles all scrolling.
            itemView.findViewById<RecyclerView>(R.id.courseRecyclerView).isNestedScrollingEnabled = false
        }

        /**
         * The product id is the text after the first "Id=", so "pay?Id=42" gives "42". A url
         * starting with "http" is passed unchanged, and any other url gets the API base prefix.
         * The url must be non-null.
         */
        private fun intentToPay(bean: ParentTypes) {
            // the product id follows "Id=" in the url
            val idIndex = bean.url?.indexOf("Id=")
            val productId = bean.url?.substring(idIndex!! + 3)
            val url = bean.url!!.let {
                if (it.startsWith("http")) {
                    it
                } else {
                    "https://api.courses.example/v3/$it"
                }
            }
            ProductPayActivity.start(itemView.context, productId!!, url)
        }
    }
}
