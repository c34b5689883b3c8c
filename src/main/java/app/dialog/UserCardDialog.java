/*
 * Card dialog that shows one user's avatar, name, signature, follower and like counts and follow
 * state, all passed in as strings. onCreate fills the views once, showing empty values as blank
 * text or "0". A tap on the follow label calls LookMeApi.follow with a FollowCallback. That
 * callback posts to the handler, which rewrites followStatus, followView and fansView. A tap on
 * the avatar opens the guest profile only when canOpenProfile is true.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.components.base.BaseDialog;

import app.helper.ImageOptions;
import app.helper.LiveUtils;
import app.ui.image.TripleResultListener;
import api.LookMeApi;

public class UserCardDialog extends BaseDialog implements View.OnClickListener {
    private ImageView avatarView;
    private ImageView closeButton;
    Context context;
    /**
     * Created together with the dialog, so it binds to the Looper of the thread that constructs
     * the dialog; FollowCallback sends its what=1 updates here.
     */
    final Handler handler = new UpdateHandler(this);
    private String nickname;
    private String signature;
    private String guestId;
    /**
     * Sent as the follow request type on every tap. Nothing here changes it after construction,
     * even when followStatus changes.
     */
    private String followType;
    /**
     * Package-visible so UpdateHandler can overwrite it with the server's status; for example, an
     * arg1 of 3 becomes "3".
     */
    String followStatus;
    /**
     * Id sent to LookMeApi.follow; the profile screen gets guestId instead.
     */
    private String userId;
    private String fansCount;
    private String likesCount;
    private String avatarUrl;
    private boolean canOpenProfile;

    private TextView nameView;
    private TextView subView;
    TextView fansView;
    private TextView likesView;
    TextView followView;
    Activity activity;
    TripleResultListener listener;

    public UserCardDialog(Activity activity, Context context, int theme, TripleResultListener listener, String guestId, String avatarUrl,String followType, String nickname, String signature, String fansCount, String likesCount, String followStatus, String userId,boolean canOpenProfile) {
        super(context, theme);
        this.activity = activity;
        this.context = context;
        this.userId = userId;
        this.guestId = guestId;
        this.followType = followType;
        this.followStatus = followStatus;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.signature = signature;
        this.fansCount = fansCount;
        this.likesCount = likesCount;
        this.listener = listener;
        this.canOpenProfile = canOpenProfile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm_user_card_dialog_layout);
        this.closeButton = ((ImageView) findViewById(R.id.close_iv));
        this.closeButton.setOnClickListener(this);
        this.avatarView = ((ImageView) findViewById(R.id.user_image));
        this.avatarView.setOnClickListener(this);

        // A null URL is passed to the image loader as "" rather than as null.
        String str = this.avatarUrl;
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        LMApplication.imageLoader.displayImage(str,this.avatarView,  ImageOptions.avatarOptions);

        this.followView = ((TextView) findViewById(R.id.follow_tv));
        this.followView.setOnClickListener(this);
        // A null or empty status, and any value other than "1" or "3", falls back to the default
        // follow label, the same rule UpdateHandler uses.
        if (!TextUtils.isEmpty(this.followStatus)) {
            if (this.followStatus.equals("1")) {
                this.followView.setText("已关注");
            } else if (this.followStatus.equals("3")) {
                this.followView.setText("相互关注");
            } else {
                this.followView.setText("+ 关注");
            }
        } else {
            this.followView.setText("+ 关注");
        }

        this.nameView = ((TextView) findViewById(R.id.user_name));
        this.subView = ((TextView) findViewById(R.id.user_sub));
        this.fansView = ((TextView) findViewById(R.id.user_fans));
        this.likesView = ((TextView) findViewById(R.id.user_likes));
        str = this.nickname;
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        this.nameView.setText(str);
        str = this.signature;
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        this.subView.setText(str);

        str = this.fansCount;
        if (TextUtils.isEmpty(str)) {
            str = "0";
        } else {
            // A non-empty count must parse as an int; for example, "1500" goes through
            // LiveUtils.formatCount, while an empty count shows "0" unformatted.
            str = LiveUtils.formatCount(Integer.parseInt(this.fansCount));
        }
        this.fansView.setText(str);

        str = this.likesCount;
        if (TextUtils.isEmpty(str)) {
            str = "0";
        } else {
            str = LiveUtils.formatCount(Integer.parseInt(this.likesCount));
        }
        this.likesView.setText(str);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_image:
                // When enabled, the tap opens LMUserInfoGuestActivity with extra "id" set to
                // guestId and dismisses the dialog; otherwise the dialog stays open.
                if (canOpenProfile) {
                    Intent i = new Intent(this.context, LMUserInfoGuestActivity.class);
                    i.putExtra("id",this.guestId);
                    this.context.startActivity(i);
                    dismiss();
                }
                break;
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.follow_tv:
                // Does not dismiss the dialog; the result arrives later through FollowCallback.
                requestFollow(this.followType);
                break;
        }
    }

    /**
     * Each tap sends its own request with a new FollowCallback bound to this dialog.
     */
    private void requestFollow(String type) {
        LookMeApi.follow(new FollowCallback(UserCardDialog.this),type,this.userId);
    }
}
