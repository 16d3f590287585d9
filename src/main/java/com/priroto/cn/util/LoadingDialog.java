package com.priroto.cn.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.ProgressBar;

/** A modal spinner shown while a request runs. */
public final class LoadingDialog extends DialogFragment {
    private static final String TAG = "loading_dialog";

    public static void show(FragmentManager manager, Context context) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.setCancelable(false);
        dialog.show(manager, TAG);
    }

    public static void dismiss(FragmentManager manager) {
        LoadingDialog dialog = (LoadingDialog) manager.findFragmentByTag(TAG);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(new ProgressBar(getActivity()));
        return dialog;
    }
}
