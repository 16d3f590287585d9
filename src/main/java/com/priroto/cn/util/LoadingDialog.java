/*
 * Shows a spinner dialog with a message as a fragment under a fixed tag, so a later dismissDialog
 * on the same FragmentManager can find and close it. The message travels in the fragment
 * arguments, and onCreateDialog reads it back from there.
 */
package com.priroto.cn.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/** A message with a spinner while a request runs. */
public class LoadingDialog extends DialogFragment {
    private static final String TAG = "LoadingDialog";
    private static final String MESSAGE_KEY = "message";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString(MESSAGE_KEY));
        return dialog;
    }

    public static void showDialog(FragmentManager fragmentManager, String message) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle arguments = new Bundle();
        arguments.putString(MESSAGE_KEY, message);
        dialog.setArguments(arguments);
        dialog.show(fragmentManager, TAG);
    }

    public static void dismissDialog(FragmentManager fragmentManager) {
        // When no fragment holds the tag, nothing is dismissed; dismissAllowingStateLoss also
        // works after the activity's state has been saved.
        Fragment dialog = fragmentManager.findFragmentByTag(TAG);
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }
}
