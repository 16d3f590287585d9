package com.priroto.cn.ui.account.invite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.common.util.Logger;
import app.util.ImageUri;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.base.MvpActivity;
import com.priroto.cn.bean.AccountBean;
import com.priroto.cn.bean.Invite;
import com.priroto.cn.bean.Profile;
import com.priroto.cn.module.BaseData;
import com.priroto.cn.module.Glide;
import com.priroto.cn.module.ScreenUtils;
import com.priroto.cn.module.Toaster;
import com.priroto.cn.ui.user.EditProfileActivity;
import com.priroto.cn.widget.CircleImageView;
import com.priroto.cn.widget.adapter.BaseRecyclerViewHolder;
import com.priroto.cn.widget.adapter.HeaderAdapter;
import com.soundcloud.android.crop.Crop;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u000b\u0018\0 #2\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001#B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0012\u0010\u000f\u001a\u00020\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u000eH\u0002J\u0018\u0010\u0012\u001a\u00020\u00102\u0006\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u0016H\u0002J\u0012\u0010\u0017\u001a\u00020\u00102\b\u0010\u0018\u001a\u0004\u0018\u00010\u0019H\u0016J\b\u0010\u001a\u001a\u00020\u0010H\u0016J\"\u0010\u001b\u001a\u00020\u00102\u0006\u0010\u001c\u001a\u00020\u00142\u0006\u0010\u0013\u001a\u00020\u00142\b\u0010\u001d\u001a\u0004\u0018\u00010\u0016H\u0014J\b\u0010\u001e\u001a\u00020\u0010H\u0016J\b\u0010\u001f\u001a\u00020\u0010H\u0002J\b\u0010 \u001a\u00020\u0010H\u0002J\b\u0010!\u001a\u00020\u0010H\u0002J\b\u0010\"\u001a\u00020\u0010H\u0016R\u0010\u0010\u0004\u001a\u0004\u0018\u00010\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\b\u001a\u0004\u0018\u00010\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\"\u0010\n\u001a\u0016\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u000bj\n\u0012\u0004\u0012\u00020\u0007\u0018\u0001`\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\r\u001a\u0004\u0018\u00010\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006$", d2 = {"Lcom/priroto/cn/ui/account/invite/CustomPictureActivity;", "Lcom/priroto/cn/base/MvpActivity;", "", "()V", "adapter", "Lcom/priroto/cn/ui/account/invite/MaterialAdapter;", "currentData", "Lcom/priroto/cn/bean/Invite$Material;", "headerView", "Landroid/view/View;", "materials", "Ljava/util/ArrayList;", "Lkotlin/collections/ArrayList;", "uri", "Landroid/net/Uri;", "beginCrop", "", "source", "handleCrop", "resultCode", "", "result", "Landroid/content/Intent;", "initView", "savedInstanceState", "Landroid/os/Bundle;", "loadData", "onActivityResult", "requestCode", "data", "onCreatePresenter", "openAlbum", "requestPermission", "setAdapter", "setupListener", "Companion", "app_release"})
public final class CustomPictureActivity extends MvpActivity<Object> {

    @NotNull
    private static String MATERIAL_KEY;

    @NotNull
    static String SAYING_KEY;

    @NotNull
    private static String QRCOER_KEY;

    @NotNull
    private static String IMAGE_KEY;

    @NotNull
    private static String TEMPLATE_ID_KEY;
    private static int IMAGE_RESULT_CODE;

    @NotNull
    private static String URI_KEY;
    public static final Companion Companion = new Companion(null);
    private ArrayList<Invite.Material> materials;
    private MaterialAdapter adapter;
    private View headerView;
    private Invite.Material currentData;
    private Uri uri;
    private HashMap viewCache;

