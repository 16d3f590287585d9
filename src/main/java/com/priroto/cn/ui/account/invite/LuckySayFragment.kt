/*
 * Lists sayings passed in at creation and lets the user pick one for the host activity.
 * newInstance stores the list in the arguments under CustomPictureActivity.SAYING_KEY. loadData
 * reads it back and attaches a LuckySayAdapter with a LinearLayoutManager. On each item click it
 * asks the adapter to select the item and sends the resulting text to
 * CustomTextActivity.writeText.
 */
package com.priroto.cn.ui.account.invite

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.priroto.cn.R
import com.priroto.cn.ResourceIds
import com.priroto.cn.base.AbsFragment
import com.priroto.cn.bean.Invite
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder

class LuckySayFragment : AbsFragment<Any>() {

    companion object {
        fun newInstance(saying: ArrayList<Invite.Saying>): Fragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList(CustomPictureActivity.SAYING_KEY, saying)
            val fragment = LuckySayFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set only in loadData from the fragment arguments, and null until then.
     */
    var sayList: ArrayList<Invite.Saying>? = null

    override fun getLayoutId(): Int {
        return R.layout.recycler_view
    }

    override fun onCreatePresenter() {

    }

    override fun setupListener() {

    }

    override fun loadData() {
        try {
            sayList = arguments!!.getParcelableArrayList(CustomPictureActivity.SAYING_KEY)
            val adapter = LuckySayAdapter(sayList!!)
            view!!.findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView).layoutManager = LinearLayoutManager(hostActivity)
            view!!.findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView).adapter = adapter
            adapter.setOnItemClickListener(object : BaseRecyclerViewHolder.OnItemClickListener<Invite.Saying> {
                override fun onItemClick(data: Invite.Saying) {
                    adapter.select(data)
                    // isChecked is read after adapter.select(data), so it reflects whatever state
                    // select leaves. When the item ends up unchecked, an empty string is sent
                    // instead of the saying.
                    val writeText = if (data.isChecked) {
                        data.saying
                    } else {
                        ""
                    }
                    val activity = hostActivity as CustomTextActivity
                    activity.writeText(writeText)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
