package com.quatarel.newthefair.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShare;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShareInfo;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import java.util.Arrays;

public class DialogHelper {

    private static final String TAG = DialogHelper.class.getSimpleName();

    private static Dialog cardFloatDialog;
    public static Dialog dialog;


    /**
     * Static state shared by every caller of this helper. It is never reset anywhere in this
     * class.
     */
    private static int playListPlayIndex = -1;
    private static boolean isBuying = false;

    public interface BuyItemCallBack {

        /***
         * 去App微信支付
         * @param dialog
         * @param reqId 订单编号
         * @param appId 公众号代号
         */
        void buyItemWechat(Dialog dialog, String reqId, String appId);

        /***
         * 支付订单成功
         * @param dialog
         */
        void buyItemSuccess(Dialog dialog, TFBookItem bookItem);


        /***
         * 支付订单失败
         * @param dialog
         */
        void buyItemFailed(Dialog dialog, String msg);

        /***
         * 不想购买
         * @param dialog
         */
        void buyItemCancel(Dialog dialog, TFBookItem bookItem);
    }

    public interface QRCodeAlertCallBack {

        /**
         * 长按图片
         */
        void QRCodeLongPress(Dialog dialog);
    }

    public interface ShareCallBack {

        /***
         * 点击某一项
         * @param dialog
         * @param shareItem
         */
        void shareClickItem(Dialog dialog, HomeCardMaterialShareInfo shareItem, int shareType);

        /***
         * 取消
         * @param dialog
         */
        void shareCancel(Dialog dialog);
    }

