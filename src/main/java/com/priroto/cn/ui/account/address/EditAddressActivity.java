package com.priroto.cn.ui.account.address;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import lib.android.util.keyboard.KeyboardUtil;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds;
import com.priroto.cn.base.BaseActivity;
import com.priroto.cn.bean.AddressBean;
import com.priroto.cn.module.Toaster;
import com.priroto.cn.ui.account.store.StoreWebActivity;
import com.priroto.cn.util.LoadingDialog;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0016J\b\u0010\f\u001a\u00020\rH\u0016J\b\u0010\u000e\u001a\u00020\tH\u0016J\u0012\u0010\u000f\u001a\u00020\u00062\b\u0010\u0010\u001a\u0004\u0018\u00010\u0011H\u0016J\b\u0010\u0012\u001a\u00020\u0002H\u0014J\u0012\u0010\u0013\u001a\u00020\u00062\b\u0010\u0014\u001a\u0004\u0018\u00010\u0015H\u0016J\u0006\u0010\u0016\u001a\u00020\tJ\b\u0010\u0017\u001a\u00020\tH\u0016J\b\u0010\u0018\u001a\u00020\tH\u0002J\b\u0010\u0019\u001a\u00020\tH\u0002R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001a", d2 = {"Lcom/priroto/cn/ui/account/address/EditAddressActivity;",
        "Lcom/priroto/cn/base/BaseActivity;", "Lcom/priroto/cn/ui/account/address/AddressPresenter;",
        "Lcom/priroto/cn/ui/account/address/IAddressView;", "()V", "isEditStatus", "", "isFromExchange",
        "callback\u5730\u5740", "", "addressBean", "Lcom/priroto/cn/bean/AddressBean;", "getLayoutId", "", "loadData",
        "onCreateOptionsMenu", "menu", "Landroid/view/Menu;", "onCreatePresenter", "onOptionsItemSelected", "item",
        "Landroid/view/MenuItem;", "save", "saveDone", "setEditStatus", "setEdited", "app_release"})
public final class EditAddressActivity extends BaseActivity<AddressPresenter> implements IAddressView {
	private boolean isEditStatus;
	private boolean isFromExchange;
	private HashMap viewCache;

	@Override
	public void clearViewCache() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}
	}

	private final void lockFields() {
		((EditText) findCachedViewById(ResourceIds.ViewIds.recipientTextView)).setEnabled(false);
		((EditText) findCachedViewById(ResourceIds.ViewIds.telTextView)).setEnabled(false);
		((EditText) findCachedViewById(ResourceIds.ViewIds.addressTextView)).setEnabled(false);
		this.isEditStatus = false;
		invalidateOptionsMenu();
	}

	private final void unlockFields() {
		((EditText) findCachedViewById(ResourceIds.ViewIds.recipientTextView)).setEnabled(true);
		((EditText) findCachedViewById(ResourceIds.ViewIds.telTextView)).setEnabled(true);
		((EditText) findCachedViewById(ResourceIds.ViewIds.addressTextView)).setEnabled(true);
		KeyboardUtil.openKeyboard((Activity) this);
		((EditText) findCachedViewById(ResourceIds.ViewIds.addressTextView)).requestFocus();
		((EditText) findCachedViewById(ResourceIds.ViewIds.addressTextView)).setSelection(((EditText) findCachedViewById(ResourceIds.ViewIds.addressTextView)).getText().length());
		this.isEditStatus = true;
		invalidateOptionsMenu();
	}

	// Looks each view up once and keeps it by id
	@Override
	public View findCachedViewById(int i) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(Integer.valueOf(i));
		if (view != null) {
			return view;
		}
		View findViewById = findViewById(i);
		this.viewCache.put(Integer.valueOf(i),findViewById);
		return findViewById;
	}

	@Override
	public void showAddress(@NotNull AddressBean addressBean) {
		Intrinsics.checkParameterIsNotNull(addressBean,"addressBean");
		if (TextUtils.isEmpty(addressBean.getAddress())) {
			setTitle(StringResources.getString(R.string.add_shipping_address));
			unlockFields();
		} else {
			((EditText) findCachedViewById(ResourceIds.ViewIds.addressTextView)).setText(addressBean.getAddress());
			((EditText) findCachedViewById(ResourceIds.ViewIds.telTextView)).setText(addressBean.getTel());
			((EditText) findCachedViewById(ResourceIds.ViewIds.recipientTextView)).setText(addressBean.getRecipient());
			lockFields();
		}
	}

	public final void save() {
		String recipient = ((EditText) findCachedViewById(ResourceIds.ViewIds.recipientTextView)).getText().toString();
		String tel = ((EditText) findCachedViewById(ResourceIds.ViewIds.telTextView)).getText().toString();
		String address = ((EditText) findCachedViewById(ResourceIds.ViewIds.addressTextView)).getText().toString();
		if (TextUtils.isEmpty(recipient)) {
			Toaster.showToast("请填写收件人！");
		} else if (TextUtils.isEmpty(tel) || tel.length() != 11) {
			Toaster.showToast("手机号码不正确！");
		} else if (TextUtils.isEmpty(address)) {
			Toaster.showToast("请填写收件地址！");
		} else {
			LoadingDialog.showDialog(getSupportFragmentManager(), null);
			AddressPresenter addressPresenter = getPresenter();
			if (addressPresenter == null) {
				Intrinsics.throwNpe();
			}
			addressPresenter.saveAddress(recipient,tel,address);
		}
	}

	@Override
	public void initView() {
		this.isFromExchange = getIntent().getBooleanExtra(StoreWebActivity.Companion.getPRODUCT_KEY(),false);
		if (!this.isFromExchange) {
			setTitle(StringResources.getString(R.string.shipping_address));
			AddressPresenter addressPresenter = getPresenter();
			if (addressPresenter == null) {
				Intrinsics.throwNpe();
			}
			addressPresenter.getAddress();
			return;
		}
		setTitle(StringResources.getString(R.string.add_shipping_address));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_address;
	}

	@Override
	public void saveDone() {
		if (this.isFromExchange) {
			setResult(StoreWebActivity.Companion.getADD_ADDRESS_RESULT_CODE());
			finish();
		} else {
			lockFields();
			LoadingDialog.dismissDialog(getSupportFragmentManager());
		}
		Toaster.showToast("地址已保存！");
	}

	@Override
	public void saveFailed() {
		LoadingDialog.dismissDialog(getSupportFragmentManager());
	}

	@Override
	public AddressPresenter onCreatePresenter() {
		return newPresenter();
	}

	@NotNull
	protected AddressPresenter newPresenter() {
		return new AddressPresenter(this);
	}

	@Override
	public boolean onCreateOptionsMenu(@Nullable Menu menu) {
		if (this.isEditStatus) {
			getMenuInflater().inflate(R.menu.menu_save, menu);
		} else {
			getMenuInflater().inflate(R.menu.menu_edit, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(@Nullable MenuItem menuItem) {
		if (menuItem == null) {
			Intrinsics.throwNpe();
		}
		if (menuItem.getItemId() == R.id.menu_save) {
			save();
		} else if (menuItem.getItemId() == R.id.menu_edit) {
			unlockFields();
		}
		return super.onOptionsItemSelected(menuItem);
	}
}
