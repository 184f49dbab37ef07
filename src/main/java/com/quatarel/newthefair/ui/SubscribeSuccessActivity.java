/*
 * Shows the result of a pass subscription order. onCreate reads outTradeNo from the launch extras
 * and asks the server for that order's payment status. The response handler fills the bound views
 * with the expiry date, the card alias and the cover image, sizing the image height from the
 * available width and the reported scale. Each nested value is used only when it is present and
 * exactly a JSONObject, so missing parts leave the layout defaults. Back closes the page, and the
 * pay button opens MainActivity.
 */
package com.quatarel.newthefair.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.UIHelper;

import java.util.Date;

/**
 * 套票订阅成功页面
 */
public class SubscribeSuccessActivity extends NTFBaseActivity {
    private static final String TAG = SubscribeSuccessActivity.class.getSimpleName();
    // 订单id
    private String outTradeNo;
    @Bind(R.id.sdvVipCardImage)
    SimpleDraweeView sdvVipCardImage;
    @Bind(R.id.tvExpireTime)
    TextView tvExpireTime;
    @Bind(R.id.tvAlias)
    TextView tvAlias;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_success);
        // 绑定
        ButterKnife.bind(this);
        //growingIO 页面设置
        GrowingIO.getInstance().setPageName(this, TAG);
        //获取Intent中的参数
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            outTradeNo = extras.getString("outTradeNo");
        }
        checkPassPaymentStatus(outTradeNo);
    }

    @OnClick({R.id.rlBack, R.id.tvGoToPay})
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the base class and the switch below
        // handle it.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlBack:
                SubscribeSuccessActivity.this.finish();
                break;
            case R.id.tvGoToPay:
                // Opens MainActivity without finishing this page.
                UIHelper.showActivity(this, MainActivity.class);
                break;
            default:
                break;
        }

    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        // Hides the floating audio bar through the base class helper.
        hideFloat();
    }

    private void checkPassPaymentStatus(String outTradeNo) {
        RequestApi.checkPassPaymentStatus(outTradeNo, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (responseEntity.OK()) {
                    if (responseEntity.getResult() != null) {
                        // The result is cast directly to JSONObject, so a successful response must
                        // carry a JSON object here.
                        JSONObject resultDic = (JSONObject) responseEntity.getResult();
                        Object passInfoObj = resultDic.get("pass_info");
                        Object cardInfoObj = resultDic.get("card_info");
                        // Comparing class strings accepts only an exact JSONObject, not a subclass
                        // or a string that holds JSON.
                        if (passInfoObj != null && passInfoObj.getClass().toString().equals(JSONObject.class.toString())) {
                            JSONObject passInfoDic = (JSONObject) passInfoObj;
                            // 过期时间
                            String expire_time = passInfoDic.getString("expire_time");
                            if (!StringUtils.isEmpty(expire_time)) {
                                Date date = StringUtils.toDate(expire_time);
                                // Prints a four-digit year and a zero-padded month and day with
                                // Chinese unit characters; %<t reuses the same date for all three
                                // fields, so month 3 prints as 03.
                                String format = String.format("%tY年%<tm月%<td日", date);
                                // The formatted date fills the placeholder in
                                // subscribe_expire_time_text.
                                tvExpireTime.setText(String.format(ResUtil.getString(R.string.subscribe_expire_time_text), format));
                            }
                        }
                        if (cardInfoObj != null && cardInfoObj.getClass().toString().equals(JSONObject.class.toString())) {
                            JSONObject cardInfoDic = (JSONObject) cardInfoObj;
                            // 别名
                            String alias = cardInfoDic.getString("alias");
                            if (!StringUtils.isEmpty(alias)) {
                                tvAlias.setText(String.format(ResUtil.getString(R.string.subscribe_alias_text), alias));
                            }
                            Object cover_img = cardInfoDic.get("cover_img");
                            if (cover_img != null && cover_img.getClass().toString().equals(JSONObject.class.toString())) {
                                JSONObject coverImgDic = (JSONObject) cover_img;
                                //图片url
                                String url = coverImgDic.getString("url");
                                if (!StringUtils.isEmpty(url)) {
                                    sdvVipCardImage.setImageURI(Uri.parse(url));
                                }
                                Object info = coverImgDic.get("info");
                                if (info != null && info.getClass().toString().equals(JSONObject.class.toString())) {
                                    JSONObject infoDic = (JSONObject) info;
                                    //图片比例
                                    Float imageScale = infoDic.getFloat("scale");
                                    int screenWidth = NTFApplication.getInstance().getScreenWidth();
                                    // The card width is the screen width minus a 45 dp margin
                                    // converted to pixels.
                                    int width = screenWidth - DensityUtil.dip2px(SubscribeSuccessActivity.this, 45);
                                    int height = 0;
                                    // Height is width divided by scale, truncated. For example, a
                                    // 1080 px screen with 45 dp giving 135 px leaves 945, and a
                                    // scale of 1.5 gives 630. A null or non-positive scale leaves
                                    // the height at 0.
                                    if (imageScale != null && imageScale > 0) {
                                        height = (int) (((float) width) / imageScale);
                                    }
                                    // Writes the height into the view's existing layout params
                                    // object rather than assigning new params.
                                    sdvVipCardImage.getLayoutParams().height = height;
                                }
                            }
                        }
                    }
                }
            }

            // Failures are ignored, so the views keep their inflated layout content.
            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
            }
        });
    }
}