    public static void showShareDialog(final Context mContext, HomeCardMaterialShare shareInfo, final ShareCallBack shareCallBack, String ids, String type) {

        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_view, null);
        dialog.setContentView(view);
        RelativeLayout layout = view.findViewById(R.id.rlBackGround);
        // A tap on the root view, outside the inner controls, counts as cancel. The callback
        // decides whether to dismiss; otherwise the dialog closes here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LogUtil.d("rlBackGround", "This is onTouch,return false");
                if (shareCallBack != null) {
                    shareCallBack.shareCancel(dialog);
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        // Returning false leaves the event unconsumed, so the click listener above still fires.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });
        TextView tvCommonShareCancel = view.findViewById(R.id.tvCommonShareCancel);
        tvCommonShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        TextView tvTitle = view.findViewById(R.id.tvTitle);

        TextView tvContent = view.findViewById(R.id.tvContent);

        GridView gridView = view.findViewById(R.id.gridView);
        gridView.setAdapter(getAdapter(mContext, shareInfo));

        // Icons are appended in a fixed order: session, timeline, session image, timeline image,
        // save, poster. Only entries whose share info is non-null are added, so a missing channel
        // shifts every later position down by one.
        int[] images = new int[0];
        if (shareInfo != null && shareInfo.getWechat_session() != null) {
            images = addElement(images, R.mipmap.common_share_session);
        }
        if (shareInfo != null && shareInfo.getWechat_timeline() != null) {
            images = addElement(images, R.mipmap.common_share_timeline);
        }
        if (shareInfo != null && shareInfo.getWechat_session_image() != null) {
            images = addElement(images, R.mipmap.share_weixin_image);
        }
        if (shareInfo != null && shareInfo.getWechat_timeline_image() != null) {
            images = addElement(images, R.mipmap.share_circle_of_friends_image);
        }
        if (shareInfo != null && shareInfo.getSave_image() != null) {
            images = addElement(images, R.mipmap.share_save_image);
        }
        if (shareInfo != null && shareInfo.getGo_poster() != null) {
            images = addElement(images, R.mipmap.common_share_download_local);
        }

        // Up to three icons share one row, with one column each; four or more wrap into two
        // columns, so five icons give three rows. With no icons the column count is set to zero.
        if (images != null && images.length < 4) {
            gridView.setNumColumns(images.length);
        } else {
            gridView.setNumColumns(2);
        }
        // The listener reads this copy, because images is reassigned above and so cannot be
        // captured by the anonymous class.
        final int[] finalImages = Arrays.copyOf(images, images.length);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                VdsAgent.onItemClick(this, adapterView, view, position, l);
                // The switch is keyed on the icon resource id, so finalImages must list icons in
                // the same order as the adapter's items; position indexes that array, and a grid
                // item without a matching icon would throw ArrayIndexOutOfBoundsException.
                int re = finalImages[position];
                HomeCardMaterialShareInfo shareItem = null;
                switch (re) {
                    case R.mipmap.share_weixin_image://微信 分享图片
                        if (shareInfo != null) {
                            shareItem = shareInfo.getWechat_session_image();
                            shareWechatSessionImage(mContext, shareItem);
                        } else {
                            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
                        }
                        break;
                    case R.mipmap.share_circle_of_friends_image://微信朋友圈 分享图片
                        if (shareInfo != null) {
                            shareItem = shareInfo.getWechat_timeline_image();
                            shareWechatTimelineImage(mContext, shareItem);
                        } else {
                            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
                        }
                        break;
                    case R.mipmap.share_save_image://保存
                        if (shareInfo != null) {
                            shareItem = shareInfo.getSave_image();
                            shareSaveImage(mContext, shareItem);
                        } else {
                            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
                        }
                        break;
                    case R.mipmap.common_share_download_local://打开海报链接
                        if (shareInfo != null) {
                            shareItem = shareInfo.getGo_poster();
                            // getGo_poster() was non-null when this icon was added, so getLink()
                            // is reached only through an entry that existed at build time.
                            UrlScheme.actionUrl(mContext, shareItem.getLink());
                        } else {
                            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
                        }
                        break;
                    case R.mipmap.common_share_session://分享微信朋友

                        if (shareInfo != null) {
                            shareItem = shareInfo.getWechat_session();
                            shareWechat(mContext, shareItem, false);
                        } else {
                            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
                        }


                        break;
                    case R.mipmap.common_share_timeline://分享朋友圈
                        if (shareInfo != null) {
                            shareItem = shareInfo.getWechat_timeline();
                            shareWechat(mContext, shareItem, true);
                        } else {
                            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
                        }
                        break;
                    default:
                        break;
                }

                // The callback, when present, owns dismissal and gets the chosen item, which is
                // null when shareInfo is null or the id matched no case; without a callback the
                // dialog closes itself.
                if (shareCallBack != null) {
                    shareCallBack.shareClickItem(dialog, shareItem, re);
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

            }
        });


        // The window fills the screen width, takes its content's height and is pinned to the
        // bottom, so it shows as a bottom sheet.
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(lp);
        VdsAgent.showDialog(dialog);

    }

    /**
     * Shows a full-screen QR code dialog. A tap anywhere on the root or on the close icon
     * dismisses it; a long press on the code goes to the callback, which must dismiss it itself if
     * needed.
     */
    public static void showQRCodeDialog(final Context mContext, final String title, final String qrCodeUrl, final QRCodeAlertCallBack qrCodeAlertCallBack, String ids, String type) {

        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_qrcode_view, null);
        dialog.setContentView(view);
        RelativeLayout layout = view.findViewById(R.id.rlBackGround);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LogUtil.d("rlBackGround", "This is onTouch,return false");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });

        ImageView rlClose = view.findViewById(R.id.ivClose);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LogUtil.d("rlCancel", "This is onTouch,return false");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        SimpleDraweeView ivQRCode = view.findViewById(R.id.ivQRCode);
        // qrCodeUrl is handed straight to Uri.parse; a null URL is not guarded here.
        ivQRCode.setImageURI(Uri.parse(qrCodeUrl));
        ivQRCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (qrCodeAlertCallBack != null) {
                    qrCodeAlertCallBack.QRCodeLongPress(dialog);
                }
                // Returning true consumes the long press, so it is not also delivered as a click
                // that would reach the root's dismiss handler.
                return true;
            }
        });

        TextView tvQRCodeViewTip = view.findViewById(R.id.tvQRCodeViewTip);
        tvQRCodeViewTip.setText(title);

        // Unlike the share sheet, this window is sized to the full display width and height in
        // pixels, so the root view covers the screen and acts as a dismiss backdrop.
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width;
        lp.height = height;
        mWindow.setAttributes(lp);
        VdsAgent.showDialog(dialog);

    }

    /**
     * Shows the purchase dialog. bookItem and its item type must be non-null, because
     * getItem_type() is dereferenced without a check. An empty buyMemberTitle hides the membership
     * row together with its separator.
     */
    public static void showBuyDialog(final Context mContext, final TFBookItem bookItem, String buyMemberTitle, final BuyItemCallBack buyItemCallBack, String ids, String type) {

        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_buy_view, null);
        dialog.setContentView(view);
        // Any touch on the root, including the start of a press on a child that falls through to
        // it, dismisses the dialog at once. The touch is not consumed, so later listeners still
        // see it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.d("Test", "This is onTouch,return false");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                return false;
            }
        });

        RelativeLayout rlBuyMember = view.findViewById(R.id.rlBuyMember);
        LinearLayout llSeperator = view.findViewById(R.id.llSeperator);
        if (StringUtils.isEmpty(buyMemberTitle)) {
            rlBuyMember.setVisibility(View.GONE);
            llSeperator.setVisibility(View.GONE);
        } else {
            rlBuyMember.setVisibility(View.VISIBLE);
            llSeperator.setVisibility(View.VISIBLE);
            TextView tvBuyMember = view.findViewById(R.id.tvBuyMember);
            tvBuyMember.setText(buyMemberTitle);
        }

        // The listener is attached even when the row is hidden, since a GONE view gets no clicks.
        rlBuyMember.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LogUtil.d("rlCancel", "This is onTouch,return false");
                if (buyItemCallBack != null) {
                    buyItemCallBack.buyItemCancel(dialog, bookItem);
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        RelativeLayout rlConfirmBuy = view.findViewById(R.id.rlConfirmBuy);
        rlConfirmBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LogUtil.d("rlConfirmBuy", "This is onTouch,return false");
                // Payment goes through newBuyItem, which receives the dialog so that the outcome
                // callbacks can close it.
                newBuyItem(mContext, dialog, buyItemCallBack, bookItem);
            }
        });
        TextView tvConfirmBuy = view.findViewById(R.id.tvConfirmBuy);
        TextView tvDialogTitle = view.findViewById(R.id.tvDialogTitle);
        // Item types are compared as literal strings; an unknown type falls back to a single-book
        // label built from a hard-coded string.
        if (bookItem.getItem_type().equals("package_item")) {
            tvConfirmBuy.setText(ResUtil.getString(R.string.dialog_buy_package_title) + " " + bookItem.getPrice());
            tvDialogTitle.setText(ResUtil.getString(R.string.dialog_buy_package_title));
        } else if (bookItem.getItem_type().equals("general_item")) {
            tvConfirmBuy.setText(ResUtil.getString(R.string.dialog_buy_title) + " " + bookItem.getPrice());
            tvDialogTitle.setText(ResUtil.getString(R.string.dialog_buy_title));
        } else if (bookItem.getItem_type().equals("mil_book_item")) {
            tvConfirmBuy.setText(String.format(ResUtil.getString(R.string.audio_book_detail_buy_book_text), bookItem.getPrice()));
            tvDialogTitle.setText(ResUtil.getString(R.string.dialog_buy_title));
        } else {
            tvConfirmBuy.setText("购买单本 " + bookItem.getPrice());
            tvDialogTitle.setText(ResUtil.getString(R.string.dialog_buy_title));
        }
        SimpleDraweeView ivBookCover = view.findViewById(R.id.ivBookCover);
        // Package items never show a cover. Other items show one only when a non-empty URL exists.
        if (bookItem.getItem_type().equals("package_item")) {
            ivBookCover.setVisibility(View.GONE);
        } else {
            if (bookItem.getCover_img() == null || StringUtils.isEmpty(bookItem.getCover_img().getUrl())) {
                ivBookCover.setVisibility(View.GONE);
            } else {
                ivBookCover.setVisibility(View.VISIBLE);
                ivBookCover.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));
                // When a positive scale is known, height = width / scale. For example, a 300 px
                // width with scale 1.5 gives 200 px. A layout width of MATCH_PARENT or
                // WRAP_CONTENT is negative, so the computed height would be negative too.
                if (bookItem.getCover_img().getImg_info() != null && bookItem.getCover_img().getImg_info().getScale() > 0) {
                    int coverWidth = ivBookCover.getLayoutParams().width;
                    float coverHeight = coverWidth /
                            bookItem.getCover_img().getImg_info().getScale();
                    ivBookCover.getLayoutParams().height = (int) coverHeight;
                }
            }
        }
        TextView tvBookName = view.findViewById(R.id.tvBookName);
        tvBookName.setText(bookItem.getItem_name());


        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width;
        lp.height = height;
        mWindow.setAttributes(lp);
        VdsAgent.showDialog(dialog);

    }

    /**
     * Shows the purchase dialog for a full class. bookItem, its cover image and the cover URL must
     * all be non-null, since none are checked before use.
     */
    public static void showExcellentClassBuyDialog(final Context mContext, final TFBookItem bookItem, final BuyItemCallBack buyItemCallBack, String ids, String type) {

        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_excellent_class_buy_view, null);
        dialog.setContentView(view);
        // Every touch on the root is treated as declining the purchase. With a callback,
        // buyItemCancel may run more than once during a single gesture, because each touch event
        // reaches this listener.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.d("Test", "This is onTouch,return false");
                if (buyItemCallBack != null) {
                    buyItemCallBack.buyItemCancel(dialog, bookItem);
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });

        RelativeLayout rlConfirmBuy = view.findViewById(R.id.rlConfirmBuy);
        rlConfirmBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LogUtil.d("rlConfirmBuy", "This is onTouch,return false");
                newBuyItem(mContext, dialog, buyItemCallBack, bookItem);

            }
        });
        TextView tvConfirmBuy = view.findViewById(R.id.tvConfirmBuy);
        tvConfirmBuy.setText(String.format(ResUtil.getString(R.string.excellent_class_detail_dialog_full_buy_text), bookItem.getPrice()));


        SimpleDraweeView ivBookCover = view.findViewById(R.id.ivBookCover);
        ivBookCover.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));
        if (bookItem.getCover_img().getImg_info() != null && bookItem.getCover_img().getImg_info().getScale() > 0) {
            // The cover spans the screen width minus 30 dp of margin on each side. For example, a
            // 1080 px screen at 3x density gives 1080 - 90 * 2 = 900 px wide; with scale 1.5 the
            // height is 600 px.
            int coverWidth = NTFApplication.getInstance().getScreenWidth() - DensityUtil.dip2px(mContext, 30) * 2;
            float coverHeight = coverWidth /
                    bookItem.getCover_img().getImg_info().getScale();
            ivBookCover.getLayoutParams().height = (int) coverHeight;
        }

        TextView tvBookName = view.findViewById(R.id.tvBookName);
        tvBookName.setText(bookItem.getItem_name());


        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width;
        lp.height = height;
        mWindow.setAttributes(lp);
        VdsAgent.showDialog(dialog);

    }

}
