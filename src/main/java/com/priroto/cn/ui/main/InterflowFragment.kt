/*
 * Acts as MainActivity's cache tab. It switches between an example list and a parent-child
 * interaction page when the activity's radioGroup changes. Both children are added to the
 * activity's container by tag, then detached or reattached instead of being recreated.
 * mFragmentTag records the child on screen, so detachFragment must run before the tag is
 * reassigned.
 */
package com.priroto.cn.ui.main

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.priroto.cn.R
import com.priroto.cn.base.AbsFragment

class InterflowFragment : AbsFragment<Any>() {

    /**
     * mFragmentTag already holds the example tag, so an existing example fragment is detached and
     * then reattached; the two commits are applied in order.
     */
    override fun loadData() {
        toExampleFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.frame_layout
    }
    override fun onCreatePresenter() {

    }

    /**
     * The radio group belongs to MainActivity and is dereferenced with !!, so the activity must
     * have found it in initView; unlisted ids are ignored.
     */
    override fun setupListener() {
        (mActivity as MainActivity).radioGroup!!.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.exampleView -> {
                    toExampleFragment()
                }
                R.id.partyView -> {
                    //亲子互动
                    toPartyFragment()
                }
            }
        }
    }

    /**
     * The search bar is hidden and the sub-tab radio group shown while this tab is displayed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (mActivity as MainActivity).searchBar!!.visibility = View.GONE
        (mActivity as MainActivity).radioGroup!!.visibility = View.VISIBLE
    }


    override fun onDestroyView() {
        // The examples and activities sit in the activity's container: leave with this tab.
        if (!mActivity!!.isFinishing) detachFragment()
        super.onDestroyView()
    }

    private fun toExampleFragment() {
        detachFragment()
        mFragmentTag = EXAMPLE_FRAGMENT_TAG
        // A fragment already registered under the tag is reattached, which keeps its state; only a
        // missing one is created and added.
        val fragment = fragmentManager!!.findFragmentByTag(mFragmentTag)
        if (fragment == null) {
            val exampleFragment = ExampleFragment.Companion.newInstance()
            fragmentManager!!.beginTransaction().add(R.id.container, exampleFragment, mFragmentTag).commit()
        } else {
            fragmentManager!!.beginTransaction().attach(fragment).commit()
        }
    }

    private fun toPartyFragment() {
        detachFragment()
        mFragmentTag = PARTY_FRAGMENT_TAG
        val fragment = fragmentManager!!.findFragmentByTag(mFragmentTag)
        if (fragment == null) {
            val partyFragment = PartyFragment.newInstance()
            fragmentManager!!.beginTransaction().add(R.id.container, partyFragment, mFragmentTag).commit()
        } else {
            fragmentManager!!.beginTransaction().attach(fragment).commit()
        }
    }

    /**
     * Detaches the child under the current tag; when none is found an empty transaction is still
     * committed.
     */
    private fun detachFragment() {
        val transaction = fragmentManager!!.beginTransaction()
        val fragment = fragmentManager!!.findFragmentByTag(mFragmentTag)
        if (fragment != null) {
            transaction.detach(fragment)
        }
        transaction.commit()
    }

    private val PARTY_FRAGMENT_TAG = "party_fragment_tag"
    private val EXAMPLE_FRAGMENT_TAG = "example_fragment_tag"
    /**
     * Starts at the example tag so the first switch in loadData targets the example child.
     */
    private var mFragmentTag = EXAMPLE_FRAGMENT_TAG

    companion object {
        fun newInstance(): Fragment {
            return InterflowFragment()
        }
    }

}
