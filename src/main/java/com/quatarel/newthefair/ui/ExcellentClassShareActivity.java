/*
 * Shows an invite poster for one course item and lets the user share it to a WeChat chat or the
 * timeline, or save it locally. onCreate reads item_id from the intent and requests the poster.
 * The response handler fills posterImg, returnMoney and shareInfo, sizes the poster view and shows
 * only the share buttons whose entries exist. The click handler and the share-success dialog both
 * read those fields, so sharing does nothing until the reply has arrived. Each share loads the
 * poster bitmap with Glide and sends it through the WeChat SDK, and onResume checks an
 * application-wide wechat_share value to show a success dialog and broadcast the result.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.collection.GrowingIO;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShare;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShareInfo;
import com.quatarel.newthefair.api.bean.part.ImgInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.utils.CommonUtils;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.view.LoadingAnimator;

import java.io.ByteArrayOutputStream;

public class ExcellentClassShareActivity extends NTFBaseActivity {
    private static final String TAG = ExcellentClassShareActivity.class.getSimpleName();

    @Bind(R.id.tvCommonShareTitle)
    TextView tvCommonShareTitle;
    @Bind(R.id.tvCommonShareDesc)
    TextView tvCommonShareDesc;
    @Bind(R.id.ivCommonSharePoster)
    SimpleDraweeView ivCommonSharePoster;
    @Bind(R.id.llBookNoteShare)
    LinearLayout llBookNoteShare;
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
     * Item ID sent with the poster request, taken from the item_id intent extra in onCreate.
     */
    public String itemID;
    /**
     * Poster image with its size. It is set only when the reply has both poster_img and its
     * img_info object, and sharing and saving do nothing while it is null.
     */
    private CoverImg posterImg;
    private String posterUrl;
    /**
     * Amount read from return_money. It is formatted into the title, the description and the
     * share-success dialog text, and stays null until the reply arrives.
     */
    private String returnMoney;

    /**
     * Share entries parsed from share_info. Each of its three parts stays null when the reply
     * lacks that object, and that hides the matching button.
     */
    private HomeCardMaterialShare shareInfo;
    /**
     * Scene of the last share started from a button: true for a chat, false for the timeline. The
     * dialog's one-more button repeats that scene.
     */
    private boolean isWechatSession = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_share);
        // Must come after setContentView so the bound fields exist before any line below uses
        // them.
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        // The layout is shared with other share screens; this one shows the poster and description
        // and hides the book-note block.
        ivCommonSharePoster.setVisibility(View.VISIBLE);
        tvCommonShareDesc.setVisibility(View.VISIBLE);
        llBookNoteShare.setVisibility(View.GONE);
        // Bundle.getString with a default returns "" when the extra is absent or null, so itemID
        // is then the empty string.
        String _itemID = getIntent().getExtras().getString("item_id", "");
        if (_itemID != null) {
            itemID = _itemID;
        }
        // The request starts only after the views are set up, because its callback writes to them.
        initLoad();
        //初始化View
        initView();
        getExcellentCourseInvitePoster(itemID);
    }

    @Override
    public void onResume() {
        super.onResume();
        //显示完成分享后的弹窗
        String transaction = NTFApplication.getInstance().get("wechat_share","");
        if (!StringUtils.isEmpty(transaction) && transaction.contains("excellent")) {
            //发送通知
            Intent intent = new Intent("com.quatarel.newthefair.webview.poster.share.result.success.BROADCAST");
            // The broadcast carries no extras; a receiver learns only that this poster share
            // succeeded.
            sendBroadcast(intent);
            //弹窗
            DialogHelper.showShareSuccessDialog(this, ResUtil.getString(R.string.excellent_class_share_success_title),
                    String.format(ResUtil.getString(R.string.excellent_class_share_success_text), returnMoney),
                    ResUtil.getString(R.string.excellent_class_share_success_one_more),
                    new DialogHelper.ShareSuccessDialogCallBack() {
                        @Override
                        public void shareSuccessOneMorePress(Dialog dialog) {
                            // Repeats the scene last chosen in onItemClick. While isWechatSession
                            // is still false, as it is before any chat share, the timeline branch
                            // runs.
                            if (isWechatSession) {
                                if (shareInfo != null && shareInfo.getWechat_session() != null) {
                                    loadingAnimator.start();
                                    shareWechatSessionImage(shareInfo.getWechat_session());
                                }
                            }else {
                                if (shareInfo != null && shareInfo.getWechat_timeline() != null) {
                                    loadingAnimator.start();
                                    shareWechatTimelineImage(shareInfo.getWechat_timeline());
                                }
                            }
                            // The dialog is dismissed whether or not a new share was started.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, "", "");
            //清空分享标记
            NTFApplication.getInstance().set("wechat_share","");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 调整悬浮条
     */
    @Override
    public void adjustFloatBar(FrameLayout llFloatAudioBar) {
        // This screen hides the floating audio bar instead of adjusting it.
        hideFloat();
    }

    /**
     * 初始化操作
     */
    public void initLoad() {

    }


    /**
     * 初始化View
     */
    public void initView() {

    }

    /**
     * Starts the loading animation, requests the poster for itemID and fills the screen from the
     * reply. A nested value is read only if it is a fastjson JSONObject, so a missing or
     * differently typed field skips its part and leaves the related state unset.
     */
    public void getExcellentCourseInvitePoster(String itemID) {
        loadingAnimator.start();
        RequestApi.getExcellentCourseInvitePoster(itemID, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (loadingAnimator.isLoading()) {
                    loadingAnimator.stop();
                }
                // When OK() is false, the only thing done is stopping the animation. The bottom
                // bar is shown as soon as the reply is OK, before share_info is checked.
                if (responseEntity.OK()) {
                    llCommonShareBottom.setVisibility(View.VISIBLE);
                    Object result = responseEntity.getResult();
                    // Comparing class names accepts only JSONObject itself, not a subclass of it.
                    if (result != null && result.getClass().toString().equals(JSONObject.class.toString())) {
                        JSONObject resultDic = (JSONObject) result;
                        posterUrl = resultDic.getString("poster_url");
                        returnMoney = resultDic.getString("return_money");
                        tvCommonShareTitle.setText(String.format(ResUtil.getString(R.string.excellent_class_share_title), returnMoney));
                        tvCommonShareDesc.setText(String.format(ResUtil.getString(R.string.excellent_class_share_content), returnMoney));
                        // poster_img must also carry an img_info object. Otherwise posterImg stays
                        // null and the poster view keeps its layout size and gets no image.
                        Object posterImgObject = resultDic.get("poster_img");
                        if (posterImgObject != null && posterImgObject.getClass().toString().equals(JSONObject.class.toString())) {
                            JSONObject posterImgDic = (JSONObject) posterImgObject;
                            CoverImg coverImg = new CoverImg();
                            coverImg.setUrl(posterImgDic.getString("url"));
                            Object imgInfoObject = posterImgDic.get("img_info");
                            if (imgInfoObject != null && imgInfoObject.getClass().toString().equals(JSONObject.class.toString())) {
                                JSONObject imgInfomgDic = (JSONObject) imgInfoObject;
                                ImgInfo imgInfo = new ImgInfo();
                                imgInfo.setHeight(imgInfomgDic.getIntValue("height"));
                                imgInfo.setWidth(imgInfomgDic.getIntValue("width"));
                                imgInfo.setScale(imgInfomgDic.getFloatValue("scale"));
                                coverImg.setImg_info(imgInfo);

                                posterImg = coverImg;
                                // Poster width is the screen width minus a 35 dp margin on each
                                // side. For example, with a 1080 px screen and dip2px returning
                                // 105, the width is 870 and a scale of 0.6 gives a height of 870 /
                                // 0.6 = 1450. A scale of zero or less keeps the default 870 / 0.5
                                // = 1740.
                                int leftMargin = DensityUtil.dip2px(ExcellentClassShareActivity.this, 35f);
                                int imgWidth = NTFApplication.getInstance().getScreenWidth() - leftMargin * 2;
                                int imgHeight = (int) (imgWidth / 0.5f);
                                if (posterImg != null && posterImg.getImg_info() != null && posterImg.getImg_info().getScale() > 0) {
                                    imgHeight = (int) (imgWidth / posterImg.getImg_info().getScale());
                                }
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                                params.leftMargin = leftMargin;
                                params.rightMargin = leftMargin;
                                ivCommonSharePoster.setLayoutParams(params);
                                // SimpleDraweeView loads the poster URL on its own; Glide loads
                                // the same URL again later for sharing or saving.
                                ivCommonSharePoster.setImageURI(Uri.parse(posterImg.getUrl()));
                            }
                        }
                        // share_info is parsed even when poster_img was absent, but without
                        // posterImg the buttons shown below do nothing.
                        Object shareInfoObject = resultDic.get("share_info");
                        if (shareInfoObject!=null && shareInfoObject.getClass().toString().equals(JSONObject.class.toString())){
                            JSONObject shareInfoDic = (JSONObject) shareInfoObject;
                            HomeCardMaterialShare shareMaterialInfo = new HomeCardMaterialShare();

                            // The three entries are parsed the same way: link, title and text,
                            // plus an image that is attached only when both image and its img_info
                            // are objects.
                            Object wechatSessionObject = shareInfoDic.get("wechat_session");
                            Object wechatTimelineObject = shareInfoDic.get("wechat_timeline");
                            Object saveImageObject = shareInfoDic.get("save_image");
                            if (wechatSessionObject!=null && wechatSessionObject.getClass().toString().equals(JSONObject.class.toString())) {
                                JSONObject wechatSessionDic = (JSONObject) wechatSessionObject;
                                HomeCardMaterialShareInfo wechat_session = new HomeCardMaterialShareInfo();
                                wechat_session.setLink(wechatSessionDic.getString("link"));
                                wechat_session.setTitle(wechatSessionDic.getString("title"));
                                wechat_session.setText(wechatSessionDic.getString("text"));

                                Object imageObject = wechatSessionDic.get("image");
                                if (imageObject!=null && imageObject.getClass().toString().equals(JSONObject.class.toString())){
                                    JSONObject imageDic = (JSONObject) imageObject;
                                    CoverImg coverImg = new CoverImg();
                                    coverImg.setUrl(imageDic.getString("url"));
                                    Object imgInfoObject = imageDic.get("img_info");
                                    if (imgInfoObject != null && imgInfoObject.getClass().toString().equals(JSONObject.class.toString())) {
                                        JSONObject imgInfomgDic = (JSONObject) imgInfoObject;
                                        ImgInfo imgInfo = new ImgInfo();
                                        imgInfo.setHeight(imgInfomgDic.getIntValue("height"));
                                        imgInfo.setWidth(imgInfomgDic.getIntValue("width"));
                                        imgInfo.setScale(imgInfomgDic.getFloatValue("scale"));
                                        coverImg.setImg_info(imgInfo);
                                        wechat_session.setImage(coverImg);
                                    }
                                }
                                shareMaterialInfo.setWechat_session(wechat_session);
                            }

                            if (wechatTimelineObject!=null && wechatTimelineObject.getClass().toString().equals(JSONObject.class.toString())) {
                                JSONObject wechatTimelineDic = (JSONObject) wechatTimelineObject;
                                HomeCardMaterialShareInfo wechat_timeline = new HomeCardMaterialShareInfo();
                                wechat_timeline.setLink(wechatTimelineDic.getString("link"));
                                wechat_timeline.setTitle(wechatTimelineDic.getString("title"));
                                wechat_timeline.setText(wechatTimelineDic.getString("text"));

                                Object imageObject = wechatTimelineDic.get("image");
                                if (imageObject!=null && imageObject.getClass().toString().equals(JSONObject.class.toString())){
                                    JSONObject imageDic = (JSONObject) imageObject;
                                    CoverImg coverImg = new CoverImg();
                                    coverImg.setUrl(imageDic.getString("url"));
                                    Object imgInfoObject = imageDic.get("img_info");
                                    if (imgInfoObject != null && imgInfoObject.getClass().toString().equals(JSONObject.class.toString())) {
                                        JSONObject imgInfomgDic = (JSONObject) imgInfoObject;
                                        ImgInfo imgInfo = new ImgInfo();
                                        imgInfo.setHeight(imgInfomgDic.getIntValue("height"));
                                        imgInfo.setWidth(imgInfomgDic.getIntValue("width"));
                                        imgInfo.setScale(imgInfomgDic.getFloatValue("scale"));
                                        coverImg.setImg_info(imgInfo);
                                        wechat_timeline.setImage(coverImg);
                                    }
                                }
                                shareMaterialInfo.setWechat_timeline(wechat_timeline);
                            }

                            if (saveImageObject!=null && saveImageObject.getClass().toString().equals(JSONObject.class.toString())) {
                                JSONObject saveImageDic = (JSONObject) saveImageObject;
                                HomeCardMaterialShareInfo save_image = new HomeCardMaterialShareInfo();
                                save_image.setLink(saveImageDic.getString("link"));
                                save_image.setTitle(saveImageDic.getString("title"));
                                save_image.setText(saveImageDic.getString("text"));

                                Object imageObject = saveImageDic.get("image");
                                if (imageObject!=null && imageObject.getClass().toString().equals(JSONObject.class.toString())){
                                    JSONObject imageDic = (JSONObject) imageObject;
                                    CoverImg coverImg = new CoverImg();
                                    coverImg.setUrl(imageDic.getString("url"));
                                    Object imgInfoObject = imageDic.get("img_info");
                                    if (imgInfoObject != null && imgInfoObject.getClass().toString().equals(JSONObject.class.toString())) {
                                        JSONObject imgInfomgDic = (JSONObject) imgInfoObject;
                                        ImgInfo imgInfo = new ImgInfo();
                                        imgInfo.setHeight(imgInfomgDic.getIntValue("height"));
                                        imgInfo.setWidth(imgInfomgDic.getIntValue("width"));
                                        imgInfo.setScale(imgInfomgDic.getFloatValue("scale"));
                                        coverImg.setImg_info(imgInfo);
                                        save_image.setImage(coverImg);
                                    }
                                }
                                shareMaterialInfo.setSave_image(save_image);
                            }

                            // Reached only when share_info is an object. A reply without it leaves
                            // shareInfo and the button visibility as they were.
                            shareInfo = shareMaterialInfo;
                            if (shareInfo != null) {
                                llCommonShareBottom.setVisibility(View.VISIBLE);
                                if (shareInfo.getWechat_session() != null) {
                                    llCommonShareWechat.setVisibility(View.VISIBLE);
                                } else {
                                    llCommonShareWechat.setVisibility(View.GONE);
                                }
                                if (shareInfo.getWechat_timeline() != null) {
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
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // A failed request only stops the animation. No message is shown, and shareInfo
                // stays null, so the share buttons do nothing.
                if (loadingAnimator.isLoading()) {
                    loadingAnimator.stop();
                }
            }
        });
    }

    /**
     * Handles the four bound views; their clicks are already debounced by the view binder.
     */
    @OnClick({R.id.llCommonShareWechat, R.id.llCommonShareWechatTimeLine, R.id.llCommonShareDowloadLocal, R.id.tvCommonShareCancel})
    void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.llCommonShareWechat: {
                // Does nothing, with no feedback, until the reply has supplied a chat entry.
                if (shareInfo != null && shareInfo.getWechat_session() != null) {
                    loadingAnimator.start();
                    shareWechatSessionImage(shareInfo.getWechat_session());
                    // Set after the share starts; the success dialog in onResume reads it to
                    // repeat the same scene.
                    isWechatSession = true;
                }
            }
            break;
            case R.id.llCommonShareWechatTimeLine: {
                if (shareInfo != null && shareInfo.getWechat_timeline() != null) {
                    loadingAnimator.start();
                    shareWechatTimelineImage(shareInfo.getWechat_timeline());
                    isWechatSession = false;
                }
            }
            break;
            case R.id.llCommonShareDowloadLocal: {
                // While the animation runs a press is ignored, so a second save cannot start
                // during a load. Saving needs a save_image entry but stores posterImg, not that
                // entry's own image.
                if (loadingAnimator.isLoading()) {

                } else if (shareInfo != null && shareInfo.getSave_image() != null && posterImg !=null) {
                    saveImage(posterImg);
                }
            }
            break;
            case R.id.tvCommonShareCancel: {
                // Cancel closes the screen.
                finish();
            }
            break;
        }
    }

    /**
     * Loads the poster bitmap at its server width and height, then sends it as an image message to
     * a WeChat chat. Nothing happens while posterImg is null. A load failure stops the loading
     * animation. If img_info is missing, getImg_info() is dereferenced and throws.
     */
    public void shareWechatSessionImage(final HomeCardMaterialShareInfo share) {
        //WXImageObject可以设置多种图片来源，你可以参考微信接口文档
        if (posterImg != null) {
            // centerCrop into a target of the server width and height makes the shared bitmap that
            // size, not the size of the on-screen poster view.
            Glide.with(this).load(posterImg.getUrl()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>((int) posterImg.getImg_info().getWidth(), (int) posterImg.getImg_info().getHeight()) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (loadingAnimator.isLoading()) {
                        loadingAnimator.stop();
                    }
                    WXImageObject imageObject = new WXImageObject(bitmap);

                    WXMediaMessage msg = new WXMediaMessage(imageObject);
                    msg.title = share.getTitle();
                    msg.description = share.getText();
                    // The thumbnail is a PNG of the full bitmap, or of a copy scaled to 100 px
                    // wide when that PNG is 32 KB or more.
                    msg.thumbData = getThumbData(bitmap, 32);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction starts with excellent, which onResume looks for in the
                    // wechat_share value.
                    req.transaction = buildTransaction("excellent");
                    req.message = msg;
                    // WXSceneSession sends to a chat; the timeline method differs from this one
                    // only in the scene.
                    req.scene = SendMessageToWX.Req.WXSceneSession;

                    // A new API object is created for each share with the app ID given here, and
                    // the false argument turns off the signature check.
                    IWXAPI api = WXAPIFactory.createWXAPI(ExcellentClassShareActivity.this, "YOUR_WECHAT_APP_ID", false);

                    api.sendReq(req);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (loadingAnimator.isLoading()) {
                        loadingAnimator.stop();
                    }
                }
            });
        }
    }

    /**
     * Works like shareWechatSessionImage, but the request goes to the WeChat timeline scene; the
     * same rules for a null posterImg and a failed load apply.
     */
    public void shareWechatTimelineImage(final HomeCardMaterialShareInfo share) {
        //WXImageObject可以设置多种图片来源，你可以参考微信接口文档
        if (posterImg != null) {
            Glide.with(this).load(posterImg.getUrl()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>((int) posterImg.getImg_info().getWidth(), (int) posterImg.getImg_info().getHeight()) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (loadingAnimator.isLoading()) {
                        loadingAnimator.stop();
                    }
                    WXImageObject imageObject = new WXImageObject(bitmap);

                    WXMediaMessage msg = new WXMediaMessage(imageObject);
                    msg.title = share.getTitle();
                    msg.description = share.getText();
                    msg.thumbData = getThumbData(bitmap, 32);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("excellent");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;

                    IWXAPI api = WXAPIFactory.createWXAPI(ExcellentClassShareActivity.this, "YOUR_WECHAT_APP_ID", false);

                    api.sendReq(req);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (loadingAnimator.isLoading()) {
                        loadingAnimator.stop();
                    }
                }
            });
        }
    }

    /**
     * Encodes the bitmap as PNG into a byte array; PNG is lossless, so the quality of 100 has no
     * effect. Every call in this class passes needRecycle false, which keeps the bitmap usable,
     * since the same bitmap also goes into the WXImageObject.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress, so the bytes are already written, but the bitmap
            // cannot be drawn afterwards.
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String buildTransaction(final String type) {
        // The type is followed directly by the current time in milliseconds, so each request gets
        // a new transaction string; a null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Returns PNG bytes for the WeChat thumbnail, sized by a whole-kilobyte check against
     * standardImageSize.
     */
    private byte[] getThumbData(Bitmap bitmap, int standardImageSize) {
        byte[] bytesArr = bmpToByteArray(bitmap, false);
        if (bytesArr != null) {
            // Integer division rounds down. With standardImageSize 32, 32767 bytes gives 31 and
            // keeps the full bitmap, while 32768 bytes gives 32 and takes the scaled branch.
            int byteToKb = bytesArr.length / 1024;
            if (byteToKb >= standardImageSize) {
                // Width becomes 100 and the height keeps the aspect ratio in integer math. For
                // example, an 800 by 1200 bitmap becomes 100 by 1200 * 100 / 800 = 150.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, bitmap.getHeight() * 100 / bitmap.getWidth(), true);
                int i = bmpToByteArray(thumbBmp, false).length / 1024;
                return bmpToByteArray(thumbBmp, false);
            }
            return bmpToByteArray(bitmap, false);
        }
        return null;
    }

    /**
     * Loads the image at its server width and height and saves it, using the current milliseconds
     * as the file name. The catch covers only errors thrown while the load is being started; a
     * failed load stops the animation and shows a message.
     */
    public void saveImage(final CoverImg coverImg) {
        try {
            // The animation starts here and both Glide callbacks stop it, so the download button
            // ignores presses until the load finishes.
            loadingAnimator.start();
            Glide.with(this).load(coverImg.getUrl()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>
                    ((int) coverImg.getImg_info().getWidth(),
                            (int) coverImg.getImg_info().getHeight()) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (loadingAnimator.isLoading()) {
                        loadingAnimator.stop();
                    }
                    // The file name is the current time in milliseconds; where the file is written
                    // is decided by CommonUtils.
                    CommonUtils.saveBitmapToSdCard(ExcellentClassShareActivity.this,bitmap,
                            (System.currentTimeMillis()) + "");
                    ToastUtils.showLong("图片保存成功");
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (loadingAnimator.isLoading()) {
                        loadingAnimator.stop();
                    }
                    ToastUtils.showLong("图片保存失败");
                }
            });
        } catch (Exception e) {
            // Stops the animation when starting the load throws. Without this, the animation would
            // keep running and the download button would keep ignoring presses.
            loadingAnimator.stop();
        }
    }
}
