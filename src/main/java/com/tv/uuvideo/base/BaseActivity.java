/*
 * A base activity that holds at most one progress dialog and one confirm dialog, each built
 * through DialogHelper on first use and reused after that. showDialog and showConfirmDialog share
 * the same dialog field, so each one resets the text, listeners and no-button visibility that the
 * other may have left. hideLoading and dismissDialog clear their fields, so the next show builds a
 * fresh dialog.
 */
package com.tv.uuvideo.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.tv.uuvideo.ui.dialog.ConfirmDialog;
import com.tv.uuvideo.ui.dialog.DialogHelper;
import com.tv.uuvideo.ui.dialog.ProgressDialog;

public class BaseActivity extends AppCompatActivity {
    protected ProgressDialog loadingDialog;
    protected ConfirmDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.showProgressDialog(this);
        } else {
            loadingDialog.show();
        }
    }

    public boolean isLoading() {
        // A null field counts as not loading.
        return loadingDialog == null ? false : loadingDialog.isShowing();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Dismiss and clear happen only while the dialog is showing. A hidden but non-null
            // dialog is kept and shown again by the next showLoading.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public ConfirmDialog showDialog(String title, String yesString, View.OnClickListener onYesListener) {
        // Returns null while the activity is finishing, so callers must check the result before
        // using it.
        if (isFinishing()) return null;
        if (null == dialog) {
            dialog = DialogHelper.showConfirmDialog(this, title, yesString, onYesListener);
        } else {
            // Reuse replaces the title, yes text and yes listener, and hides the no button that a
            // two-button dialog may have shown.
            dialog.titleText.setText(title);
            dialog.yesButton.setText(yesString);
            dialog.yesButton.setOnClickListener(onYesListener);
            dialog.noButton.setVisibility(View.GONE);
        }
        // show is called on both paths, so a newly built dialog and a reused one end up visible.
        dialog.show();
        return dialog;
    }

    public ConfirmDialog showConfirmDialog(String title, String yesString, String noString,
                                           View.OnClickListener onYesListener, View.OnClickListener onNoListener) {
        if (isFinishing()) return null;
        if (null == dialog) {
            dialog = DialogHelper.showTwoButtonDialog(this, onYesListener, onNoListener, title, yesString, noString);
        } else {
            dialog.titleText.setText(title);
            dialog.yesButton.setText(yesString);
            dialog.yesButton.setOnClickListener(onYesListener);
            dialog.noButton.setText(noString);
            dialog.noButton.setOnClickListener(onNoListener);
            dialog.noButton.setVisibility(View.VISIBLE);
        }
        dialog.show();
        // Focus goes to the yes button after showing, so key navigation starts there.
        dialog.yesButton.requestFocus();
        return dialog;
    }

    public void dismissDialog() {
        // While the activity is finishing this returns at once and leaves the field set.
        if (isFinishing()) return;
        if (dialog != null && dialog.isShowing()) {
            // cancel runs any cancel listener and then dismisses. The field is cleared so the next
            // call rebuilds the dialog.
            dialog.cancel();
            dialog = null;
        }
    }
}
