/*
 * Hosts the bottom tabs and loads the course list through CourseListPresenter, handing the result
 * to the home tab. A tab change on mainRadioGroup detaches the fragment under mFragmentTag, then
 * attaches or adds the next one in R.id.container by tag, so detachFragment has to run before
 * mFragmentTag changes. searchBar, radioGroup and homeFragment are set in initView, and
 * setupListener and callbackCourseList dereference them with !!. A local broadcast reloads the
 * courses, and exiting takes two back presses.
 */
package com.priroto.cn.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.content.LocalBroadcastManager
import android.view.KeyEvent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.core.common.util.Logger
import com.common.utils.res.StringResources
import com.priroto.cn.R
import com.priroto.cn.base.BaseApplication
import com.priroto.cn.base.MvpActivity
import com.priroto.cn.bean.CourseBean
import com.priroto.cn.module.BaseData
import com.priroto.cn.module.Toaster
import com.priroto.cn.ui.main.presenter.CourseListPresenter
import com.priroto.cn.ui.main.presenter.ICourseListView
import com.priroto.cn.ui.search.SearchActivity
import com.tencent.bugly.beta.Beta
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity: MvpActivity<CourseListPresenter>(), ICourseListView {

    // Public so that InterflowFragment can hide it; it is assigned in initView.
    var searchBar: View? = null

    // Public so that InterflowFragment can show it and listen to it; it is assigned in initView.
    var radioGroup: RadioGroup? = null

    private var courseBean: CourseBean? = null

    private var homeFragment: HomeFragment? = null

    // Time of the back press that last showed the exit toast; because it starts at 0, the first
    // press always shows the toast.
    private var lastTime: Long=0

    // Reloads the course list when a local broadcast with this action arrives; it is registered in
    // initView and unregistered in onDestroy.
    private val broadcast = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent!!.action == "WECHAT_SUCCESS_ACTION") {
                 loadData()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcast, IntentFilter("WECHAT_SUCCESS_ACTION"))
        searchBar = findViewById(R.id.searchBar)
        radioGroup = findViewById(R.id.radioGroup)
        // The upgrade info is only logged; nothing here acts on it.
        val upgradeInfo = Beta.getUpgradeInfo()
        if (upgradeInfo == null) Logger.log("versionName ==> 没有升级策略")
        else Logger.log("apkUrl == > ${upgradeInfo.apkUrl} versionName ==> ${upgradeInfo.versionName}")
        // Opens the home tab directly, since mFragmentTag already holds its tag.
        toHomeFragment()
    }

    // Stores the list in the shared BaseData holder, sets up the Polyv SDK from polyConfig, hides
    // the progress bar and forwards the list to homeFragment; a null polyConfig or homeFragment
    // makes the !! throw.
    override fun callbackCourseList(courseBean: CourseBean) {
        this.courseBean = courseBean
        (BaseData.Companion).getInstance().data = courseBean
        this@MainActivity.courseBean?.apply {
            BaseApplication.instance!!.initPolyvSdkClient(courseBean.polyConfig!!)
            progressBar.visibility = View.GONE
            homeFragment!!.callbackCourseList(courseBean)
        }
    }

    fun setToolBarTitle(title: String) {
        setTitle(title)
    }

    override fun loadData() {
        presenter!!.getCourseList()
    }

    override fun onCreatePresenter(): CourseListPresenter {
        return CourseListPresenter(this)
    }

    override fun loadFailed() {
        Toaster.showToast(StringResources.getString(R.string.net_work_error))
    }

    // Ids not listed leave the current tab as it is.
    override fun setupListener() {
        mainRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                R.id.me_tab -> {
                    //个人中心
                    toMeFragment()
                }
                R.id.study_tab -> {
                    //首页
                    firstFragment()
                }
                R.id.cache_tab-> {
                    toCacheFragment()
                }
            }
        }
        searchBar!!.setOnClickListener {
            startActivity(Intent(this@MainActivity, SearchActivity::class.java))
        }
    }

    // clearCheck reports -1, which matches no tab, and it makes checking child 1 notify the
    // listener even when that button was checked before; child 1 must be a RadioButton.
    fun switchToCacheFragment() {
        mainRadioGroup.clearCheck()
        val childAt = mainRadioGroup.getChildAt(1)
        (childAt as RadioButton).isChecked = true
        toCacheFragment()
    }



    // Replaces the toolbar's AppBarLayout scroll flags; 0 keeps it from scrolling.
    private fun setToolBarScrollFlags(state: Int) {
        val layoutParams = toolbar.layoutParams as AppBarLayout.LayoutParams
        layoutParams.scrollFlags = state
    }

    /**
     * Add Fragment
     */
    private fun toMeFragment() {
        // Detaching before mFragmentTag moves makes it target the tab being left.
        detachFragment()
        setToolBarScrollFlags(0)
        mFragmentTag = ME_FRAGMENT_TAG
        val fragment = supportFragmentManager.findFragmentByTag(mFragmentTag)
        if (fragment == null) {
            val meFragment = MeFragment.newInstance()
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container,
                    meFragment,
                    ME_FRAGMENT_TAG)
                .commit()
        } else {
            supportFragmentManager
                .beginTransaction()
                .attach(fragment)
                .commit()
        }
    }

    // Puts an InterflowFragment under the cache tag, and it then swaps its own children in the
    // same container.
    private fun toCacheFragment() {
        setToolBarScrollFlags(0)
        detachFragment()
        mFragmentTag = CACHE_FRAGMENT_TAG
        val fragment = supportFragmentManager.findFragmentByTag(mFragmentTag)
        if (fragment == null) {
            val interflowFragment = InterflowFragment.newInstance()
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container,
                    interflowFragment,
                    mFragmentTag)
                .commit()
        } else {
            supportFragmentManager
                .beginTransaction()
                .attach(fragment)
                .commit()
        }
    }

    // Detaches the current tab first, because toHomeFragment does not detach.
    private fun firstFragment() {
        detachFragment()
        toHomeFragment()
    }

    private fun toHomeFragment() {
        // The toolbar scrolls away and comes back on any upward scroll. The other tabs pass 0,
        // which keeps it pinned.
        setToolBarScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)
        mFragmentTag = STUDY_LIST_FRAGMENT_TAG
        val fragment = supportFragmentManager.findFragmentByTag(mFragmentTag)
        // A fragment already in the manager under this tag takes priority over the cached field.
        if (fragment != null) {
            homeFragment = fragment as HomeFragment
        }
        // The fragment is added only once; later visits reattach the same instance, which keeps
        // the reference that callbackCourseList uses.
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance()
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container,
                    homeFragment!!,
                    mFragmentTag)
                .commit()
        } else {
            supportFragmentManager
                .beginTransaction()
                .attach(homeFragment!!)
                .commit()
        }
    }


    private fun detachFragment() {
        // Exceptions from building or committing the transaction are printed and swallowed, so the
        // tab switch still goes on.
        try {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = supportFragmentManager.findFragmentByTag(mFragmentTag)
            if (fragment != null) {
                transaction.detach(fragment)
            }
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private val CACHE_FRAGMENT_TAG = "cache_fragment_tag"
    private val ME_FRAGMENT_TAG = "me_fragment_tag"
    private val STUDY_LIST_FRAGMENT_TAG = "study_fragment_tag"
    // Starts at the home tag, matching the tab that initView opens.
    private var mFragmentTag = STUDY_LIST_FRAGMENT_TAG

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcast)
        super.onDestroy()
    }

    // Finishing takes two presses within 2000 ms. At t=5000 with lastTime 0 the gap is over 2000,
    // so the toast shows and lastTime becomes 5000. A press at 6500 gives 1500, which finishes.
    // Every back key-down is consumed by returning true.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if(System.currentTimeMillis()-lastTime>2000){
               Toaster.showToast("再按一次退出程序")
                lastTime = System.currentTimeMillis()
            }else{
                finish()
            }
             true
        } else super.onKeyDown(keyCode, event)
    }

}
