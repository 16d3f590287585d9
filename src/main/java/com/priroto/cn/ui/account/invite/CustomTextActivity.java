/*
 * Builds a custom invite image by combining a picture, a line of text, the user's QR code, their
 * avatar and their nickname, then saves it through a presenter. initView reads the material, QR
 * code URL, template id and sayings from the launching intent. It fills the layout and adds two
 * tabs for choosing or writing the text, and writeText puts the chosen line on screen. Pressing
 * the create button renders the sharePicture view to a bitmap and sends it as Base64, together
 * with the text, to SaveCustomImagePresenter. The overridden callbacks then either return the
 * resulting URL to the caller and finish the screen, or restore the button so the user can try
 * again.
 */
package com.priroto.cn.ui.account.invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ImageSaver;

import com.priroto.cn.module.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.base.MvpActivity;
import com.priroto.cn.bean.Invite;
import com.priroto.cn.module.BaseData;
import com.priroto.cn.ui.adapter.TabPagerAdapter;
import com.priroto.cn.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;

/**
 * Views are reached through findCachedViewById, and the presenter is built by onCreatePresenter,
 * which createPresenter delegates to.
 */
public final class CustomTextActivity extends MvpActivity implements ISaveCustomImageView {
    /**
     * Parcelable read from the intent; its image URL is loaded only when the intent carries no
     * data URI.
     */
    private Invite.Material material;
    /**
     * Read from the intent in initView; the create button's click handler throws if it is still
     * null.
     */
    private String templateId;
    /**
     * Root of the layout that is captured into the uploaded bitmap.
     */
    private View sharePicture;
    /**
     * Created lazily on the first lookup, maps an Integer view id to its View and is emptied by
     * clearViewCache.
     */
    private HashMap viewCache;

    /**
     * Static accessors used by the anonymous click listener to reach the private fields.
     */
    public static final View getSharePicture(CustomTextActivity activity) {
        return activity.sharePicture;
    }

    public static final void setSharePicture(CustomTextActivity activity, View view) {
        activity.sharePicture = view;
    }

    public static final void setTemplateId(CustomTextActivity activity, String templateId) {
        activity.templateId = templateId;
    }

    public static final String getTemplateId(CustomTextActivity activity) {
        return activity.templateId;
    }

