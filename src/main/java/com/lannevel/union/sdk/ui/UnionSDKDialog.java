/*
 * Builds a confirm dialog with no title that names the app a download ad will install, and routes
 * its two buttons to a listener. The dialog is built on the activity tracked by UnionActivityUtils
 * when there is one, else on the passed context. Each button dismisses the dialog before calling
 * back, and the caller must still call show on the returned dialog.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The confirm dialog shown before a download ad is clicked through.
 */
public final class UnionSDKDialog {

    /**
     * Exactly one of these runs per button press. Neither runs if the dialog is dismissed another
     * way, such as by the back key.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onDownload();

        void onCancel();
    }

    /**
     * Builds the dialog on the current activity (else on the given context); the caller shows it.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        Context ctx = activity != null ? activity : context;
        final Dialog dialog = new Dialog(ctx);
        // A window feature must be requested before setContentView, which is why this comes ahead
        // of inflating and attaching the layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_download_sure, null);
        String appName = "";
        if (adInfo != null) {
            // Falls back to the ad title when appName is null or empty. With no adInfo, the
            // message gets an empty name.
            appName = TextUtils.isEmpty(adInfo.appName) ? adInfo.title : adInfo.appName;
        }
        ((TextView) view.findViewById(R.id.tv_download_app_name)).setText(ctx.getString(R.string.download_sure_msg, appName));
        view.findViewById(R.id.btn_download_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so it is already gone whatever the
                // listener then does.
                dialog.dismiss();
                listener.onDownload();
            }
        });
        view.findViewById(R.id.btn_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        dialog.setContentView(view);
        return dialog;
    }
}
