/*
 * Builds the download-confirmation dialog for an app ad. The caller shows it and learns the choice
 * through OnDownloadDialogBtnClickListener. The icon is an ImageView set as the dialog's custom
 * view, and Glide fills it asynchronously, so the icon may appear after the dialog opens.
 */
package com.lannevel.union.sdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;

public final class UnionSDKDialog {

    /**
     * The negative button calls onCancel and the positive button calls onDownload; nothing else
     * calls them.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    private UnionSDKDialog() {
    }

    /**
     * Builds, and does not show, the dialog that asks to confirm the download of adInfo's app,
     * with its name and icon. Each button closes the dialog.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener,
                                                AdInfo adInfo) {
        ImageView icon = new ImageView(context);
        // adInfo must not be null, since both iconUrl here and appName below are read from it.
        Glide.with(context).load(adInfo.iconUrl).into(icon);
        return new AlertDialog.Builder(context)
                .setTitle(R.string.download_sure_title)
                .setMessage(adInfo.appName)
                .setView(icon)
                .setNegativeButton(R.string.download_sure_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // listener is captured by the anonymous click handlers and must be
                        // non-null by the time a button is pressed.
                        listener.onCancel();
                    }
                })
                .setPositiveButton(R.string.download_sure_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .create();
    }
}
