package com.quatarel.newthefair.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShareInfo;
import com.quatarel.newthefair.api.bean.part.MarkupNoteDetailResult;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelFloat;
import com.quatarel.newthefair.bean.Card.CardModel;
import com.quatarel.newthefair.downloadmanager.download.DownloadManager;
import com.quatarel.newthefair.downloadmanager.download.DownloadTask;
import com.quatarel.newthefair.downloadmanager.download.TaskEntity;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import java.util.List;

/**
 * 公共对话框封装 工具类
 */
public class DialogHelper {


    // 会员购买成功回调
    public interface BuyPassMemberSuccessCallBack {
        void onBuyPassMemberSuccessBack(Dialog dialog);

        void onBuyPassMemberSuccessShare(Dialog dialog);
    }

    public interface ShareSuccessDialogCallBack {
        void shareSuccessOneMorePress(Dialog dialog);
    }


    public interface AlertConfirmCallBack {
        void alertConfirm(Dialog dialog);
    }

    public interface FundNotEnoughConfirmCallBack {
        void fundNotEnoughConfirm(Dialog dialog);
    }


    public interface BuyItemCallBack {
        void buyItemSuccess(Dialog dialog, TFBookItem item);

        void buyItemFailed(Dialog dialog, String code);

        void buyItemCancel(Dialog dialog, TFBookItem item);

        void buyItemWechat(Dialog dialog, String content, String url);
    }

    public interface PreOrderItemCallBack {
        void preOrderItemSuccess(Dialog dialog, TFBookItem item);

        void preOrderItemFailed(Dialog dialog);
    }

    // 播放列表 回调
    public interface PlayListItemCallBack {
        void playListBookAudioListChange(List<TFBookItem> list);

        void playListItemClick(Dialog dialog, int position);
    }

    // 分享 回调
    public interface ShareCallBack {
        void shareCancel(Dialog dialog);

        void shareClickItem(Dialog dialog, HomeCardMaterialShareInfo shareInfo, int type);
    }

    // 会员购买 回调
    public interface BuyPassMemberCallBack {
        void buyPassMember(Dialog dialog);
    }

    // 长按二维码 回调
    public interface QRCodeAlertCallBack {
        void QRCodeLongPress(Dialog dialog);
    }

    // 精选详情更多 回调
    public static abstract class MoreDialogCallBack {
        // 草稿
        public void onMoreDialogCallBackDraftClick() {
        }

        // 签到
        public void onMoreDialogCallBackSignInClick() {
        }

        // 下载打卡/取消下载
        public void onMoreDialogCallBackDownloadClick(boolean isClicked) {
        }

        // 精选详情
        public void onMoreDialogCallBackExcellentDetailClick() {
        }
    }

