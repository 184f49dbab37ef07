/*
 * Shows an invitation poster and lets the user share or save it. onCreate binds the views, sets
 * the empty layout's state from network availability, sets the title and requests the poster share
 * info. On success the poster image is loaded into ivInvitation and a share dialog opens: its save
 * item downloads the image into the media store, and cancelling closes the page. Failures put the
 * empty layout into type 1, and tapping that layout repeats the request. onResume opens the
 * share-success page once whenever a non-empty "wechat_share" value is found in application
 * storage.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.PosterShareInfoBean;
import com.quatarel.newthefair.api.bean.part.HomeCardMaterialShareInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.GlideUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.EmptyLayout;

/**
 * 邀请朋友页面
 */
public class InvitationActivity extends NTFBaseActivity {
    /**
     * Used as the page name given to GrowingIO.
     */
    private static final String TAG = InvitationActivity.class.getSimpleName();
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rlShare)
    RelativeLayout rlShare;
    @Bind(R.id.iv_invitation)
    ImageView ivInvitation;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    private String imgUrl;

    /**
     * ButterKnife.bind must run before initLoad and initView, because both use the bound fields
     * and would otherwise hit null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        initLoad();
        initView();
        userPosterShareInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the success page when the value is non-empty, then resets it to "" so a later
        // resume does not open that page again.
        String s = NTFApplication.get("wechat_share", "");
        if (!StringUtils.isEmpty(s)) {//进入邀请成功页面
            UIHelper.showActivity(this, InvitationShareSuccessActivity.class);
            NTFApplication.set("wechat_share", "");
        }
    }

    /**
     * Sets type 1 when no network is available and type 2 otherwise. A tap on the layout repeats
     * the request and sets type 2 again.
     */
    private void initLoad() {
        if (!NetworkUtil.isNetWorkAvailable(this))
            mEmptyView.setErrorType(1);
        else
            mEmptyView.setErrorType(2);
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                userPosterShareInfo();
                mEmptyView.setErrorType(2);
            }
        });
    }

    private void initView() {
        // The title shows the app name string resource.
        tvTitle.setText(getResources().getString(R.string.app_name));

    }

    /**
     * An empty or null url loads nothing, and the empty layout keeps its current type.
     */
    private void loadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            GlideUtils.loadImage(ivInvitation, url, R.drawable.app_default_image);
            // This second load carries the listener that moves the empty layout to type 1 on an
            // exception or type 4 when the image is ready. Both callbacks return false, which in
            // Glide lets the default handling continue and place the error or loaded drawable in
            // the view.
            Glide.with(this.getApplicationContext())
                    .load(url)
                    .fitCenter()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            mEmptyView.setErrorType(1);
                            e.printStackTrace();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            mEmptyView.setErrorType(4);
                            return false;
                        }
                    })
                    .into(ivInvitation);


        }
    }


    /**
     * On this page the floating audio bar is hidden rather than adjusted.
     */
    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        hideFloat();
    }

    @OnClick({R.id.rlBack, R.id.rlShare})
    public void onViewClicked(View view) {
        // Only the back id has a case, so a click with any other id, including rlShare, does
        // nothing here.
        switch (view.getId()) {
            case R.id.rlBack: //返回
                finish();
                break;
        }
    }

    /**
     * On an OK response, the poster url is read from the chain result, share_info, save_image,
     * image, url. Each level must be present, or the chain throws a NullPointerException. The same
     * share_info is then passed to the share dialog.
     */
    public void userPosterShareInfo() {
        RequestApi.userPosterShareInfo(new JsonResponseHandler<PosterShareInfoBean>() {
            @Override
            public void onSuccess(PosterShareInfoBean responseEntity) {
                if (responseEntity.OK()) {
                    loadImage(responseEntity.getResult().getShare_info().getSave_image().getImage().getUrl());
                    DialogHelper.showShareDialog(InvitationActivity.this, responseEntity.getResult().getShare_info(), new DialogHelper.ShareCallBack() {
                        @Override
                        public void shareClickItem(Dialog dialog, HomeCardMaterialShareInfo homeCardMaterialShareInfo, int res) {
                            // res is the resource id of the tapped dialog item. Only the
                            // save-image item has a case.
                            switch (res) {
                                case R.mipmap.share_save_image://保存图片
                                    saveImage(homeCardMaterialShareInfo);
                                    break;
                            }
                        }

                        @Override
                        public void shareCancel(Dialog dialog) {

                            // Dismisses the dialog only when it is still showing, then finish
                            // closes the page.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            finish();
                        }
                    }, "", "");
                }
                // Runs whether or not OK() was true, so a non-OK response also leaves the layout
                // at type 4.
                mEmptyView.setErrorType(4);

            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // Any failure, including having no network, puts the empty layout back to type 1,
                // where a tap retries.
                mEmptyView.setErrorType(1);
            }
        });


    }

    /**
     * The bitmap is requested at the share image's recorded size, cast to int, which drops any
     * fraction (for example 750.6 by 1334.2 becomes 750 by 1334). It is center-cropped to that
     * size and inserted into the media store with an empty title and description.
     */
    public void saveImage(HomeCardMaterialShareInfo homeCardMaterialShareInfo) {
        Glide.with(this)
                .load(homeCardMaterialShareInfo.getImage().getUrl())
                .asBitmap()
                .centerCrop()
                .into(new SimpleTarget<Bitmap>((int)homeCardMaterialShareInfo.getImage().getImg_info().getWidth(), (int)homeCardMaterialShareInfo.getImage().getImg_info().getHeight()) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        MediaStore.Images.Media.insertImage(InvitationActivity.this.getApplicationContext().getContentResolver(),
                                resource, "", "");
                        ToastUtils.showLong("图片保存成功");
                    }
                });
    }
}
