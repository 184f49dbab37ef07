/*
 * Shows a share screen after a pass purchase: onCreate reads the payment result from the intent
 * and then asks the server for poster share data, whose response fills the title, description,
 * poster size and image, and decides which share rows show. The rows send a poster image to a
 * WeChat chat or timeline, or save it to storage, each by loading a bitmap with Glide and stopping
 * the shared loading spinner when it arrives. The spinner doubles as a busy flag that blocks new
 * taps. onResume reads a global share result to show a success dialog that can repeat the last
 * kind of share.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.collection.GrowingIO;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.PosterShareInfoBean;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShare;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShareInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.utils.CommonUtils;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.GlideUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.LoadingAnimator;

import java.io.ByteArrayOutputStream;

public class PassBuySuccessActivity extends NTFBaseActivity {
    private static final String TAG = PassBuySuccessActivity.class.getSimpleName();
    @Bind(R.id.tvCommonShareTitle)
    TextView tvCommonShareTitle;
    @Bind(R.id.tvCommonShareDesc)
    TextView tvCommonShareDesc;
    @Bind(R.id.ivCommonSharePoster)
    SimpleDraweeView ivCommonSharePoster;
    @Bind(R.id.llCommonShareWechat)
    LinearLayout llCommonShareWechat;
    @Bind(R.id.llCommonShareWechatTimeLine)
    LinearLayout llCommonShareWechatTimeLine;
    @Bind(R.id.llCommonShareDowloadLocal)
    LinearLayout llCommonShareDowloadLocal;
    @Bind(R.id.llCommonShareBottom)
    LinearLayout llCommonShareBottom;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;

    /**
     * Share data from the last successful response; null until it arrives, and every share or save
     * path checks it first.
     */
    private HomeCardMaterialShare shareInfo = null;
    /**
     * Display amount from the response's pass record, used to fill the success dialog text; stays
     * empty if no pass record came back.
     */
    private String displayAmount = "";
    /**
     * Records whether the last started share went to a chat (true) or to the timeline (false), so
     * the dialog's one-more action repeats the same kind.
     */
    private boolean isWechatSession = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_share);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        // Every path below ends in userPosterShareInfo.
        Bundle mBundle =  getIntent().getExtras();
        if (mBundle != null) {
            // An absent key yields the empty default, which takes the same path as a missing
            // bundle.
            String resultDicStr = mBundle.getString("payment_status_result", "");
            if (!StringUtils.isEmpty(resultDicStr)) {
                JSONObject resultDic = JSON.parseObject(resultDicStr);
                Object passInfoObj = resultDic.get("pass_info");
                if (passInfoObj != null && passInfoObj instanceof JSONObject) {
                    JSONObject passInfoDic = (JSONObject) passInfoObj;
                    Object messageObj = passInfoDic.get("message");
                    String enable_time = (String) passInfoDic.get("enable_time");
                    // Only the part before the first space of each time string is kept, and the
                    // two parts are joined with a hyphen to form the date range passed to the
                    // format string.
                    String enable_date = enable_time.split(" ")[0];
                    String expire_time = (String) passInfoDic.get("expire_time");
                    String expire_date = expire_time.split(" ")[0];
                    String fullDate = enable_date + "-" + expire_date;
                    String validDateStr =
                            String.format(ResUtil.getString(R.string.pass_buy_center_expired_date_text), fullDate, fullDate);
                    if (messageObj != null && messageObj instanceof JSONObject) {
                        JSONObject messageDic = (JSONObject) messageObj;
                        String text = (String) messageDic.get("text");
                    }
                }
                userPosterShareInfo();
            } else {
                userPosterShareInfo();
            }
        } else {
            userPosterShareInfo();
        }

        // These rows are made visible up front; the response handler sets each one's visibility
        // again from the share data it receives.
        llCommonShareWechat.setVisibility(View.VISIBLE);
        llCommonShareWechatTimeLine.setVisibility(View.VISIBLE);
        tvCommonShareDesc.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global value is read under the key wechat_share; only a non-empty value containing
        // pass triggers the success flow.
        String share_result = NTFApplication.getInstance().get("wechat_share", "");
        if (!StringUtils.isEmpty(share_result) && share_result.contains("pass")) {
            // Broadcasts the fixed success action so receivers registered for it can react, then
            // shows the dialog built from displayAmount.
            Intent intent = new Intent("com.quatarel.newthefair.webview.poster.share.result.success.BROADCAST");
            sendBroadcast(intent);
            DialogHelper.showShareSuccessDialog(
                    this, ResUtil.getString(R.string.pass_buy_share_success_title),
                    String.format(ResUtil.getString(R.string.pass_buy_share_success_text), displayAmount, displayAmount),
                    String.format(ResUtil.getString(R.string.pass_buy_share_success_one_more), displayAmount),
                    new DialogHelper.ShareSuccessDialogCallBack() {
                        @Override
                        public void shareSuccessOneMorePress(Dialog dialog) {
                            // Repeats the share in the scene chosen last, starting the spinner
                            // first so row taps stay blocked until the image loads.
                            if (isWechatSession) {
                                if (shareInfo != null && shareInfo.getWechat_session_image() != null) {
                                    loadingAnimator.start();
                                    shareWechatSessionImage(shareInfo.getWechat_session_image());
                                }
                            } else {
                                if (shareInfo != null && shareInfo.getWechat_timeline_image() != null) {
                                    loadingAnimator.start();
                                    shareWechatTimelineImage(shareInfo.getWechat_timeline_image());
                                }
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, "", "");
            // Clearing the key afterwards means the dialog appears once per stored result, not
            // again on every later resume.
            NTFApplication.getInstance().set("wechat_share", "");
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }

    /**
     * Does nothing for an empty or null url. Otherwise the poster is requested twice: once through
     * GlideUtils with a default image, and once directly through Glide, whose listener stops the
     * spinner when the image is ready. Both listener methods return false, so Glide still handles
     * the result itself and sets it into the view.
     */
    private void loadImage(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideUtils.loadImage(ivCommonSharePoster, imgUrl, R.drawable.app_default_image);
            Glide.with(getApplicationContext())
                    .load(imgUrl)
                    .fitCenter()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            e.printStackTrace();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (loadingAnimator.isLoading()) {
                                loadingAnimator.stop();
                            }
                            return false;
                        }
                    })
                    .into(ivCommonSharePoster);
        }
    }

    public void userPosterShareInfo() {
        // The spinner started here is stopped on failure, or on success when the share data
        // carries a save image url.
        loadingAnimator.start();
        RequestApi.userPosterShareInfo(new JsonResponseHandler<PosterShareInfoBean>() {
            @Override
            public void onSuccess(PosterShareInfoBean responseEntity) {
                if (responseEntity.OK()) {

                    // The pass record is used only when it is a JSON object; its display_amount
                    // fills both the title and description formats and is kept for the success
                    // dialog.
                    if (responseEntity.getResult().getPass_record() !=null && responseEntity.getResult().getPass_record() instanceof JSONObject) {
                        JSONObject passRecordDic = (JSONObject) responseEntity.getResult().getPass_record();
                        displayAmount = passRecordDic.getString("display_amount");
                        tvCommonShareTitle.setText(String.format(ResUtil.getString(R.string.pass_buy_share_title), passRecordDic.getString("display_amount")));
                        tvCommonShareDesc.setText(String.format(ResUtil.getString(R.string.pass_buy_share_content), passRecordDic.getString("display_amount")));
                    }

                    if (responseEntity.getResult().getShare_info() != null) {
                        llCommonShareBottom.setVisibility(View.VISIBLE);
                        shareInfo = responseEntity.getResult().getShare_info();
                        // Poster width is the screen width minus a 35 dp margin on each side. For
                        // example, with a 1080 px screen and a margin of 105 px, the width is 1080
                        // - 210 = 870 px.
                        int leftMargin = DensityUtil.dip2px(PassBuySuccessActivity.this,35);
                        int imgWidth = NTFApplication.getInstance().getScreenWidth() - leftMargin *2;
                        float dividedRatio = 0.5f;
                        // Dividing by 0.5 makes the fallback height twice the width, 1740 px for
                        // 870. The next step replaces it with width divided by the save image's
                        // scale, so a scale of 0.75 gives 1160 px; any exception on the way, such
                        // as a missing save image, keeps the fallback.
                        int imgHeight = (int) (imgWidth / dividedRatio);
                        try {
                            imgHeight = (int) (imgWidth / shareInfo.getSave_image().getImage().getImg_info().getScale());
                        } catch (Exception e) { }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                imgWidth, imgHeight);
                        params.leftMargin = leftMargin;
                        params.rightMargin = leftMargin;
                        ivCommonSharePoster.setLayoutParams(params);
                        // Skipped when save_image is absent; the save_image null check below
                        // only decides the download row.
                        if (shareInfo.getSave_image() != null && responseEntity.getResult().getShare_info().getSave_image().getImage().getUrl() != null) {
                            ivCommonSharePoster.setImageURI(responseEntity.getResult().getShare_info().getSave_image().getImage().getUrl());
                            if (loadingAnimator.isLoading()) {
                                loadingAnimator.stop();
                            }
                        }
                        // Each row is shown when its image exists in the share data and hidden
                        // otherwise; the click handler checks the same fields again before acting.
                        if (shareInfo.getWechat_session_image() != null) {
                            llCommonShareWechat.setVisibility(View.VISIBLE);
                        } else {
                            llCommonShareWechat.setVisibility(View.GONE);
                        }
                        if (shareInfo.getWechat_timeline_image() != null) {
                            llCommonShareWechatTimeLine.setVisibility(View.VISIBLE);
                        } else {
                            llCommonShareWechatTimeLine.setVisibility(View.GONE);
                        }
                        if (shareInfo.getSave_image() != null) {
                            llCommonShareDowloadLocal.setVisibility(View.VISIBLE);
                        } else {
                            llCommonShareDowloadLocal.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // On failure only the spinner is stopped; fields keep their earlier values and the
                // rows keep the visibility set in onCreate.
                if (loadingAnimator.isLoading()) {
                    loadingAnimator.stop();
                }
            }
        });
    }



    @OnClick({R.id.llCommonShareWechat, R.id.llCommonShareWechatTimeLine,
            R.id.llCommonShareDowloadLocal, R.id.tvCommonShareCancel})
    void onItemClick(View view) {
        // The three share rows act only while the spinner is idle, so a tap during an image load
        // is ignored; the spinner is started before each load so a second tap cannot start
        // another.
        switch (view.getId()) {
            case R.id.llCommonShareWechat:
                if (!loadingAnimator.isLoading())
                {
                    if (shareInfo != null && shareInfo.getWechat_session_image() != null) {
                        loadingAnimator.start();
                        shareWechatSessionImage(shareInfo.getWechat_session_image());
                        // The scene flag is recorded only when a share actually starts, so a tap
                        // with no image leaves the previous choice in place for the dialog.
                        isWechatSession = true;
                    }

                }
                break;
            case R.id.llCommonShareWechatTimeLine:
                if (!loadingAnimator.isLoading())
                {
                    if (shareInfo != null && shareInfo.getWechat_timeline_image() != null) {
                        loadingAnimator.start();
                        shareWechatTimelineImage(shareInfo.getWechat_timeline_image());
                        isWechatSession = false;
                    }
                }
                break;
            case R.id.llCommonShareDowloadLocal:
                if (!loadingAnimator.isLoading()) {
                    if (shareInfo != null && shareInfo.getSave_image() != null) {
                        // saveImage starts the spinner itself, so the idle check above covers
                        // downloads as well.
                        saveImage(shareInfo.getSave_image().getImage());
                    }
                }
                break;
            case R.id.tvCommonShareCancel:
                {
                    // With intent extras present, as when this screen is opened with a payment
                    // result, cancel goes to MainActivity; without extras it just closes this
                    // screen.
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {

                        UIHelper.showActivity(this, MainActivity.class);
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Loads the session image at its declared pixel size and sends it to a WeChat chat. If the
     * load fails, the spinner is stopped.
     */
    public void shareWechatSessionImage(final HomeCardMaterialShareInfo share) {
            // The bitmap is requested at the declared pixel width and height from the image info,
            // center-cropped to fill that size.
            Glide.with(this)
                    .load(share.getImage().getUrl())
                    .asBitmap()
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>((int) share.getImage().getImg_info().getWidth(), (int) share.getImage().getImg_info().getHeight()) {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if (loadingAnimator.isLoading()) loadingAnimator.stop();
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (loadingAnimator.isLoading()) loadingAnimator.stop();
                            WXImageObject imageObject = new WXImageObject(bitmap);
                            WXMediaMessage msg = new WXMediaMessage(imageObject);
                            msg.title = share.getTitle();
                            msg.description = share.getText();

                            // The thumbnail is produced by getThumbData with a 32 KB threshold for
                            // scaling.
                            msg.thumbData = getThumbData(bitmap, 32);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // Transaction ids are pass followed by the current time in
                            // milliseconds, so ids differ from one millisecond to the next.
                            req.transaction = buildTransaction("pass");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            IWXAPI api = WXAPIFactory.createWXAPI(PassBuySuccessActivity.this, "YOUR_WECHAT_APP_ID", false);
                            api.sendReq(req);
                        }
                    });
    }

    /**
     * Same flow as shareWechatSessionImage, except that the request's scene is the WeChat timeline
     * instead of a chat.
     */
    public void shareWechatTimelineImage(final HomeCardMaterialShareInfo share) {
            Glide.with(this)
                    .load(share.getImage().getUrl())
                    .asBitmap()
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>((int) share.getImage().getImg_info().getWidth(), (int) share.getImage().getImg_info().getHeight()) {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if (loadingAnimator.isLoading()) loadingAnimator.stop();
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (loadingAnimator.isLoading()) loadingAnimator.stop();
                            WXImageObject imageObject = new WXImageObject(bitmap);
                            WXMediaMessage msg = new WXMediaMessage(imageObject);
                            msg.title = share.getTitle();
                            msg.description = share.getText();

                            msg.thumbData = getThumbData(bitmap, 32);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("pass");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            IWXAPI api = WXAPIFactory.createWXAPI(PassBuySuccessActivity.this, "YOUR_WECHAT_APP_ID", false);
                            api.sendReq(req);
                        }
                    });
    }

    /**
     * Encodes the bitmap as PNG; PNG is lossless, so the quality of 100 has no effect on the size.
     * With needRecycle true the source bitmap is recycled after encoding and must not be used
     * again.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        // The bytes are already copied out before closing, so a close failure is only logged and
        // the result is still returned.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String buildTransaction(final String type) {
        // A null type gives just the millisecond timestamp; otherwise the type becomes its prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Encodes the full bitmap and measures it in whole kilobytes by integer division: 32767 bytes
     * counts as 31 KB and is sent unscaled, while 32768 bytes counts as 32 KB and triggers
     * scaling.
     */
    private byte[] getThumbData(Bitmap bitmap, int standardImageSize) {
        byte[] bytesArr = bmpToByteArray(bitmap, false);
        byte[] bts = null;
        if (bytesArr != null) {
            int byteToKb = bytesArr.length / 1024;
            if (byteToKb >= standardImageSize) {
                // Scaling keeps the aspect ratio at a width of 120 px: a 1080 x 1920 bitmap
                // becomes 120 x 213, since 1920 * 120 / 1080 = 213.3 is truncated. The scaled PNG
                // is then returned whatever its size.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, (bitmap.getHeight() * 120) / bitmap.getWidth(), true);
                int thumbKb = bmpToByteArray(thumbBmp, false).length / 1024;
                bts = bmpToByteArray(thumbBmp, false);
            } else {
                bts = bmpToByteArray(bitmap, false);
            }
        }
        return bts;
    }

    public void saveImage(CoverImg coverImg) {
        try {
            loadingAnimator.start();
            // The bitmap is loaded at the cover image's declared size; when it arrives the spinner
            // stops, the bitmap is saved under the current millisecond time as its name, and a
            // success toast is shown.
            Glide.with(this).load(coverImg.getUrl()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>((int) coverImg.getImg_info().getWidth(), (int) coverImg.getImg_info().getHeight()) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (loadingAnimator.isLoading()) loadingAnimator.stop();
                    CommonUtils.saveBitmapToSdCard(PassBuySuccessActivity.this, bitmap, "" + System.currentTimeMillis());
                    ToastUtils.showLong("图片保存成功");
                }
            });
        } catch (Exception e) {
            // Stops the spinner when building the request throws, for example when the cover image
            // or its image info is missing.
            loadingAnimator.stop();
        }
    }
}
