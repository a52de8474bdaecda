/*
 * Callbacks a dialog reports to: completion with a Bundle of values, a Weibo exception, a dialog
 * error, or cancellation.
 */
package com.talrilia.mobile.licaike.sina;

import android.os.Bundle;

public interface WeiboDialogListener {
    public abstract void onComplete(Bundle values);

    public abstract void onWeiboException(WeiboException e);

    public abstract void onError(DialogError e);

    public abstract void onCancel();
}
