package com.priroto.cn.ui.play;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import kotlin.Metadata;
import kotlin.Unit;

import com.common.utils.res.StringResources;
import com.priroto.cn.R;
import com.priroto.cn.ResourceIds.ViewIds;
import com.priroto.cn.base.BaseActivity;
import com.priroto.cn.dlna.DLNAContainer;
import com.priroto.cn.dlna.DLNAService;
import com.priroto.cn.ui.course.CourseInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.cybergarage.upnp.Device;

@Metadata(k = 1, mv = {1, 1, 8}, bv = {1, 0, 2}, d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0006\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\n\u001a\u00020\u000bH\u0016J\b\u0010\f\u001a\u00020\rH\u0016J\b\u0010\u000e\u001a\u00020\rH\u0014J\b\u0010\u000f\u001a\u00020\rH\u0014J\b\u0010\u0010\u001a\u00020\rH\u0002J\b\u0010\u0011\u001a\u00020\rH\u0002J\b\u0010\u0012\u001a\u00020\rH\u0002R\u0010\u0010\u0004\u001a\u0004\u0018\u00010\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\u0006\u001a\u0012\u0012\u0004\u0012\u00020\b0\u0007j\b\u0012\u0004\u0012\u00020\b`\tX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013", d2 = {"Lcom/priroto/cn/ui/play/ScreenPlayActivity;", "Lcom/priroto/cn/base/BaseActivity;", "", "()V", "mDeviceAdapter", "Lcom/priroto/cn/ui/play/DeviceAdapter;", "mDevices", "Ljava/util/ArrayList;", "Lorg/cybergarage/upnp/Device;", "Lkotlin/collections/ArrayList;", "getLayoutId", "", "loadData", "", "onCreatePresenter", "onDestroy", "refresh", "startDLNAService", "stopDLNAService", "app_release"})
public final class ScreenPlayActivity extends BaseActivity<Object> {
    private HashMap viewCache;
    private PlayListAdapter deviceAdapter;


    private ArrayList<Device> devices = new ArrayList<>();

    private void refresh() {
        this.devices.clear();
        devices.addAll(DLNAContainer.getInstance().getDevices());
        if (this.devices.size() == 0) {
            this.findCachedViewById(ViewIds.progressBar).setVisibility(View.INVISIBLE);
            ((TextView) this.findCachedViewById(ViewIds.searchingTextView)).setText(StringResources.getString(R.string.not_devices));
        } else {
            this.findCachedViewById(ViewIds.searchingView).setVisibility(View.GONE);
        }
        if (this.deviceAdapter != null) {
            this.deviceAdapter.notifyDataSetChanged();
        }
    }

    private final void startDLNAService() {
        Intent intent = new Intent(this.getApplicationContext(), DLNAService.class);
        this.startService(intent);
    }

    private final void stopDLNAService() {
        Intent intent = new Intent(this.getApplicationContext(), DLNAService.class);
        this.stopService(intent);
    }

    @Override
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void initView() {
        this.startDLNAService();
        this.devices.addAll(DLNAContainer.getInstance().getDevices());
        this.deviceAdapter = new PlayListAdapter(devices);
        ((ListView) this.findCachedViewById(ViewIds.devicesView)).setAdapter(deviceAdapter);

        if (!devices.isEmpty()) {
            this.findCachedViewById(ViewIds.searchingView).setVisibility(View.GONE);
        }

        // Device changes may be reported off the main thread
        DLNAContainer.getInstance().setDeviceChangeListener(new DLNAContainer.DeviceChangeListener() {
            @Override
            public final void onDeviceChange(Device device) {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ScreenPlayActivity.this.refresh();
                    }
                });
            }
        });

        ((ListView) this.findCachedViewById(ViewIds.devicesView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DLNAContainer.getInstance().setSelectedDevice(devices.get(position));
                setResult(CourseInfoActivity.Companion.getScreenPlayResultCode());
                finish();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_screen_play;
    }

    // This screen has no presenter
    @Override
    public Object onCreatePresenter() {
        this.setContainerView();
        return Unit.INSTANCE;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    protected void setContainerView() {
    }

    @Override
    protected void onDestroy() {
        DLNAContainer.getInstance().setDeviceChangeListener(null);
        this.stopDLNAService();
        super.onDestroy();
    }
}
