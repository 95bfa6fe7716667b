/*
 * Stand-in for the Facebook SDK's ShareDialog: the dialog screen posts the link (a share without a
 * link is an error).
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog extends FacebookDialogBase<ShareLinkContent, Sharer.Result> {

    public static final int REQUEST_CODE = 0xface + 1;

    public ShareDialog(Activity activity) {
        super(activity, REQUEST_CODE);
    }

    @Override
    protected String textOf(ShareLinkContent content) {
        if (content.getContentUrl() == null) {
            return null;
        }
        String link = content.getContentUrl().toString();
        // Joins quote and link into one text; an empty link drops the quote.
        return content.getQuote() == null || link.isEmpty() ? link : content.getQuote() + " " + link;
    }

    @Override
    protected Sharer.Result resultOf(String id) {
        return new Sharer.Result(id);
    }
}
