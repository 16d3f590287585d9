/*
 * Shows the signed-in account's profile and lets the user edit it, save it through
 * ProfilePresenter and change the avatar. The screen starts read-only; the options menu switches
 * between an edit item and a save item, and isEditStatus records which mode is active. On save,
 * every non-empty field is copied into the presenter's params map before saveProfile runs, and the
 * presenter reports back through editDone. An avatar change runs a chain: permission request,
 * camera-or-album choice, square crop, local preview and upload. The upload result arrives in
 * uploadSuccess, which saves the header at once only when the screen is not in edit mode.
 */
package com.priroto.cn.ui.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.design.widget.AppBarLayout
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.PopupWindow
import android.widget.TextView

import com.bumptech.glide.Glide
import com.common.utils.res.StringResources as ResourceUtil
import com.priroto.cn.R
import com.priroto.cn.base.BaseActivity
import com.priroto.cn.bean.AccountBean
import com.priroto.cn.util.LoadingDialog
import com.priroto.cn.module.SignOut
import com.priroto.cn.module.Toaster
import com.priroto.cn.ui.sign.VerificationCodeActivity
import com.priroto.cn.widget.TextConfigNumberPicker
import com.soundcloud.android.crop.Crop
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_profile.*
import app.util.ImageUri
import lib.android.util.keyboard.KeyboardUtil

import java.io.File

/**
 * Acts as the IEditProfileView that ProfilePresenter calls back into (editDone, saveHeaderDone,
 * uploadSuccess).
 */
class EditProfileActivity : BaseActivity<ProfilePresenter>(), IEditProfileView {
    /**
     * Read from the PROFILE_KEY extra in initView. loadData and the click handlers dereference it
     * with !!, so it must be set before they run. A missing extra fails at the first use.
     */
    private var account: AccountBean? = null

    companion object {
        val PROFILE_KEY = "PROFILE_KEY"
        val REQUEST_CODE_ALBUM = 100
        val REQUEST_CODE_CAMERA = 200
        /**
         * Used as the activity result after a successful profile save or avatar save.
         */
        val EDIT_RESULT_CODE = 201
    }

    private var popupWindow: PopupWindow? = null
    /**
     * Labels shown by the popup number picker; the picker value is an index into this array.
     */
    private val displayedValues = arrayOf("个人用途", "公司用途")

    /**
     * Holds the label last chosen in the popup picker.
     */
    private var newValue: String = ""

    override fun onCreatePresenter(): ProfilePresenter {
        return ProfilePresenter(this)
    }

    /**
     * Set by openCamera before the capture starts, because the camera writes its image to this URI
     * instead of returning it in the result intent.
     */
    private var cameraUri: Uri? = null

    /**
     * Decides which menu onCreateOptionsMenu inflates, and whether uploadSuccess saves the avatar
     * immediately.
     */
    private var isEditStatus = false

    override fun getLayoutId(): Int = R.layout.activity_profile

    override fun initView() {
        account = intent.getSerializableExtra(PROFILE_KEY) as AccountBean?
    }