    // 更多 对话框
    public static void showMoreDialog(final Context mContext, boolean isItemClicked, TFBookItem entity, final DialogHelper.MoreDialogCallBack callBack) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_show_more, null);
        dialog.setContentView(view);

        final LinearLayout llItemClickMoreContainer = (LinearLayout) view.findViewById(R.id.llItemClickMoreContainer);
        // 草稿
        RelativeLayout rlDraft = (RelativeLayout) view.findViewById(R.id.rlDraft);
        // 签到
        RelativeLayout rlSignIn = (RelativeLayout) view.findViewById(R.id.rlSignIn);
        // 下载
        RelativeLayout rlDownload = (RelativeLayout) view.findViewById(R.id.rlDownload);
        // 精选详情
        RelativeLayout rlClassDetail = (RelativeLayout) view.findViewById(R.id.rlClassDetail);
        // 取消
        TextView tvClose = (TextView) view.findViewById(R.id.tvClose);
        // 签到
        TextView tvSignIn = (TextView) view.findViewById(R.id.tvSignIn);
        // 下载
        TextView tvDownload = (TextView) view.findViewById(R.id.tvDownload);


        // A click from a list item shows the draft, sign-in and download group and hides the
        // detail row. Otherwise only the detail row appears.
        if (isItemClicked) {
            llItemClickMoreContainer.setVisibility(View.VISIBLE);
            rlClassDetail.setVisibility(View.GONE);
        } else {
            llItemClickMoreContainer.setVisibility(View.GONE);
            rlClassDetail.setVisibility(View.VISIBLE);
        }

        // The sign-in row is touched only when ext_info holds a sign_info JSONObject. Without one,
        // its visibility comes from the layout.
        if (entity != null && (entity.getExt_info() != null)) {
            Object ext_info = entity.getExt_info();
            // The class check compares class names, so only an exact JSONObject passes. A subclass
            // or any other map type skips the whole sign-in block, and the sign-in row keeps its
            // layout default.
            if (ext_info.getClass().toString().equals(JSONObject.class.toString())) {
                JSONObject ext_info_dic = (JSONObject) ext_info;
                Object sign_info_object = ext_info_dic.get("sign_info");
                if (sign_info_object != null) {
                    if (sign_info_object.getClass().toString().equals(JSONObject.class.toString())) {
                        JSONObject sign_info = (JSONObject) sign_info_object;
                        Boolean show_sign_button = sign_info.getBoolean("show_sign_button");
                        boolean signed = sign_info.getBoolean("signed");
                        // When the button is shown, the label tells the user whether sign-in is
                        // already done.
                        if (show_sign_button) {
                            rlSignIn.setVisibility(View.VISIBLE);
                            if (signed) {
                                tvSignIn.setText(ResUtil.getString(R.string.draft_signed_txt));
                            } else {
                                tvSignIn.setText(ResUtil.getString(R.string.sign_in_card_text));
                            }
                        } else {
                            rlSignIn.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        // 下载
        String downloadStatus = "";
        // Without an entity the download label keeps its layout text and is never updated.
        if (entity != null) {
            downloadStatus = ResUtil.getString(R.string.book_audio_detail_download);
            // 下载后
            DownloadManager fdm = DownloadManager.getInstance();
            // Tasks are looked up by the decimal string of the item id's hashCode, not the id
            // itself. For example, an id of "abc" has hashCode 96354, giving the key "96354".
            String itemID = String.valueOf(entity.getItem_id().hashCode());
            DownloadTask task = fdm.getTask(itemID);
            if (task != null) {
                TaskEntity taskEntity = task.getTaskEntity();
                int status = taskEntity.getTaskStatus();
                // Only statuses 8 and 1 change the label. Every other status, and having no task
                // at all, keeps the plain download text.
                switch (status) {
                    case 8:
                        // 已下载
                        downloadStatus = ResUtil.getString(R.string.book_audio_detail_downloaded);
                        break;
                    case 1:
                        downloadStatus = "等待下载";
                        break;
                }
            }
            // The label is also used below to choose the flag passed to the download callback, so
            // it must stay equal to the resource string in the plain case.
            tvDownload.setText(downloadStatus);
        }

        // This is true only when the label still reads as the plain download text, meaning the
        // entity was given and no task sits in status 8 or 1. With a null entity the label stays
        // "" and this is false.
        final boolean isDownloadClicked = downloadStatus.equals(ResUtil.getString(R.string.book_audio_detail_download));

        // 草稿
        rlDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Each click is reported to the analytics agent before the callback runs.
                VdsAgent.onClick(this, v);
                if (callBack != null) {
                    callBack.onMoreDialogCallBackDraftClick();
                }
                // The callback runs first and the dismiss after it, so the callback can still use
                // the dialog while it is showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        rlSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callBack != null) {
                    callBack.onMoreDialogCallBackSignInClick();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // 下载
        rlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callBack != null) {
                    callBack.onMoreDialogCallBackDownloadClick(isDownloadClicked);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // 精选详情
        rlClassDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callBack != null) {
                    callBack.onMoreDialogCallBackExcellentDetailClick();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // 取消
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog fills the full width and sits at the bottom, like a bottom sheet.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // Back and outside taps close the dialog without calling any callback.
        dialog.setCancelable(true);

        // dialog is always a non-null Dialog here, so the VdsAgent.showDialog branch is the one
        // that runs.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    // 付款对话框 回调
    public interface PayDialogCallBack {
        // 确定(支付)
        void onPayDialogCallBackConfirm(Dialog dialog);

        // 充值
        void onPayDialogCallBackRechargeAmountClick(Dialog dialog);
    }


    // 通用提示对话框 回调
    public interface CommonAlertDialogCallBack {
        void onCommonAlertDialogCallBackConfirm(Dialog dialog);

        void onCommonAlertDialogCallBackCancel(Dialog dialog);
    }

    // 通用提示对话框 按钮组 回调
    public interface CommonAlertDialogButtonGroupCallBack {
        void onCommonAlertDialogButtonGroupCallBackClick(Dialog dialog, int index);
    }

    // 通用提示 对话框 回调
    public interface CommonTipDialogCallBack {
        void onCommonTipDialogCallBackConfirm(Dialog dialog);
    }

    // 首页弹窗 对话框 回调
    public interface HomePopupDialogCallBack {
        void onHomePopupDialogCallBackClick(Dialog dialog, CardModel card, CardMaterialModelFloat cardMaterial);
    }

    // 播放速率 回调
    public interface RateControlCallBack {
        void onRateControlCallBackItemClick(AudioDetailActivity.AudioRate rate);
    }

    // 跳转到微信对话框 回调
    public interface Go2WechatAlertDialogCallBack {
        void onGo2WechatAlertDialogCallBackConfirm(Dialog dialog); // 点击确定

        void onGo2WechatAlertDialogCallBackCancel(Dialog dialog); // 点击取消
    }

    // 评分引导 对话框 回调
    public interface ScoreGuideCallBack {
        void onScoreGuideCallBackThink(); // 让我再想想

        void onScoreGuideCallBackComplaints(); // 吐槽

        void onScoreGuideCallBackIncite(); // 激励我一下
    }

    // 计时关闭音频播放器 对话框 回调
    public interface TimedOffCallBack {
        void onTimedOffCallBackNormal(); // 不开启

        void onTimedOffCallBackFifteenMinute(); // 15分钟后关闭

        void onTimedOffCallBackThirtyMinute(); // 30分钟后关闭

        void onTimedOffCallBackSixtyMinute(); // 60分钟后关闭

        void onTimedOffCallBackListenThisAudio(); // 听完本条后关闭
    }

    // 草稿内容 对话框 回调
    public interface DraftContentClickCallBack {
        void onDraftContentClickCallBackDelete(String tag_id); // 删除

        void onDraftContentClickCallBackShare(MarkupNoteDetailResult noteDetail); // 分享
    }

    // 草稿内容长按 对话框 回调
    public interface DraftContentLongPressDialogCallBack {
        void onDraftContentLongPressDialogCallBackCopy(); // 复制

        void onDraftContentLongPressDialogCallBackHeightLight(boolean isContainHightLight); // 高亮

        void onDraftContentLongPressDialogCallBackWriteNote(); // 写笔记

        void onDraftContentLongPressDialogCallBackShare(); // 分享
    }

    // 音频播放 完成回调 对话框 回调
    public interface AudioListenEndDialogCallBack {
        void onAudioListenEndDialogCallBackGoPoster(); // 去海报
    }

    // 草稿内容点击 对话框 回调
    public interface DraftContentClickDialogCallBack {
        void onDraftContentLongPressDialogCallBackDelete(); // 删除
    }

    // 草稿内容长按 对话框
    public static void showDraftContentLongPressDialog(Context mContext, boolean isContainHightLight, int x, int y, final DialogHelper.DraftContentLongPressDialogCallBack callBack) {
        // The shared static field is replaced, and every click handler below reads that field when
        // the click happens, not when the dialog was built. Opening another helper dialog before a
        // click makes the click dismiss the newer one.
        dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_draft_content_long_press, null);
        dialog.setContentView(view);

        // 复制
        view.findViewById(R.id.dialogDraftLongPressCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callBack != null) {
                    callBack.onDraftContentLongPressDialogCallBackCopy();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // 高亮/取消高亮
        TextView tvHightLight = (TextView) view.findViewById(R.id.dialogDraftLongPressHeightLight);
        if (isContainHightLight) {
            tvHightLight.setText(ResUtil.getString(R.string.draft_long_press_dialog_height_ligh_cancel));
        } else {
            tvHightLight.setText(ResUtil.getString(R.string.draft_long_press_dialog_height_ligh));
        }
        tvHightLight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callBack != null) {
                    // This passes the highlight state from when the dialog was shown, so the
                    // receiver decides whether to add or remove the highlight.
                    callBack.onDraftContentLongPressDialogCallBackHeightLight(isContainHightLight);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // 写笔记
        view.findViewById(R.id.dialogDraftLongPressWriteNote).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callBack != null) {
                    callBack.onDraftContentLongPressDialogCallBackWriteNote();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // 分享
        view.findViewById(R.id.dialogDraftLongPressShare).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callBack != null) {
                    callBack.onDraftContentLongPressDialogCallBackShare();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The height is fixed at 53dp to match the one-row popup.
        lp.height = DensityUtil.dip2px(mContext, 53);
        // LEFT|TOP gravity makes lp.x and lp.y absolute offsets from the top-left corner instead
        // of offsets from the centre.
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        // The popup is centred horizontally on the touch point for a 199dp-wide popup and placed
        // 69dp above it. At density 2, x = 500 gives 500 - 398/2 = 301, and y = 400 gives 400 -
        // 138 = 262.
        lp.x = x - DensityUtil.dip2px(mContext, 199) / 2;
        lp.y = y - DensityUtil.dip2px(mContext, 69);
        window.setAttributes(lp);
        // A dim of zero leaves the content behind the popup undarkened, so the text it points at
        // stays readable.
        window.setDimAmount(0.0f);

        // As above, the instanceof test always holds, so showing goes through VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    // 草稿内容点击 对话框
    public static void showDraftContentClickDialog(Context mContext, MarkupNoteDetailResult noteDetail, final DialogHelper.DraftContentClickCallBack callBack) {
        // With no note nothing is shown, and the shared dialog field keeps its previous value.
        if (null == noteDetail) {
            return;
        }

        dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_draft_content_click_note, null);
        dialog.setContentView(view);

        TextView tvTime = (TextView) view.findViewById(R.id.tvDialogDraftContentNoteClickTime);
        TextView tvContent = (TextView) view.findViewById(R.id.tvDialogDraftContentNoteClickNoteContent);
        tvTime.setText(noteDetail.getCtime());
        tvContent.setText(noteDetail.getContent());

        // 删除
        view.findViewById(R.id.tvDialogDraftContentNoteClickDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callBack != null) {
                    // The callback receives only the tag id of the note, not the whole note.
                    callBack.onDraftContentClickCallBackDelete(noteDetail.getTag_id());
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // 分享
        view.findViewById(R.id.tvDialogDraftContentNoteClickShare).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callBack != null) {
                    callBack.onDraftContentClickCallBackShare(noteDetail);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width leaves 30dp on each side. For example, a 1080px screen at density 3 gives 1080
        // - 90*2 = 900px.
        lp.width = NTFApplication.getInstance().getScreenWidth() - DensityUtil.dip2px(mContext, 30) * 2;
        window.setAttributes(lp);

        // As above, the dialog is shown through VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    // 音频播放 完成回调 对话框
    public static void showAudioListenEndDialog(Context mContext, final DialogHelper.AudioListenEndDialogCallBack audioListenEndDialogCallBack) {
        // The previous shared dialog is dismissed before the field is overwritten, so it is not
        // left on screen with no reference to it.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_audio_listen_end, null);
        dialog.setContentView(view);

        // 去海报
        view.findViewById(R.id.dialogAudioListenEnd).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (audioListenEndDialogCallBack != null) {
                    audioListenEndDialogCallBack.onAudioListenEndDialogCallBackGoPoster();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width leaves 45dp on each side. For example, a 1080px screen at density 3 gives 1080
        // - 135*2 = 810px.
        lp.width = NTFApplication.getInstance().getScreenWidth() - DensityUtil.dip2px(mContext, 45) * 2;
        window.setAttributes(lp);

        // As above, the dialog is shown through VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    // 草稿 创建笔记引导 对话框
    public static void showDraftCreateMarkupNoteGuide(Context mContext) {
        dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_draft_create_markup_note_guide, null);
        dialog.setContentView(view);

        // A tap anywhere on the guide closes it; it has no callback.
        view.findViewById(R.id.llDialogDraftCreateMarkupNoteGuide).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The guide covers the whole screen so it overlays everything beneath it.
        lp.width = NTFApplication.getInstance().getScreenWidth();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // As above, the dialog is shown through VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }


    /**
     * This is one field shared by all dialogs that assign it; only the last one opened is
     * reachable through it.
     */
    public static Dialog dialog;
    private static boolean isBuying = false;

    private static byte[] getThumbData(Bitmap shareBitmap, int standardImageSize) {
        // This stays null, and is returned as null, when the first conversion gives no data.
        byte[] result = null;

        //这里是做了一个压缩，如果超过一定的阈值，那么就需要对bitmap做处理
        byte[] tmpData = bmpToByteArray(shareBitmap, false);
        // If no data comes back, the method gives null instead of scaling.
        if (tmpData != null) {
            // Integer division gives whole kilobytes, rounded down. For example, 150000 bytes
            // gives 146, which is compared with standardImageSize.
            int dataLen = tmpData.length / 1024;
            if (dataLen >= standardImageSize) {
                // The thumbnail is 120px wide and keeps the aspect ratio. For example, 600x400
                // becomes 120x80.
                Bitmap thumBmp = Bitmap.createScaledBitmap(shareBitmap, 120, 120 * shareBitmap.getHeight() / shareBitmap.getWidth(), true);
                int retLen = bmpToByteArray(thumBmp, false).length / 1024;
                result = bmpToByteArray(thumBmp, false);
            } else {
                // Under the threshold the original bitmap is encoded again rather than reusing
                // tmpData.
                result = bmpToByteArray(shareBitmap, false);
            }
        }

        return result;
    }

    private static void setIsBuying(boolean isBuying) {
        DialogHelper.isBuying = isBuying;
    }
}