    // Looks up a view by id once and keeps it for later calls.
    @Override
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The int id is autoboxed as the key; an id with no view stores null, so it is searched
        // again on the next call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        transparentStatusBar();
        setContentView(R.layout.activity_custom_text);
        // Looked up directly rather than through the cache, since the field is what the create
        // button captures.
        sharePicture = findViewById(R.id.sharePicture);
        ((LinearLayout) findCachedViewById(ResourceIds.ViewIds.textRootView)).setVisibility(View.VISIBLE);
        ((TextView) findCachedViewById(ResourceIds.ViewIds.titleTextView)).setText(StringResources.INSTANCE.getString(R.string.select_picture));
        ((TextView) findCachedViewById(ResourceIds.ViewIds.openRegisterButton)).setText(StringResources.INSTANCE.getString(R.string.create));
        Intent intent = getIntent();
        material = (Invite.Material) intent.getParcelableExtra(CustomPictureActivity.Companion.getIMAGE_KEY());
        String qrcodeUrl = intent.getStringExtra(CustomPictureActivity.Companion.getQRCOER_KEY());
        templateId = intent.getStringExtra(CustomPictureActivity.Companion.getTEMPLATE_ID_KEY());
        // A data URI takes priority and is shown at once; otherwise the material's image is
        // fetched with Glide.
        Uri imageUrl = intent.getData();
        if (imageUrl != null) {
            ((ImageView) findCachedViewById(ResourceIds.ViewIds.materialImageView)).setImageURI(imageUrl);
            ((LinearLayout) findCachedViewById(ResourceIds.ViewIds.contentView)).setVisibility(View.VISIBLE);
        } else {
            ImageView materialImageView = (ImageView) findCachedViewById(ResourceIds.ViewIds.materialImageView);
            // In this branch contentView becomes visible only inside onResourceReady, so it
            // appears together with the loaded picture.
            com.bumptech.glide.Glide.with((FragmentActivity) this).load(material.getImage()).centerCrop().crossFade().into(new GlideDrawableImageViewTarget(materialImageView) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                    ((LinearLayout) CustomTextActivity.this.findCachedViewById(ResourceIds.ViewIds.contentView)).setVisibility(View.VISIBLE);
                }
            });
        }
        // Fragments and titles are listed in the same order, lucky say then edit, so page 0 and
        // page 1 line up with their titles.
        ArrayList sayList = getIntent().getParcelableArrayListExtra(CustomPictureActivity.Companion.getSAYING_KEY());
        ((ViewPager) findCachedViewById(ResourceIds.ViewIds.viewpager)).setAdapter(new TabPagerAdapter(getSupportFragmentManager(), CollectionsKt.<Fragment>listOf(new Fragment[]{LuckySayFragment.Companion.newInstance(sayList), EditFragment.Companion.newInstance()}), CollectionsKt.<String>listOf(new String[]{StringResources.INSTANCE.getString(R.string.lucky_say), StringResources.INSTANCE.getString(R.string.i_can_i_up)})));
        ((TabLayout) findCachedViewById(ResourceIds.ViewIds.tabLayout)).addTab(((TabLayout) findCachedViewById(ResourceIds.ViewIds.tabLayout)).newTab().setText(StringResources.INSTANCE.getString(R.string.lucky_say)));
        ((TabLayout) findCachedViewById(ResourceIds.ViewIds.tabLayout)).addTab(((TabLayout) findCachedViewById(ResourceIds.ViewIds.tabLayout)).newTab().setText(StringResources.INSTANCE.getString(R.string.i_can_i_up)));
        ((TabLayout) findCachedViewById(ResourceIds.ViewIds.tabLayout)).setupWithViewPager((ViewPager) findCachedViewById(ResourceIds.ViewIds.viewpager));
        // A missing QR code URL throws NullPointerException here, before the avatar and nickname
        // are loaded.
        if (qrcodeUrl == null) {
            throw new NullPointerException();
        }
        Glide.INSTANCE.with(qrcodeUrl, (ImageView) findCachedViewById(ResourceIds.ViewIds.qrcodeImageView));
        // Avatar and nickname come from the shared profile in BaseData; if either is null,
        // initView stops with NullPointerException.
        String avatar = BaseData.Companion.getInstance().getProfile().getAccount().getAvatar();
        if (avatar == null) {
            throw new NullPointerException();
        }
        Glide.INSTANCE.with(avatar, (ImageView) findCachedViewById(ResourceIds.ViewIds.userInfoImageView));
        String nickname = BaseData.Companion.getInstance().getProfile().getAccount().getNickname();
        if (nickname == null) {
            throw new NullPointerException();
        }
        // The nickname is put into the i_am_ format string; for a formatted text of length 8, the
        // span covers indices 2 to 7.
        String nickNameText = StringResources.INSTANCE.format(R.string.i_am_, new Object[]{nickname});
        SpannableStringBuilder ssb = new SpannableStringBuilder(nickNameText);
        // Colors from index 2 to the end of the formatted text, so the first two characters keep
        // the default color. If the formatted text is shorter than two characters, setSpan throws.
        ssb.setSpan(new ForegroundColorSpan(StringResources.INSTANCE.getColor(R.color.login_button_bg)), 2, nickNameText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findCachedViewById(ResourceIds.ViewIds.nickNameTextView)).setText(ssb);
    }

    /**
     * Saves again with the current text, this time passing the returned url instead of Base64
     * image data.
     */
    @Override
    public void uploadSuccess(String url) {
        ((SaveCustomImagePresenter) getPresenter()).saveCustomImage(((TextView) findCachedViewById(ResourceIds.ViewIds.textView)).getText().toString(), url);
    }

    @Override
    public void callbackId(String id, String url) {
        ((TextView) findCachedViewById(ResourceIds.ViewIds.openRegisterButton)).setEnabled(true);
        // Dismisses the loading dialog, returns the url under MATERIAL_KEY with IMAGE_RESULT_CODE,
        // and closes the screen.
        LoadingDialog.dismissDialog(getSupportFragmentManager());
        Intent intent = new Intent();
        intent.putExtra(CustomPictureActivity.Companion.getMATERIAL_KEY(), url);
        setResult(CustomPictureActivity.Companion.getIMAGE_RESULT_CODE(), intent);
        finish();
    }

    /** Undoes the loading state set by the create button, so the user may try again. */
    @Override
    public void saveFailed() {
        ((TextView) findCachedViewById(ResourceIds.ViewIds.openRegisterButton)).setEnabled(true);
        // Only the dialog and the button are reset; the entered text and the picture stay as they
        // were.
        LoadingDialog.dismissDialog(getSupportFragmentManager());
    }

    /**
     * May be called from any thread, because the TextView update is posted to the UI thread.
     */
    public final void writeText(final String say) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ((TextView) CustomTextActivity.this.findCachedViewById(ResourceIds.ViewIds.textView)).setText(say);
            }
        });
    }

    @Override
    public void loadData() {
    }

    /**
     * After clearing, each lookup goes back to findViewById and fills the cache again.
     */
    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * A new presenter is built with this activity as its view.
     */
    public SaveCustomImagePresenter onCreatePresenter() {
        return new SaveCustomImagePresenter(this);
    }

    @Override
    public void setupListener() {
        ((AppCompatImageButton) findCachedViewById(ResourceIds.ViewIds.inviteBackButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CustomTextActivity.this.finish();
            }
        });
        ((TextView) findCachedViewById(ResourceIds.ViewIds.openRegisterButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The loading dialog is shown first, and it is dismissed only by callbackId or
                // saveFailed.
                LoadingDialog.showDialog(CustomTextActivity.this.getSupportFragmentManager(), StringResources.INSTANCE.getString(R.string.upload_loading));
                View sharePictureView = CustomTextActivity.getSharePicture(CustomTextActivity.this);
                if (sharePictureView == null) {
                    throw new NullPointerException();
                }
                // The sharePicture view is captured as it looks now, with the chosen text, QR
                // code, avatar and nickname already drawn.
                Bitmap shareBitmap = ImageSaver.INSTANCE.captureView(sharePictureView);
                ((TextView) CustomTextActivity.this.findCachedViewById(ResourceIds.ViewIds.openRegisterButton)).setEnabled(false);
                // The button is disabled before the presenter is called, so a second tap cannot
                // start another save until a callback enables it again.
                SaveCustomImagePresenter presenter = (SaveCustomImagePresenter) CustomTextActivity.this.getPresenter();
                if (presenter == null) {
                    throw new NullPointerException();
                }
                // A template id must have come in with the intent; if it is null, this line
                // throws.
                String id = CustomTextActivity.getTemplateId(CustomTextActivity.this);
                if (id == null) {
                    throw new NullPointerException();
                }
                // Sends the text from textView and the captured bitmap encoded as Base64.
                presenter.saveCustomImage(((TextView) CustomTextActivity.this.findCachedViewById(ResourceIds.ViewIds.textView)).getText().toString(), ImageSaver.INSTANCE.toBase64(shareBitmap));
            }
        });
    }

    /**
     * Delegates to onCreatePresenter, which returns the typed SaveCustomImagePresenter.
     */
    public Object createPresenter() {
        return onCreatePresenter();
    }
}