    override fun loadData() {
        val params = toolbar.layoutParams as AppBarLayout.LayoutParams
        // A flag value of 0 keeps the toolbar pinned, so AppBarLayout does not scroll it away with
        // the content.
        params.scrollFlags = 0

        // Each row is an included layout with a label (id profile) and an input (id EditButton).
        // Because these ids repeat across rows, each lookup is scoped to its own row view.
        editProfileRealNameView.findViewById<TextView>(R.id.profile).text = ResourceUtil.getString(R.string.real_name)
        editProfileEmailView.findViewById<TextView>(R.id.profile).text = ResourceUtil.getString(R.string.email)
        editProfileQQView.findViewById<TextView>(R.id.profile).text = ResourceUtil.getString(R.string.qq)
        editProfileWechatView.findViewById<TextView>(R.id.profile).text = ResourceUtil.getString(R.string.wechat)
        editProfileWechatView.findViewById<TextView>(R.id.profile).text = ResourceUtil.getString(R.string.wechat)
        editProfileIndustryView.findViewById<TextView>(R.id.profile).text = ResourceUtil.getString(R.string.industry)
        editProfileCompanyView.findViewById<TextView>(R.id.profile).text = ResourceUtil.getString(R.string.company)
        val phoneView = editProfilePhone
        phoneView.text = account!!.phone

        var editText: EditText

        // Only non-empty account values are written, so an empty field keeps whatever text the
        // layout already had.
        if (!TextUtils.isEmpty(account!!.nickname)) {
            editText = editProfileNickNameView.findViewById(R.id.EditButton)
            editText.setText(account!!.nickname)
        }

        if (!TextUtils.isEmpty(account!!.realName)) {
            editText = editProfileRealNameView.findViewById(R.id.EditButton)
            editText.setText(account!!.realName)
        }
        if (!TextUtils.isEmpty(account!!.email)) {
            editText = editProfileEmailView.findViewById(R.id.EditButton)
            editText.setText(account!!.email)
        }
        if (!TextUtils.isEmpty(account!!.qq)) {
            editText = editProfileQQView.findViewById(R.id.EditButton)
            editText.setText(account!!.qq)
        }
        if (!TextUtils.isEmpty(account!!.weiXin)) {
            editText = editProfileWechatView.findViewById(R.id.EditButton)
            editText.setText(account!!.weiXin)
        }
        if (!TextUtils.isEmpty(account!!.industry)) {
            editText = editProfileIndustryView.findViewById(R.id.EditButton)
            editText.setText(account!!.industry)
        }
        if (!TextUtils.isEmpty(account!!.companyName)) {
            editText = editProfileCompanyView.findViewById(R.id.EditButton)
            editText.setText(account!!.companyName)
        }
        if (!TextUtils.isEmpty(account!!.intention)) {
            intentionTextView.text = account!!.intention
        }

        if (!TextUtils.isEmpty(account!!.avatar)) {
            // dontAnimate shows the loaded image without a transition; the placeholder stays until
            // loading finishes.
            Glide.with(this)
                    .load(account!!.avatar!!)
                    .placeholder(R.mipmap.place_holder_bg)
                    .dontAnimate()
                    .into(profileHeaderImageView)

        }
    }

    override fun setupListener() {
        super.setupListener()

        // Opens code verification in reset-password mode for the account's current phone number.
        editProfilePasswordView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(VerificationCodeActivity.companion.getPHONE_NUMBER_KEY(), account!!.phone)
            bundle.putInt(VerificationCodeActivity.companion.getTYPE_KEY(), VerificationCodeActivity.companion.getRESET_PASSWORD())
            VerificationCodeActivity.companion.openVerificationCodeActivity(this, bundle)
        }

        editProfilePhoneView.setOnClickListener {
            val intent = Intent(this, EditPhoneInfoActivity::class.java)
            intent.putExtra(VerificationCodeActivity.companion.getPHONE_NUMBER_KEY(), account!!.phone)
            startActivity(intent)
        }

        // Signs out, then closes this screen.
        signOutButton.setOnClickListener {
            SignOut.INSTANCE.signOut()
            finish()
        }

        intentionTextView.setOnClickListener {
            createDialog()
        }

        // The header row is never disabled by removeEditFocus, so the avatar can be changed in
        // read-only mode as well.
        editProfileHeaderView.setOnClickListener {
            requestPermission()
        }

