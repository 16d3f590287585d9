package com.priroto.cn.ui.main

import android.support.v4.app.Fragment
import com.priroto.cn.R
import com.priroto.cn.base.AbsFragment

/** The me tab, in its plainest form; the me-tab issue (J15) fills it. */
class MeFragment : AbsFragment<Any>() {

    override fun getLayoutId(): Int = R.layout.fragment_me

    override fun onCreatePresenter(): Any = Unit

    companion object {
        fun newInstance(): Fragment = MeFragment()
    }
}
