/*
 * setupListener ties each account row to a launch of its screen. loadData asks ProfileApi for the
 * profile with the application token. A success stores the profile in BaseData before drawing it;
 * an error goes only to SignOut. The edit row sends the stored account to EditProfileActivity for
 * a result, so editing works only after one load has succeeded. While the tab's activity is
 * created, the host MainActivity hides both its search bar and its radio group.
 */
package com.priroto.cn.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.core.base.RetrofitClient
import com.priroto.cn.R
import com.priroto.cn.base.AbsFragment
import com.priroto.cn.base.BaseApplication
import com.priroto.cn.bean.Profile
import com.priroto.cn.module.BaseData
import com.priroto.cn.module.BaseResponse
import com.priroto.cn.module.Glide
import com.priroto.cn.module.SignOut
import com.priroto.cn.ui.account.address.EditAddressActivity
import com.priroto.cn.ui.account.help.HelpActivity
import com.priroto.cn.ui.account.integral.IntegralActivity
import com.priroto.cn.ui.account.invite.InviteActivity
import com.priroto.cn.ui.account.keep.CollectionActivity
import com.priroto.cn.ui.account.record.HistoryRecordActivity
import com.priroto.cn.ui.account.store.StoreActivity
import com.priroto.cn.ui.cache.ChapterCacheActivity
import com.priroto.cn.ui.user.EditProfileActivity
import com.priroto.cn.ui.user.ProfileApi

/**
 * The me tab: the signed-in user's avatar and nickname (the profile, loaded here into BaseData for
 * the other account screens) and a row into each account screen. Tapping the user edits the
 * profile; a saved edit (EDIT_RESULT_CODE) reloads it.
 */
class MeFragment : AbsFragment<Any>() {

    override fun getLayoutId(): Int = R.layout.fragment_me

    override fun onCreatePresenter(): Any = Unit

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (mActivity as MainActivity).searchBar!!.visibility = View.GONE
        (mActivity as MainActivity).radioGroup!!.visibility = View.GONE
    }

    override fun setupListener() {
        open(R.id.meCollectionView, CollectionActivity::class.java)
        open(R.id.meHistoryView, HistoryRecordActivity::class.java)
        open(R.id.meDownloadView, ChapterCacheActivity::class.java)
        open(R.id.meStoreView, StoreActivity::class.java)
        open(R.id.meAddressView, EditAddressActivity::class.java)
        open(R.id.inviteFriendsView, InviteActivity::class.java)
        open(R.id.integralRankingView, IntegralActivity::class.java)
        // Help uses HelpActivity's own launcher with the host activity, not the plain launch in
        // open. activity!! throws if the fragment is detached when tapped.
        findViewById(R.id.meHelpView).setOnClickListener { (HelpActivity.Companion).intentToHelp(activity!!) }
        findViewById(R.id.meEditProfileView).setOnClickListener {
            val profile = (BaseData.Companion).getInstance().profile
            // Until loadData's first success stores a profile, a tap on this row does nothing.
            if (profile != null) {
                val intent = Intent(activity, EditProfileActivity::class.java)
                intent.putExtra(EditProfileActivity.PROFILE_KEY, profile.account)
                // onActivityResult never checks request code 0; only the result code decides
                // whether to reload.
                startActivityForResult(intent, 0)
            }
        }
    }

    /**
     * Binds one row to a plain launch of screen with no extras.
     */
    private fun open(rowId: Int, screen: Class<out Activity>) {
        findViewById(rowId).setOnClickListener { startActivity(Intent(activity, screen)) }
    }

    /**
     * Sends a new request on every call, so it also does the reload after an edit.
     */
    override fun loadData() {
        (RetrofitClient.Companion).createService(ProfileApi::class.java).getProfile(BaseApplication.instance!!.token)
                .enqueue(object : BaseResponse<Profile>() {
                    // The profile goes into BaseData before the view is touched, so it is stored
                    // even when showProfile returns early.
                    override fun responseSuccess(data: Profile) {
                        (BaseData.Companion).getInstance().profile = data
                        showProfile(data)
                    }

                    override fun responseError(errorMessage: String) {
                        // A failure leaves the nickname and avatar already shown unchanged.
                        SignOut.INSTANCE.error(errorMessage)
                    }
                })
    }

    /** Shows the user while the tab's view is there (the answer may come after the tab was left). */
    private fun showProfile(profile: Profile) {
        // A profile without an account changes nothing on screen.
        val account = profile.account ?: return
        // If findViewById answers null, the cast to a nullable TextView gives null and the method
        // returns instead of throwing.
        val nickName = findViewById(R.id.nickNameTextView) as TextView? ?: return
        nickName.text = account.nickname
        // A null or empty avatar leaves the image view as it was.
        if (!TextUtils.isEmpty(account.avatar)) {
            Glide.INSTANCE.with(this, account.avatar!!, findViewById(R.id.avatarImageView) as ImageView)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == EditProfileActivity.EDIT_RESULT_CODE) {
            loadData()
        }
    }

    companion object {
        fun newInstance(): Fragment = MeFragment()
    }
}
