package com.priroto.cn.ui.main

import android.content.Intent
import android.support.v4.app.Fragment
import com.priroto.cn.R
import com.priroto.cn.base.AbsFragment
import com.priroto.cn.ui.account.integral.IntegralActivity
import com.priroto.cn.ui.account.invite.InviteActivity

/** The me tab, in its plainest form; the me-tab issue (J15) fills it. */
class MeFragment : AbsFragment<Any>() {

    override fun getLayoutId(): Int = R.layout.fragment_me

    override fun onCreatePresenter(): Any = Unit

    override fun setupListener() {
        findViewById(R.id.inviteFriendsView).setOnClickListener { startActivity(Intent(activity, InviteActivity::class.java)) }
        findViewById(R.id.integralRankingView).setOnClickListener { startActivity(Intent(activity, IntegralActivity::class.java)) }
    }

    companion object {
        fun newInstance(): Fragment = MeFragment()
    }
}
