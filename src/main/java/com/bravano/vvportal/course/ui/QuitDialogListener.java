package com.bravano.vvportal.course.ui;

import com.bravano.vvportal.fragment.dialog.ConfirmDialogFragment;

/**
 * The quit dialog's buttons: confirm leaves the card screen, cancel keeps it.
 */
class QuitDialogListener implements ConfirmDialogFragment.Listener {
    private final CourseCardActivity activity;

    QuitDialogListener(CourseCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String tag) {
        activity.exitWithAnimation();
    }

    @Override
    public void onCancel(String tag) {
    }
}
