/*
 * Answers the download confirm dialog that LayoutTitleClickListener opens for a tt feed ad, and
 * passes the user's choice on to the optional customItemClickListener.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.ui.UnionSDKDialog;

final class DownloadDialogListener implements UnionSDKDialog.OnDownloadDialogBtnClickListener {
    final LayoutTitleClickListener parent;

    DownloadDialogListener(LayoutTitleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
        if (parent.adImpl.customItemClickListener != null) {
            parent.adImpl.customItemClickListener.onCancel();
        }
    }

    @Override
    public void onDownload() {
        // layoutAction is registered as a click view in setInteractionListener, so this click goes
        // through the ad's own click handling before the host is told.
        parent.adImpl.ttViewHolder.layoutAction.performClick();
        if (parent.adImpl.customItemClickListener != null) {
            parent.adImpl.customItemClickListener.onDownload();
        }
    }
}
