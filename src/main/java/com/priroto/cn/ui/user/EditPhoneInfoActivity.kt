/*
 * Reads the phone from the launch intent under VerificationCodeActivity's phone key and shows it.
 * The button puts that same phone and the RESET_PHONE type into a bundle for
 * openVerificationCodeActivity. The screen keeps no state beyond the captured phone.
 */
package com.priroto.cn.ui.user

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.priroto.cn.R
import com.priroto.cn.ui.sign.VerificationCodeActivity

/** The change-phone entry: shows the current phone; going on checks it with a code (RESET_PHONE). */
class EditPhoneInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_phone_info)
        // null when the extra is missing; the field then shows nothing and a null phone is passed
        // on.
        val phone = intent.getStringExtra(VerificationCodeActivity.companion.getPHONE_NUMBER_KEY())
        findViewById<TextView>(R.id.currentPhoneTextView).text = phone
        findViewById<TextView>(R.id.changePhoneButton).setOnClickListener {
            val bundle = Bundle()
            bundle.putString(VerificationCodeActivity.companion.getPHONE_NUMBER_KEY(), phone)
            bundle.putInt(VerificationCodeActivity.companion.getTYPE_KEY(), VerificationCodeActivity.companion.getRESET_PHONE())
            VerificationCodeActivity.companion.openVerificationCodeActivity(this, bundle)
        }
    }
}
