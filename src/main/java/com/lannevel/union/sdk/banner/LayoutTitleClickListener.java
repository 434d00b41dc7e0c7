/*
 * Handles a tap on the title of a tt feed download ad in scenes 1 to 3. It builds the download
 * confirm dialog with DownloadDialogListener and tells the optional customItemClickListener the
 * ad's interaction type. It shows the dialog only when the current activity is not null, destroyed
 * or finishing.
 */
package com.lannevel.union.sdk.banner;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

final class LayoutTitleClickListener implements View.OnClickListener {
    final DrawVideoAdImpl adImpl;
    final Context context;
    final TTDrawFeedAd ad;

    LayoutTitleClickListener(DrawVideoAdImpl adImpl, Context context, TTDrawFeedAd ad) {
        this.adImpl = adImpl;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
        // Built before the activity check, so a dialog is created on every tap even when it is
        // never shown.
        final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context,
                new DownloadDialogListener(this), adImpl.adInfo);
        if (adImpl.customItemClickListener != null) {
            adImpl.customItemClickListener.onTitleClick(ad.getInteractionType());
        }
        if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
            dialog.show();
        }
    }
}
