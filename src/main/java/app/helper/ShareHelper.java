/*
 * Builds one UMeng ShareAction from a share bean. Its result goes to a small listener that shows a
 * toast on the calling Activity for success, failure or cancel.
 */
package app.helper;

import android.app.Activity;

import com.obsanix.lookme.model.bean.LMShareBean;
import com.obsanix.lookme.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a LMShareBean to one platform through the UMeng share SDK.
 */
public class ShareHelper {

    /**
     * Shares the bean's title, text (its content), target URL and image to platform; the outcome
     * is shown as a toast.
     */
    public static void share(Activity activity, LMShareBean shareBean, SHARE_MEDIA platform) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withTitle(shareBean.getTitle())
                .withText(shareBean.getContent())
                .withTargetUrl(shareBean.getTargetUrl())
                .withMedia(shareBean.getImage())
                .setCallback(new ShareResultListener(activity))
                .share();
    }

    /**
     * Holds the Activity only to show toasts, and each share gets its own listener.
     */
    private static class ShareResultListener implements UMShareListener {
        private final Activity activity;

        ShareResultListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(activity, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The Throwable is not shown, so every error gives the same toast.
            ToastUtils.show(activity, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel gets its own toast, separate from the failure toast.
            ToastUtils.show(activity, "分享取消");
        }
    }
}
