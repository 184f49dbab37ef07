/*
 * Builds the app's Android dialogs and toasts for sharing, buying and paying, playback settings,
 * notes and drafts. Each dialog comes from an inflated layout, has its window sized and placed,
 * and is then shown. Button taps go to small callback interfaces, and many handlers dismiss the
 * dialog themselves when the callback is null. Purchases run from a buy or pay sheet through
 * newBuyItem, wechatBuyItem or buyItem to the request layer, and the static isBuying flag holds
 * back a second request until a handler clears it. Static state is the shared dialog field, the
 * home popup field and the play-list index, which getAudioBookList shifts when earlier items are
 * put in front.
 */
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
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gallelio.util.DownloadResManager;
import com.gallelio.util.ReqCallBack;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.adapter.PayDialogRechargeAdapter;
import com.quatarel.newthefair.adapter.PlayListDialogAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.api.bean.NoteBaseData;
import com.quatarel.newthefair.api.bean.OrderConfirmationTopUpBean;
import com.quatarel.newthefair.api.bean.part.ButtonEventBean;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.MarkupNoteDetailResult;
import com.quatarel.newthefair.api.bean.part.MineAvailableBook;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelFloat;
import com.quatarel.newthefair.bean.Card.CardModel;
import com.quatarel.newthefair.bean.Complaint;
import com.quatarel.newthefair.downloadmanager.download.DownloadManager;
import com.quatarel.newthefair.downloadmanager.download.DownloadTask;
import com.quatarel.newthefair.downloadmanager.download.TaskEntity;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.service.TFAudioManager;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.ui.MineCouponActivity;
import com.quatarel.newthefair.ui.PassBuyCenterActivity;
import com.quatarel.newthefair.ui.RechargePaymentActivity;
import com.quatarel.newthefair.ui.SplashActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 公共对话框封装 工具类: builds and shows the app's dialogs and toasts and sends WeChat shares. The
 * home popup dialog is kept in a static field so a later call can dismiss it.
 */
public class DialogHelper {

    /**
     * Log tag. downloadRes uses it when the GIF download fails.
     */
    private static final String TAG = DialogHelper.class.getSimpleName();

    /**
     * Holds only the home popup. showHomePopupDialog dismisses the previous popup before it
     * creates a new one. The popup's click listeners read this field, so a tap acts on the popup
     * created most recently.
     */
    private static Dialog cardFloatDialog;
    /**
     * One field shared by all dialogs that assign it; each call replaces it, and their listeners
     * read this field, not a local copy, so they act on the dialog opened most recently, not
     * necessarily the one that was tapped.
     */
    public static Dialog dialog;


    /**
     * Row index of the playing item in the millionaire play list. It starts at -1 until
     * showPlayListDialog seeds it from playIndex. getAudioBookList adds the number of items a
     * pull-down puts in front, so the highlight stays on the same audio: if row 3 is playing and 5
     * new items arrive, it becomes row 8.
     */
    private static int playListPlayIndex = -1;
    /**
     * Gate for newBuyItem and wechatBuyItem. Each one sets the flag before its request and sends
     * nothing while the flag is already true. Handlers that call setIsBuying(false) open the gate
     * again. The flag is static, so one purchase in flight blocks purchases started from any
     * dialog.
     */
    private static boolean isBuying = false;

    /**
     * 购买结果回调. When a callback is null, the buy methods just dismiss the dialog.
     */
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

    /**
     * Gets a long press on the QR image in showQRCodeDialog, with the dialog, so the caller
     * decides whether to close it.
     */
    public interface QRCodeAlertCallBack {

        /**
         * 长按图片
         */
        void QRCodeLongPress(Dialog dialog);
    }

    /**
     * Used only by showShareDialog. shareClickItem gets the tapped option's share info, which is
     * null when there is no share info, plus the icon resource id that keys the option.
     * shareCancel comes only from a tap on the root view, not from the cancel text.
     */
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

    /**
     * Shows a bottom sheet with one grid cell for each share option present in shareInfo.
     * getAdapter and the local images array are built with the same six checks in the same order,
     * so grid position i always matches finalImages[i]. The icon id at that index then acts only
     * as a key for the switch. After the action starts, the callback gets the dialog; with no
     * callback the dialog is dismissed.
     */
    public static void showShareDialog(final Context mContext, HomeCardMaterialShare shareInfo, final ShareCallBack shareCallBack, String ids, String type) {

        // Each call makes its own dialog. The listeners below capture this local, not the shared
        // static field, so they always act on this sheet.
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_view, null);
        dialog.setContentView(view);
        RelativeLayout layout = view.findViewById(R.id.rlBackGround);
        // This handles a tap on the root view that no child consumed. With a callback it goes to
        // shareCancel; with none the sheet is simply dismissed.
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

        // The listener only logs. Returning false leaves the event unconsumed, so the click
        // listener above still gets the tap.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });
        TextView tvCommonShareCancel = view.findViewById(R.id.tvCommonShareCancel);
        // The cancel text only dismisses. Unlike the root-view tap, it never calls shareCancel.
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
        // getAdapter sets the labels and icons that are shown. The array below must list the
        // options in exactly the same order for a tap to reach the right action.
        gridView.setAdapter(getAdapter(mContext, shareInfo));

        // Starts empty and grows by one slot for each option present. These keys differ from some
        // icons in the grid. In the grid, the session-image and timeline-image options reuse the
        // session and timeline icons. Here they are keyed by share_weixin_image and
        // share_circle_of_friends_image, so the switch can tell a link share from an image share.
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

