/*
 * Shows a poster with a title and description and lets the user send it to a WeChat chat or to
 * Timeline, or save it to storage. onCreate turns the launching intent's string extras into a
 * request URL plus parameters. It fetches the poster description from that URL and, when
 * "need_sign_in" is "1", also fetches a confirmation-dialog config. The poster response fills
 * wechat_session and posterImg, sizes the poster view and decides which action rows to show. The
 * share and save actions load the poster bitmap through Glide before handing it to the WeChat SDK
 * or the storage helper. After WeChat returns, onResume uses a shared "wechat_share" value to
 * broadcast success and may show the confirmation dialog. Its buttons can call another endpoint or
 * repeat the last share.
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
import com.quatarel.newthefair.api.bean.ShareConfimBean;
import com.quatarel.newthefair.api.bean.part.ButtonEventActionBean;
import com.quatarel.newthefair.api.bean.part.ButtonEventBean;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShare;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShareInfo;
import com.quatarel.newthefair.api.bean.part.ImgInfo;
import com.quatarel.newthefair.api.bean.part.ShareConfirm;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.utils.CommonUtils;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.LoadingAnimator;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class PosterCommonShareActivity extends NTFBaseActivity {
    private final static String TAG = PosterCommonShareActivity.class.getSimpleName();
    @Bind(R.id.ivCommonSharePoster)
    SimpleDraweeView ivCommonSharePoster;
    @Bind(R.id.llBookNoteShare)
    LinearLayout llBookNoteShare;
    @Bind(R.id.tvCommonShareTitle)
    TextView tvCommonShareTitle;
    @Bind(R.id.tvCommonShareDesc)
    TextView tvCommonShareDesc;
    @Bind(R.id.llCommonShareWechat)
    LinearLayout llCommonShareWechat;
    @Bind(R.id.llCommonShareWechatTimeLine)
    LinearLayout llCommonShareWechatTimeLine;
    @Bind(R.id.llCommonShareDowloadLocal)
    LinearLayout llCommonShareDowloadLocal;
    @Bind(R.id.tvCommonShareCancel)
    TextView tvCommonShareCancel;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;
    @Bind(R.id.llCommonShareBottom)
    LinearLayout llCommonShareBottom;
    /**
     * Filled field by field from the poster response's "title" and "text". Both share methods pass
     * it on as the WeChat message title and description; it is created in onCreate and is never
     * null afterwards.
     */
    private HomeCardMaterialShareInfo wechat_session;
    private boolean isShareWechat;
    private boolean isShareWechatTimeLine;
    /**
     * Set only when the response carries a non-request image with an "img_info" object. Every
     * share and save path checks it first, because the Glide loads read its URL and its img_info
     * width and height.
     */
    private CoverImg posterImg;
    private String itemID;
    Map<String, String> requestParams;
    private ShareConfirm shareConfirm;
    /**
     * Prefix of each WeChat transaction id built by buildTransaction. onResume checks that the
     * stored "wechat_share" value contains this text before it treats a return from WeChat as this
     * screen's share.
     */
    private String transactionType = "poster_share";
    private boolean needSign = false;
    /**
     * Remembers whether the last action was "session" or "timeline" so that a "retryShare" dialog
     * button can repeat it. Saving resets it to empty.
     */
    private String shareType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_share);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        ivCommonSharePoster.setVisibility(View.VISIBLE);
        tvCommonShareDesc.setVisibility(View.VISIBLE);
        llBookNoteShare.setVisibility(View.GONE);

        wechat_session = new HomeCardMaterialShareInfo();
        String requestUrl = "";
        requestParams = new HashMap<>();
        // Each extra is read with getString, so an extra of another type becomes null in
        // requestParams. "api_url" is kept out of the parameters; every other key, including
        // "need_sign_in", is sent along with both requests.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (key.equals("api_url")) {
                    requestUrl = bundle.getString("api_url");
                } else {
                    requestParams.put(key, bundle.getString(key));
                }
            }
        }
        // The poster request and the confirm-config request run independently. Neither waits for
        // the other, and the confirm config is only used later in onResume.
        getInvitePosterShareInfo(requestUrl, requestParams);
        // Only the exact string "1" turns on sign-in mode. A missing, empty or other value leaves
        // shareConfirm null, so no confirmation dialog can appear.
        if (requestParams != null && !StringUtils.isEmpty(requestParams.get("need_sign_in"))) {
            if (requestParams.get("need_sign_in").equals("1")) {
                needSign = true;
            }
        }
        if (needSign) {
            getShareConfirm(requestParams);
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        hideFloat();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The value is cleared right after the broadcast, so each return from WeChat triggers the
        // broadcast and dialog once. A value without "poster_share" in it is left untouched.
        String transaction = NTFApplication.getInstance().get("wechat_share", "");
        if (!StringUtils.isEmpty(transaction)) {
            if (transaction.contains(transactionType)) {
                final Intent intent = new Intent("com.quatarel.newthefair.webview.poster.share.result.success.BROADCAST");
                sendBroadcast(intent);
                NTFApplication.getInstance().set("wechat_share", "");
                // The dialog shows only if getShareConfirm has already succeeded and the config
                // asks for confirmation; a response that arrives late means no dialog on this
                // resume.
                if (shareConfirm != null && shareConfirm.isNeed_confirm()) {
                    DialogHelper.showCommonAlertButtonGroupDialog(this, shareConfirm.getTitle(), shareConfirm.getContent(), shareConfirm.getBtn_group(), new DialogHelper.CommonAlertDialogButtonGroupCallBack() {
                        @Override
                        public void onCommonAlertDialogButtonGroupCallBackClick(Dialog dialog, int postion) {
                            // The callback's position indexes the same btn_group list the dialog
                            // was built from, so button order on screen matches list order.
                            ButtonEventBean buttonBean = shareConfirm.getBtn_group().get(postion);
                            if (buttonBean == null || buttonBean.getAction() == null) {
                                return;
                            }
                            ButtonEventActionBean buttonActionBean = buttonBean.getAction();
                            String type = buttonActionBean.getType();
                            // A null action type does nothing, and neither do types other than
                            // "request" and "retryShare".
                            if (type == null) {
                                return;
                            }
                            switch (type) {
                                case "request":
                                    getDialogBtnRequest(buttonActionBean.getUrl(), buttonActionBean.getParams());
                                    break;
                                // Repeats the last WeChat share using the shareType remembered
                                // from it. After a save, or before any share, shareType is empty
                                // and the button does nothing.
                                case "retryShare":
                                    if (!StringUtils.isEmpty(shareType)) {
                                        if (shareType.equals("session")) {
                                            weChatSession();
                                        } else if (shareType.equals("timeline")) {
                                            weChatTimeLine();
                                        }
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        }


    }

    @OnClick({R.id.llCommonShareWechat, R.id.llCommonShareWechatTimeLine, R.id.llCommonShareDowloadLocal, R.id.tvCommonShareCancel})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCommonShareWechat:
                weChatSession();
                break;
            case R.id.llCommonShareWechatTimeLine:
                weChatTimeLine();
                break;
            case R.id.llCommonShareDowloadLocal:
                // Clearing shareType means a later "retryShare" will not repeat an earlier WeChat
                // share after the user has saved.
                shareType = "";
                if (posterImg == null) {
                    ToastUtils.showShort(ResUtil.getString(R.string.metro_share_save_img_empty));
                    return;
                }
                loadingAnimator.start();
                saveImage();
                break;
            case R.id.tvCommonShareCancel:
                finish();
                break;
        }
    }

    /**
     * Records the share type before the null check, so a tap made before the poster has loaded
     * still sets "session" for a later retry. The loader starts only when a real share begins.
     */
    private void weChatSession() {
        shareType = "session";
        if (posterImg == null) {
            ToastUtils.showShort(ResUtil.getString(R.string.metro_share_img_empty));
            return;
        }
        if (wechat_session != null) {
            loadingAnimator.start();
            shareWechatSessionImage(wechat_session);
        }
    }

    /**
     * Same as weChatSession but for Timeline; shareType becomes "timeline" even when the poster is
     * missing.
     */
    private void weChatTimeLine() {
        shareType = "timeline";
        if (posterImg == null) {
            ToastUtils.showShort(ResUtil.getString(R.string.metro_share_img_empty));
            return;
        }
        if (wechat_session != null) {
            loadingAnimator.start();
            shareWechatTimelineImage(wechat_session);
        }
    }

    public void getInvitePosterShareInfo(String url, Map<String, String> mapParams) {
        // With no "api_url" extra nothing is requested. The poster, title and action rows then
        // stay as the layout defines them, and every share or save tap shows the empty-image
        // toast.
        if (StringUtils.isEmpty(url))
            return;
        loadingAnimator.start();
        RequestApi.getPosterCommonShare(url, mapParams, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                // A response that is not OK changes nothing on screen. Only an OK response stops
                // the loader and shows the bottom action bar.
                if (responseEntity.OK()) {
                    if (loadingAnimator.isLoading()) {
                        loadingAnimator.stop();
                    }
                    llCommonShareBottom.setVisibility(View.VISIBLE);
                    Object result = responseEntity.getResult();
                    if (result != null) {
                        // The check compares class names exactly, so only a fastjson JSONObject
                        // result is read. Any other Map or type is skipped, although the bottom
                        // bar has already been shown.
                        if (result.getClass().toString().equals(JSONObject.class.toString())) {
                            JSONObject resultDic = (JSONObject) result;
                            if (resultDic.containsKey("title")) {
                                wechat_session.setTitle(resultDic.getString("title"));
                            }
                            if (resultDic.containsKey("text")) {
                                wechat_session.setText(resultDic.getString("text"));
                            }

                            Object imgObject = resultDic.get("image");
                            if (imgObject != null) {
                                if (imgObject.getClass().toString().equals(JSONObject.class.toString())) {
                                    JSONObject imgDic = (JSONObject) imgObject;
                                    CoverImg coverImg = new CoverImg();
                                    coverImg.setUrl(imgDic.getString("url"));
                                    coverImg.setType(imgDic.getString("type"));
                                    // An image of type "request" holds no picture itself. Its url
                                    // and "params" are fetched again through this same method, and
                                    // that second response supplies the real image (and title,
                                    // text and share_info). posterImg stays null until a
                                    // non-request image arrives.
                                    if (!StringUtils.isEmpty(coverImg.getType()) && coverImg.getType().equals("request")) {
                                        Object paramsObject = imgDic.get("params");
                                        if (paramsObject != null) {
                                            if (paramsObject.getClass().toString().equals(JSONObject.class.toString())) {
                                                JSONObject paramsDic = (JSONObject) paramsObject;
                                                Map<String, String> imgRequestParams = new HashMap<>();
                                                for (String key : paramsDic.keySet()) {
                                                    imgRequestParams.put(key, paramsDic.getString(key));
                                                }
                                                getInvitePosterShareInfo(coverImg.getUrl(), imgRequestParams);
                                            }
                                        }

                                    } else {
                                        // A direct image needs its "img_info". Without it,
                                        // posterImg is not set and the poster view is not sized or
                                        // loaded.
                                        Object imgInfoObject = imgDic.get("img_info");
                                        if (imgInfoObject != null) {
                                            if (imgInfoObject.getClass().toString().equals(JSONObject.class.toString())) {
                                                JSONObject imgInfomgDic = (JSONObject) imgInfoObject;
                                                ImgInfo imgInfo = new ImgInfo();
                                                imgInfo.setHeight(imgInfomgDic.getIntValue("height"));
                                                imgInfo.setWidth(imgInfomgDic.getIntValue("width"));
                                                imgInfo.setScale(imgInfomgDic.getFloatValue("scale"));

                                                coverImg.setImg_info(imgInfo);

                                                posterImg = coverImg;


                                                // Example: if dip2px gives 105 and the screen is
                                                // 1080 px wide, the width is 1080 - 210 = 870. The
                                                // height defaults to 870 / 0.5 = 1740, or with scale
                                                // 0.6 it is 870 / 0.6 = 1450. A scale of zero or
                                                // below keeps the default and so avoids dividing by
                                                // it.
                                                int leftMargin = DensityUtil.dip2px(PosterCommonShareActivity.this, 35);
                                                int imgWidth = NTFApplication.getInstance().getScreenWidth() - leftMargin * 2;
                                                int imgHeight = (int) (imgWidth / 0.5f);
                                                if (posterImg != null && posterImg.getImg_info() != null) {
                                                    if (posterImg.getImg_info().getScale() > 0) {
                                                        imgHeight = (int) (imgWidth / posterImg.getImg_info().getScale());
                                                    }
                                                }
                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                                                params.leftMargin = leftMargin;
                                                params.rightMargin = leftMargin;
                                                ivCommonSharePoster.setLayoutParams(params);
                                                ivCommonSharePoster.setImageURI(Uri.parse(posterImg.getUrl()));

                                            }
                                        }


                                    }

                                }
                            }

                            // These run for every JSONObject result. When "title" or "text" is
                            // absent, the text shown is whatever wechat_session held before, which
                            // is null on the first response.
                            tvCommonShareTitle.setText(wechat_session.getTitle());
                            tvCommonShareDesc.setText(wechat_session.getText());
                            // Each action row is shown only when share_info has the matching
                            // entry; the entry's content is not read, only whether it is null.
                            // When share_info is absent, the rows keep the visibility the layout
                            // gives them.
                            if (resultDic.containsKey("share_info") && resultDic.get("share_info") != null) {
                                HomeCardMaterialShare materialShare = JsonUtils.parseJson(resultDic.get("share_info").toString(), HomeCardMaterialShare.class);
                                if (materialShare.getWechat_session_image() != null) {
                                    llCommonShareWechat.setVisibility(View.VISIBLE);
                                } else {
                                    llCommonShareWechat.setVisibility(View.GONE);
                                }
                                if (materialShare.getWechat_timeline_image() != null) {
                                    llCommonShareWechatTimeLine.setVisibility(View.VISIBLE);
                                } else {
                                    llCommonShareWechatTimeLine.setVisibility(View.GONE);
                                }
                                if (materialShare.getSave_image() != null) {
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
                // A failed request only stops the loader. The bottom bar stays hidden and
                // posterImg stays null, so the actions report an empty image.
                if (loadingAnimator.isLoading()) {
                    loadingAnimator.stop();
                }
            }
        });
    }

    /**
     * A failure is ignored, which leaves shareConfirm null, so onResume shows no confirmation
     * dialog.
     */
    public void getShareConfirm(Map<String, String> mapParams) {
        RequestApi.getShareConfirm(mapParams, new JsonResponseHandler<ShareConfimBean>() {
            @Override
            public void onSuccess(ShareConfimBean responseEntity) {
                shareConfirm = responseEntity.getResult();
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
            }
        });
    }

    /**
     * On success it shows a toast, closes the screen and broadcasts the sign-in action. On failure
     * it only closes the screen.
     */
    public void setUserExcellentSignIn(Map<String, String> mapParams) {
        RequestApi.getUserExcellentSignIn(mapParams, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                ToastUtils.showShort(ResUtil.getString(R.string.poster_share_sign_in_success));
                finish();
                Intent intent = new Intent("com.quatarel.newthefair.sign_in_broadcast.BROADCAST");
                sendBroadcast(intent);
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                finish();
            }
        });
    }

    /**
     * Used by "request" dialog buttons. It calls the button's endpoint and always broadcasts the
     * outcome under the common share action, with the path in "request_path". On success it also
     * broadcasts the sign-in action.
     */
    public void getDialogBtnRequest(String url, Map<String, String> mapParams) {
        if (StringUtils.isEmpty(url))
            return;
        final Intent intent = new Intent("com.quatarel.newthefair.common.share.action.success.BROADCAST");
        intent.putExtra("request_path", url);
        RequestApi.getPosterCommonShare(url, mapParams, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData response) {
                String request_result = "";
                if (response != null) {
                    // The whole result is serialised for the broadcast before it is read for an
                    // action. A null result becomes fastjson's JSON null text, and a null response
                    // leaves it empty.
                    request_result = JSONObject.toJSONString(response.getResult());
                    if (response.getResult() != null) {
                        if (response.getResult() instanceof JSONObject) {
                            JSONObject resultDic = (JSONObject) response.getResult();
                            if (resultDic != null && !StringUtils.isEmpty(resultDic.getString("action"))) {
                                String action = resultDic.getString("action");
                                // "goBack" closes the screen. "scheme" closes it and then opens
                                // the link through UrlScheme, but only when the link is not empty.
                                // Any other action leaves the screen open, and the broadcasts
                                // below still go out in every case.
                                if (action.equals("goBack")) {
                                    finish();
                                } else if (action.equals("scheme")) {
                                    if (!StringUtils.isEmpty(resultDic.getString("link"))) {
                                        finish();
                                        String link = resultDic.getString("link");
                                        UrlScheme.actionUrl(PosterCommonShareActivity.this, link);
                                    }
                                }
                            }

                        }
                    }

                }
                intent.putExtra("request_result", request_result);
                intent.putExtra("request_state", "true");
                sendBroadcast(intent);
                Intent signInIntent = new Intent("com.quatarel.newthefair.sign_in_broadcast.BROADCAST");
                sendBroadcast(signInIntent);
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                // The failure broadcast carries the raw response text. A toast appears only when
                // that text parses to a message whose action is "toast" and whose text is not
                // empty. With no response text at all, the error name is shown instead.
                intent.putExtra("request_result", responseJson);
                intent.putExtra("request_state", "false");
                sendBroadcast(intent);
                if (!StringUtils.isEmpty(responseJson)) {
                    BaseData baseData = JsonUtils.parseJson(responseJson, BaseData.class);
                    if (baseData != null && baseData.getMessage() != null && "toast".equals(baseData.getMessage().getAction())) {
                        if (!StringUtils.isEmpty(baseData.getMessage().getText())) {
                            ToastUtils.showShort(baseData.getMessage().getText());
                        }
                    }

                } else {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }

    /**
     * Glide decodes the poster into a bitmap sized from img_info, center-cropped to that width and
     * height. The message goes to a WeChat chat with the full bitmap as the image and a smaller
     * PNG as the thumbnail. The loader stops on both success and failure.
     */
    public void shareWechatSessionImage(final HomeCardMaterialShareInfo share) {
        if (posterImg != null) {
            Glide.with(this)
                    .load(posterImg.getUrl())
                    .asBitmap()
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>((int) (posterImg.getImg_info().getWidth()), (int) (posterImg.getImg_info().getHeight())) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (loadingAnimator.isLoading()) {
                                loadingAnimator.stop();
                            }

                            WXImageObject imageObject = new WXImageObject(bitmap);
                            WXMediaMessage msg = new WXMediaMessage(imageObject);
                            msg.title = share.getTitle();
                            msg.description = share.getText();
                            // With 32 as the limit, a PNG of 32 KB or more is replaced by a
                            // thumbnail 100 px wide; smaller images are used as they are.
                            msg.thumbData = getThumbData(bitmap, 32);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // Each send gets a new id of "poster_share" followed by the current
                            // millisecond count, so the contains check in onResume can still match
                            // it.
                            req.transaction = buildTransaction(PosterCommonShareActivity.this.transactionType);
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            IWXAPI api = WXAPIFactory.createWXAPI(PosterCommonShareActivity.this, "YOUR_WECHAT_APP_ID", false);
                            api.sendReq(req);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if (loadingAnimator.isLoading()) {
                                loadingAnimator.stop();
                            }
                            ToastUtils.showShort(ResUtil.getString(R.string.metro_share_img_empty));
                        }
                    });
        }
    }

    /**
     * Identical to shareWechatSessionImage except that the request goes to the Timeline scene.
     */
    public void shareWechatTimelineImage(final HomeCardMaterialShareInfo share) {
        if (posterImg != null) {
            Glide.with(this)
                    .load(posterImg.getUrl())
                    .asBitmap()
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>((int) (posterImg.getImg_info().getWidth()), (int) (posterImg.getImg_info().getHeight())) {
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
                            req.transaction = buildTransaction(PosterCommonShareActivity.this.transactionType);
                            req.message = msg;
                            // Timeline is the only difference from the chat share; the title,
                            // description, thumbnail and transaction are built the same way.
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            IWXAPI api = WXAPIFactory.createWXAPI(PosterCommonShareActivity.this, "YOUR_WECHAT_APP_ID", false);
                            api.sendReq(req);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if (loadingAnimator.isLoading()) {
                                loadingAnimator.stop();
                            }
                            ToastUtils.showShort(ResUtil.getString(R.string.metro_share_img_empty));
                        }
                    });
        }

    }

    /**
     * The caller must make sure posterImg is set; onClick checks this before it calls saveImage.
     * The bitmap is center-cropped to img_info's width and height and written under the current
     * millisecond count as its name.
     */
    public void saveImage() {
        Glide.with(this)
                .load(posterImg.getUrl())
                .asBitmap()
                .centerCrop()
                .into(new SimpleTarget<Bitmap>((int) (posterImg.getImg_info().getWidth()), (int) (posterImg.getImg_info().getHeight())) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (loadingAnimator.isLoading()) {
                            loadingAnimator.stop();
                        }
                        CommonUtils.saveBitmapToSdCard(PosterCommonShareActivity.this, bitmap, System.currentTimeMillis() + "");
                        ToastUtils.showLong("图片保存成功");
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (loadingAnimator.isLoading()) {
                            loadingAnimator.stop();
                        }
                        ToastUtils.showShort(ResUtil.getString(R.string.metro_share_save_img_empty));
                    }
                });
    }


    //构造微信消息的图片数据
    private byte[] getThumbData(Bitmap bitmap, int standardImageSize) {
        // The first PNG encoding is used only to measure the size in whole kilobytes, with integer
        // division, so 32767 bytes counts as 31 and keeps the original bitmap. A null encoding
        // returns null.
        byte[] result = null;
        byte[] bytesArr = bmpToByteArray(bitmap, false);
        if (bytesArr != null) {
            int imgSize = bytesArr.length / 1024;
            if (imgSize >= standardImageSize) {
                // The width is fixed at 100 and the height keeps the aspect ratio with integer
                // math. For example, 750 x 1334 becomes 100 x (1334 * 100 / 750) = 100 x 177.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, bitmap.getHeight() * 100 / bitmap.getWidth(), true); // 设置缩略图
                result = bmpToByteArray(thumbBmp, false);
                imgSize = result.length / 1024;
                result = bmpToByteArray(thumbBmp, false);
            } else {
                result = bmpToByteArray(bitmap, false);
            }
        }
        return result;

    }

    //构造微信消息的图片数据
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // PNG is lossless, so Android ignores the quality value of 100. Recycling happens only
        // when asked, because every caller here passes a bitmap it goes on using.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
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

    /**
     * A null type yields only the millisecond count. Otherwise the type comes first, which lets
     * onResume find the type inside the stored value.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