        // Starts the screen read-only. The listeners above are already attached, but the disabled
        // rows do not deliver clicks until openEdit enables them.
        removeEditFocus()
    }

    /**
     * Copies the form into the presenter's params map and skips blank fields, so a field the user
     * cleared is not sent at all. Industry and company go out under the keys currentIndustry and
     * currentCompanyName, while AccountBean reads them as industry and companyName.
     */
    private fun getEditContent() {
        KeyboardUtil.closeKeyboard(this)
        var editText: String

        editText = editProfileNickNameView.findViewById<EditText>(R.id.EditButton).text.toString()
        if (!TextUtils.isEmpty(editText))
            presenter!!.params["nickname"] = editText

        editText = editProfileRealNameView.findViewById<EditText>(R.id.EditButton).text.toString()
        if (!TextUtils.isEmpty(editText))
            presenter!!.params["realName"] = editText

        editText = editProfileEmailView.findViewById<EditText>(R.id.EditButton).text.toString()
        if (!TextUtils.isEmpty(editText))
            presenter!!.params["email"] = editText

        editText = editProfileWechatView.findViewById<EditText>(R.id.EditButton).text.toString()
        if (!TextUtils.isEmpty(editText))
            presenter!!.params["weiXin"] = editText

        editText = editProfileQQView.findViewById<EditText>(R.id.EditButton).text.toString()
        if (!TextUtils.isEmpty(editText))
            presenter!!.params["qq"] = editText

        editText = editProfileIndustryView.findViewById<EditText>(R.id.EditButton).text.toString()
        if (!TextUtils.isEmpty(editText))
            presenter!!.params["currentIndustry"] = editText

        editText = editProfileCompanyView.findViewById<EditText>(R.id.EditButton).text.toString()
        if (!TextUtils.isEmpty(editText))
            presenter!!.params["currentCompanyName"] = editText

        val textView = intentionTextView.text.toString()
        if (!TextUtils.isEmpty(textView))
            presenter!!.params["intention"] = textView

        // Its completion is reported through editDone.
        presenter!!.saveProfile()
    }

    /**
     * Closes the loading dialog, marks the result as changed and puts the screen back into
     * read-only mode.
     */
    override fun editDone() {
        LoadingDialog.dismissDialog(supportFragmentManager)
        Toaster.showToast("修改已保存！")
        setResult(EDIT_RESULT_CODE)
        closeEdit()
    }

    /**
     * Enables every input, shows the password row and relabels the phone row, then focuses the
     * nickname field with the keyboard open.
     */
    private fun openEdit() {
        editProfilePasswordView.visibility = View.VISIBLE
        profilePhone.text = ResourceUtil.getString(R.string.edit_phone)
        editProfilePhoneView.isEnabled = true
        intentionTextView.isEnabled = true
        editProfileNickNameView.findViewById<EditText>(R.id.EditButton).isEnabled = true
        editProfileRealNameView.findViewById<EditText>(R.id.EditButton).isEnabled = true
        editProfileEmailView.findViewById<EditText>(R.id.EditButton).isEnabled = true
        editProfileQQView.findViewById<EditText>(R.id.EditButton).isEnabled = true
        editProfileWechatView.findViewById<EditText>(R.id.EditButton).isEnabled = true
        editProfileIndustryView.findViewById<EditText>(R.id.EditButton).isEnabled = true
        editProfileCompanyView.findViewById<EditText>(R.id.EditButton).isEnabled = true

        KeyboardUtil.openKeyboard(this)
        val nickEditText = editProfileNickNameView.findViewById<EditText>(R.id.EditButton)
        nickEditText.requestFocus()
        val editText: EditText = editProfileNickNameView.findViewById(R.id.EditButton)
        // This puts the cursor after the prefilled nickname. An empty nickname gives position 0.
        editText.setSelection(editText.text.length)

        title = ResourceUtil.getString(R.string.edit_profile)
        isEditStatus = true
        // The flag must be set before this call, because the rebuilt menu reads isEditStatus to
        // choose the save item.
        invalidateOptionsMenu()
    }

    /**
     * Only changes views and the title. The mode flag and the menu are left to closeEdit, so
     * calling this alone leaves isEditStatus unchanged.
     */
    private fun removeEditFocus() {
        title = ResourceUtil.getString(R.string.profile_info)
        editProfilePasswordView.visibility = View.GONE
        profilePhone.text = ResourceUtil.getString(R.string.phone_number)
        editProfilePhoneView.isEnabled = false
        intentionTextView.isEnabled = false
        editProfileNickNameView.findViewById<EditText>(R.id.EditButton).isEnabled = false
        editProfileRealNameView.findViewById<EditText>(R.id.EditButton).isEnabled = false
        editProfileEmailView.findViewById<EditText>(R.id.EditButton).isEnabled = false
        editProfileQQView.findViewById<EditText>(R.id.EditButton).isEnabled = false
        editProfileWechatView.findViewById<EditText>(R.id.EditButton).isEnabled = false
        editProfileIndustryView.findViewById<EditText>(R.id.EditButton).isEnabled = false
        editProfileCompanyView.findViewById<EditText>(R.id.EditButton).isEnabled = false
    }

    /**
     * Returns to read-only mode and rebuilds the menu so the edit item shows again.
     */
    private fun closeEdit() {
        removeEditFocus()
        KeyboardUtil.closeKeyboard(this)
        isEditStatus = false
        invalidateOptionsMenu()
    }

    override fun onPause() {
        // Dismisses the popup before the activity leaves the foreground, so the popup does not
        // outlive the activity window.
        dismissPopupWindow()
        super.onPause()
    }

    override fun onDestroy() {
        dismissPopupWindow()
        super.onDestroy()
    }

    /**
     * Only records the result code. It does not change mode or show a message.
     */
    override fun saveHeaderDone() {
        setResult(EDIT_RESULT_CODE)
    }

    /**
     * Stores the uploaded URL in the presenter. In edit mode no header save is issued here, and
     * the URL stays only in the presenter.
     */
    override fun uploadSuccess(url: String) {
        presenter!!.setAvatarUrl(url)

        LoadingDialog.dismissDialog(this.supportFragmentManager)
        if (!isEditStatus)
            presenter!!.saveHeader()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The album path needs the picked URI in data, while the camera path reads from cameraUri,
        // which openCamera set before launching the capture; a cancelled capture is not cropped.
        if (requestCode == REQUEST_CODE_ALBUM) {
            if (data != null) {
                // The album path does not check resultCode. A cancelled pick is skipped only
                // through the null data check above.
                val album = data.data
                beginCrop(album)
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK && cameraUri != null) {
                beginCrop(cameraUri!!)
            }
        } else if (requestCode ==  Crop.REQUEST_CROP){
            // a cancelled crop returns no intent
            if (data != null) {
                handleCrop(resultCode, data)
            }
        }
    }

    /**
     * Runs again after each invalidateOptionsMenu call, so toggling isEditStatus swaps the save
     * and edit items.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (isEditStatus) {
            menuInflater.inflate(R.menu.menu_save, menu)
        } else {
            menuInflater.inflate(R.menu.menu_edit, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        if (item!!.itemId == R.id.menu_save) {
            // Clearing first keeps values from an earlier save out of this one. For example, a
            // nickname sent last time and now blank would otherwise be sent again.
            presenter!!.params.clear()
            getEditContent()
        } else if (item.itemId == R.id.menu_edit) {
            openEdit()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * RESULT_OK continues to preview and upload, and RESULT_ERROR shows the crop library's error
     * message. Any other code, such as a cancel, does nothing.
     */
    private fun handleCrop(resultCode: Int, result: Intent) {
        if (resultCode == Activity.RESULT_OK) {
            val uri = Crop.getOutput(result)
            getAlbumBitmap(uri)
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toaster.showToast(Crop.getError(result).message)
        }
    }

    private fun beginCrop(uri: Uri) {
        // Every crop writes to the same cache file, so each new crop overwrites the previous one.
        val outputUri = Uri.fromFile(File(cacheDir, "priroto"))
        // An aspect of 100 by 100 is a 1:1 ratio, so the crop is always square.
        Crop.of(uri, outputUri).withAspect(100,100).start(this)
    }

    private fun requestPermission(){
        val rxPermissions = RxPermissions(this)
        // RxPermissions emits a single true only when all three permissions are granted. On any
        // denial nothing else happens and no message is shown.
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        createIntentDialog()
                    }
                }
    }

    /**
     * Lets the user pick an image from the shared media store. The chosen URI comes back in the
     * result intent's data.
     */
    private fun openAlbum() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, REQUEST_CODE_ALBUM)
    }

    private fun openCamera() {
        // The URI must exist before the capture intent is built, because it is passed as the
        // output target.
        cameraUri = ImageUri.createImageUri()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
        startActivityForResult(intent, REQUEST_CODE_CAMERA)
    }

    private fun createIntentDialog() {
        val builder = AlertDialog.Builder(this)
        val array: Array<CharSequence> = arrayOf(
                ResourceUtil.getString(R.string.camera),
                ResourceUtil.getString(R.string.from_album)
        )
        // Item positions follow the array order: 0 opens the camera and 1 opens the album.
        builder.setItems(array) { dialog, which ->
            when (which) {
                0 -> {
                    openCamera()
                }
                1 -> {
                    openAlbum()
                }
            }
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Writes the chosen label into intentionTextView, and getEditContent later reads it from there
     * as the intention parameter.
     */
    private fun createDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("用途")
        val array: Array<CharSequence> = arrayOf("个人用途", "公司用途")
        builder.setItems(array) { dialog, which ->
            when (which) {
                0 -> {
                    intentionTextView.text = "个人用途"
                }
                1 -> {
                    intentionTextView.text = "公司用途"
                }
            }
            dialog.dismiss()
        }
        builder.show()
    }

    private fun showPopupWindow(view: View) {
        // The window is built only on the first call; later calls reuse it and only show it again.
        // The slide-in animation is therefore started only on that first build.
        if (popupWindow == null) {
            val contentView = LayoutInflater.from(this).inflate(
                    R.layout.popup_picker, viewGroup, false
            )
            val numberPicker = contentView.findViewById<TextConfigNumberPicker>(R.id.showNumberPicker)

            setNumberPickerDividerColor(numberPicker)

            numberPicker.displayedValues = displayedValues
            // With two labels the picker range is 0..1, matching the array indexes.
            numberPicker.maxValue = displayedValues.size - 1
            numberPicker.value = 0

            // Blocks the picker's internal text input from taking focus, so the soft keyboard does
            // not open over the wheel.
            numberPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

            contentView.findViewById<TextConfigNumberPicker>(R.id.showNumberPicker).setOnValueChangedListener { _, _, newVal ->
                newValue = displayedValues[newVal]
                intentionTextView.text = newValue
            }

            contentView.findViewById<TextView>(R.id.sureView).setOnClickListener { popupWindow!!.dismiss() }

            popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A background drawable is set so that isOutsideTouchable can dismiss the window on a
            // touch outside it.
            popupWindow!!.setBackgroundDrawable(BitmapDrawable())
            popupWindow!!.isFocusable = true
            popupWindow!!.isOutsideTouchable = true

            // Moves the content from one parent height below to its final place (Y from 1 to 0,
            // relative to the parent), a slide up from the bottom over 200 ms.
            val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
                    , Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f)
            translateAnimation.interpolator = AccelerateInterpolator()
            translateAnimation.duration = 200
            contentView.startAnimation(translateAnimation)
        }
        popupWindow!!.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    private fun dismissPopupWindow() {
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }
    }

    /**
     * Uses reflection to set NumberPicker's private divider drawable and divider height. If a
     * field name is not found, its loop ends with no change. Any reflection failure is printed and
     * ignored, so the picker keeps its default divider.
     */
    private fun setNumberPickerDividerColor(numberPicker: NumberPicker) {

        val pickerFields = NumberPicker::class.java.declaredFields
        try {
            for (i in pickerFields.indices) {
                val pf = pickerFields[i]
                if (pf.name == "mSelectionDivider") {
                    pf.isAccessible = true
                    val colorDrawable = ColorDrawable(ResourceUtil.getColor(R.color.main_bg))
                    pf.set(numberPicker, colorDrawable)
                    break
                }
            }
            for (j in pickerFields.indices) {
                val pf = pickerFields[j]
                if (pf.name == "mSelectionDividerHeight") {
                    pf.isAccessible = true
                    // The value 3 is written as is to the height field, with no density
                    // conversion.
                    pf[numberPicker] = 3
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the cropped image locally, decoding it at full size, before the upload starts. The
     * loading dialog opened here is closed in uploadSuccess.
     */
    private fun getAlbumBitmap(data: Uri) {
        val picturePath = ImageUri.getPicturePath(this, data)
        val bitmap = BitmapFactory.decodeFile(picturePath)
        profileHeaderImageView.setImageBitmap(bitmap)

        presenter!!.uploadHeader(picturePath)

        LoadingDialog.showDialog(this.supportFragmentManager, ResourceUtil.getString(R.string.upload_loading))
    }
}
