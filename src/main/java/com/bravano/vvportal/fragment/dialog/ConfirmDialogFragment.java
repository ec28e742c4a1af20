/*
 * newInstance stores every text and the cancel choice in the fragment's arguments. onCreateDialog
 * builds an AlertDialog from them, and button clicks go to the listener set with setListener.
 */
package com.bravano.vvportal.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A message with a confirm and an optional cancel button. The buttons report to the Listener
 * with the dialog's tag, so one listener can serve several dialogs.
 */
public class ConfirmDialogFragment extends DialogFragment {

    public interface Listener {
        void onConfirm(String tag);

        void onCancel(String tag);
    }

    /**
     * Not saved with the arguments: a recreated fragment has a null listener until setListener
     * runs again, and its buttons then only close the dialog.
     */
    private Listener listener;

    /**
     * The arguments survive the fragment being recreated. cancelable is set on the fragment
     * itself, which then controls whether back or an outside touch can dismiss the dialog.
     */
    public static ConfirmDialogFragment newInstance(String tag, String title, String message, String confirmText,
                                                    String cancelText, boolean cancelable, boolean showCancel) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("confirm", confirmText);
        args.putString("cancel", cancelText);
        args.putBoolean("showCancel", showCancel);

        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String tag = args.getString("tag");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("confirm"), (dialog, which) -> {
                    if (listener != null) listener.onConfirm(tag);
                });
        // Without showCancel there is no cancel button, and cancelText goes unused. Dismissing by
        // back or by an outside touch never calls onCancel; only the button does.
        if (args.getBoolean("showCancel")) {
            builder.setNegativeButton(args.getString("cancel"), (dialog, which) -> {
                if (listener != null) listener.onCancel(tag);
            });
        }
        return builder.create();
    }
}
