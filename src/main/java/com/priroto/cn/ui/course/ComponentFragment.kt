/*
 * Shows the PPT list handed to the fragment, or an empty-state image when the list is empty.
 * newInstance stores the list in the arguments under PPT_KEY, and loadData reads it back and
 * connects the RecyclerView to a PPTAdapter. The adapter's share and save callbacks load the
 * item's image as a bitmap with Glide. Shared bitmaps go to showShareDialog, and saved ones go to
 * SaveBitmapRunnable on the UI thread.
 */
package com.priroto.cn.ui.course

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.common.utils.res.StringResources
import com.priroto.cn.R
import com.priroto.cn.base.AbsFragment
import com.priroto.cn.bean.PPT
import com.priroto.cn.module.component.ShareContentBean
import com.priroto.cn.module.component.ShareDialog
import com.priroto.cn.widget.adapter.DividerItemDecoration

class ComponentFragment : AbsFragment<Any>(){
    val adapter: PPTAdapter? = null
    /**
     * Stays null until loadData reads it from the arguments.
     */
    private var ppts: ArrayList<PPT>?=null

    override fun onCreatePresenter() {
    }

    companion object {
        val PPT_KEY = "PPT_key"

        /**
         * Use this to create the fragment. loadData force-unwraps the arguments and the list, so a
         * fragment built without them throws there.
         */
        fun newInstance(ppt: ArrayList<PPT>): Fragment {
            val fragment = ComponentFragment()
            val bundle = Bundle()
            bundle.putSerializable(PPT_KEY, ppt)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setupListener() {
    }

    override fun getLayoutId(): Int {
        return R.layout.recycler_view
    }

    override fun loadData() {
        // The cast is unchecked, and a missing entry gives null, which then throws at isEmpty
        // below.
        ppts = arguments!!.getSerializable(PPT_KEY) as ArrayList<PPT>?
        if(ppts!!.isEmpty()) {
            // Needs the fragment's view to already exist. setMargins takes pixels, so the empty
            // image is pushed 62 px down regardless of screen density.
            val emptyImageParams:LinearLayout.LayoutParams= view!!.findViewById<LinearLayout>(R.id.emptyView)!!.findViewById<ImageView>(R.id.emptyImageView)!!.layoutParams as LinearLayout.LayoutParams
            emptyImageParams.setMargins(0, 62, 0, 0)
            view!!.findViewById<LinearLayout>(R.id.emptyView)!!.visibility = View.VISIBLE
        }else {
            // The list itself becomes the adapter's data.
            val pptAdapter = PPTAdapter(ppts!!)
            val linearLayoutManager = LinearLayoutManager(activity)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = linearLayoutManager
            view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = pptAdapter
            // Draws the ppt_divider drawable between rows.
            view!!.findViewById<RecyclerView>(R.id.recyclerView)!!.addItemDecoration(DividerItemDecoration(StringResources.getDrawable(R.drawable.ppt_divider)))
            pptAdapter.setPPTActionListener(object : PPTAdapter.PPTActionListener {
                // Loads the full image and opens the share dialog with it
                override fun onShare(bean: PPT) {
                    // Tied to the fragment, so a load still running when it goes is dropped.
                    val requestManager = Glide.with(this@ComponentFragment)
                    requestManager.load(bean.image!!).asBitmap().placeholder(R.mipmap.place_holder_bg).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                            // The bitmap must be non-null when the load completes, or this throws.
                            activity!!.runOnUiThread { showShareDialog(resource!!) }
                        }
                    })
                }

                // Loads the image at 1000x1000 and saves it to storage
                override fun onSave(bean: PPT) {
                    val requestManager = Glide.with(this@ComponentFragment)
                    // Passing 1000,1000 asks Glide for a bitmap sized to 1000x1000 instead of the
                    // original size.
                    requestManager.load(bean.image!!).asBitmap().placeholder(R.mipmap.place_holder_bg).into(object : SimpleTarget<Bitmap>(1000,1000) {
                        override fun onResourceReady(bitmap: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                            // The runnable saves the file, requests a media scan and shows a
                            // toast, and it throws if the bitmap is null.
                            activity!!.runOnUiThread(SaveBitmapRunnable(bitmap))
                        }
                    })
                }
            })
        }
    }

    /**
     * Wraps the bitmap as the share thumbnail, with the app name string as the title.
     */
    private fun showShareDialog(bitmap: Bitmap) {
        val shareDialog: ShareDialog = ShareDialog()
        val shareContent: ShareContentBean = ShareContentBean()
        shareContent.thumbBitmap = bitmap
        shareContent.title = StringResources.getString(R.string.Priroto)
        shareDialog.content= shareContent
        // Shown through the fragment's FragmentManager under the tag "ComponentFragment".
        shareDialog.show(fragmentManager, "ComponentFragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
