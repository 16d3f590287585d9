// The views of layout activity_profile, as kotlinx.android.synthetic gives them (plain accessors: the
// compiler plugin is built for the embeddable compiler, which kotlin-maven-plugin does not use).
package kotlinx.android.synthetic.main.activity_profile

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.priroto.cn.R

/**
 * Each property runs findViewById on every read and caches nothing; the !! throws a
 * NullPointerException when the activity's content view has no view with that id, as before
 * setContentView.
 */
val Activity.viewGroup: ViewGroup get() = findViewById<ViewGroup>(R.id.viewGroup)!!
/**
 * Same name and receiver as the toolbar of activity_main, so a file gets whichever one it imports.
 */
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.editProfileHeaderView: View get() = findViewById<View>(R.id.editProfileHeaderView)!!
val Activity.profileHeaderImageView: ImageView get() = findViewById<ImageView>(R.id.profileHeaderImageView)!!
/**
 * The edit rows are typed as plain View, so only View members such as click listeners and
 * visibility are reachable without a cast.
 */
val Activity.editProfileNickNameView: View get() = findViewById<View>(R.id.editProfileNickNameView)!!
val Activity.editProfileRealNameView: View get() = findViewById<View>(R.id.editProfileRealNameView)!!
val Activity.editProfileEmailView: View get() = findViewById<View>(R.id.editProfileEmailView)!!
val Activity.editProfileQQView: View get() = findViewById<View>(R.id.editProfileQQView)!!
val Activity.editProfileWechatView: View get() = findViewById<View>(R.id.editProfileWechatView)!!
val Activity.editProfileIndustryView: View get() = findViewById<View>(R.id.editProfileIndustryView)!!
val Activity.editProfileCompanyView: View get() = findViewById<View>(R.id.editProfileCompanyView)!!
val Activity.editProfilePhoneView: View get() = findViewById<View>(R.id.editProfilePhoneView)!!
/**
 * Typed TextView so the text can be read and set; profilePhone and editProfilePhone are separate
 * ids.
 */
val Activity.profilePhone: TextView get() = findViewById<TextView>(R.id.profilePhone)!!
val Activity.editProfilePhone: TextView get() = findViewById<TextView>(R.id.editProfilePhone)!!
val Activity.editProfilePasswordView: View get() = findViewById<View>(R.id.editProfilePasswordView)!!
val Activity.intentionTextView: TextView get() = findViewById<TextView>(R.id.intentionTextView)!!
val Activity.signOutButton: View get() = findViewById<View>(R.id.signOutButton)!!