    @Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\r\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002JN\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u00182\u0016\u0010\u0019\u001a\u0012\u0012\u0004\u0012\u00020\u001b0\u001aj\b\u0012\u0004\u0012\u00020\u001b`\u001c2\u0016\u0010\u001d\u001a\u0012\u0012\u0004\u0012\u00020\u001e0\u001aj\b\u0012\u0004\u0012\u00020\u001e`\u001c2\u0006\u0010\u001f\u001a\u00020\u00042\u0006\u0010 \u001a\u00020\u0004R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\bX\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u0014\u0010\u000b\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\u0006R\u0014\u0010\r\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u0006R\u0014\u0010\u000f\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0006R\u0014\u0010\u0011\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0012\u0010\u0006R\u0014\u0010\u0013\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0014\u0010\u0006\u00a8\u0006!", d2 = {"Lcom/priroto/cn/ui/account/invite/CustomPictureActivity$Companion;", "", "()V", "IMAGE_KEY", "", "getIMAGE_KEY", "()Ljava/lang/String;", "IMAGE_RESULT_CODE", "", "getIMAGE_RESULT_CODE", "()I", "MATERIAL_KEY", "getMATERIAL_KEY", "QRCOER_KEY", "getQRCOER_KEY", "SAYING_KEY", "getSAYING_KEY", "TEMPLATE_ID_KEY", "getTEMPLATE_ID_KEY", "URI_KEY", "getURI_KEY", "intentTo", "", "activity", "Landroid/app/Activity;", "materials", "Ljava/util/ArrayList;", "Lcom/priroto/cn/bean/Invite$Material;", "Lkotlin/collections/ArrayList;", "saying", "Lcom/priroto/cn/bean/Invite$Saying;", "qrcode", "templateId", "app_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final String getMATERIAL_KEY() {
            return CustomPictureActivity.MATERIAL_KEY;
        }

        @NotNull
        public final String getSAYING_KEY() {
            return CustomPictureActivity.SAYING_KEY;
        }

        @NotNull
        public final String getQRCOER_KEY() {
            return CustomPictureActivity.QRCOER_KEY;
        }

        @NotNull
        public final String getIMAGE_KEY() {
            return CustomPictureActivity.IMAGE_KEY;
        }

        @NotNull
        public final String getTEMPLATE_ID_KEY() {
            return CustomPictureActivity.TEMPLATE_ID_KEY;
        }

        public final int getIMAGE_RESULT_CODE() {
            return CustomPictureActivity.IMAGE_RESULT_CODE;
        }

        @NotNull
        public final String getURI_KEY() {
            return CustomPictureActivity.URI_KEY;
        }

