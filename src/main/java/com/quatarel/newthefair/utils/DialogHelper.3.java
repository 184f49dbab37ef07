package com.quatarel.newthefair.utils;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.ui.PassBuyCenterActivity;

public class DialogHelper {


    /**
     * Only showCommonTipDialog assigns this field, and each call replaces it. That dialog's
     * confirm handler reads the field when clicked, so it acts on whichever tip dialog was created
     * most recently, not necessarily the one that was tapped.
     */
    public static Dialog dialog;

    public static void showBuyPassMemberDialog(final Context mContext, String title, String content, String buttonTitle, final BuyPassMemberCallBack buyPassMemberCallBack, String ids, String type) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_buy_pass_member, null);
        dialog.setContentView(view);
        TextView tvPassMemberInActivated = (TextView) view.findViewById(R.id.tvPassMemberInActivated);
        TextView tvPassMemberInActivatedContent = (TextView) view.findViewById(R.id.tvPassMemberInActivatedContent);
        TextView tvFundNotEnoughDialogConfirm = (TextView) view.findViewById(R.id.tvFundNotEnoughDialogConfirm);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rlBackGround);
        // When an argument is null or empty, the text view keeps the text set in the layout.
        if (!StringUtils.isEmpty(title)) {
            tvPassMemberInActivated.setText(title);
        }
        if (!StringUtils.isEmpty(content)) {
            tvPassMemberInActivatedContent.setText(content);
        }
        if (!StringUtils.isEmpty(buttonTitle)) {
            tvFundNotEnoughDialogConfirm.setText(buttonTitle);
        }
        // Tapping anywhere on the root view, outside the child views that handle clicks
        // themselves, dismisses the dialog without calling any callback.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View v) {
                VdsAgent.onClick(this, v);
                LogUtil.d("rlBackGround", "This is onTouch,return false");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Returning false leaves the touch unconsumed, so the root view's click listener above
        // still fires.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });
        LinearLayout llPassMemberInActivatedConfirm = (LinearLayout) view.findViewById(R.id.llPassMemberInActivatedConfirm);
        llPassMemberInActivatedConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View v) {
                VdsAgent.onClick(this, v);
                // The pass purchase screen opens before the dialog is dismissed, using the
                // caller's context.
                UIHelper.showActivity(mContext, PassBuyCenterActivity.class);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // For a logged-in user whose expired notice is a JSON object with a non-empty notice_text,
        // that text replaces the content argument. The content argument only shows when no such
        // notice exists.
        if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
            final UserInfoDetail loginUser = NTFBaseApplication.getInstance().getLoginUser();
            if (loginUser.getExpired_notice() != null && loginUser.getExpired_notice() instanceof JSONObject) {
                String notice_text = ((JSONObject) loginUser.getExpired_notice()).getString("notice_text");
                if (!StringUtils.isEmpty(notice_text)) {
                    tvPassMemberInActivatedContent.setText(notice_text);
                }
            }
        }
        // The dialog window is stretched to the display's full pixel width and height, so the
        // layout's own background fills the screen.
        final Window mWindow = dialog.getWindow();
        final WindowManager.LayoutParams lp = mWindow.getAttributes();
        final DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width;
        lp.height = height;
        mWindow.setAttributes(lp);
        // The dialog is shown through VdsAgent rather than by calling show directly, and every
        // other dialog here is shown the same way.
        VdsAgent.showDialog(dialog);
    }

    public static void showBuyPassSuccessDialog(final Context mContext, String title, String content, String buttonTitle, boolean showShareButton,
                                                final BuyPassMemberSuccessCallBack buyPassMemberSuccessCallBack, String ids, String type) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_pass_buy_success, null);
        dialog.setContentView(view);
        // Returning false leaves the touch unconsumed, so normal click handling in the dialog
        // continues.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });
        LinearLayout llPassMemberBuySuccessConfirm = (LinearLayout) view.findViewById(R.id.llPassMemberBuySuccessConfirm);
        llPassMemberBuySuccessConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View v) {
                VdsAgent.onClick(this, v);
                // When a callback is given, the callback alone decides whether the dialog closes,
                // and this method never dismisses it. Without a callback, either button simply
                // dismisses the dialog.
                if (buyPassMemberSuccessCallBack != null) {
                    buyPassMemberSuccessCallBack.onBuyPassMemberSuccessShare(dialog);
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        LinearLayout llPassMemberBuySuccessCancel = (LinearLayout) view.findViewById(R.id.llPassMemberBuySuccessCancel);
        llPassMemberBuySuccessCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View v) {
                VdsAgent.onClick(this, v);
                // The same rule applies here: with a callback, the back action must dismiss the
                // dialog itself if it should close.
                if (buyPassMemberSuccessCallBack != null) {
                    buyPassMemberSuccessCallBack.onBuyPassMemberSuccessBack(dialog);
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        TextView tvPassMemberBuySuccessConfirm = (TextView) view.findViewById(R.id.tvPassMemberBuySuccessConfirm);
        TextView tvPassMemberBuySuccessCancel = (TextView) view.findViewById(R.id.tvPassMemberBuySuccessCancel);
        TextView tvPassMemberBuySuccessContent = (TextView) view.findViewById(R.id.tvPassMemberBuySuccessContent);
        TextView tvPassMemberBuySuccessTitle = (TextView) view.findViewById(R.id.tvPassMemberBuySuccessTitle);
        // Content is set without an empty check, so a null or empty content argument leaves this
        // text view blank.
        tvPassMemberBuySuccessContent.setText(content);
        // When the share button is hidden, buttonTitle is not used.
        if (showShareButton) {//需要显示分享按钮
            llPassMemberBuySuccessConfirm.setVisibility(View.VISIBLE);
            tvPassMemberBuySuccessConfirm.setText(buttonTitle);
        } else {
            llPassMemberBuySuccessConfirm.setVisibility(View.GONE);
        }
        final Window mWindow = dialog.getWindow();
        final WindowManager.LayoutParams lp = mWindow.getAttributes();
        final DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width;
        lp.height = height;
        mWindow.setAttributes(lp);
        VdsAgent.showDialog(dialog);
    }


    public static void showCommonTipDialog(final Context mContext, String title, String content, String confirmTitle, CoverImg image, final CommonTipDialogCallBack commonTipDialogCallBack, String ids, String type) {
        dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_common_tip, null);
        dialog.setContentView(view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });
        LinearLayout llConfirm = (LinearLayout) view.findViewById(R.id.llConfirm);
        llConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View v) {
                VdsAgent.onClick(this, v);
                if (commonTipDialogCallBack != null) {
                    // The tip dialog is dismissed after the callback returns. The callback
                    // therefore never has to dismiss it, and a dismiss inside the callback is
                    // harmless because of the isShowing check.
                    commonTipDialogCallBack.onCommonTipDialogCallBackConfirm(dialog);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        // An empty content or title hides its view entirely, so the layout collapses around the
        // remaining views.
        if (!StringUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // The confirm text is set as given, with no empty check.
        tvConfirm.setText(confirmTitle);
        SimpleDraweeView ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage);
        if (image != null) {
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageURI(Uri.parse(image.getUrl()));
            // Without image info or a positive scale, the view keeps the height given in the
            // layout.
            if (image.getImg_info() != null && image.getImg_info().getScale() > 0) {
                // The image spans the screen width minus 30dp of margin on each side, and its
                // height follows the scale ratio. For example, a 1080px-wide screen at density 3
                // gives 1080 - 90 * 2 = 900, and a scale of 1.5 gives a height of 600px. The scale
                // > 0 check above keeps this division away from zero and from negative heights.
                float height = (NTFApplication.getInstance().getScreenWidth() - DensityUtil.dip2px(mContext, 30.0F) * 2) / image.getImg_info().getScale();
                LinearLayout.LayoutParams llParam = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
                llParam.height = (int) height;
                ivImage.setLayoutParams(llParam);
            }
        } else {
            ivImage.setVisibility(View.GONE);
        }

        final Window mWindow = dialog.getWindow();
        final WindowManager.LayoutParams lp = mWindow.getAttributes();
        final DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width;
        lp.height = height;
        mWindow.setAttributes(lp);
        VdsAgent.showDialog(dialog);
    }

    /**
     * This reuses the purchase-success layout. Which buttons appear, their labels, and their
     * styling come from the flags and the type argument.
     */
    public static void showCommonAlertDialog(final Context mContext, String title, String content, String confirmTitle, String cancelTitle, boolean showConfirmButton, boolean showCancelButton, final CommonAlertDialogCallBack commonAlertDialogCallBack, String ids, String type, boolean cancelable) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_pass_buy_success, null);
        dialog.setContentView(view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });
        LinearLayout llPassMemberBuySuccessConfirm = (LinearLayout) view.findViewById(R.id.llPassMemberBuySuccessConfirm);
        llPassMemberBuySuccessConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View v) {
                VdsAgent.onClick(this, v);
                if (commonAlertDialogCallBack != null) {
                    // The alert is always dismissed after the confirm callback, so the callback
                    // cannot keep it open.
                    commonAlertDialogCallBack.onCommonAlertDialogCallBackConfirm(dialog);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        LinearLayout llPassMemberBuySuccessCancel = (LinearLayout) view.findViewById(R.id.llPassMemberBuySuccessCancel);
        llPassMemberBuySuccessCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View v) {
                VdsAgent.onClick(this, v);
                if (commonAlertDialogCallBack != null) {
                    // The alert is likewise always dismissed after the cancel callback.
                    commonAlertDialogCallBack.onCommonAlertDialogCallBackCancel(dialog);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        TextView tvPassMemberBuySuccessConfirm = (TextView) view.findViewById(R.id.tvPassMemberBuySuccessConfirm);
        TextView tvPassMemberBuySuccessCancel = (TextView) view.findViewById(R.id.tvPassMemberBuySuccessCancel);
        TextView tvPassMemberBuySuccessContent = (TextView) view.findViewById(R.id.tvPassMemberBuySuccessContent);
        TextView tvPassMemberBuySuccessTitle = (TextView) view.findViewById(R.id.tvPassMemberBuySuccessTitle);
        if (!StringUtils.isEmpty(content)) {
            tvPassMemberBuySuccessContent.setVisibility(View.VISIBLE);
            tvPassMemberBuySuccessContent.setText(content);
        } else {
            tvPassMemberBuySuccessContent.setVisibility(View.GONE);
        }
        // The title is set as given, with no empty check and no change to visibility.
        tvPassMemberBuySuccessTitle.setText(title);
        if (showConfirmButton) {
            llPassMemberBuySuccessConfirm.setVisibility(View.VISIBLE);
            tvPassMemberBuySuccessConfirm.setText(confirmTitle);
        } else {
            llPassMemberBuySuccessConfirm.setVisibility(View.GONE);
        }

        if (showCancelButton) {
            llPassMemberBuySuccessCancel.setVisibility(View.VISIBLE);
            tvPassMemberBuySuccessCancel.setText(cancelTitle);
        } else {
            llPassMemberBuySuccessCancel.setVisibility(View.GONE);
        }

        // The cancel button takes the highlighted style only for post sharing
        if (StringUtils.isEmpty(type) || !type.equals("post_share")) {
            llPassMemberBuySuccessCancel.setBackground(ResUtil.getDrawable(R.drawable.background_dialog_buy_view_cancel_button_little));
            tvPassMemberBuySuccessCancel.setTextColor(ResUtil.getColor(R.color.black));
            tvPassMemberBuySuccessCancel.setAlpha(0.28f);
        } else if (!StringUtils.isEmpty(type) && type.equals("post_share")) {
            llPassMemberBuySuccessCancel.setBackground(ResUtil.getDrawable(R.drawable.background_dialog_buy_view_buy_button_little));
            tvPassMemberBuySuccessCancel.setTextColor(ResUtil.getColor(R.color.white));
            tvPassMemberBuySuccessCancel.setAlpha(1f);

        }
        // Only draft_delete_note gets the delete-style confirm background. Every other type,
        // including null, gets the normal buy-button background.
        if (!StringUtils.isEmpty(type) && type.equals("draft_delete_note")) {
            llPassMemberBuySuccessConfirm.setBackground(ResUtil.getDrawable(R.drawable.background_dialog_common_alert_confirm_delete));
        } else {
            llPassMemberBuySuccessConfirm.setBackground(ResUtil.getDrawable(R.drawable.background_dialog_buy_view_buy_button_little));
        }
        final Window mWindow = dialog.getWindow();
        final WindowManager.LayoutParams lp = mWindow.getAttributes();
        final DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Unlike the other dialogs, this window is sized with MATCH_PARENT rather than the
        // display's pixel size, so it follows the parent window rather than the full display
        // metrics.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(lp);
        // This flag controls back-key and outside-touch cancellation. The key listener below then
        // adds a back-key dismissal on top of it.
        dialog.setCancelable(cancelable);
        // When the dialog is not cancelable, the back key still dismisses it. Only the first
        // key-down event counts (repeat count 0), so holding the key closes it once. Returning
        // false lets the normal key handling carry on as well.
        if (!cancelable) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override

                public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dialog.dismiss();
                    }
                    return false;
                }
            });
        }
        VdsAgent.showDialog(dialog);
    }

    public interface CommonTipDialogCallBack {
        void onCommonTipDialogCallBackConfirm(Dialog dialog);
    }

    public interface CommonAlertDialogCallBack {
        void onCommonAlertDialogCallBackConfirm(Dialog dialog);

        void onCommonAlertDialogCallBackCancel(Dialog dialog);
    }

    public interface BuyPassMemberCallBack {
        void buyPassMember(Dialog dialog);
    }

    public interface BuyPassMemberSuccessCallBack {
        void onBuyPassMemberSuccessShare(Dialog dialog);

        void onBuyPassMemberSuccessBack(Dialog dialog);
    }

}