        // Fewer than four options get one column each, so 3 options make one row of 3. Four or
        // more options use 2 columns, so 5 options take three rows. With no options the column
        // count is 0.
        if (images != null && images.length < 4) {
            gridView.setNumColumns(images.length);
        } else {
            gridView.setNumColumns(2);
        }
        // A copy is taken because the anonymous listener needs an effectively final array, and
        // images was reassigned above.
        final int[] finalImages = Arrays.copyOf(images, images.length);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                VdsAgent.onItemClick(this, adapterView, view, position, l);
                // position follows the adapter's order, so this is the key of the tapped option.
                int re = finalImages[position];
                HomeCardMaterialShareInfo shareItem = null;
                // Each case reads the matching share info and starts its action. The Glide-based
                // share and save actions only start an image load, so the callback below runs
                // before any image arrives.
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
                            // Opens the poster link through UrlScheme instead of sharing it.
                            // getGo_poster() was non-null, or this cell would not exist.
                            UrlScheme.actionUrl(mContext, shareItem.getLink());
                        } else {
                            ToastUtils.showShort(ResUtil.getString(R.string.no_share_content));
                        }
                        break;
                    case R.mipmap.common_share_session://分享微信朋友

                        if (shareInfo != null) {
                            shareItem = shareInfo.getWechat_session();
                            // false picks the chat-session scene in shareWechat. The timeline case
                            // below passes true.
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

                // shareItem stays null in the default case. The callback still gets re, the icon
                // key, so the caller can tell which option was tapped.
                if (shareCallBack != null) {
                    shareCallBack.shareClickItem(dialog, shareItem, re);
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

            }
        });


        // Full width, content height, anchored to the bottom edge. These attributes are set before
        // the dialog goes to VdsAgent.showDialog.
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(lp);
        VdsAgent.showDialog(dialog);

    }

    /**
     * Shows a full-screen dialog with a caption and a QR image loaded from qrCodeUrl. A root-view
     * tap or the close icon dismisses it. A long press on the image goes to the callback and never
     * dismisses the dialog by itself. qrCodeUrl must be non-null, because Uri.parse throws on
     * null.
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
        ivQRCode.setImageURI(Uri.parse(qrCodeUrl));
        // Returning true consumes the long press, so no click follows it, even when no callback is
        // set.
        ivQRCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (qrCodeAlertCallBack != null) {
                    qrCodeAlertCallBack.QRCodeLongPress(dialog);
                }
                return true;
            }
        });

        TextView tvQRCodeViewTip = view.findViewById(R.id.tvQRCodeViewTip);
        tvQRCodeViewTip.setText(title);

        // The window is sized to the display's full pixel width and height. The root view spans
        // the screen, so a tap outside the content reaches the root listener and closes the
        // dialog.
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
     * Shows the purchase sheet for one item. Confirm passes this dialog to newBuyItem, so the buy
     * callback later gets the same dialog back. The member row is shown only when buyMemberTitle
     * is non-empty, and it reports buyItemCancel. bookItem and its item type must be non-null,
     * because the title logic calls equals on the type.
     */
    public static void showBuyDialog(final Context mContext, final TFBookItem bookItem, String buyMemberTitle, final BuyItemCallBack buyItemCallBack, String ids, String type) {

        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_buy_view, null);
        dialog.setContentView(view);
        // Any touch that no child takes reaches this listener and dismisses the sheet at once.
        // Returning false lets the event go on. Touches on the clickable rows are taken by those
        // rows first, so they do not close the sheet here.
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

        // This row reports buyItemCancel with the item instead of starting a purchase. The
        // listener is set even when the row is hidden.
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
                // newBuyItem sends nothing while another purchase holds isBuying, so repeated taps
                // do not send duplicate orders.
                newBuyItem(mContext, dialog, buyItemCallBack, bookItem);
            }
        });
        TextView tvConfirmBuy = view.findViewById(R.id.tvConfirmBuy);
        TextView tvDialogTitle = view.findViewById(R.id.tvDialogTitle);
        // Four cases by item type. Package and general items put their title string, a space and
        // the price on the button. mil_book_item formats the price into a template. Any other type
        // uses a fixed label. Example: a general item priced 9.9 shows the buy title, a space,
        // then 9.9.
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
        // Packages never show a cover. Other items hide it when the cover or its url is missing.
        if (bookItem.getItem_type().equals("package_item")) {
            ivBookCover.setVisibility(View.GONE);
        } else {
            if (bookItem.getCover_img() == null || StringUtils.isEmpty(bookItem.getCover_img().getUrl())) {
                ivBookCover.setVisibility(View.GONE);
            } else {
                ivBookCover.setVisibility(View.VISIBLE);
                ivBookCover.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));
                // The height follows the image's shape. scale is width divided by height, so a
                // cover 300px wide with scale 1.5 gets 300 / 1.5 = 200px. The width is read from
                // the layout params as the layout declared it.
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


        // Fills the display in pixels, like the QR dialog, so the root listener covers the area
        // outside the content.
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
     * Purchase sheet for a class item. The price goes into a full-buy template and the cover is
     * always shown, so bookItem.getCover_img() must be non-null. Any touch that no child takes
     * reports buyItemCancel, or dismisses when there is no callback. Confirm runs newBuyItem.
     */
    public static void showExcellentClassBuyDialog(final Context mContext, final TFBookItem bookItem, final BuyItemCallBack buyItemCallBack, String ids, String type) {

        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_excellent_class_buy_view, null);
        dialog.setContentView(view);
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
            // Cover width is the screen width minus 30dp on each side. On a 1080px screen where
            // 30dp is 90px, that is 1080 - 180 = 900, and a scale of 1.5 gives a height of 600px.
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


    /**
     * Shows the play list from the first source that has data: bookItem's play list, else
     * millionaireBookItem's audio list, else freeBookItem's play list. With none, the list stays
     * empty. playIndex marks the highlighted row. Only the millionaire source loads more items
     * through getAudioBookList; the other two just stop the pull spinners after 20 ms.
     */
    public static void showPlayListDialog(Context mContext, final TFBookItem bookItem, final TFBookItem millionaireBookItem, final TFBookItem freeBookItem, int playIndex, final PlayListItemCallBack playListItemCallBack, String ObjectId, String pageType) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_play_list_view, null);
        dialog.setContentView(view);

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rlBackGround);
        // A tap on the root view dismisses. Row taps are handled by the adapter listeners below.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("rlBackGround", "This is onTouch,return false");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });
        final LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
        // 470dp is converted to pixels, for example 940px at density 2, and the container slides
        // up by that distance over 500 ms.
        float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 470, mContext.getResources().getDisplayMetrics());
        llContainer.animate().translationY(-1 * cornerRadius).setDuration(500).start();
        final RecyclerView recyclerViewPlayList = (RecyclerView) view.findViewById(R.id.recyclerViewPlayList);
        if (bookItem != null && bookItem.getPlayList() != null) {
            final List<TFBookItem> bookItemList = bookItem.getPlayList();
            final PlayListDialogAdapter playListDialogAdapter = new PlayListDialogAdapter(mContext, bookItemList, null, PlayListDialogAdapter.PLAY_LIST_SHOW_TYPE.PLAY_LIST_SHOW_TYPE_NORMAL);
            playListDialogAdapter.setPlayItemIndex(playIndex);
            playListDialogAdapter.setPlayListDialogAdapterListener(new PlayListDialogAdapter.PlayListDialogAdapterListener() {
                @Override
                public void onPlayListDialogItemClick(int index) {
                    playListDialogAdapter.setPlayItemIndex(index);
                    playListDialogAdapter.notifyDataSetChanged();
                    if (playListItemCallBack != null) {
                        playListItemCallBack.playListItemClick(dialog, index);
                    } else if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            recyclerViewPlayList.setAdapter(playListDialogAdapter);
            recyclerViewPlayList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            final MaterialRefreshLayout refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
            // This source does no paging. Both pull directions end their spinner after 20 ms.
            refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefresh();
                        }
                    }, 20);
                }

                @Override
                public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                    super.onRefreshLoadMore(materialRefreshLayout);
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefreshLoadMore();
                        }
                    }, 20);
                }
            });
        } else if (millionaireBookItem != null && millionaireBookItem.getAudio_list() != null) {
            List<TFBookItem> audioItemList = millionaireBookItem.getAudio_list();
            List<TFBookItem> tempItemList = new ArrayList<TFBookItem>();

            boolean isReadyToBuy = false;

            // Keeps items whose status is set and is not unactivated; items with an empty status
            // are dropped as well. Any unactivated item sets isReadyToBuy, which later turns
            // paging off. Example: statuses "a", "unactivated", "", "b" keep the first and last
            // items and set the flag.
            for (int i = 0; i < audioItemList.size(); i++) {
                TFBookItem tfBookItem = audioItemList.get(i);
                String status = tfBookItem.getStatus();
                if (!StringUtils.isEmpty(status)) {
                    if (!status.equals("unactivated")) {
                        tempItemList.add(tfBookItem);
                    } else {
                        isReadyToBuy = true;
                    }
                }
            }
            audioItemList = tempItemList;

            final boolean finalIsReadyToBuy = isReadyToBuy;
            // The millionaire show type takes its list in the second slot. The adapter gets
            // tempItemList, so playIndex must point into the filtered list, not the original audio
            // list.
            final PlayListDialogAdapter playListDialogAdapter = new PlayListDialogAdapter(mContext, null, tempItemList, PlayListDialogAdapter.PLAY_LIST_SHOW_TYPE.PLAY_LIST_SHOW_TYPE_MILLIONAIRE_TASK);
            playListDialogAdapter.setPlayItemIndex(playIndex);

            // Seeded here so getAudioBookList can shift it when items are put in front.
            playListPlayIndex = playIndex;
            playListDialogAdapter.setPlayListDialogAdapterListener(new PlayListDialogAdapter.PlayListDialogAdapterListener() {
                @Override
                public void onPlayListDialogItemClick(int index) {
                    playListDialogAdapter.setPlayItemIndex(index);
                    playListDialogAdapter.notifyDataSetChanged();
                    if (playListItemCallBack != null) {
                        playListItemCallBack.playListItemClick(dialog, index);
                    } else if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            recyclerViewPlayList.setAdapter(playListDialogAdapter);
            recyclerViewPlayList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

            for (int i = 0; i < audioItemList.size(); i++) {
                TFBookItem millionaireAudioItem = audioItemList.get(i);
                if (millionaireAudioItem.equals(TFAudioManager.getInstance().getLastPlayItemID())) {
                    recyclerViewPlayList.scrollToPosition(i);
                }
            }

            final MaterialRefreshLayout refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
            refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    // Pull-down asks for items before the manager's first item id. It does this
                    // only when that id is set and no item was unactivated; otherwise the spinner
                    // just stops after 20 ms.
                    if (!StringUtils.isEmpty(TFAudioManager.getInstance().getFirstItemID()) && !finalIsReadyToBuy) {//说明有数据了
                        getAudioBookList(TFAudioManager.getInstance().getBookID(), TFAudioManager.getInstance().getFirstItemID(), null, refresh, playListDialogAdapter, playListItemCallBack);
                    } else {//说明数据为空
                        materialRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refresh.finishRefresh();
                            }
                        }, 20);
                    }

                }

                @Override
                public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                    super.onRefreshLoadMore(materialRefreshLayout);
                    // Load-more mirrors pull-down. It uses the manager's last item id and asks for
                    // the items after it.
                    if (!StringUtils.isEmpty(TFAudioManager.getInstance().getLastItemID()) && !finalIsReadyToBuy) {//说明有数据了
                        getAudioBookList(TFAudioManager.getInstance().getBookID(), null, TFAudioManager.getInstance().getLastItemID(), refresh, playListDialogAdapter, playListItemCallBack);
                    } else {//说明数据为空
                        materialRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refresh.finishRefreshLoadMore();
                            }
                        }, 20);
                    }
                }
            });
        } else if (freeBookItem != null && freeBookItem.getPlayList() != null) {
            // Free-book source: the same handling as the first branch, with the free item's play
            // list.
            final List<TFBookItem> bookItemList = freeBookItem.getPlayList();
            final PlayListDialogAdapter playListDialogAdapter = new PlayListDialogAdapter(mContext, bookItemList, null, PlayListDialogAdapter.PLAY_LIST_SHOW_TYPE.PLAY_LIST_SHOW_TYPE_NORMAL);
            playListDialogAdapter.setPlayItemIndex(playIndex);
            playListDialogAdapter.setPlayListDialogAdapterListener(new PlayListDialogAdapter.PlayListDialogAdapterListener() {
                @Override
                public void onPlayListDialogItemClick(int index) {
                    playListDialogAdapter.setPlayItemIndex(index);
                    playListDialogAdapter.notifyDataSetChanged();
                    if (playListItemCallBack != null) {
                        playListItemCallBack.playListItemClick(dialog, index);
                    } else if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            recyclerViewPlayList.setAdapter(playListDialogAdapter);
            recyclerViewPlayList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            final MaterialRefreshLayout refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
            refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefresh();
                        }
                    }, 20);
                }

                @Override
                public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                    super.onRefreshLoadMore(materialRefreshLayout);
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefreshLoadMore();
                        }
                    }, 20);
                }
            });
        }
        // Sized to the full display in pixels. This method then calls show() directly instead of
        // VdsAgent.showDialog.
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width;
        lp.height = height;
        mWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 播放列表项点击监听. Callers get the dialog with each row tap, so they decide whether it closes.
     */
    public interface PlayListItemCallBack {
        void playListItemClick(Dialog dialog, int position); // item点击

        /**
         * getAudioBookList calls this with the manager's whole updated list after items are added
         * at the front or the end.
         */
        void playListBookAudioListChange(List<TFBookItem> changedAudioList); // list改变

    }

    /**
     * Confirm handler for showAlertDialog. When one is set, the confirm button closes the dialog
     * only if the handler dismisses it.
     */
    public interface AlertConfirmCallBack {
        void alertConfirm(Dialog dialog);
    }

    /**
     * Shows a centered alert with a title, optional content and one confirm button. Content that
     * is null or empty keeps the layout's default visibility and title margin. Non-empty content
     * is shown and pushes the title down by dialog_alert_title_offset.
     */
    public static void showAlertDialog(Context mContext, String title, String content, String confirmTitle, final AlertConfirmCallBack alertConfirmCallBack, String ObjectId, String pageType) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_alert_view, null);
        dialog.setContentView(view);

        FrameLayout flConfirm = (FrameLayout) view.findViewById(R.id.flConfirm);
        // The callback and no-callback cases get two separate listeners, so the callback path
        // never dismisses by itself.
        if (alertConfirmCallBack != null) {
            flConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertConfirmCallBack.alertConfirm(dialog);
                }
            });
        } else {
            flConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);

        tvTitle.setText(title);
        tvConfirm.setText(confirmTitle);

        // An equalsIgnoreCase test against the empty string works as an emptiness test. Only the
        // top margin is replaced; the other three margins are kept.
        if (content != null && !content.equalsIgnoreCase("")) {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams tvTitleLayoutParams = (ViewGroup.MarginLayoutParams)
                    tvTitle.getLayoutParams();
            tvTitleLayoutParams.setMargins(tvTitleLayoutParams.leftMargin, (int) mContext.getResources().getDimension(R.dimen.dialog_alert_title_offset), tvTitleLayoutParams.rightMargin, tvTitleLayoutParams.bottomMargin);
            tvTitle.setLayoutParams(tvTitleLayoutParams);
        }
        tvContent.setText(content);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width;
        lp.height = height;
        mWindow.setAttributes(lp);
        dialog.show();
    }

    public interface FundNotEnoughConfirmCallBack {
        void fundNotEnoughConfirm(Dialog dialog);
    }

    /**
     * Shows the insufficient-balance prompt that buyItem and newBuyItem open. A root-view tap
     * dismisses. Confirm goes to the callback: in those callers it opens RechargePaymentActivity
     * and closes this prompt. Without a callback, confirm just dismisses. title, content and
     * confirmTitle are set exactly as given.
     */
    public static void showFundNotEnoughDialog(Context mContext, String title, String content, String confirmTitle, final FundNotEnoughConfirmCallBack fundNotEnoughConfirmCallBack, String ObjectId, String pageType) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_fund_not_enough_view, null);
        dialog.setContentView(view);
        RelativeLayout rlBackGround = (RelativeLayout) view.findViewById(R.id.rlBackGround);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("rlBackGround", "This is onTouch,return false");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });
        RelativeLayout rlFundNotEnoughDialogConfirm = (RelativeLayout) view.findViewById(R.id.rlFundNotEnoughDialogConfirm);
        // The prompt passed to fundNotEnoughConfirm is this dialog, not the purchase sheet that
        // opened it.
        if (fundNotEnoughConfirmCallBack != null) {
            rlFundNotEnoughDialogConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fundNotEnoughConfirmCallBack.fundNotEnoughConfirm(dialog);
                }
            });
        } else {
            rlFundNotEnoughDialogConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        TextView tvTitle = (TextView) view.findViewById(R.id.tvFundNotEnoughDialogTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvFundNotEnoughDialogContent);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvFundNotEnoughDialogConfirm);

        tvTitle.setText(title);
        tvContent.setText(content);
        tvConfirm.setText(confirmTitle);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width;
        lp.height = height;
        mWindow.setAttributes(lp);
        dialog.show();
    }

    public interface ShareSuccessDialogCallBack {
        void shareSuccessOneMorePress(Dialog dialog);
    }

    /**
     * Shows a share-success prompt with a share-again action and a close action. The root touch
     * listener only logs, so unlike the fund prompt a tap outside the buttons does not close it.
     * Share-again goes to the callback or dismisses; close always dismisses.
     */
    public static void showShareSuccessDialog(Context mContext, String title, String content, String confirmTitle, final ShareSuccessDialogCallBack shareSuccessDialogCallBack, String ObjectId, String pageType) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_success, null);
        dialog.setContentView(view);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });

        RelativeLayout rlShareSuccessDialogShareOneMore = (RelativeLayout) view.findViewById(R.id.rlShareSuccessDialogShareOneMore);
        if (shareSuccessDialogCallBack != null) {
            rlShareSuccessDialogShareOneMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareSuccessDialogCallBack.shareSuccessOneMorePress(dialog);
                }
            });
        } else {
            rlShareSuccessDialogShareOneMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        RelativeLayout rlShareSuccessDialogShareClose = (RelativeLayout) view.findViewById(R.id.rlShareSuccessDialogShareClose);
        rlShareSuccessDialogShareClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        TextView tvTitle = (TextView) view.findViewById(R.id.tvShareSuccessDialogTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvShareSuccessDialogContent);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvShareSuccessDialogShareOneMore);

        tvTitle.setText(title);
        tvContent.setText(content);
        tvConfirm.setText(confirmTitle);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width;
        lp.height = height;
        mWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Shows the pass membership prompt. title, content and buttonTitle replace the layout text
     * only when they are non-empty. For a logged-in user, expired_notice.notice_text then replaces
     * the content again, so the notice wins over the content argument. Confirm opens
     * PassBuyCenterActivity and dismisses, and a root-view tap dismisses.
     */
    public static void showBuyPassMemberDialog(final Context mContext, String title, String content, String buttonTitle, final BuyPassMemberCallBack buyPassMemberCallBack, String ids, String type) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_buy_pass_member, null);
        dialog.setContentView(view);
        TextView tvPassMemberInActivated = (TextView) view.findViewById(R.id.tvPassMemberInActivated);
        TextView tvPassMemberInActivatedContent = (TextView) view.findViewById(R.id.tvPassMemberInActivatedContent);
        TextView tvFundNotEnoughDialogConfirm = (TextView) view.findViewById(R.id.tvFundNotEnoughDialogConfirm);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rlBackGround);
        if (!StringUtils.isEmpty(title)) {
            tvPassMemberInActivated.setText(title);
        }
        if (!StringUtils.isEmpty(content)) {
            tvPassMemberInActivatedContent.setText(content);
        }
        if (!StringUtils.isEmpty(buttonTitle)) {
            tvFundNotEnoughDialogConfirm.setText(buttonTitle);
        }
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
                UIHelper.showActivity(mContext, PassBuyCenterActivity.class);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The user must be logged in and the login user must be present before the notice is read.
        if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
            final UserInfoDetail loginUser = NTFBaseApplication.getInstance().getLoginUser();
            // expired_notice must be a fastjson JSONObject; any other shape is ignored. An empty
            // notice_text keeps the content set above.
            if (loginUser.getExpired_notice() != null && loginUser.getExpired_notice() instanceof JSONObject) {
                String notice_text = ((JSONObject) loginUser.getExpired_notice()).getString("notice_text");
                if (!StringUtils.isEmpty(notice_text)) {
                    tvPassMemberInActivatedContent.setText(notice_text);
                }
            }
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
     * Shows the purchase-success prompt with a share action and a back action. The share action is
     * shown only when showShareButton is true, and then it shows buttonTitle. Each action goes to
     * its own callback method, or dismisses when the callback is null. Of the text arguments, only
     * content is written to a view.
     */
    public static void showBuyPassSuccessDialog(final Context mContext, String title, String content, String buttonTitle, boolean showShareButton,
                                                final BuyPassMemberSuccessCallBack buyPassMemberSuccessCallBack, String ids, String type) {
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
        tvPassMemberBuySuccessContent.setText(content);
        // A hidden share action takes no space, which leaves only the back action.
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

    /**
     * Shows a tip with an optional title, content and image, and stores the dialog in the shared
     * static field. Title and content are hidden when empty. The image is shown when given, sized
     * to the screen width less 60dp divided by its scale. Confirm calls the callback, then
     * dismisses whatever the shared field holds if that dialog is showing.
     */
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
                // The callback runs before the dismiss, so it sees the dialog still open. A
                // callback that dismisses the dialog itself is fine, because isShowing is checked
                // afterwards.
                if (commonTipDialogCallBack != null) {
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
        tvConfirm.setText(confirmTitle);
        SimpleDraweeView ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage);
        // With no image the view is GONE, so the tip shrinks to its text.
        if (image != null) {
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageURI(Uri.parse(image.getUrl()));
            if (image.getImg_info() != null && image.getImg_info().getScale() > 0) {
                // Width is the screen less 30dp on each side, divided by scale: 900px wide at
                // scale 2 gives 450px tall. The params are cast to LinearLayout.LayoutParams, so
                // the image's parent must be a LinearLayout.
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
     * General two-button alert that reuses the pass-success layout. Each button shows only when
     * its flag is true, and each calls its callback method and then dismisses. type picks the
     * styling: post_share gives the cancel button the primary look, and draft_delete_note gives
     * confirm the delete look. cancelable goes to setCancelable.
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
        // Empty content hides its view, so a title-only alert has no blank gap.
        if (!StringUtils.isEmpty(content)) {
            tvPassMemberBuySuccessContent.setVisibility(View.VISIBLE);
            tvPassMemberBuySuccessContent.setText(content);
        } else {
            tvPassMemberBuySuccessContent.setVisibility(View.GONE);
        }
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
            // For any other type, null and empty included, the cancel button is drawn muted: small
            // cancel background and black text at 28% opacity.
            llPassMemberBuySuccessCancel.setBackground(ResUtil.getDrawable(R.drawable.background_dialog_buy_view_cancel_button_little));
            tvPassMemberBuySuccessCancel.setTextColor(ResUtil.getColor(R.color.black));
            tvPassMemberBuySuccessCancel.setAlpha(0.28f);
        } else if (!StringUtils.isEmpty(type) && type.equals("post_share")) {
            llPassMemberBuySuccessCancel.setBackground(ResUtil.getDrawable(R.drawable.background_dialog_buy_view_buy_button_little));
            tvPassMemberBuySuccessCancel.setTextColor(ResUtil.getColor(R.color.white));
            tvPassMemberBuySuccessCancel.setAlpha(1f);

        }
        // Only draft_delete_note changes the confirm background. Every other type gets the
        // standard small buy button.
        if (!StringUtils.isEmpty(type) && type.equals("draft_delete_note")) {
            llPassMemberBuySuccessConfirm.setBackground(ResUtil.getDrawable(R.drawable.background_dialog_common_alert_confirm_delete));
        } else {
            llPassMemberBuySuccessConfirm.setBackground(ResUtil.getDrawable(R.drawable.background_dialog_buy_view_buy_button_little));
        }
        final Window mWindow = dialog.getWindow();
        final WindowManager.LayoutParams lp = mWindow.getAttributes();
        final DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // MATCH_PARENT on both sides fills the window; the display metrics fetched above are not
        // used for the size.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(lp);
        dialog.setCancelable(cancelable);
        // When cancelable is false, setCancelable(false) turns off the default cancel by back key
        // and outside tap. This listener dismisses on a back press whose repeat count is 0, so
        // auto-repeats from a held key do not run it again. Returning false leaves the event to
        // normal handling.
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

    // 通用提示 对话框 回调
    public interface CommonTipDialogCallBack {
        void onCommonTipDialogCallBackConfirm(Dialog dialog);
    }

    /**
     * Confirm and cancel pair used by showCommonAlertDialog and showCommonSimpleDialog. Both
     * dialogs dismiss after either call, so implementations need not dismiss.
     */
    public interface CommonAlertDialogCallBack {
        void onCommonAlertDialogCallBackConfirm(Dialog dialog);
        void onCommonAlertDialogCallBackCancel(Dialog dialog);
    }

    // 会员购买 回调
    public interface BuyPassMemberCallBack {
        void buyPassMember(Dialog dialog);
    }

    // 会员购买成功回调
    public interface BuyPassMemberSuccessCallBack {
        void onBuyPassMemberSuccessBack(Dialog dialog);

        void onBuyPassMemberSuccessShare(Dialog dialog);
    }

    // 跳转到微信对话框 回调
    public interface Go2WechatAlertDialogCallBack {
        void onGo2WechatAlertDialogCallBackConfirm(Dialog dialog); // 点击确定

        void onGo2WechatAlertDialogCallBackCancel(Dialog dialog); // 点击取消
    }

    // 通用提示对话框 按钮组 回调
    public interface CommonAlertDialogButtonGroupCallBack {
        /**
         * index is the position of the tapped button in the list passed to
         * showCommonAlertButtonGroupDialog.
         */
        void onCommonAlertDialogButtonGroupCallBackClick(Dialog dialog, int index);
    }

    /**
     * Result of preOrderItem. When a callback is set, the dialog stays open and no toast is shown;
     * closing is left to the implementation.
     */
    public interface PreOrderItemCallBack {
        void preOrderItemSuccess(final Dialog dialog, TFBookItem item);
        void preOrderItemFailed(final Dialog dialog);
    }

    /**
     * Builds one button for each ButtonEventBean inside a container that it clears first, so any
     * children the layout put there are removed. A tap reports the button's index and then
     * dismisses. A null list gives no buttons.
     */
    public static void showCommonAlertButtonGroupDialog(Context mContext, String title, String content, List<ButtonEventBean> buttonEventBeans, CommonAlertDialogButtonGroupCallBack callBack) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_poster_common_share_confirm, null);
        dialog.setContentView(view);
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
            for (int i = 0; i < buttonEventBeans.size(); i++) {
                View viewBtn = LayoutInflater.from(mContext).inflate(R.layout.dialog_poster_common_share_confirm_btn, null);
                TextView tvBtn = (TextView) viewBtn.findViewById(R.id.tvPosterCommonShareConfirmButton);
                tvBtn.setText(buttonEventBeans.get(i).getText());
                // finalI captures the loop index for its listener, so the third bean reports 2.
                final int finalI = i;
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        lp.width = width; // 宽度
        lp.height = height; // 高度
        mWindow.setAttributes(lp);
        dialog.show();

    }

    /**
     * Shows a prompt with a nickname and confirm and cancel buttons, at 80% of the screen width.
     * Both buttons call their callback method when one is present and dismiss in every case.
     * content replaces the layout text only when it is non-empty; the nickname and button titles
     * are set exactly as given.
     */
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
        // The division comes first: 1080 / 10 = 108, times 8 = 864px. 1085 also gives 864, because
        // the remainder is dropped before multiplying.
        lp.width = (width / 10) * 8; // 宽度
        mWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Shows a pre-order form for one item, with a phone field that takes focus and keeps the
     * keyboard up. Confirm sends preOrderItem only when StringUtils.isPhone accepts the text. A
     * watcher caps the text length and recolors the confirm button as the text becomes valid or
     * invalid. item and its cover must be non-null.
     */
    public static void showPreOrderDialog(Context mContext, TFBookItem item, final PreOrderItemCallBack preOrderItemCallBack, String ids, String type) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        final TFBookItem bookItem = item;

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pre_order_view, null);
        dialog.setContentView(view);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rlBackGround);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("rlBackGround", "This is onTouch,return false");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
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
        ivBookCover.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));

        TextView tvPreOrderBookName = (TextView) view.findViewById(R.id.tvPreOrderBookName);
        tvPreOrderBookName.setText(bookItem.getItem_name());


        final EditText etPreOrderPhone = (EditText) view.findViewById(R.id.etPreOrderPhone);
        etPreOrderPhone.setFocusable(true);
        etPreOrderPhone.setFocusableInTouchMode(true);
        etPreOrderPhone.requestFocus();
        // The always-visible mode asks for the keyboard when the window gains focus, and it works
        // together with requestFocus above.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final RelativeLayout rlConfirmPreOrder = (RelativeLayout) view.findViewById(R.id.rlConfirmPreOrder);
        rlConfirmPreOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("rlConfirmBuy", "This is onTouch,return false");

                // An invalid number is ignored silently; the button's disabled look is the only
                // hint.
                if (StringUtils.isPhone(etPreOrderPhone.getText().toString())) {
                    preOrderItem(mContext, dialog, preOrderItemCallBack, bookItem, etPreOrderPhone.getText().toString());
                }
            }
        });
        // temp holds the full text after each change. It is captured in onTextChanged and checked
        // in afterTextChanged.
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
                // Past 11 characters, it toasts and deletes the single character before the
                // cursor, so typing a 12th digit at the end removes it again. Deleting edits s,
                // which runs this watcher again with the shorter text before the validity check
                // below.
                if (temp.length() > 11) {
                    Toast.makeText(mContext, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                }
                if (StringUtils.isPhone(temp.toString())) {
                    rlConfirmPreOrder.setBackgroundResource(R.drawable.dialog_pre_order_confirm_enable);
                } else {
                    rlConfirmPreOrder.setBackgroundResource(R.drawable.dialog_pre_order_confirm_disable);

                }
            }
        };
        etPreOrderPhone.addTextChangedListener(mTextWatcher);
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

    /**
     * Shows a report form for a note or a user: type user picks the user title, anything else the
     * note title. Confirm with text that is empty after trimming only toasts. Otherwise it turns a
     * Complaint with the id, type and content into JSON through JsonUtils and passes it to
     * submitComplaint. Both paths then dismiss, so an empty confirm also closes the form.
     */
    public static void showReportDialog(final Context mContext, final String id, final String type) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_report_view, null);
        dialog.setContentView(v);

        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        final EditText etContent = (EditText) v.findViewById(R.id.etContent);
        TextView tvConfirm = (TextView) v.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);

        String title = ResUtil.getString(R.string.sure_to_report_note);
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
        // 80% of the display width, found the same way as in the other tip dialogs.
        lp.width = (width / 10) * 8; // 宽度
        mWindow.setAttributes(lp);
        dialog.show();

        // Listeners are attached after show(). No tap can be handled before this method returns on
        // the UI thread, so none is missed.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = etContent.getText().toString().trim();
                if (content.length() == 0) {
                    ToastUtils.showShort(ResUtil.getString(R.string.content_not_empty));
                } else {
                    Complaint complaint = new Complaint();
                    complaint.setId(id);
                    complaint.setType(type);
                    complaint.setContent(content);
                    submitComplaint(JsonUtils.toJson(complaint));
                }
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
     * Downloads a GIF through the DownloadResManager singleton and sets it on imageView when the
     * download finishes. The callback is set on the shared manager, and each call replaces it.
     * Every download uses the fixed name cardFloatImage.gif in gif_res, so a later call replaces
     * both the callback and the file.
     */
    private static void downloadRes(String resUrl, Context context, final ImageView imageView) {
        DownloadResManager resManager = DownloadResManager.getInstance();
        resManager.setDownloadContext(context);
        resManager.setReqCallBack(new ReqCallBack() {
            @Override
            public void successCallBack(final String filePath) {
                try {
                    // The GifDrawable decodes the downloaded file. On an IOException the view
                    // stays empty and only the stack trace is printed.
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


        String fileName = "cardFloatImage.gif";
        resManager.downLoadFile(resUrl, "gif_res", fileName);

    }

    /**
     * Gets taps on the popup image with the popup dialog, the card model and the float material,
     * and decides whether to close.
     */
    public interface HomePopupDialogCallBack {
        void onHomePopupDialogCallBackClick(Dialog dialog, CardModel model, CardMaterialModelFloat cardFloatModel);
    }

    // 首页弹窗
    public static void showHomePopupDialog(final Context context, final CardMaterialModelFloat cardMaterialModelFloat, final HomePopupDialogCallBack homePopupDialogCallBack,
                                           final CardModel cardModel) {
        // Returns without showing anything when the material is null or its image url is empty.
        // getSetting(), getImage() and, just below, getImg_info() must be non-null.
        if (cardMaterialModelFloat == null || StringUtils.isEmpty(cardMaterialModelFloat.getSetting().getImage().getUrl())) {
            return;
        }
        String imgUrl = cardMaterialModelFloat.getSetting().getImage().getUrl();
        float scale = cardMaterialModelFloat.getSetting().getImage().getImg_info().getScale();
        // Only one home popup exists at a time: any earlier popup is dismissed before the field is
        // replaced.
        if (cardFloatDialog != null) {
            cardFloatDialog.dismiss();
        }
        cardFloatDialog = new Dialog(context, R.style.NormalDialogStyle);
        View view = View.inflate(context, R.layout.layout_dialog_card, null);// 获得dialog的view:
        cardFloatDialog.setContentView(view);
        // Outside taps close the popup, and so do the background and close views.
        cardFloatDialog.setCanceledOnTouchOutside(true);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.layout_dialog_card_rl);
        ImageView imageView = (ImageView) view.findViewById(R.id.layout_dialog_card_iv);
        ImageView closeImageView = (ImageView) view.findViewById(R.id.layout_dialog_card_close);
        final GifImageView ivGifImage = view.findViewById(R.id.ivGifImage);
        // Both image views route taps the same way; only the one matching the url's format is made
        // visible below.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (homePopupDialogCallBack != null) {
                    homePopupDialogCallBack.onHomePopupDialogCallBackClick(cardFloatDialog, cardModel, cardMaterialModelFloat);
                } else {
                    if (cardFloatDialog.isShowing()) {
                        cardFloatDialog.dismiss();
                    }
                }
            }
        });
        ivGifImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (homePopupDialogCallBack != null) {
                    homePopupDialogCallBack.onHomePopupDialogCallBackClick(cardFloatDialog, cardModel, cardMaterialModelFloat);
                } else {
                    if (cardFloatDialog.isShowing()) {
                        cardFloatDialog.dismiss();
                    }
                }
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cardFloatDialog.dismiss();
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                cardFloatDialog.dismiss();
            }
        });

        // The root's minimum height is the screen height and the window fills its parent, so the
        // background view covers the screen and a tap on it dismisses.
        view.setMinimumHeight(NTFApplication.getInstance().getScreenHeight());// 设置最小高度（也就是Dialog高度）
        Window dialogWindow = cardFloatDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = NTFApplication.getInstance().getScreenWidth();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;// 设置显示位置
        dialogWindow.setAttributes(lp);// 将属性设置给窗体
        if (!StringUtils.isEmpty(imgUrl)) {
            // The extension check ignores case, so .GIF also takes the GIF path. A GIF goes
            // through downloadRes into the GifImageView; anything else goes through Glide into the
            // plain ImageView.
            if (imgUrl.toLowerCase().endsWith(".gif")) {
                ivGifImage.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                int screenWidth = NTFApplication.getInstance().getScreenWidth();
                // Both paths use the same size: the screen width less 30dp on each side, and
                // height = width / scale. 1080px with 30dp = 90px gives 900, and scale 1.8 gives
                // (int) 500.0 = 500.
                int imageWidth = screenWidth - DensityUtil.dip2px(context, 30.0f) * 2;
                int imageHeight = (int) (imageWidth / scale);
                ivGifImage.getLayoutParams().width = imageWidth;
                ivGifImage.getLayoutParams().height = imageHeight;
                downloadRes(imgUrl,context,ivGifImage);
            } else {
                ivGifImage.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                int screenWidth = NTFApplication.getInstance().getScreenWidth();
                int imageWidth = screenWidth - DensityUtil.dip2px(context, 30.0f) * 2;
                int imageHeight = (int) (imageWidth / scale);
                imageView.getLayoutParams().width = imageWidth;
                imageView.getLayoutParams().height = imageHeight;

                // centerCrop fills the sized view and trims any part of the image whose shape
                // differs from scale.
                Glide.with(context).load(imgUrl).centerCrop().into(imageView);
            }
        }
        VdsAgent.showDialog(cardFloatDialog);

    }

    /**
     * Shows a confirm and cancel dialog at 80% of the screen width. An empty title or button text
     * keeps the layout's default. Each button calls its callback method when one is given, then
     * dismisses.
     */
    public static void showCommonSimpleDialog(Context context, String title, String confirmTitle, String cancelTitle, CommonAlertDialogCallBack commonAlertDialogCallBack) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        View v = LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null);
        //得到加载view
        //加载布局

        dialog.setContentView(v);
        TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
        TextView tvConfirm = (TextView) v.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);

        if (!StringUtils.isEmpty(title)) {
            tvContent.setText(title);
        }
        if (!StringUtils.isEmpty(confirmTitle)) {
            tvConfirm.setText(confirmTitle);
        }
        if (!StringUtils.isEmpty(cancelTitle)) {
            tvCancel.setText(cancelTitle);
        }

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        //获取屏幕分辨率
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        lp.width = (width / 10) * 8;
        mWindow.setAttributes(lp);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (commonAlertDialogCallBack != null) {
                    commonAlertDialogCallBack.onCommonAlertDialogCallBackConfirm(dialog);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (commonAlertDialogCallBack != null) {
                    commonAlertDialogCallBack.onCommonAlertDialogCallBackCancel(dialog);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        VdsAgent.showDialog(dialog);
    }

    /**
     * Shows an image in a square dialog as wide as the display. Glide falls back to the default
     * avatar icon when loading fails. A tap on the outer layout dismisses.
     */
    public static void showBigPic(final Context mContext, final String avatarUrl) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_big_pic_view, null);
        dialog.setContentView(v);

        ImageView iamgeAvatar = (ImageView) v.findViewById(R.id.imageAvatar);
        LinearLayout llLayout = (LinearLayout) v.findViewById(R.id.llLayout);

        Glide.with(mContext).load(avatarUrl)
                .error(R.mipmap.login_avatar_default_icon)
                .into(iamgeAvatar);

        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        //获取屏幕分辨率
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // The image view and the window both get width × width, for example 1080 × 1080px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iamgeAvatar.getLayoutParams();
        params.width = width;
        params.height = width;
        iamgeAvatar.setLayoutParams(params);
        lp.width = width;
        lp.height = width;
        mWindow.setAttributes(lp);
        VdsAgent.showDialog(dialog);
    }

    /**
     * 预订成功
     */
    public static void showPreOrderSuccessToast(Context mContext) {
        // Inflates the success layout into a Toast centered on the screen, with the default short
        // duration.
        View view = LayoutInflater.from(mContext).inflate(R.layout.toast_pre_order_success, null);
        //使用Toast显示自定义View
        Toast toast = new Toast(mContext);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        VdsAgent.showToast(toast);
    }

    /**
     * 预订失败
     */
    public static void showPreOrderFailedToast(Context mContext) {
        // Same as the success toast, with the failure layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.toast_pre_order_failed, null);
        //使用Toast显示自定义View
        Toast toast = new Toast(mContext);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        VdsAgent.showToast(toast);
    }

    /**
     * Returns a new array one slot longer with e at the end; the input array is not changed. [a,
     * b] with c gives [a, b, c]. Each call copies the whole array, which is cheap for six share
     * options.
     */
    static int[] addElement(int[] a, int e) {
        a = Arrays.copyOf(a, a.length + 1);
        a[a.length - 1] = e;
        return a;
    }

    /**
     * String version of addElement. getAdapter uses it to keep the names in step with the icons.
     */
    static String[] addNameElement(String[] a, String e) {
        a = Arrays.copyOf(a, a.length + 1);
        a[a.length - 1] = e;
        return a;
    }

    /**
     * Builds the share grid's SimpleAdapter: one map per present option, with keys image and name
     * bound to imageView and textView. Options are added in the same order and under the same
     * checks as in showShareDialog, which depends on that. Names come from share_arrays at fixed
     * indexes 0 to 5, so that array needs six entries.
     */
    private static ListAdapter getAdapter(Context mContext, HomeCardMaterialShare shareInfo) {
        int[] images = {

        };
        String[] shareNamesArray = ResUtil.getStringArray(R.array.share_arrays);
        String[] names = {

        };

        if (shareInfo != null && shareInfo.getWechat_session() != null) {
            images = addElement(images, R.mipmap.common_share_session);
            names = addNameElement(names, shareNamesArray[0]);
        }

        if (shareInfo != null && shareInfo.getWechat_timeline() != null) {
            images = addElement(images, R.mipmap.common_share_timeline);
            names = addNameElement(names, shareNamesArray[1]);
        }

        if (shareInfo != null && shareInfo.getWechat_session_image() != null) {
            // The image-share options reuse the session and timeline icons, so in the grid only
            // the label tells them apart.
            images = addElement(images, R.mipmap.common_share_session);
            names = addNameElement(names, shareNamesArray[2]);
        }
        if (shareInfo != null && shareInfo.getWechat_timeline_image() != null) {
            images = addElement(images, R.mipmap.common_share_timeline);
            names = addNameElement(names, shareNamesArray[3]);
        }

        if (shareInfo != null && shareInfo.getSave_image() != null) {
            images = addElement(images, R.mipmap.share_save_image);
            names = addNameElement(names, shareNamesArray[4]);
        }

        if (shareInfo != null && shareInfo.getGo_poster() != null) {
            images = addElement(images, R.mipmap.common_share_download_local);
            names = addNameElement(names, shareNamesArray[5]);
        }

        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

        // images and names grow together, so they have the same length here.
        for (int i = 0; i < images.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", images[i]);
            item.put("name", names[i]);
            data.add(item);
        }

        //1 创建出数据适配器
        SimpleAdapter simpleAdapter = new SimpleAdapter(
                mContext,  //上下文
                data,  //数据
                R.layout.item_dialog_share_view, //一个viewItem的布局
                new String[]{"image", "name"},  //数据有哪些属性
                new int[]{R.id.imageView, R.id.textView}  //属性设置给哪些控件
        );
        return simpleAdapter;
    }

    /**
     * Shares the share info to WeChat once Glide has loaded its image at the declared width and
     * height. If weapp holds both gh_id and path, a session share sends a mini-program message and
     * a timeline share sends a web page. Otherwise a web page goes to the scene picked by
     * isTimelineCb. getImage() and getImg_info() must be non-null.
     */
    public static void shareWechat(final Context mContext, final HomeCardMaterialShareInfo share, final boolean isTimelineCb) {
        if (share.getWeapp() != null && share.getWeapp() instanceof JSONObject) {
            JSONObject weappDic = (JSONObject) share.getWeapp();
            final String weapp_gh_id = weappDic.getString("gh_id");
            final String weapp_path = weappDic.getString("path");
            if (!StringUtils.isEmpty(weapp_gh_id) && !StringUtils.isEmpty(weapp_path)) {
                Glide.with(mContext)
                        .load(share.getImage().getUrl()) //设置图片路径
                        .asBitmap() //强制转成Bitmap
                        .into(new SimpleTarget<Bitmap>((int) (share.getImage().getImg_info().getWidth()), (int) (share.getImage().getImg_info().getHeight())) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (isTimelineCb) {
                                    WXWebpageObject webPage = new WXWebpageObject();
                                    webPage.webpageUrl = share.getLink();
                                    WXMediaMessage msg = new WXMediaMessage(webPage);
                                    msg.title = share.getTitle();
                                    msg.description = share.getText();
                                    // Web-page thumbnails are scaled down once their PNG size
                                    // reaches 32 KB. The mini-program branch below allows up to
                                    // 128 KB.
                                    msg.thumbData = getThumbData(bitmap, 32);

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("webpage");
                                    req.message = msg;
                                    // isTimelineCb is true inside this branch, so this picks the
                                    // timeline scene.
                                    req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                                    // A new API object is made for each share from the app id
                                    // string, with false as the signature-check flag.
                                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
                                    api.sendReq(req);
                                } else {
                                    // Mini-program message: webpageUrl takes the link, userName
                                    // takes gh_id and path takes the page path.
                                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

                                    miniProgramObj.webpageUrl = share.getLink();
                                    miniProgramObj.userName = weapp_gh_id; // 小程序原始id
                                    miniProgramObj.path = weapp_path;            //小程序页面路径
                                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                                    msg.title = share.getTitle();                    // 小程序消息title
                                    msg.description = share.getText();               // 小程序消息desc

                                    msg.thumbData = getThumbData(bitmap, 128);

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("webpage");
                                    req.message = msg;
                                    // isTimelineCb is false in this branch, so this picks the
                                    // session scene.
                                    req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
                                    api.sendReq(req);
                                }

                            }
                        });
            } else {
                // weapp is an object but gh_id or path is empty, so it falls back to the plain
                // web-page share.
                Glide.with(mContext)
                        .load(share.getImage().getUrl()) //设置图片路径
                        .asBitmap() //强制转成Bitmap
                        .into(new SimpleTarget<Bitmap>((int) (share.getImage().getImg_info().getWidth()), (int) (share.getImage().getImg_info().getHeight())) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                WXWebpageObject webPage = new WXWebpageObject();
                                webPage.webpageUrl = share.getLink();
                                WXMediaMessage msg = new WXMediaMessage(webPage);
                                msg.title = share.getTitle();
                                msg.description = share.getText();
                                msg.thumbData = getThumbData(bitmap, 32);

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("webpage");
                                req.message = msg;
                                req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
                                api.sendReq(req);

                            }
                        });
            }
        } else {
            // No weapp object at all: the plain web-page share.
            Glide.with(mContext)
                    .load(share.getImage().getUrl()) //设置图片路径
                    .asBitmap() //强制转成Bitmap
                    .into(new SimpleTarget<Bitmap>((int) (share.getImage().getImg_info().getWidth()), (int) (share.getImage().getImg_info().getHeight())) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            WXWebpageObject webPage = new WXWebpageObject();
                            webPage.webpageUrl = share.getLink();
                            WXMediaMessage msg = new WXMediaMessage(webPage);
                            msg.title = share.getTitle();
                            msg.description = share.getText();
                            msg.thumbData = getThumbData(bitmap, 32);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
                            api.sendReq(req);

                        }
                    });
        }

    }

    /**
     * Sends the loaded image itself as a WeChat image message to the chat-session scene, with the
     * thumbnail capped at 32 KB as in shareWechat.
     */
    public static void shareWechatSessionImage(final Context mContext, final HomeCardMaterialShareInfo share) {

        Glide.with(mContext)
                .load(share.getImage().getUrl()) //设置图片路径
                .asBitmap() //强制转成Bitmap
                .into(new SimpleTarget<Bitmap>((int) (share.getImage().getImg_info().getWidth()), (int) (share.getImage().getImg_info().getHeight())) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        WXImageObject imageObject = new WXImageObject(bitmap);

                        WXMediaMessage msg = new WXMediaMessage(imageObject);

                        msg.title = share.getTitle();
                        msg.description = share.getText();
                        msg.thumbData = getThumbData(bitmap, 32);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("imageObject");
                        req.message = msg;
                        // The scene is fixed here; this method has no timeline flag.
                        req.scene = SendMessageToWX.Req.WXSceneSession;

                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
                        api.sendReq(req);
                    }
                });

    }

    /**
     * Same as shareWechatSessionImage, but sent to the timeline scene.
     */
    public static void shareWechatTimelineImage(final Context mContext, final HomeCardMaterialShareInfo share){
        Glide.with(mContext).load(share.getImage().getUrl()).asBitmap().into(new SimpleTarget<Bitmap>((int)share.getImage().getImg_info().getWidth(),(int)share.getImage().getImg_info().getHeight()){
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                WXImageObject imageObject = new WXImageObject(bitmap);

                WXMediaMessage msg = new WXMediaMessage(imageObject);
                msg.title = share.getTitle();
                msg.description = share.getText();
                msg.thumbData = getThumbData(bitmap, 32);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("imageObject");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID",false);
                api.sendReq(req);
            }
        });
    }

    public static void shareSaveImage(final Context mContext,final HomeCardMaterialShareInfo share){
        // Like the other save-image paths: the image is loaded at its declared size and written to
        // the Pictures folder under the current millisecond time; saveBitmapToSdCard shows the toast.
        Glide.with(mContext).load(share.getImage().getUrl()).asBitmap().into(new SimpleTarget<Bitmap>((int)share.getImage().getImg_info().getWidth(),(int)share.getImage().getImg_info().getHeight()){
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                CommonUtils.saveBitmapToSdCard(mContext, bitmap, "" + System.currentTimeMillis());
            }
        });
    }

    /**
     * Builds a request tag from the type followed by the current millisecond count; a null type
     * gives only the digits. Two requests of the same type sent in the same millisecond get the
     * same tag.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // bitmap转byte数组
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Encodes the bitmap as PNG. The quality value 100 is ignored for PNG, which is lossless.
        // With needRecycle true the bitmap is recycled after encoding and must not be used again.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, and the bytes were already copied out
        // above.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reuses the confirm layout to pick an environment: the confirm text becomes the test choice
     * and the cancel text the formal one. Either choice dismisses, stores the choice with
     * setEnvironmental, sends the common init and dynamic requests again, and opens
     * SplashActivity. Outside taps do not close it.
     */
    public static void selectEnvironmentalDialog(final Context mContext) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.confirm_dialog, null);
        dialog.setContentView(view);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        final TextView tvTest = (TextView) view.findViewById(R.id.tvConfirm);
        final TextView tvFormal = (TextView) view.findViewById(R.id.tvCancel);
        tvContent.setText("选择环境");
        tvTest.setText("测试");
        tvFormal.setText("正式");
        final Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        lp.width = (width / 10) * 8; //设置宽度80%
        mWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        tvTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // true stores the test choice and false, below, the formal one; the flag is
                // written before the two requests go out.
                NTFApplication.getInstance().setEnvironmental(true);
                RequestOnlyUpdate.sendCommonInitRequest();
                RequestOnlyUpdate.sendCommonDynamicRequest();
                UIHelper.showActivity(mContext, SplashActivity.class);
            }
        });
        tvFormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NTFApplication.getInstance().setEnvironmental(false);
                RequestOnlyUpdate.sendCommonInitRequest();
                RequestOnlyUpdate.sendCommonDynamicRequest();
                UIHelper.showActivity(mContext, SplashActivity.class);
            }
        });
    }

    /**
     * Sends the pre-order for the item with the phone number. With a callback, success and failure
     * go to it and the dialog is left to it. Without one, a dismiss listener is set first and the
     * dialog is then dismissed, so the success or failure toast appears after the dialog has
     * closed. A response that is not OK does nothing.
     */
    public static void preOrderItem(final Context mContext, final Dialog dialog, final PreOrderItemCallBack preOrderItemCallBack, final TFBookItem item, final String phone) {
        RequestApi.preOrderItem(item.getItem_id(), phone, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    if (preOrderItemCallBack != null) {
                        preOrderItemCallBack.preOrderItemSuccess(dialog, item);
                    } else {
                        // setOnDismissListener replaces any earlier dismiss listener on this
                        // dialog.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                showPreOrderSuccessToast(mContext);
                            }
                        });
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                if (preOrderItemCallBack != null) {
                    preOrderItemCallBack.preOrderItemFailed(dialog);
                } else {
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            showPreOrderFailedToast(mContext);
                        }
                    });
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Older purchase path built from the item's action, which must be non-null. The query
     * parameters of the action url and the entries of its params JSON are both added to one
     * RequestParams. On an OK response, need_pay true swaps this sheet for the fund prompt.
     * Otherwise status and analyser url are copied onto the item before buyItemSuccess. A URL or
     * encoding error clears the flag and sends nothing.
     */
    public static void buyItem(final Context mContext, final Dialog dialog, final BuyItemCallBack buyItemCallBack, final TFBookItem item) {
        RequestParams mParams = new RequestParams();
        try {
            // A null url skips the query step; the params step below still runs.
            if (item.getAction().getUrl() != null) {
                URI actionUrl = new URI(
                        item.getAction().getUrl());
                Map<String, String> actionParams = NTFWebClient
                        .splitStringQuery(actionUrl);
                Set<String> keys = actionParams.keySet();
                for (String key : keys) {
                    String value = actionParams.get(key);
                    mParams.put(key, value);
                }
            }
            if (item.getAction().getParams() != null) {
                // params is turned into text and parsed back as a HashMap, so any JSON object in
                // params is accepted.
                HashMap oParams = JSON.parseObject("" + item.getAction().getParams(), HashMap.class);

                Iterator oParamsIterator = oParams.entrySet()
                        .iterator();
                while (oParamsIterator.hasNext()) {
                    Object object = oParamsIterator.next();
                    // Each map entry is turned into text of the form key=value and split at the
                    // first "=", so the value keeps any "=" it holds and may be empty.
                    String entry = object.toString();
                    String[] keyValue = entry.split("=", 2);
                    String key = keyValue[0];
                    String value = keyValue[1];
                    mParams.put(key, value);
                }
            }
            RequestApi.buyItem(mParams, new JsonResponseHandler<BaseData>() {
                @Override
                public void onSuccess(BaseData responseEntity) {
                    if (responseEntity.OK()) {
                        setIsBuying(false);
                        JSONObject resultDic = (JSONObject) responseEntity.getResult();
                        if (!StringUtils.isEmpty(resultDic.toString())) {
                            // need_pay must be present: casting a missing value to Boolean and
                            // unboxing it throws.
                            boolean needPay = (Boolean) resultDic.get("need_pay");
                            final String s = (String) resultDic.get("out_trade_no");
                            if (needPay) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                String fundNotEnoughAlertContent = "";
                                if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                    NTFBaseApplication.getInstance().getLoginUser();
                                    // The content shows the logged-in user's balance; for a
                                    // logged-out user it stays empty.
                                    fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                                }
                                showFundNotEnoughDialog(mContext, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new FundNotEnoughConfirmCallBack() {
                                    @Override
                                    public void fundNotEnoughConfirm(final Dialog dialog) {
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("uid", "");
                                        UIHelper.showActivity(mContext, RechargePaymentActivity.class, mBundle);
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }, "", "");
                            } else {
                                if (responseEntity.OK()) {
                                    // The item is updated in place, so the object passed to
                                    // buyItemSuccess carries the new status.
                                    final JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                                    String statusStr = itemDetailDic.getString("status");
                                    item.setStatus(statusStr);
                                    // The analyser url is copied only when detail_data is a JSON
                                    // object with a non-empty analyser_content_url. If the item
                                    // has no detail data yet, it is created first.
                                    if (itemDetailDic.get("detail_data") != null && itemDetailDic.get("detail_data") instanceof JSONObject && !StringUtils.isEmpty(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                                        if (item.getDetail_data() != null) {
                                            item.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                                        } else {
                                            TFBookDetailData bookDetailData = new TFBookDetailData();
                                            item.setDetail_data(bookDetailData);
                                            item.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                                        }
                                    }
                                    if (buyItemCallBack != null) {
                                        buyItemCallBack.buyItemSuccess(dialog, item);
                                    } else {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String responseJson) {
                    // A failure clears the flag and hands the raw response text to buyItemFailed.
                    setIsBuying(false);
                    if (buyItemCallBack != null) {
                        buyItemCallBack.buyItemFailed(dialog, responseJson);
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            });
        } catch (URISyntaxException e) {
            setIsBuying(false);
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            setIsBuying(false);
            e.printStackTrace();
        }
    }

    //新版支付
    private static void newBuyItem(final Context mContext, final Dialog dialog, final BuyItemCallBack buyItemCallBack, final TFBookItem item){
        // Current purchase path. PayUtils builds the params from the item and runs the order, and
        // its handler reports low funds, a pay-state change, a failure or a direct success. The
        // params are built on every call, but the request goes out only when no other purchase
        // holds isBuying.
        RequestParams params = PayUtils.getRequestParams(item);
        if (!isBuying){
            setIsBuying(true);
            PayUtils.buyItem(params, new PayResponseHandler() {
                @Override
                public void onShowFundNotEnoughDialog(String alertContent) {
                    // The fund prompt's confirm opens RechargePaymentActivity with an empty uid
                    // and closes that prompt, not the purchase sheet.
                    showFundNotEnoughDialog(mContext, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new FundNotEnoughConfirmCallBack() {
                        @Override
                        public void fundNotEnoughConfirm(final Dialog dialog) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("uid", "");
                            UIHelper.showActivity(mContext, RechargePaymentActivity.class, mBundle);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, "", "");
                }

                @Override
                public void onChangePayState(boolean buyingFlag) {
                    // Clears the flag and closes the purchase sheet; buyingFlag is not read.
                    setIsBuying(false);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onPayResponseFailed(String responseJson) {
                    // Failure clears the flag, then hands the response text to buyItemFailed or
                    // dismisses.
                    setIsBuying(false);
                    if (buyItemCallBack != null) {
                        buyItemCallBack.buyItemFailed(dialog, responseJson);
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }

                @Override
                public void onDirectPaySuccess(JSONObject resultDic) {
                    // Same update as in buyItem: status and analyser url from item_detail, then
                    // buyItemSuccess or a dismiss.
                    final JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                    String statusStr = itemDetailDic.getString("status");
                    item.setStatus(statusStr);
                    if (itemDetailDic.get("detail_data") != null && itemDetailDic.get("detail_data") instanceof JSONObject && !StringUtils.isEmpty(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                        if (item.getDetail_data() != null) {
                            item.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        } else {
                            TFBookDetailData bookDetailData = new TFBookDetailData();
                            item.setDetail_data(bookDetailData);
                            item.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        }
                    }
                    if (buyItemCallBack != null) {
                        buyItemCallBack.buyItemSuccess(dialog, item);
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Overload with an empty platform and address id.
     */
    private static void wechatBuyItem(final Context context,final Dialog dialog, final BuyItemCallBack buyItemCallBack, TFBookItem item){
        wechatBuyItem(context,dialog,buyItemCallBack,item,"","");
    }

    //微信支付
    private static void wechatBuyItem(final Context context, final Dialog dialog, final BuyItemCallBack buyItemCallBack, final TFBookItem item, String payment_platform, String address_id){
        // WeChat purchase. On an OK response whose result is a JSONObject, a need_pay order stores
        // the current millisecond time and the wechat_pay_book tag in the application, then starts
        // WeChat pay with the sign object. The callback gets order_id and out_trade_no whether
        // payment was needed or not. A failure clears the flag and shows a toast.
        final RequestParams params = PayUtils.getRequestParams(item,payment_platform,address_id);
        if (!isBuying){
            setIsBuying(true);
            PayUtils.wechatBuyItem(params, new PayResponseHandler() {
                @Override
                public void onRequestSuccess(Object obj) {
                    setIsBuying(false);
                    if (obj instanceof BaseData) {
                        BaseData responseEntity = (BaseData) obj;
                        if (responseEntity.OK()) {
                            Object result = responseEntity.getResult();
                            // Comparing class names accepts exactly fastjson's JSONObject and
                            // rejects subclasses.
                            if (result != null && result.getClass().toString().equals(JSONObject.class.toString())) {
                                JSONObject resultDic = (JSONObject) result;
                                // need_pay must be present: a null Boolean throws when the if
                                // below unboxes it.
                                Boolean need_pay = resultDic.getBoolean("need_pay");
                                String order_id = resultDic.getString("order_id");
                                String out_trade_no = resultDic.getString("out_trade_no");
                                if (need_pay) {//需要支付
                                    //调用微信支付代码，跳转完成情况要保存
                                    Object sign = resultDic.get("sign");
                                    // WeChat pay starts only when sign is an exact JSONObject;
                                    // otherwise the callback still gets the order ids.
                                    if (sign != null && sign.getClass().toString().equals(JSONObject.class.toString())) {
                                        JSONObject signDic = (JSONObject) sign;
                                        long timeStamp = System.currentTimeMillis();
                                        NTFApplication.getInstance().set("wechat_pay_timestamp", timeStamp + "");
                                        NTFApplication.getInstance().set("wechat_pay_transation", "wechat_pay_book");
                                        PayUtils.wechatPay(context, signDic);
                                    }
                                }
                                if (buyItemCallBack != null) {
                                    buyItemCallBack.buyItemWechat(dialog, order_id, out_trade_no);
                                } else {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onRequestFail(Object response) {
                    // A failure toasts the pay-failed text and leaves the dialog open.
                    setIsBuying(false);
                    ToastUtils.showShort(ResUtil.getString(R.string.pay_failed_text));
                }
            });
        }
    }

    /**
     * Posts the complaint JSON. An OK response toasts its message text only when the message
     * action is toast and the text is non-empty; getMessage() must then be non-null. A failure
     * toasts the generic failure string.
     */
    public static void submitComplaint(final String content) {
        RequestApi.submitComplaint(content, new JsonResponseHandler<NoteBaseData>() {
            @Override
            public void onSuccess(NoteBaseData responseEntity) {
                if (responseEntity.OK()) {
                    if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText()))
                        ToastUtils.showShort(responseEntity.getMessage().getText());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                ToastUtils.showShort(ResUtil.getString(R.string.operation_fail));
            }
        });
    }

    /**
     * 评分指引弹窗的点击事件
     */
    public interface ScoreGuideCallBack {
        void onScoreGuideCallBackIncite(); // 激励一下

        void onScoreGuideCallBackComplaints(); // 有怨言

        void onScoreGuideCallBackThink(); // 再想想

    }

    /**
     * 显示评分指引弹窗
     */
    public static void showScoreGuideDialog(final Context mContext, final ScoreGuideCallBack scoreGuideCallBack) {
        // Each of the three choices calls its callback method, when one is set, and then
        // dismisses. The dialog is not cancelable, so back presses and outside taps do nothing and
        // a choice is the only way out. Width is fixed at 270dp.
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_score_guid, null);
        dialog.setContentView(view);

        // 激励一下
        view.findViewById(R.id.tvScoreGuidIncite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scoreGuideCallBack != null) {
                    scoreGuideCallBack.onScoreGuideCallBackIncite();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // 有怨言
        view.findViewById(R.id.tvScoreGuidComplaints).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scoreGuideCallBack != null) {
                    scoreGuideCallBack.onScoreGuideCallBackComplaints();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // 再想想
        view.findViewById(R.id.tvScoreGuidThink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scoreGuideCallBack != null) {
                    scoreGuideCallBack.onScoreGuideCallBackThink();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置宽度
        params.width = DensityUtil.dip2px(mContext, 270);
        window.setAttributes(params);

        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * 定时关闭音频的点击事件
     */
    public interface TimedOffCallBack {
        void onTimedOffCallBackNormal(); // 正常

        void onTimedOffCallBackListenThisAudio(); // 听完这首音频

        void onTimedOffCallBackFifteenMinute(); // 15分钟

        void onTimedOffCallBackThirtyMinute(); // 30分钟

        void onTimedOffCallBackSixtyMinute(); // 60分钟

    }

    /**
     * 显示定时关闭音频弹窗
     */
    public static void showTimedOffDialog(final Context mContext, final TimedOffCallBack timedOffCallBack) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_timed_off, null);
        dialog.setContentView(view);

        FrameLayout flTimedOffNormal = (FrameLayout) view.findViewById(R.id.flTimedOffNormal);
        FrameLayout flTimedOffListenThisAudio = (FrameLayout) view.findViewById(R.id.flTimedOffListenThisAudio);
        FrameLayout flTimedOffFifteenMinute = (FrameLayout) view.findViewById(R.id.flTimedOffFifteenMinute);
        FrameLayout flTimedOffThirtyMinute = (FrameLayout) view.findViewById(R.id.flTimedOffThirtyMinute);
        FrameLayout flTimedOffSixtyMinute = (FrameLayout) view.findViewById(R.id.flTimedOffSixtyMinute);
        ImageView ivTimedOffNormal = (ImageView) view.findViewById(R.id.ivTimedOffNormal);
        ImageView ivTimedOffListenThisAudio = (ImageView) view.findViewById(R.id.ivTimedOffListenThisAudio);
        ImageView ivTimedOffFifteenMinute = (ImageView) view.findViewById(R.id.ivTimedOffFifteenMinute);
        ImageView ivTimedOffThirtyMinute = (ImageView) view.findViewById(R.id.ivTimedOffThirtyMinute);
        ImageView ivTimedOffSixtyMinute = (ImageView) view.findViewById(R.id.ivTimedOffSixtyMinute);
        TextView tvTimedOffCancel = (TextView) view.findViewById(R.id.tvTimedOffCancel);

        // The saved choice is an ordinal of AudioDetailActivity.AudioTimerOff, and the matching
        // row's check is shown. A value that matches none leaves the checks as the layout set
        // them.
        int audioTimerOff = NTFApplication.getInstance().getAudioTimerOff();
        if (audioTimerOff == AudioDetailActivity.AudioTimerOff.Normal.ordinal()) {
            ivTimedOffNormal.setVisibility(View.VISIBLE);
        } else if (audioTimerOff == AudioDetailActivity.AudioTimerOff.ListenThisAudio.ordinal()) {
            ivTimedOffListenThisAudio.setVisibility(View.VISIBLE);
        } else if (audioTimerOff == AudioDetailActivity.AudioTimerOff.FifteenMinute.ordinal()) {
            ivTimedOffFifteenMinute.setVisibility(View.VISIBLE);
        } else if (audioTimerOff == AudioDetailActivity.AudioTimerOff.ThirtyMinute.ordinal()) {
            ivTimedOffThirtyMinute.setVisibility(View.VISIBLE);
        } else if (audioTimerOff == AudioDetailActivity.AudioTimerOff.SixtyMinute.ordinal()) {
            ivTimedOffSixtyMinute.setVisibility(View.VISIBLE);
        }

        // Each option reports its choice and dismisses. The choice is not saved here, so the check
        // moves next time only if the callback stores it where getAudioTimerOff reads.
        flTimedOffNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timedOffCallBack != null) {
                    timedOffCallBack.onTimedOffCallBackNormal();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        flTimedOffListenThisAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timedOffCallBack != null) {
                    timedOffCallBack.onTimedOffCallBackListenThisAudio();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        flTimedOffFifteenMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timedOffCallBack != null) {
                    timedOffCallBack.onTimedOffCallBackFifteenMinute();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        flTimedOffThirtyMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timedOffCallBack != null) {
                    timedOffCallBack.onTimedOffCallBackThirtyMinute();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        flTimedOffSixtyMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timedOffCallBack != null) {
                    timedOffCallBack.onTimedOffCallBackSixtyMinute();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        tvTimedOffCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Full width at the bottom edge; back presses and outside taps cancel it.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置宽度
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * 播放速度
     */
    public interface RateControlCallBack {
        void onRateControlCallBackItemClick(AudioDetailActivity.AudioRate audioRate);

    }

    /**
     * 显示播放速度弹窗
     */
    public static void showRateControlDialog(final Context mContext, final RateControlCallBack rateControlCallBack) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_show_rate_control, null);
        dialog.setContentView(view);

        FrameLayout flRateControl100x = (FrameLayout) view.findViewById(R.id.flRateControl100x);
        FrameLayout flRateControl125x = (FrameLayout) view.findViewById(R.id.flRateControl125x);
        FrameLayout flRateControl150x = (FrameLayout) view.findViewById(R.id.flRateControl150x);
        FrameLayout flRateControl175x = (FrameLayout) view.findViewById(R.id.flRateControl175x);
        ImageView ivRateControl100x = (ImageView) view.findViewById(R.id.ivRateControl100x);
        ImageView ivRateControl125x = (ImageView) view.findViewById(R.id.ivRateControl125x);
        ImageView ivRateControl150x = (ImageView) view.findViewById(R.id.ivRateControl150x);
        ImageView ivRateControl175x = (ImageView) view.findViewById(R.id.ivRateControl175x);
        TextView tvRateControlCancel = (TextView) view.findViewById(R.id.tvRateControlCancel);


        // Exact float comparison works for these four rates because 1.0, 1.25, 1.5 and 1.75 are
        // exactly representable. A rate such as 1.1 would mark no row.
        if (NTFBaseApplication.getInstance().getAudioCurrentRate() == 1.0f) {
            ivRateControl100x.setVisibility(View.VISIBLE);
        } else if (NTFBaseApplication.getInstance().getAudioCurrentRate() == 1.25f) {
            ivRateControl125x.setVisibility(View.VISIBLE);
        } else if (NTFBaseApplication.getInstance().getAudioCurrentRate() == 1.5f) {
            ivRateControl150x.setVisibility(View.VISIBLE);
        } else if (NTFBaseApplication.getInstance().getAudioCurrentRate() == 1.75f) {
            ivRateControl175x.setVisibility(View.VISIBLE);
        }

        // Taps map each row to an AudioRate constant. The dialog does not apply the rate itself.
        flRateControl100x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateControlCallBack != null) {
                    rateControlCallBack.onRateControlCallBackItemClick(AudioDetailActivity.AudioRate.Rate1);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });


        flRateControl125x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateControlCallBack != null) {
                    rateControlCallBack.onRateControlCallBackItemClick(AudioDetailActivity.AudioRate.Rate125);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        flRateControl150x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateControlCallBack != null) {
                    rateControlCallBack.onRateControlCallBackItemClick(AudioDetailActivity.AudioRate.Rate15);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        flRateControl175x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateControlCallBack != null) {
                    rateControlCallBack.onRateControlCallBackItemClick(AudioDetailActivity.AudioRate.Rate175);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        tvRateControlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Full width at the bottom edge, like the timer sheet.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置宽度
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Fetches one page of the millionaire audio list, around firstItemID for pull-down or
     * lastItemID for load-more. showPlayListDialog passes exactly one of them per call. The page
     * is merged into TFAudioManager's list only if the manager's matching id still equals the
     * requested one, so a page for an id that has since changed is dropped. New rows go to the
     * adapter and to the callback.
     */
    private static void getAudioBookList(final String bookId, final String firstItemID, final String lastItemID,
                                         final MaterialRefreshLayout refresh,
                                         final PlayListDialogAdapter playListDialogAdapter,
                                         final PlayListItemCallBack playListItemCallBack) {
        RequestApi.getNewAudioBookList(bookId, firstItemID, lastItemID,
                new JsonResponseHandler<MineAvailableBookItemBean>() {
                    @Override
                    public void onSuccess(MineAvailableBookItemBean responseEntity) {
                        // The spinner for the requested direction stops before the body is read,
                        // so it stops even when the page cannot be used.
                        if (!StringUtils.isEmpty(firstItemID)) {
                            refresh.finishRefresh();
                        }
                        if (!StringUtils.isEmpty(lastItemID)) {
                            refresh.finishRefreshLoadMore();
                        }
                        MineAvailableBook millionaireBookList = responseEntity.getResult();

                        // Nothing is merged when the result is missing or the manager has neither
                        // id.
                        if (millionaireBookList != null && (!StringUtils.isEmpty(TFAudioManager.getInstance().getFirstItemID())
                                || !StringUtils.isEmpty(TFAudioManager.getInstance().getLastItemID()))) {

                            // Pull-down: the manager's first id moves to the page's first id, and
                            // the new items go in front of a copy of the list, which is then
                            // stored back.
                            if (!StringUtils.isEmpty(TFAudioManager.getInstance().getFirstItemID()) && !StringUtils.isEmpty(firstItemID)
                                    && TFAudioManager.getInstance().getFirstItemID().equals(firstItemID)) { // 下拉刷新
                                // 重新设置firstItemID
                                TFAudioManager.getInstance().setFirstItemID(millionaireBookList.
                                        getFirst_item_id());

                                if (millionaireBookList.getItem_list() != null && millionaireBookList.getItem_list().size() > 0) {
                                    ArrayList<TFBookItem> bookDataAudioList = new ArrayList<TFBookItem>(
                                            TFAudioManager.getInstance().getAudioList());
                                    bookDataAudioList.addAll(0, millionaireBookList.getItem_list());
                                    TFAudioManager.getInstance().setAudioList(bookDataAudioList);

                                    // 更新播放顺序
                                    playListPlayIndex = playListPlayIndex + millionaireBookList.getItem_list().size();
                                    // The index was already shifted by the number of items put in
                                    // front, for example 3 + 5 = 8, so the highlight follows the
                                    // same audio.
                                    playListDialogAdapter.setPlayItemIndex(playListPlayIndex);

                                    playListDialogAdapter.setAudioItemList(TFAudioManager.getInstance().getAudioList());

                                    if (playListItemCallBack != null) {
                                        playListItemCallBack.playListBookAudioListChange(TFAudioManager.getInstance().getAudioList());
                                    }

                                }
                            } else if (!StringUtils.isEmpty(TFAudioManager.getInstance().getLastItemID()) && !StringUtils.isEmpty(lastItemID)
                                    && TFAudioManager.getInstance().getLastItemID().equals(lastItemID)) { // 上拉加载更多
                                // 重新设置lastItemID
                                TFAudioManager.getInstance().setLastItemID(millionaireBookList.
                                        getLast_item_id());

                                // Load-more adds the new items at the end, so the play index stays
                                // as it is.
                                if (millionaireBookList.getItem_list() != null && millionaireBookList.getItem_list().size() > 0) {
                                    ArrayList<TFBookItem> bookDataAudioList = new ArrayList<TFBookItem>(
                                            TFAudioManager.getInstance().getAudioList());
                                    bookDataAudioList.addAll(millionaireBookList.getItem_list());
                                    TFAudioManager.getInstance().setAudioList(bookDataAudioList);

                                    playListDialogAdapter.setAudioItemList(TFAudioManager.getInstance().getAudioList());
                                    if (playListItemCallBack != null) {
                                        playListItemCallBack.playListBookAudioListChange(TFAudioManager.getInstance().getAudioList());
                                    }
                                }
                            }

                        }

                    }

                    @Override
                    public void onFailure(String errorName, Throwable error, String responseString) {
                        // A failure with an empty error name is silent. The spinner for the
                        // requested direction is stopped, as on success.
                        if (!StringUtils.isEmpty(firstItemID)) {
                            refresh.finishRefresh();
                        }
                        if (!StringUtils.isEmpty(lastItemID)) {
                            refresh.finishRefreshLoadMore();
                        }
                        if (!StringUtils.isEmpty(errorName)) {
                            ToastUtils.showShort(errorName);
                        }
                    }
                });
    }

    /**
     * 显示支付弹窗
     */
    public static void showPayDialog(final Context mContext, final JSONObject resultDic, final TFBookItem tfBookItem,
                                     String payment_platform, final BuyItemCallBack buyItemCallBack) {
        // Overload with an empty address id.
        showPayDialog(mContext, resultDic, tfBookItem, payment_platform, buyItemCallBack, "");
    }

    /**
     * Shows the payment sheet from an order-confirmation result and stores it in the shared dialog
     * field. It shows total, coupon and payable amounts, plus a second recharge step when top-up
     * items exist. The button label marks the step: next means the pay step with recharge
     * available, and the recharge text means the recharge step. pay_platform wechat pays through
     * wechatBuyItem, and quatarel through newBuyItem or the recharge step.
     */
    public static void showPayDialog(final Context mContext, JSONObject resultDic, final TFBookItem tfBookItem, final String pay_platform, final BuyItemCallBack buyItemCallBack, final String address_id) {
        dialog = new Dialog(mContext, R.style.DialogStyle);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_view, null);
        dialog.setContentView(view);
        final TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        final LinearLayout llPay = (LinearLayout) view.findViewById(R.id.llPay);
        final LinearLayout llRecharge = (LinearLayout) view.findViewById(R.id.llRecharge);
        final TextView tvPayButton = (TextView) view.findViewById(R.id.tvPayButton);
        final LinearLayout llGrayShadow = (LinearLayout) view.findViewById(R.id.llGrayShadow);
        final ImageView ivDialogClose = (ImageView) view.findViewById(R.id.ivDialogClose);
        final FrameLayout flDialogClose = (FrameLayout) view.findViewById(R.id.flDialogClose);
        final TextView tvRechargeTip = (TextView) view.findViewById(R.id.tvDialogPayRechargeTip);
        final RelativeLayout rlPayTotalPrice = (RelativeLayout) view.findViewById(R.id.rlPayTotalPrice);
        final TextView tvPayTotalPrice = (TextView) view.findViewById(R.id.tvPayTotalPrice);
        final RelativeLayout rlPayCouponMoney = (RelativeLayout) view.findViewById(R.id.rlPayCouponMoney);
        final TextView tvPayCouponMoney = (TextView) view.findViewById(R.id.tvPayCouponMoney);
        final RelativeLayout rlPayPrice = (RelativeLayout) view.findViewById(R.id.rlPayPrice);
        final TextView tvPayPrice = (TextView) view.findViewById(R.id.tvPayPrice);
        RecyclerView rvRechargeAmounts = (RecyclerView) view.findViewById(R.id.rvRechargeAmounts);
        // Three recharge amounts per row, with 15dp gaps.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false);
        rvRechargeAmounts.setLayoutManager(layoutManager);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, DensityUtil.dip2px(mContext, 15), false);
        rvRechargeAmounts.addItemDecoration(decoration);
        final PayDialogRechargeAdapter adapter = new PayDialogRechargeAdapter(mContext);
        // Picking an amount makes it the only default, redraws the grid, and colors the pay button
        // by that amount's usable_status. on gives the active colors and any other value the
        // disabled look; an empty status leaves the colors as they are.
        adapter.setOnPayDialogRechargeClickListener(new PayDialogRechargeAdapter.PayDialogRechargeClickListener() {
            @Override
            public void onPayDialogRechargeItemClick(List<OrderConfirmationTopUpBean> amountList, int position) {
                if (amountList != null) {
                    for (int i = 0; i < amountList.size(); i++) {
                        OrderConfirmationTopUpBean bean = amountList.get(i);
                        if (i == position) {
                            bean.setIs_default(true);
                        } else {
                            bean.setIs_default(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    OrderConfirmationTopUpBean orderConfirmationTopUpBean = amountList.get(position);
                    if (orderConfirmationTopUpBean != null) {
                        String usable_status = orderConfirmationTopUpBean.getUsable_status();
                        if (!StringUtils.isEmpty(usable_status)) {
                            TextView tvPayButton = (TextView) view.findViewById(R.id.tvPayButton);
                            if (usable_status.equals("on")) {
                                tvPayButton.setBackgroundColor(ResUtil.getColor(R.color.app_default_color));
                                tvPayButton.setTextColor(ResUtil.getColor(R.color.white));
                            } else {
                                tvPayButton.setBackgroundColor(ResUtil.getColor(R.color.header_bottom_line_color));
                                tvPayButton.setTextColor(ResUtil.getColor(R.color.pay_dialog_confirm_text_color));
                            }
                        }
                    }
                }
            }
        });
        rvRechargeAmounts.setAdapter(adapter);
        String totalAmountText = "", reducedAmountText = "", payAmountText = "", btnText = "", balanceText = "";
        String coupon_no = "";
        boolean use_coupons = true;
        List<OrderConfirmationTopUpBean> topUpList = null;
        // A null resultDic leaves every text empty, use_coupons true and no top-up list.
        if (resultDic != null) {
            Object confirmation = resultDic.get("confirmation");
            if (confirmation != null && confirmation.getClass().toString().equals(JSONObject.class.toString())) {
                JSONObject confirmationDic =  (JSONObject) confirmation;
                if (!StringUtils.isEmpty(confirmationDic.getString("pay_amount"))) {
                    payAmountText = ((JSONObject) confirmation).getString("pay_amount");
                }
                if (!StringUtils.isEmpty(confirmationDic.getString("total_amount"))) {
                    totalAmountText = confirmationDic.getString("total_amount");
                }

                Object coupons = confirmationDic.get("coupons");
                if (coupons != null && coupons.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject couponsDic = (JSONObject) coupons;
                    String used_coupon_no_list = couponsDic.getString("used_coupon_no_list");
                    if (!StringUtils.isEmpty(used_coupon_no_list)) {
                        // Only the first coupon number is kept: the list "a,b" gives a.
                        String[] splitArr = used_coupon_no_list.split(",");
                        if (splitArr != null && splitArr.length > 0) {
                            coupon_no = splitArr[0];
                        }
                    }
                    Object coupon_list = couponsDic.get("coupon_list");
                    // use_coupons must be present when coupons is an object, because a null from
                    // getBoolean throws when unboxed into the boolean.
                    use_coupons = couponsDic.getBoolean("use_coupons");
                    // Coupon line: with coupons on and a non-empty list it shows
                    // reduced_amount_txt in the price color. An empty or missing list shows the
                    // no-available text in the time color. Coupons off shows the no-use text.
                    if (use_coupons) {
                        if (coupon_list != null && coupon_list.getClass().toString().equals(JSONArray.class.toString())) {
                            if (((JSONArray) coupon_list).size() > 0) {
                                if (!StringUtils.isEmpty(confirmationDic.getString("reduced_amount_txt"))) {
                                    reducedAmountText = confirmationDic.getString("reduced_amount_txt");
                                }
                                tvPayCouponMoney.setTextColor(ResUtil.getColor(R.color.coupon_item_price));
                            } else {
                                reducedAmountText = ResUtil.getString(R.string.pay_dialog_no_available_coupon);
                                tvPayCouponMoney.setTextColor(ResUtil.getColor(R.color.coupon_item_time_color));
                            }
                        } else {
                            reducedAmountText = ResUtil.getString(R.string.pay_dialog_no_available_coupon);
                            tvPayCouponMoney.setTextColor(ResUtil.getColor(R.color.coupon_item_time_color));
                        }
                    } else {
                        reducedAmountText = ResUtil.getString(R.string.pay_dialog_no_use_coupon);
                        tvPayCouponMoney.setTextColor(ResUtil.getColor(R.color.coupon_item_price));
                    }
                }
            }
            Object topUp = resultDic.get("top_up");
            if (topUp != null && topUp.getClass().toString().equals(JSONObject.class.toString())) {
                JSONObject topUpDic = (JSONObject) topUp;
                if (!StringUtils.isEmpty(((JSONObject) topUp).getString("balance"))) {
                    balanceText = topUpDic.getString("balance");
                }
                Object item_list = topUpDic.get("item_list");
                // Top-up items are parsed only from an exact JSONArray; any other shape leaves the
                // list null, which means a single-step sheet.
                if (item_list != null && item_list.getClass().toString().equals(JSONArray.class.toString())) {
                    topUpList = JsonUtils.parseArray(((JSONArray) item_list).toString(), OrderConfirmationTopUpBean.class);
                }
            }
        }
        tvPayTotalPrice.setText(totalAmountText);
        tvPayCouponMoney.setText(reducedAmountText);
        tvPayPrice.setText(payAmountText);
        // pay_platform must not be null; any value other than "wechat" or "quatarel" leaves the
        // title unchanged and the button text empty unless top-up items exist.
        if (pay_platform.equals("wechat")) {
            tvDialogTitle.setText(ResUtil.getString(R.string.pay_dialog_title_wechat_str));
            btnText = ResUtil.getString(R.string.dialog_confirm_buy_text);
        } else if (pay_platform.equals("quatarel")) {
            tvDialogTitle.setText(ResUtil.getString(R.string.pay_dialog_title_balance_str));
            btnText = ResUtil.getString(R.string.dialog_confirm_buy_text);
        }

        // With top-up items the first step's button reads next, replacing the platform label, and
        // the first default item colors the button. Both branches start on the pay view with the
        // recharge view hidden.
        if (topUpList != null && topUpList.size() > 0) {
            llRecharge.setVisibility(View.GONE);
            llPay.setVisibility(View.VISIBLE);
            btnText = ResUtil.getString(R.string.next);
            for (OrderConfirmationTopUpBean itemBean: topUpList) {
                if (itemBean.is_default()) {
                    String usable_status = itemBean.getUsable_status();
                    if (!StringUtils.isEmpty(usable_status)) {
                        if (usable_status.equals("on")) {
                            tvPayButton.setTextColor(ResUtil.getColor(R.color.white));
                            tvPayButton.setBackgroundColor(ResUtil.getColor(R.color.app_default_color));
                        } else {
                            tvPayButton.setTextColor(ResUtil.getColor(R.color.pay_dialog_confirm_text_color));
                            tvPayButton.setBackgroundColor(ResUtil.getColor(R.color.header_bottom_line_color));
                        }
                    }
                    break;
                }
            }
            adapter.setDataList(topUpList);
        } else {
            llRecharge.setVisibility(View.GONE);
            llPay.setVisibility(View.VISIBLE);
        }

        tvPayButton.setText(btnText);
        // Copies for the listeners, which need effectively final values.
        final List<OrderConfirmationTopUpBean> finalClickTopUpList = topUpList;
        final String finalPayAmountText = payAmountText, finalBalanceText = balanceText;
        final String finalCoupon_no = coupon_no;
        final boolean finalUse_coupons = use_coupons;
        tvPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (pay_platform.equals("wechat")) {
                    wechatBuyItem(mContext, dialog, buyItemCallBack, tfBookItem, pay_platform, address_id);
                } else if (pay_platform.equals("quatarel")) {
                    //判断是否选择优惠券
                    if (finalUse_coupons && !StringUtils.isEmpty(finalCoupon_no) && tfBookItem != null && tfBookItem.getAction() != null && !StringUtils.isEmpty(tfBookItem.getAction().getUrl())) {
                        // Adds the coupon to the action url once; if used_coupon_no_list is
                        // already a query key, nothing changes. Otherwise an existing use_coupons
                        // is cut off together with the character before it and everything after
                        // it, and the new pair is added. Example: a?x=1&use_coupons=false&y=2 with
                        // coupon C1 becomes a?x=1&use_coupons=true&used_coupon_no_list=C1, which
                        // is written back to the action.
                        boolean haveUsedCouponNoList = false;
                        try {
                            URI actionUrl = new URI(tfBookItem.getAction().getUrl());
                            Map<String, String> actionParams = NTFWebClient.splitStringQuery(actionUrl);
                            Set<String> keys = actionParams.keySet();
                            for(String s: keys) {
                                if (s.equals("used_coupon_no_list")) {
                                    haveUsedCouponNoList = true;
                                    break;
                                }
                            }
                            if (!haveUsedCouponNoList) {
                                String url = tfBookItem.getAction().getUrl();
                                if (!StringUtils.isEmpty(url) && url.contains("use_coupons")) {
                                    url = url.substring(0, url.indexOf("use_coupons") - 1);
                                }
                                url += "&use_coupons=true&used_coupon_no_list=" + finalCoupon_no;
                                tfBookItem.getAction().setUrl(url);
                            }
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // With no top-up items the purchase goes straight to newBuyItem.
                    if (finalClickTopUpList == null || finalClickTopUpList.size() == 0) {
                        newBuyItem(mContext, dialog, buyItemCallBack, tfBookItem);
                        return;
                    }
                    String payBtnText = tvPayButton.getText().toString();
                    if (!StringUtils.isEmpty(payBtnText)) {
                        // At the next step, a press switches to the recharge step: the title shows
                        // the payable amount, the tip shows the balance, the close icon becomes a
                        // back icon, and the recharge view replaces the pay view.
                        if (payBtnText.equals(ResUtil.getString(R.string.next))) {
                            tvDialogTitle.setText(String.format(ResUtil.getString(R.string.pay_dialog_title_recharge_str), finalPayAmountText));
                            tvPayButton.setText(ResUtil.getString(R.string.dialog_confirm_recharge_buy_text));
                            tvRechargeTip.setText(String.format(ResUtil.getString(R.string.pay_dialog_prompt_text), finalBalanceText));
                            ivDialogClose.setBackground(ResUtil.getDrawable(R.drawable.icon_dialog_back));
                            llRecharge.setVisibility(View.VISIBLE);
                            llPay.setVisibility(View.GONE);
                            if (!(dialog instanceof Dialog)) {
                                dialog.show();
                            } else {
                                VdsAgent.showDialog(DialogHelper.dialog);
                            }
                        } else {
                            // At the recharge step, the default top-up item is paid through WeChat
                            // only when its id is set and its status is on; otherwise the tap does
                            // nothing. A success or a failure both close the sheet.
                            if (finalClickTopUpList != null && finalClickTopUpList.size() > 0) {
                                String top_up_id = "", usable_status = "";
                                for (OrderConfirmationTopUpBean beanItem: finalClickTopUpList) {
                                    if (beanItem.is_default()) {
                                        top_up_id = beanItem.getTop_up_id();
                                        usable_status = beanItem.getUsable_status();
                                        break;
                                    }
                                }
                                if (!StringUtils.isEmpty(top_up_id) && !StringUtils.isEmpty(usable_status) && usable_status.equals("on")) {
                                    PayUtils.wechatRechargePay(mContext, top_up_id, new PayResponseHandler() {

                                        @Override
                                        public void onRequestSuccess(Object responseJson) {
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onPayResponseFailed(String responseJson) {
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                }

                            }
                        }
                    }
                }
            }
        });

        // Opens the coupon list in select mode, passing the current coupon and every query
        // parameter of the action url as bundle strings.
        rlPayCouponMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Bundle bundle = new Bundle();
                bundle.putString("style", "select");
                if (!StringUtils.isEmpty(finalCoupon_no)) {
                    bundle.putString("coupon_no", finalCoupon_no);
                }
                if (tfBookItem != null && tfBookItem.getAction() != null && !StringUtils.isEmpty(tfBookItem.getAction().getUrl())) {
                    try {
                        URI actionUrl = new URI(tfBookItem.getAction().getUrl());
                        Map<String, String> actionParams = NTFWebClient.splitStringQuery(actionUrl);
                        Set<String> keys = actionParams.keySet();
                        for(String key: keys) {
                            String value = actionParams.get(key);
                            bundle.putString(key, value);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                UIHelper.showActivity(mContext, MineCouponActivity.class, bundle);
            }
        });

        // At the recharge step, close works as back: it restores the platform title, the next
        // label, the close icon and the pay view. At any other step it dismisses the sheet.
        flDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String payBtnText = tvPayButton.getText().toString();
                if (!payBtnText.equals(ResUtil.getString(R.string.dialog_confirm_recharge_buy_text))) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    if (pay_platform.equals("wechat")) {
                        tvDialogTitle.setText(ResUtil.getString(R.string.pay_dialog_title_wechat_str));
                    } else if (pay_platform.equals("quatarel")) {
                        tvDialogTitle.setText(ResUtil.getString(R.string.pay_dialog_title_balance_str));
                    }
                    tvPayButton.setText(ResUtil.getString(R.string.next));
                    ivDialogClose.setBackground(ResUtil.getDrawable(R.mipmap.icon_pay_dialog_close));
                    llRecharge.setVisibility(View.GONE);
                    llPay.setVisibility(View.VISIBLE);
                    if (!(dialog instanceof Dialog)) {
                        dialog.show();
                    } else {
                        VdsAgent.showDialog(DialogHelper.dialog);
                    }
                }

            }
        });

        // A tap on the gray shadow view dismisses the sheet at either step.
        llGrayShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The window fills the screen in both directions.
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(lp);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(DialogHelper.dialog);
        }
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
        // Shows the bottom more-menu. isItemClicked shows the item actions and hides class detail,
        // or the reverse. Sign-in appears when entity.ext_info.sign_info has show_sign_button
        // true, and its label comes from signed. The download label comes from the item's download
        // task, and the download callback gets whether that label is the plain download text.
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


        if (isItemClicked) {
            llItemClickMoreContainer.setVisibility(View.VISIBLE);
            rlClassDetail.setVisibility(View.GONE);
        } else {
            llItemClickMoreContainer.setVisibility(View.GONE);
            rlClassDetail.setVisibility(View.VISIBLE);
        }

        if (entity != null && (entity.getExt_info() != null)) {
            Object ext_info = entity.getExt_info();
            // ext_info and sign_info must each be exactly fastjson's JSONObject. show_sign_button
            // and signed must be present in sign_info, since both are unboxed.
            if (ext_info.getClass().toString().equals(JSONObject.class.toString())) {
                JSONObject ext_info_dic = (JSONObject) ext_info;
                Object sign_info_object = ext_info_dic.get("sign_info");
                if (sign_info_object != null) {
                    if (sign_info_object.getClass().toString().equals(JSONObject.class.toString())) {
                        JSONObject sign_info = (JSONObject) sign_info_object;
                        Boolean show_sign_button = sign_info.getBoolean("show_sign_button");
                        boolean signed = sign_info.getBoolean("signed");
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
        if (entity != null) {
            downloadStatus = ResUtil.getString(R.string.book_audio_detail_download);
            // 下载后
            DownloadManager fdm = DownloadManager.getInstance();
            // Download tasks are keyed by the string form of the item id's hashCode, so the same
            // id always finds the same task.
            String itemID = String.valueOf(entity.getItem_id().hashCode());
            DownloadTask task = fdm.getTask(itemID);
            if (task != null) {
                TaskEntity taskEntity = task.getTaskEntity();
                int status = taskEntity.getTaskStatus();
                // Status 8 uses the downloaded label and 1 the waiting label; any other status
                // keeps the plain download label.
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
            tvDownload.setText(downloadStatus);
        }

        // True when the label is the plain download text: there is no task, or the task is in a
        // status other than the two above. With a null entity the label is empty and this is
        // false.
        final boolean isDownloadClicked = downloadStatus.equals(ResUtil.getString(R.string.book_audio_detail_download));

        // 草稿
        rlDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (callBack != null) {
                    callBack.onMoreDialogCallBackDraftClick();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Every action, when its callback is set, calls the matching method and then dismisses;
        // the class is abstract with empty defaults, so callers override only what they need.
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

        // Full width at the bottom edge; back presses and outside taps cancel it.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog.setCancelable(true);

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
        // Shows the four-action popup for selected draft text at a touch point, and stores it in
        // the shared dialog field. The highlight action's label and its callback argument both
        // come from isContainHightLight. The window is anchored at its top-left corner, placed
        // from x and y, and not dimmed.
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
        // Content width, 53dp tall.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = DensityUtil.dip2px(mContext, 53);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        // x is moved left by half of 199dp and y up by 69dp. If 199dp is 398px and 69dp is 138px,
        // x 500 and y 800 give 301 and 662.
        lp.x = x - DensityUtil.dip2px(mContext, 199) / 2;
        lp.y = y - DensityUtil.dip2px(mContext, 69);
        window.setAttributes(lp);
        window.setDimAmount(0.0f);

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    // 草稿内容点击 对话框
    public static void showDraftContentClickDialog(Context mContext, MarkupNoteDetailResult noteDetail, final DialogHelper.DraftContentClickCallBack callBack) {
        // A null note shows nothing. Otherwise the dialog shows the note's time and content, with
        // delete and share actions: delete passes the note's tag id and share the whole note.
        // Width is the screen less 30dp on each side.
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
        lp.width = NTFApplication.getInstance().getScreenWidth() - DensityUtil.dip2px(mContext, 30) * 2;
        window.setAttributes(lp);

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    // 音频播放 完成回调 对话框
    public static void showAudioListenEndDialog(Context mContext, final DialogHelper.AudioListenEndDialogCallBack audioListenEndDialogCallBack) {
        // Dismisses whatever dialog the shared field holds before replacing it. That may be any
        // dialog another method put there, not only an earlier end-of-audio dialog.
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
        // Width is the screen less 45dp on each side.
        lp.width = NTFApplication.getInstance().getScreenWidth() - DensityUtil.dip2px(mContext, 45) * 2;
        window.setAttributes(lp);

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    // 草稿 创建笔记引导 对话框
    public static void showDraftCreateMarkupNoteGuide(Context mContext) {
        // Full-screen guide stored in the shared dialog field; a tap on the guide layout dismisses
        // it.
        dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_draft_create_markup_note_guide, null);
        dialog.setContentView(view);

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
        lp.width = NTFApplication.getInstance().getScreenWidth();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * Makes thumbnail bytes for a WeChat message. The PNG size is measured in whole KB, so 40,000
     * bytes counts as 39. At or above standardImageSize, the bitmap is scaled to 120px wide
     * keeping its shape, so 800 × 600 becomes 120 × 90; otherwise the full bitmap is encoded.
     * Neither bitmap is recycled.
     */
    private static byte[] getThumbData(Bitmap shareBitmap, int standardImageSize) {
        byte[] result = null;

        //这里是做了一个压缩，如果超过一定的阈值，那么就需要对bitmap做处理
        byte[] tmpData = bmpToByteArray(shareBitmap, false);
        if (tmpData != null) {
            int dataLen = tmpData.length / 1024;
            if (dataLen >= standardImageSize) {
                Bitmap thumBmp = Bitmap.createScaledBitmap(shareBitmap, 120, 120 * shareBitmap.getHeight() / shareBitmap.getWidth(), true);
                int retLen = bmpToByteArray(thumBmp, false).length / 1024;
                result = bmpToByteArray(thumBmp, false);
            } else {
                result = bmpToByteArray(shareBitmap, false);
            }
        }

        return result;
    }

    /**
     * The only writer of isBuying; every purchase path goes through it.
     */
    private static void setIsBuying(boolean isBuying) {
        DialogHelper.isBuying = isBuying;
    }
}
