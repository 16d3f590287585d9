/*
 * Forwards every beacon config update list, unchanged, to the held object's a(List) method.
 */
package com.alibaba.sdk.android.push.a;

import com.alibaba.sdk.android.beacon.Beacon;

import java.util.List;

final class b_2 implements Beacon.OnUpdateListener {

    final a_2 a;

    b_2(a_2 manager) {
        this.a = manager;
    }

    @Override // com.alibaba.sdk.android.beacon.Beacon.OnUpdateListener
    public final void onUpdate(List<Beacon.Config> list) {
        this.a.a(list);
    }
}
