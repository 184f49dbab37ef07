package com.quatarel.newthefair.utils;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallelio.util.DownloadResManager;
import com.gallelio.util.ReqCallBack;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.ButtonEventBean;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.bean.Complaint;
import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class DialogHelper {
    private static final String TAG = DialogHelper.class.getSimpleName();

    public interface Go2WechatAlertDialogCallBack {
        void onGo2WechatAlertDialogCallBackConfirm(Dialog dialog);

        void onGo2WechatAlertDialogCallBackCancel(Dialog dialog);
    }

    public interface CommonAlertDialogButtonGroupCallBack {
        void onCommonAlertDialogButtonGroupCallBackClick(Dialog dialog, int i);
    }


    public interface PreOrderItemCallBack {
        void preOrderItemSuccess(Dialog dialog, TFBookItem item);

        void preOrderItemFailed(Dialog dialog);
    }

    public static void showCommonAlertButtonGroupDialog(Context mContext, String title, String content, List<ButtonEventBean> buttonEventBeans, CommonAlertDialogButtonGroupCallBack callBack) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_poster_common_share_confirm, null);
        dialog.setContentView(view);
        // Returns false so touches are not consumed and child buttons still receive their clicks.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });
        LinearLayout llBtnContain = (LinearLayout) view.findViewById(R.id.llPosterCommonShareConfirmButtonContain);
        llBtnContain.removeAllViews();
        if (buttonEventBeans != null) {
            // Each button's index in the list is passed to the callback, so callers match the
            // index against the same list order they supplied. A null list leaves the button area
            // empty.
            for (int i = 0; i < buttonEventBeans.size(); i++) {
                View viewBtn = LayoutInflater.from(mContext).inflate(R.layout.dialog_poster_common_share_confirm_btn, null);
                TextView tvBtn = (TextView) viewBtn.findViewById(R.id.tvPosterCommonShareConfirmButton);
                tvBtn.setText(buttonEventBeans.get(i).getText());
                final int finalI = i;
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs before the dismiss, so it sees the dialog still
                        // showing; the dialog closes after any click whether or not a callback was
                        // given.
                        if (callBack != null) {
                            callBack.onCommonAlertDialogButtonGroupCallBackClick(dialog, finalI);
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                llBtnContain.addView(viewBtn);
            }
        }

        TextView tvPassMemberBuySuccessTitle = (TextView) view.findViewById(R.id.tvPosterCommonShareConfirmTitle);
        TextView tvPassMemberBuySuccessContent = (TextView) view.findViewById(R.id.tvPosterCommonShareConfirmContent);
        if (!StringUtils.isEmpty(title)) {
            tvPassMemberBuySuccessTitle.setText(title);
            tvPassMemberBuySuccessTitle.setVisibility(View.VISIBLE);
        } else {
            tvPassMemberBuySuccessTitle.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(content)) {

            tvPassMemberBuySuccessContent.setVisibility(View.VISIBLE);
            tvPassMemberBuySuccessContent.setText(content);
        } else {
            tvPassMemberBuySuccessContent.setVisibility(View.GONE);
        }

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // 获取屏幕的宽和高
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Full screen width and height in pixels, so the dialog window covers the whole display.
        lp.width = width; // 宽度
        lp.height = height; // 高度
        mWindow.setAttributes(lp);
        dialog.show();

    }

    public static void showGo2WechatTipDialog(Context mContext, String content, String confirmTitle, String cancelTitle, String nick, final Go2WechatAlertDialogCallBack go2WechatAlertDialogCallBack, String ids, String type) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_go2wechat_tip_alert, null);
        dialog.setContentView(view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });
        LinearLayout llGo2WechatConfirm = (LinearLayout) view.findViewById(R.id.llGo2WechatConfirm);
        llGo2WechatConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before the dismiss, and the dismiss happens with or without a
                // callback, so the dialog always closes on confirm.
                if (go2WechatAlertDialogCallBack != null) {
                    go2WechatAlertDialogCallBack.onGo2WechatAlertDialogCallBackConfirm(dialog);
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

        LinearLayout llGo2WechatCancel = (LinearLayout) view.findViewById(R.id.llGo2WechatCancel);
        llGo2WechatCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (go2WechatAlertDialogCallBack != null) {
                    go2WechatAlertDialogCallBack.onGo2WechatAlertDialogCallBackCancel(dialog);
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

        TextView tvGo2WechatConfirm = (TextView) view.findViewById(R.id.tvGo2WechatConfirm);
        TextView tvGo2WechatCancel = (TextView) view.findViewById(R.id.tvGo2WechatCancel);
        TextView tvGo2WechatNick = (TextView) view.findViewById(R.id.tvGo2WechatNick);
        TextView tvGo2WechatContent = (TextView) view.findViewById(R.id.tvGo2WechatContent);
        // Empty content keeps whatever text the layout defines instead of clearing it.
        if (!StringUtils.isEmpty(content)) {
            tvGo2WechatContent.setText(content);
        }
        tvGo2WechatNick.setText(nick);
        tvGo2WechatConfirm.setText(confirmTitle);
        tvGo2WechatCancel.setText(cancelTitle);


        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // 获取屏幕的宽和高
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Integer division happens first: for a 1080 px wide screen, 1080 / 10 = 108, times 8 =
        // 864 px, about 80% of the width. Widths not divisible by 10 lose up to 9 px × 8.
        lp.width = (width / 10) * 8; // 宽度
        mWindow.setAttributes(lp);
        dialog.show();
    }

    public static void showPreOrderDialog(Context mContext, TFBookItem item, final PreOrderItemCallBack preOrderItemCallBack, String ids, String type) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        final TFBookItem bookItem = item;

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pre_order_view, null);
        dialog.setContentView(view);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rlBackGround);
        // Tapping anywhere on the root view that no child consumes dismisses the dialog, which
        // acts as the outside-tap close because the window fills the whole screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("rlBackGround", "This is onTouch,return false");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Returning false lets the touch continue to normal handling, so the root click listener
        // above still fires; returning true would swallow it and stop the outside-tap dismiss.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });
        RelativeLayout rlClose = (RelativeLayout) view.findViewById(R.id.rlClose);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("rlCancel", "This is onTouch,return false");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        SimpleDraweeView ivBookCover = (SimpleDraweeView) view.findViewById(R.id.ivBookCover);
        // Assumes the item has a cover image with a URL; a null cover or URL fails here before the
        // dialog is shown.
        ivBookCover.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));

        TextView tvPreOrderBookName = (TextView) view.findViewById(R.id.tvPreOrderBookName);
        tvPreOrderBookName.setText(bookItem.getItem_name());


        final EditText etPreOrderPhone = (EditText) view.findViewById(R.id.etPreOrderPhone);
        etPreOrderPhone.setFocusable(true);
        etPreOrderPhone.setFocusableInTouchMode(true);
        etPreOrderPhone.requestFocus();
        // Together with requestFocus above, keeps the keyboard open as soon as the dialog appears
        // so the phone field is ready for input.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final RelativeLayout rlConfirmPreOrder = (RelativeLayout) view.findViewById(R.id.rlConfirmPreOrder);
        rlConfirmPreOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("rlConfirmBuy", "This is onTouch,return false");

                // Invalid numbers are ignored silently here; the only feedback is the disabled
                // background set by the text watcher. The dialog stays open and is left to
                // preOrderItem and its callback.
                if (StringUtils.isPhone(etPreOrderPhone.getText().toString())) {
                    preOrderItem(mContext, dialog, preOrderItemCallBack, bookItem, etPreOrderPhone.getText().toString());
                }
            }
        });
        TextWatcher mTextWatcher = new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = etPreOrderPhone.getSelectionStart();
                editEnd = etPreOrderPhone.getSelectionEnd();
                // Compares the length captured in onTextChanged, not the editable itself; once it
                // passes 11 characters one character before the cursor is removed, so a paste that
                // overshoots by several characters is only trimmed by one per change event.
                if (temp.length() > 11) {
                    Toast.makeText(mContext, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    // Deleting from the editable inside afterTextChanged fires this watcher again;
                    // the nested pass sees the shortened text and stops once it is 11 characters
                    // or fewer. With the cursor at position 0, editStart - 1 is -1 and the delete
                    // range is invalid.
                    s.delete(editStart - 1, editEnd);
                }
                // Re-evaluated after any trimming above, so the confirm background always reflects
                // the current text: enabled style only for a value StringUtils.isPhone accepts.
                if (StringUtils.isPhone(temp.toString())) {
                    rlConfirmPreOrder.setBackgroundResource(R.drawable.dialog_pre_order_confirm_enable);
                } else {
                    rlConfirmPreOrder.setBackgroundResource(R.drawable.dialog_pre_order_confirm_disable);

                }
            }
        };
        etPreOrderPhone.addTextChangedListener(mTextWatcher);
        // The window is sized to the full screen in pixels, so the layout's own background and
        // centring decide what looks like the dialog area.
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // 获取屏幕的宽和高
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width; // 宽度
        lp.height = height; // 高度
        mWindow.setAttributes(lp);
        dialog.show();
    }

    public static void showReportDialog(final Context mContext, final String id, final String type) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_report_view, null);
        dialog.setContentView(v);

        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        final EditText etContent = (EditText) v.findViewById(R.id.etContent);
        TextView tvConfirm = (TextView) v.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);

        String title = ResUtil.getString(R.string.sure_to_report_note);
        // Any type other than "user", including null, gets the note wording.
        if ("user".equals(type)) {
            title = ResUtil.getString(R.string.sure_to_report_user);
        }

        tvTitle.setText(title);
        tvConfirm.setText(ResUtil.getString(R.string.confirm));
        tvCancel.setText(ResUtil.getString(R.string.cancel));

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // 获取屏幕的宽和高
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Same 80% width rule as the WeChat tip dialog, for example 720 px gives 576 px.
        lp.width = (width / 10) * 8; // 宽度
        mWindow.setAttributes(lp);
        // Shown before the listeners are attached; this works because clicks can only arrive after
        // this method returns on the main thread.
        dialog.show();

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = etContent.getText().toString().trim();
                // Content is trimmed first, so input made only of whitespace counts as empty and
                // is not submitted.
                if (content.length() == 0) {
                    ToastUtils.showShort(ResUtil.getString(R.string.content_not_empty));
                } else {
                    Complaint complaint = new Complaint();
                    complaint.setId(id);
                    complaint.setType(type);
                    complaint.setContent(content);
                    submitComplaint(JsonUtils.toJson(complaint));
                }
                // Dismisses on every confirm, including when the content is empty, so the
                // empty-content toast appears after the dialog has already closed.
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Registers a single callback on the shared DownloadResManager instance; a later call replaces
     * it, so only the last registered ImageView receives the result.
     */
    private static void downloadRes(String resUrl, Context context, final ImageView imageView) {
        DownloadResManager resManager = DownloadResManager.getInstance();
        resManager.setDownloadContext(context);
        resManager.setReqCallBack(new ReqCallBack() {
            @Override
            public void successCallBack(final String filePath) {
                try {
                    // The GIF is decoded from the downloaded file; if decoding fails the error is
                    // only printed and the ImageView stays unchanged.
                    GifDrawable drawable = new GifDrawable(filePath);
                    imageView.setImageDrawable(drawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failedCallBack() {
                LogUtil.e(TAG, "download gif fail");
            }
        });


        // Fixed file name, so each download writes to the same file in the "gif_res" folder.
        String fileName = "cardFloatImage.gif";
        resManager.downLoadFile(resUrl, "gif_res", fileName);

    }

}