        public final void intentTo(@NotNull Activity activity, @NotNull ArrayList<Invite.Material> materials, @NotNull ArrayList<Invite.Saying> saying, @NotNull String qrcode, @NotNull String templateId) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(materials, "materials");
            Intrinsics.checkParameterIsNotNull(saying, "saying");
            Intrinsics.checkParameterIsNotNull(qrcode, "qrcode");
            Intrinsics.checkParameterIsNotNull(templateId, "templateId");
            Intent intent = new Intent(activity, CustomPictureActivity.class);
            intent.putParcelableArrayListExtra(getMATERIAL_KEY(), materials);
            intent.putParcelableArrayListExtra(getSAYING_KEY(), saying);
            intent.putExtra(getQRCOER_KEY(), qrcode);
            intent.putExtra(getTEMPLATE_ID_KEY(), templateId);
            activity.startActivityForResult(intent, 0);
        }
    }

    static {
        MATERIAL_KEY = "material_key";
        SAYING_KEY = "saying_key";
        QRCOER_KEY = "qrcode_key";
        IMAGE_KEY = "IMAGE_KEY";
        TEMPLATE_ID_KEY = "TEMPLATE_ID_KEY";
        IMAGE_RESULT_CODE = 101;
        URI_KEY = "uri_key";
    }

    private final void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            this.uri = Crop.getOutput(result);
            ((ImageView) findCachedViewById(ResourceIds.ViewIds.materialImageView)).setImageURI(this.uri);
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toaster.showToast(Crop.getError(result).getMessage());
        }
    }

    private final void beginCrop(Uri source) {
        if (source != null) {
            Uri destination = Uri.fromFile(new File(getCacheDir(), "priroto"));
            int width = ScreenUtils.pxToDp(this, 750.0f);
            int height = ScreenUtils.pxToDp(this, 950.0f);
            Logger.debug("x == " + width + " + y === " + height + " ");
            Crop.of(source, destination).withAspect(width, height).start(this);
        }
    }

    private final void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((RecyclerView) findCachedViewById(ResourceIds.ViewIds.galleryView)).setLayoutManager(manager);
        ((RecyclerView) findCachedViewById(ResourceIds.ViewIds.galleryView)).addItemDecoration(new GallerySpacingDecoration());
        ArrayList<Invite.Material> arrayList = this.materials;
        if (arrayList == null) {
            Intrinsics.throwNpe();
        }
        this.adapter = new MaterialAdapter(arrayList);
        HeaderAdapter headerAdapter = new HeaderAdapter(null, null, this.adapter);
        this.headerView = LayoutInflater.from(this).inflate(R.layout.item_material, (RecyclerView) findCachedViewById(ResourceIds.ViewIds.galleryView), false);
        headerAdapter.addHeaderView(this.headerView);
        ((RecyclerView) findCachedViewById(ResourceIds.ViewIds.galleryView)).setAdapter(headerAdapter);
    }

    private final void requestPermission() {
        new RxPermissions(this).request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean granted) {
                Intrinsics.checkExpressionValueIsNotNull(granted, "granted");
                if (granted.booleanValue()) {
                    CustomPictureActivity.this.openAlbum();
                }
            }
        });
    }

    private final void openAlbum() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, EditProfileActivity.Companion.getREQUEST_CODE_ALBUM());
    }

    @Override
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ScreenUtils.setActivity(this);
        setContentView(R.layout.activity_custom_picture);
        ((TextView) findCachedViewById(ResourceIds.ViewIds.titleTextView)).setText(StringResources.INSTANCE.getString(R.string.select_material));
        ((LinearLayout) findCachedViewById(ResourceIds.ViewIds.textRootView)).setVisibility(View.VISIBLE);
        ((TextView) findCachedViewById(ResourceIds.ViewIds.openRegisterButton)).setText(StringResources.INSTANCE.getString(R.string.next));
        this.materials = getIntent().getParcelableArrayListExtra(Companion.getMATERIAL_KEY());
        String stringExtra = getIntent().getStringExtra(Companion.getQRCOER_KEY());
        ArrayList<Invite.Material> arrayList = this.materials;
        if (arrayList == null) {
            Intrinsics.throwNpe();
        }
        this.currentData = arrayList.get(0);
        RequestManager requestManager = com.bumptech.glide.Glide.with((FragmentActivity) this);
        Invite.Material material = this.currentData;
        if (material == null) {
            Intrinsics.throwNpe();
        }
        requestManager.load(material.getImage()).centerCrop().crossFade().into((Target) new GlideDrawableImageViewTarget((ImageView) findCachedViewById(ResourceIds.ViewIds.materialImageView)) {
            @Override
            public void onResourceReady(@Nullable GlideDrawable resource, @Nullable GlideAnimation<? super GlideDrawable> transition) {
                super.onResourceReady(resource, transition);
                ((LinearLayout) CustomPictureActivity.this.findCachedViewById(ResourceIds.ViewIds.contentView)).setVisibility(View.VISIBLE);
            }
        });
        Glide imageHelper = Glide.INSTANCE;
        if (stringExtra == null) {
            Intrinsics.throwNpe();
        }
        ImageView qrcodeImageView = (ImageView) findCachedViewById(ResourceIds.ViewIds.qrcodeImageView);
        Intrinsics.checkExpressionValueIsNotNull(qrcodeImageView, "qrcodeImageView");
        imageHelper.with(stringExtra, qrcodeImageView);
        Glide imageHelper2 = Glide.INSTANCE;
        Profile profile = BaseData.Companion.getInstance().getProfile();
        if (profile == null) {
            Intrinsics.throwNpe();
        }
        AccountBean account = profile.getAccount();
        if (account == null) {
            Intrinsics.throwNpe();
        }
        String avatar = account.getAvatar();
        if (avatar == null) {
            Intrinsics.throwNpe();
        }
        CircleImageView userInfoImageView = (CircleImageView) findCachedViewById(ResourceIds.ViewIds.userInfoImageView);
        Intrinsics.checkExpressionValueIsNotNull(userInfoImageView, "userInfoImageView");
        imageHelper2.with(avatar, (ImageView) userInfoImageView);
        StringResources resources = StringResources.INSTANCE;
        Profile profile2 = BaseData.Companion.getInstance().getProfile();
        if (profile2 == null) {
            Intrinsics.throwNpe();
        }
        AccountBean account2 = profile2.getAccount();
        if (account2 == null) {
            Intrinsics.throwNpe();
        }
        String nickname = account2.getNickname();
        if (nickname == null) {
            Intrinsics.throwNpe();
        }
        String iAm = resources.format(R.string.i_am_, nickname);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(iAm);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(StringResources.INSTANCE.getColor(R.color.login_button_bg)), 2, iAm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findCachedViewById(ResourceIds.ViewIds.nickNameTextView)).setText(spannableStringBuilder);
        setAdapter();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public void onPresenterCreated() {
    }

    @Override
    public void setupListener() {
        MaterialAdapter materialAdapter = this.adapter;
        if (materialAdapter == null) {
            Intrinsics.throwNpe();
        }
        materialAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener<Invite.Material>() {
            @Override
            public void onItemClick(@NotNull Invite.Material data) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                com.bumptech.glide.Glide.with((FragmentActivity) CustomPictureActivity.this).load(data.getImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().placeholder(R.drawable.invite_default_bg).into((ImageView) CustomPictureActivity.this.findCachedViewById(ResourceIds.ViewIds.materialImageView));
                CustomPictureActivity.this.currentData = data;
                CustomPictureActivity.this.uri = null;
                Glide imageHelper = Glide.INSTANCE;
                Invite.Material currentData = CustomPictureActivity.this.currentData;
                if (currentData == null) {
                    Intrinsics.throwNpe();
                }
                String image = currentData.getImage();
                if (image == null) {
                    Intrinsics.throwNpe();
                }
                ImageView materialImageView = (ImageView) CustomPictureActivity.this.findCachedViewById(ResourceIds.ViewIds.materialImageView);
                Intrinsics.checkExpressionValueIsNotNull(materialImageView, "materialImageView");
                imageHelper.with(image, materialImageView);
                MaterialAdapter materialAdapter2 = CustomPictureActivity.this.adapter;
                if (materialAdapter2 == null) {
                    Intrinsics.throwNpe();
                }
                materialAdapter2.selectMaterial(data);
            }
        });
        ((AppCompatImageButton) findCachedViewById(ResourceIds.ViewIds.inviteBackButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CustomPictureActivity.this.finish();
            }
        });
        View view = this.headerView;
        if (view == null) {
            Intrinsics.throwNpe();
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                CustomPictureActivity.this.requestPermission();
            }
        });
        ((TextView) findCachedViewById(ResourceIds.ViewIds.openRegisterButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                CustomPictureActivity.this.getIntent().setClass(CustomPictureActivity.this, CustomTextActivity.class);
                CustomPictureActivity.this.getIntent().putExtra(CustomPictureActivity.Companion.getIMAGE_KEY(), (Parcelable) CustomPictureActivity.this.currentData);
                // A chosen material clears uri, so the reused intent drops an earlier crop too.
                CustomPictureActivity.this.getIntent().setData(CustomPictureActivity.this.uri);
                CustomPictureActivity.this.startActivityForResult(CustomPictureActivity.this.getIntent(), 0);
            }
        });
    }

    @Override
    public Object onCreatePresenter() {
        onPresenterCreated();
        return Unit.INSTANCE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Companion.getIMAGE_RESULT_CODE() == resultCode) {
            setResult(Companion.getIMAGE_RESULT_CODE(), data);
            finish();
            return;
        }
        // A result of the crop screen
        if (requestCode == Crop.REQUEST_CROP) {
            if (data != null) {
                handleCrop(resultCode, data);
            }
        } else if (requestCode == EditProfileActivity.Companion.getREQUEST_CODE_ALBUM() && data != null && data.getData() != null) {
                        Uri data2 = data.getData();
            Intrinsics.checkExpressionValueIsNotNull(data2, "data.data");
            beginCrop(Uri.fromFile(new File(ImageUri.getPicturePath(this, data2))));
        }
    }
}
