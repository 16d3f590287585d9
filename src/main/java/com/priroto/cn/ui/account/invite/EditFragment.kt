/*
 * A text-entry fragment that reports each edit to its host activity. setupListener registers the
 * fragment itself as the TextWatcher of writeTextView. afterTextChanged then shows the current
 * length through _max_size and passes the full text to CustomTextActivity.writeText.
 */
package com.priroto.cn.ui.account.invite

import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.common.utils.res.StringResources
import com.priroto.cn.R
import com.priroto.cn.ResourceIds
import com.priroto.cn.base.AbsFragment

class EditFragment : AbsFragment<Any>(),TextWatcher {

    companion object {
        fun newInstance(): Fragment {
            return EditFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_write_text
    }

    override fun onCreatePresenter() {

    }

    override fun setupListener() {
        view!!.findViewById<EditText>(ResourceIds.ViewIds.writeTextView).addTextChangedListener(this)
    }

    override fun loadData() {
    }

    /**
     * Runs after every edit, deletions included. The host must be a CustomTextActivity or the cast
     * throws, and a null Editable throws at s!!.
     */
    override fun afterTextChanged(s: Editable?) {
        val maxSize =view!!.findViewById<TextView>(ResourceIds.ViewIds.maxSizeTextView)
        maxSize.text =StringResources.format(R.string._max_size,s!!.length)

        val writeText = s.toString()
        val activity = hostActivity as CustomTextActivity
        activity.writeText(writeText)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
