package com.quatarel.newthefair.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShare;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShareInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelFloat;
import com.quatarel.newthefair.bean.Card.CardModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import pl.droidsonroids.gif.GifImageView;

/**
 * Builds and shows the app's dialogs and toasts and sends WeChat shares. The home popup dialog is
 * kept in a static field so a later call can dismiss it.
 */
public class DialogHelper {

    private static Dialog cardFloatDialog;

    /**
     * Receives taps on the home popup image together with the dialog, the card and the float
     * material, so the caller can act and then dismiss.
     */
    public interface HomePopupDialogCallBack {
        void onHomePopupDialogCallBackClick(Dialog dialog, CardModel model, CardMaterialModelFloat cardFloatModel);
    }

    /**
     * Confirm and cancel hooks for the simple alert; the dialog is dismissed after either hook
     * returns.
     */
    public interface CommonAlertDialogCallBack {
        void onCommonAlertDialogCallBackConfirm(Dialog dialog);
        void onCommonAlertDialogCallBackCancel(Dialog dialog);
    }

    // 首页弹窗
    public static void showHomePopupDialog(final Context context, final CardMaterialModelFloat cardMaterialModelFloat, final HomePopupDialogCallBack homePopupDialogCallBack,
                                           final CardModel cardModel) {
        // A null setting or image is not guarded here and throws; only a null model or an empty
        // image URL makes this return without showing anything.
        if (cardMaterialModelFloat == null || StringUtils.isEmpty(cardMaterialModelFloat.getSetting().getImage().getUrl())) {
            return;
        }
        String imgUrl = cardMaterialModelFloat.getSetting().getImage().getUrl();
        float scale = cardMaterialModelFloat.getSetting().getImage().getImg_info().getScale();
        // Only one home popup exists at a time: any earlier one still held in the static field is
        // dismissed before it is replaced, so a second call does not stack dialogs.
        if (cardFloatDialog != null) {
            cardFloatDialog.dismiss();
        }
        cardFloatDialog = new Dialog(context, R.style.NormalDialogStyle);
        View view = View.inflate(context, R.layout.layout_dialog_card, null);// 获得dialog的view:
        cardFloatDialog.setContentView(view);
        cardFloatDialog.setCanceledOnTouchOutside(true);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.layout_dialog_card_rl);
        ImageView imageView = (ImageView) view.findViewById(R.id.layout_dialog_card_iv);
        ImageView closeImageView = (ImageView) view.findViewById(R.id.layout_dialog_card_close);
        final GifImageView ivGifImage = view.findViewById(R.id.ivGifImage);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With a callback, the callback alone decides whether the dialog closes; only
                // without one does a tap on the image dismiss it.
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
        // Tapping the backdrop around the image closes the popup, matching the touch-outside
        // cancel set above.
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

        // The content view is stretched to at least the full screen height so the backdrop covers
        // the whole window.
        view.setMinimumHeight(NTFApplication.getInstance().getScreenHeight());// 设置最小高度（也就是Dialog高度）
        Window dialogWindow = cardFloatDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = NTFApplication.getInstance().getScreenWidth();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;// 设置显示位置
        dialogWindow.setAttributes(lp);// 将属性设置给窗体
        if (!StringUtils.isEmpty(imgUrl)) {
            // The URL suffix alone decides the view: ".gif" in any case goes to the GIF view,
            // everything else is loaded into the plain ImageView by Glide.
            if (imgUrl.toLowerCase().endsWith(".gif")) {
                ivGifImage.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                int screenWidth = NTFApplication.getInstance().getScreenWidth();
                int imageWidth = screenWidth - DensityUtil.dip2px(context, 30.0f) * 2;
                // Height follows the image's width-to-height scale, e.g. a 1080 px screen with 30
                // dp margins at density 3 gives 1080 - 180 = 900 px wide, and a scale of 0.75
                // gives 1200 px tall. A scale of zero makes the float division infinite and the
                // int cast yields Integer.MAX_VALUE.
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

                Glide.with(context).load(imgUrl).centerCrop().into(imageView);
            }
        }
        VdsAgent.showDialog(cardFloatDialog);

    }

    /**
     * An empty title, confirm or cancel text leaves the layout's default text in place.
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

        // Dividing before multiplying truncates to whole tenths, e.g. a 1080 px screen gives 108 *
        // 8 = 864 px, and 1085 px also gives 864.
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
     * Shows the avatar as a square as wide as the screen; a failed load shows the default avatar
     * icon. Tapping anywhere on the layout closes it.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.toast_pre_order_failed, null);
        //使用Toast显示自定义View
        Toast toast = new Toast(mContext);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        VdsAgent.showToast(toast);
    }


    /**
     * Returns a new array one longer with e at the end; the passed array is left unchanged, so
     * callers must use the result.
     */
    static int[] addElement(int[] a, int e) {
        a = Arrays.copyOf(a, a.length + 1);
        a[a.length - 1] = e;
        return a;
    }

    static String[] addNameElement(String[] a, String e) {
        a = Arrays.copyOf(a, a.length + 1);
        a[a.length - 1] = e;
        return a;
    }

    /**
     * Builds the share grid from whichever share targets are non-null, in a fixed order. Each
     * entry takes its label from the matching index of share_arrays, so that array needs at least
     * six items in this order. Images and names grow together, which keeps them the same length
     * for the loop below. A null shareInfo yields an empty adapter.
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
            // Image sharing to a chat reuses the session icon and image sharing to the timeline
            // reuses the timeline icon; only the label tells them apart.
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
     * Sends a WeChat share once the cover image has loaded as a bitmap of the size given in the
     * image info. A mini-program card is sent only when the weapp data is a JSON object with both
     * gh_id and path, and only for the chat scene; the timeline, and any missing weapp field,
     * falls back to a web page link. Nothing is sent if the image never loads.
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
                                // Timeline shares always go out as a web page, even when
                                // mini-program data is present.
                                if (isTimelineCb) {
                                    WXWebpageObject webPage = new WXWebpageObject();
                                    webPage.webpageUrl = share.getLink();
                                    WXMediaMessage msg = new WXMediaMessage(webPage);
                                    msg.title = share.getTitle();
                                    msg.description = share.getText();
                                    msg.thumbData = getThumbData(bitmap, 32);

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("webpage");
                                    req.message = msg;
                                    // Inside this branch isTimelineCb is true, so the scene is
                                    // always the timeline.
                                    req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
                                    api.sendReq(req);
                                } else {
                                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

                                    miniProgramObj.webpageUrl = share.getLink();
                                    miniProgramObj.userName = weapp_gh_id; // 小程序原始id
                                    miniProgramObj.path = weapp_path;            //小程序页面路径
                                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                                    msg.title = share.getTitle();                    // 小程序消息title
                                    msg.description = share.getText();               // 小程序消息desc

                                    // The mini-program thumbnail gets the larger 128 limit passed
                                    // to getThumbData; web page shares use 32.
                                    msg.thumbData = getThumbData(bitmap, 128);

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("webpage");
                                    req.message = msg;
                                    // Inside this branch isTimelineCb is false, so the scene is
                                    // always a chat session.
                                    req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
                                    api.sendReq(req);
                                }

                            }
                        });
            } else {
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
     * Sends the loaded bitmap itself as an image message, always to a chat session, with a
     * thumbnail built under the 32 limit.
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
                        req.scene = SendMessageToWX.Req.WXSceneSession;

                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
                        api.sendReq(req);
                    }
                });

    }


}
