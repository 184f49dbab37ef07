/*
 * Adds an image captcha to the SMS-code login of LoginCaptchaFragment. It uses a layout with a
 * captcha image and an input for it. initViews wires the image tap and fetches the first image,
 * getImageCode hands the typed text to the parent, and login sends phone, SMS code and image code
 * together through RequestApi.loginPicCode. onClick blocks a resend while the image code is empty
 * and passes every other click to the parent.
 */
package com.quatarel.newthefair.ui.fragment;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.NTFApi;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.ImgCaptchaBean;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;

/**
 * 登录 图片验证码: when the server asks for an image captcha, the SMS code is sent only with the
 * characters of the captcha image (tap the image for a new one), and the login carries both codes.
 */
public class LoginPhonePwdPicFragment extends LoginCaptchaFragment {
    /**
     * Tapping this image fetches a new captcha, which replaces the current picture.
     */
    private SimpleDraweeView ivImgCaptcha;
    private EditText etImgCaptcha;

    @Override
    protected int getLayoutId() {
        return R.layout.login_phone_pwd_pic_fragment;
    }

    @Override
    protected void initViews(View view) {
        ivImgCaptcha = (SimpleDraweeView) view.findViewById(R.id.ivImgCaptcha);
        etImgCaptcha = (EditText) view.findViewById(R.id.etImgCaptcha);
        ivImgCaptcha.setOnClickListener(this);
        // The first captcha is requested as soon as the views exist, without waiting for a tap.
        getImgCaptcha();
    }

    @Override
    protected String getImageCode() {
        // Trimmed, so an input of only spaces counts as empty and blocks the resend.
        return etImgCaptcha.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivImgCaptcha) {
            getImgCaptcha();
        } else if (v.getId() == R.id.tvResend && StringUtils.isEmpty(getImageCode())) {
            etImgCaptcha.requestFocus();
            ToastUtils.showShort(ResUtil.getString(R.string.please_enter_content));
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void login(String captcha, JsonResponseHandler<CommonDynamicBean> handler) {
        RequestApi.loginPicCode(mobile, captcha, getImageCode(), handler);
    }

    /** The captcha result carries the image address under "url". */
    private void getImgCaptcha() {
        RequestApi.getImgCaptcha(NTFApi.getInstance().getVerifyGetImgUrl(), "login", new JsonResponseHandler<ImgCaptchaBean>() {
            @Override
            public void onSuccess(ImgCaptchaBean responseEntity) {
                // fastjson turns the result into a JSON tree so the "url" key can be read whatever
                // type getResult returns. A failed response, a result that is not an object or an
                // empty url leaves the current image unchanged.
                Object result = responseEntity.OK() ? JSON.toJSON(responseEntity.getResult()) : null;
                if (result instanceof JSONObject && !StringUtils.isEmpty(((JSONObject) result).getString("url"))) {
                    ivImgCaptcha.setImageURI(Uri.parse(((JSONObject) result).getString("url")));
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // Failures go to the parent's shared failure handling.
                onRequestFailure(errorName, response);
            }
        });
    }
}
