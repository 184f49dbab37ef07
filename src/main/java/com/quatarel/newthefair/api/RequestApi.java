/*
 * Static helpers that turn app-level calls into HTTP requests for login and tokens, notes and
 * comments, courses and audio, progress sync, payments, coupons and user settings, with each
 * endpoint URL taken from the NTFApi singleton. Most methods build a fresh RequestParams and add
 * each argument under its wire name, adding optional ones only when non-empty. They then hand the
 * URL, params and typed handler to RequestManager, obtained with the application context. Results
 * reach callers only through JsonResponseHandler callbacks, so every method returns void. getToken
 * and weixinAuth go straight through ApiHttpClient instead. Login and registration fields are run
 * through EncryptionHelper inside try blocks, and a failure is logged under TAG rather than
 * stopping the request.
 */
package com.quatarel.newthefair.api;

import android.graphics.Bitmap;

import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.api.bean.AddCommentBean;
import com.quatarel.newthefair.api.bean.AdvertBean;
import com.quatarel.newthefair.api.bean.AnalyserInfoBean;
import com.quatarel.newthefair.api.bean.ApiTokenBean;
import com.quatarel.newthefair.api.bean.AudioBookListBean;
import com.quatarel.newthefair.api.bean.AvailableContentBean;
import com.quatarel.newthefair.api.bean.BindMobileResultBean;
import com.quatarel.newthefair.api.bean.CalendarListBean;
import com.quatarel.newthefair.api.bean.CallFeedBean;
import com.quatarel.newthefair.api.bean.CheckServerStatusBean;
import com.quatarel.newthefair.api.bean.CheckSignableBean;
import com.quatarel.newthefair.api.bean.CommentListBean;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.CouponListBean;
import com.quatarel.newthefair.api.bean.CreateMarkupNoteResultBean;
import com.quatarel.newthefair.api.bean.CreateNoteBean;
import com.quatarel.newthefair.api.bean.DrawListBean;
import com.quatarel.newthefair.api.bean.FollowUserBean;
import com.quatarel.newthefair.api.bean.HomeCardDetailBean;
import com.quatarel.newthefair.api.bean.HomePageListBean;
import com.quatarel.newthefair.api.bean.ImgCaptchaBean;
import com.quatarel.newthefair.api.bean.InitBean;
import com.quatarel.newthefair.api.bean.LogOutBean;
import com.quatarel.newthefair.api.bean.LoginUserBean;
import com.quatarel.newthefair.api.bean.MarkupNoteDetailResultBean;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.api.bean.NoteBaseData;
import com.quatarel.newthefair.api.bean.NoteDataListBean;
import com.quatarel.newthefair.api.bean.PackageGroupListBean;
import com.quatarel.newthefair.api.bean.PaymentStatusBean;
import com.quatarel.newthefair.api.bean.PosterShareInfoBean;
import com.quatarel.newthefair.api.bean.RecommandExcellentItemBean;
import com.quatarel.newthefair.api.bean.RecommandTagListBean;
import com.quatarel.newthefair.api.bean.ScholarshipListBalanceBean;
import com.quatarel.newthefair.api.bean.SearchDataBean;
import com.quatarel.newthefair.api.bean.SearchResultBean;
import com.quatarel.newthefair.api.bean.ServerIMInfoBean;
import com.quatarel.newthefair.api.bean.ShareConfimBean;
import com.quatarel.newthefair.api.bean.SignInCardInfoBean;
import com.quatarel.newthefair.api.bean.StateBean;
import com.quatarel.newthefair.api.bean.TFBookItemAudioBean;
import com.quatarel.newthefair.api.bean.TFBookItemBean;
import com.quatarel.newthefair.api.bean.TFMillionaireTaskAudioDetailInfoBean;
import com.quatarel.newthefair.api.bean.TFPassCenterBean;
import com.quatarel.newthefair.api.bean.TopUpListBalanceBean;
import com.quatarel.newthefair.api.bean.UploadAvatarBean;
import com.quatarel.newthefair.api.bean.UserInfoBean;
import com.quatarel.newthefair.api.bean.UserStatusBean;
import com.quatarel.newthefair.api.bean.WithdrawCenterBean;
import com.quatarel.newthefair.api.bean.part.ApiToken;
import com.quatarel.newthefair.api.bean.part.GoldExchangeListBean;
import com.quatarel.newthefair.api.bean.part.GoldExchangeRuleBean;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.LatestNoticeBean;
import com.quatarel.newthefair.api.bean.part.PassCenterConfInfoBean;
import com.quatarel.newthefair.api.bean.part.RecommandTagItemBean;
import com.quatarel.newthefair.api.bean.part.SnsAuthRequest;
import com.quatarel.newthefair.api.bean.part.UserHistoryBookListBean;
import com.quatarel.newthefair.api.bean.part.WeiXinAuth;
import com.quatarel.newthefair.application.NTFAppInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.BitmapBase64;
import com.quatarel.newthefair.utils.EncryptionHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RequestApi {

    /**
     * Log tag used by every catch block below that records an encryption or bitmap-conversion
     * failure; its value is the simple class name.
     */
    private static final String TAG = RequestApi.class.getSimpleName();

    /**
     * Sends no parameters. Only getInitInfo further down stores the result in the application; a
     * caller that passes its own handler receives the InitBean and nothing is stored for it.
     */
    public static void getInit(final JsonResponseHandler<InitBean> handler){
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getInitUrl(), mParams, handler);
    }

    /**
     * Parameterless fetch whose reply is parsed as CommonDynamicBean, the same bean type the login
     * methods below use.
     */
    public static void getCommonDynamic(final JsonResponseHandler<CommonDynamicBean> handler){
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getDynamicUrl(), mParams, handler);
    }

    /**
     * content is put without an emptiness check, so whatever string the caller passes is what the
     * server receives; the reply is parsed as NoteBaseData.
     */
    public static void submitComplaint(String content, final JsonResponseHandler<NoteBaseData> handler){
        RequestParams mParams = new RequestParams();
        mParams.put("content", content);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getComplaintUrl(), mParams, handler);
    }

    /**
     * Parameterless request; its reply type ServerIMInfoBean is shared with BindIMUid.
     */
    public static void getIMToken(final JsonResponseHandler<ServerIMInfoBean> handler){
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getImTokenUrl(), mParams, handler);
    }

    /**
     * The uid argument travels under the key im_uid, not uid, and goes to a different URL than
     * getIMToken while reusing its reply type.
     */
    public static void BindIMUid(final String uid, final JsonResponseHandler<ServerIMInfoBean> handler){
        RequestParams mParams = new RequestParams();
        mParams.put("im_uid", uid);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getBindImUidUrl(), mParams, handler);
    }

    /**
     * Sends no parameters; the request relies on whatever session data RequestManager attaches,
     * and nothing in this method clears local state.
     */
    public static void getLogout(final JsonResponseHandler<LogOutBean> handler){
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getLogoutUrl(), mParams, handler);
    }

    /**
     * note_id is put unconditionally; the reply is parsed as NoteBaseData.
     */
    public static void delNote(final String note_id, final JsonResponseHandler<NoteBaseData> handler){
        RequestParams mParams = new RequestParams();
        mParams.put("note_id", note_id);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getDeleteNoteInfoUrl(), mParams, handler);
    }

    /**
     * All three keys are put with no emptiness checks, in contrast to the many optional ids
     * elsewhere, so note_id, content and parent_id go out exactly as the caller passes them.
     */
    public static void addComment(final String note_id, final String content, final String parent_id, final JsonResponseHandler<AddCommentBean> handler){
        RequestParams mParams = new RequestParams();
        mParams.put("note_id", note_id);
        mParams.put("content", content);
        mParams.put("parent_id", parent_id);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAddCommentUrl(), mParams, handler);
    }

    /**
     * Both note_id and comment_id are sent unconditionally, and the reply is read as a StateBean
     * rather than BaseData.
     */
    public static void delComment(final String note_id, final String comment_id, final JsonResponseHandler<StateBean> handler){
        RequestParams mParams = new RequestParams();
        mParams.put("note_id", note_id);
        mParams.put("comment_id", comment_id);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getDelCommentUrl(), mParams, handler);
    }

    /**
     * score is put for any int value, including zero or a negative number; only item_id is dropped
     * when empty. For example itemRating("", 5, h) sends just score=5, while itemRating("a1", 5,
     * h) sends item_id=a1 and score=5.
     */
    public static void itemRating(final String item_id, final int score, final JsonResponseHandler<BaseData> handler){
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(item_id)){
            mParams.put("item_id", item_id);
        }
        mParams.put("score", score);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().itemRatingUrl(), mParams, handler);
    }

    /**
     * Same shape as itemRating, but the id goes under content_id and the request uses the
     * content-rating URL.
     */
    public static void contentRating(final String content_id, final int score, final JsonResponseHandler<BaseData> handler){
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(content_id)){
            mParams.put("content_id", content_id);
        }
        mParams.put("score", score);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().contentRatingUrl(), mParams, handler);
    }

    /**
     * Both keys are optional. An empty last_item_id leaves the cursor out, so the first call sends
     * only item_id, and later calls add the cursor value the caller supplies.
     */
    public static void getItemCommentList(final String item_id, final String last_item_id, final JsonResponseHandler<CommentListBean> handler){
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(item_id)){
            mParams.put("item_id", item_id);
        }
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getItemCommentListUrl(), mParams, handler);
    }

    /**
     * Single optional key and no cursor, so the server decides how much of the list it returns.
     */
    public static void getUserContentCommentList(final String content_id, final JsonResponseHandler<CommentListBean> handler){
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(content_id)){
            mParams.put("content_id", content_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserContentCommentListUrl(), mParams, handler);
    }

    /**
     * Cursor-paged like getItemCommentList, but keyed by content_id and sent to the
     * content-comment URL.
     */
    public static void getContentCommentList(final String content_id, final String last_item_id, final JsonResponseHandler<CommentListBean> handler){
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(content_id)){
            mParams.put("content_id", content_id);
        }

        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getContentCommentListUrl(), mParams, handler);
    }

    /**
     * Uses the same item_id key as getItemCommentList but a different URL and no cursor key.
     */
    public static void getUserCommentList(final String item_id, final JsonResponseHandler<CommentListBean> handler){
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(item_id)){
            mParams.put("item_id", item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserCommentListUrl(), mParams, handler);
    }

    /**
     * 绑定客服端编号
     * @param client_id
     * @param push_platform
     */
    public static void bindJPushClientId(final String client_id, final String push_platform, final JsonResponseHandler<BaseData> handler){
        // client_id is sent unconditionally, while push_platform is added only when non-empty, so
        // older callers passing "" or null send a single key.
        RequestParams mParams = new RequestParams();
        mParams.put("client_id", client_id);
        if(!StringUtils.isEmpty(push_platform)){
            mParams.put("push_platform", push_platform);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getBindJpushIdUrl(), mParams, handler);
    }

    /**
     * 获取access_token 信息
     * @param grantType grant_type ("refresh_token" 时附带 refresh_token)
     * @param handler
     */
    public static void getToken(final String grantType, final JsonResponseHandler<ApiTokenBean> handler){
        // Unlike almost every other method, this request goes directly through ApiHttpClient.post
        // to the auth URL instead of RequestManager; the stored ApiToken from the base application
        // supplies the refresh token when one exists.
        RequestParams mParams = new RequestParams();
        ApiToken apiToken = NTFBaseApplication.getInstance().getAuthInfo();
        // 封装参数
        mParams.put("grant_type", grantType);
        // refresh_token is added only when all three checks pass. With grantType "refresh_token"
        // and a stored token whose refresh_token is "r1", the request gets refresh_token=r1; any
        // other grant type, a null ApiToken or an empty refresh_token leaves the key out.
        if("refresh_token".equals(grantType)&&(apiToken != null)&&!StringUtils.isEmpty(apiToken.getRefresh_token())){
            mParams.put("refresh_token", apiToken.getRefresh_token());
        }
        // client_id, client_p, client_v and device_id are not put as separate params; they appear
        // only inside the sign string built below.
        String client_id = "YOUR_APP_ID";
        String client_p = "android";
        String client_v = NTFAppInfo.clientVersion;
        String device_id = NTFAppInfo.getDeviceId();
        // ts is computed once and reused, so the ts param and the ts segment inside sign are
        // always the same string for one request.
        String ts = String.valueOf(NTFAppInfo.timestampDifferentialLocalSaving());
        mParams.put("ts", ts);
        // Fields are joined with "|" in a fixed order: grant type, client id, platform, client
        // version, device id, ts. For grantType "refresh_token" that gives
        // "refresh_token|{client_id}|android|{client_v}|{device_id}|{ts}" before encryption.
        String sign = grantType +"|"+ client_id +"|"+ client_p +"|"+ client_v +"|"+ device_id +"|"+ ts;

        String encrypt_ = null;
        // If encryptText throws, only the message is logged and encrypt_ stays null.
        try {
            encrypt_ = EncryptionHelper.encryptText(sign);
        }catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
        // A null result leaves the sign key out, but the request below is still posted with
        // grant_type, ts and any refresh_token.
        if (encrypt_ != null) {
            mParams.put("sign", encrypt_);
        }
        ApiHttpClient.post(NTFApi.getInstance().getAuthUrl(), mParams, handler);
    }

    /**
     * 获取验证码
     * @param mobile
     * @param handler
     */
    public static void getSmsCode(final String mobile,final String imageCode,final JsonResponseHandler<LoginUserBean> handler){
        RequestParams mParams = new RequestParams();
        // All puts share one try block. If encryptText throws on the mobile number, the remaining
        // put for image_code never runs, yet the request below still goes out with only
        // verify_type and country_code.
        try {
            // verify_type "login" and country_code "86" are fixed values. The mobile number is
            // encrypted before sending, unlike getSmsCodeByMobile, which sends it as given.
            mParams.put("verify_type", "login");
            mParams.put("country_code", "86");
            mParams.put("mobile", EncryptionHelper.encryptText(mobile));
            if(!StringUtils.isEmpty(imageCode)) {

            }
            mParams.put("image_code", imageCode);
        } catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }

        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getVerifyGetSmsUrl(), mParams, handler);
    }

    /**
     * 登录 (获取user_id)
     * @param mobile
     * @param captcha
     * @param handler
     */
    public static void loginSmsCode(final String mobile, final String captcha, final JsonResponseHandler<CommonDynamicBean> handler){
        RequestParams mParams = new RequestParams();
        // Order matters inside the try: login_method and country_code are put before the mobile
        // number is encrypted. An exception there skips sms_code, and the request is still sent.
        try {
            mParams.put("login_method", "sms_code");
            mParams.put("country_code", "86");
            mParams.put("mobile", EncryptionHelper.encryptText(mobile));
            mParams.put("sms_code", captcha);
        } catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }

        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserLoginUrl(), mParams, handler);
    }

    public static void addNoteFavorite(final String noteId, final JsonResponseHandler<BaseData> handler){
        // Pairs with delNoteFavorite: both send note_id only and differ just in URL; the reply is
        // a plain BaseData.
        RequestParams mParams = new RequestParams();
        mParams.put("note_id", noteId);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAddFavoriteUrl(), mParams, handler);
    }

    public static void delNoteFavorite(final String noteId,final JsonResponseHandler<BaseData> handler ){
        // Counterpart of addNoteFavorite; sends the same single note_id key to the remove URL.
        RequestParams mParams = new RequestParams();
        mParams.put("note_id", noteId);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getDelFavoriteUrl(), mParams, handler);
    }

    public static void addCollect(final String noteId, final JsonResponseHandler<BaseData> handler) {
        // Same key as the favorite pair but a separate collect URL, so favorite and collect state
        // are set by different requests.
        RequestParams mParams = new RequestParams();
        mParams.put("note_id", noteId);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAddCollectUrl(), mParams, handler);
    }

    public static void delCollect(final String noteId, final JsonResponseHandler<BaseData> handler) {
        // Counterpart of addCollect; sends note_id to the delete-collect URL.
        RequestParams mParams = new RequestParams();
        mParams.put("note_id", noteId);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getDelCollectUrl(), mParams, handler);
    }

    public static void addFollow(final String FollowUid, final JsonResponseHandler<BaseData> handler) {
        // The target user id travels under follow_uid; delFollow sends the same key to its own
        // URL.
        RequestParams mParams = new RequestParams();
        mParams.put("follow_uid", FollowUid);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAddFollowUrl(), mParams, handler);
    }

    public static void delFollow(final String FollowUid, final JsonResponseHandler<BaseData> handler) {
        // Counterpart of addFollow, with an identical payload but the delete-follow URL.
        RequestParams mParams = new RequestParams();
        mParams.put("follow_uid", FollowUid);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getDelFollowUrl(), mParams, handler);
    }

    /**
     * 登录 (获取user_id)
     * @param mobile
     * @param captcha
     * @param handler
     */
    public static void loginPicCode(final String mobile, final String captcha, final String image_code, final JsonResponseHandler<CommonDynamicBean> handler){
        RequestParams mParams = new RequestParams();
        // Combines the fields of getSmsCode and loginSmsCode: verify_type, login_method,
        // country_code, encrypted mobile, sms_code and image_code. It uses the same login URL as
        // loginSmsCode and loginPwd. An encryption failure skips sms_code and image_code.
        try {
            mParams.put("verify_type", "login");
            mParams.put("login_method", "sms_code");
            mParams.put("country_code", "86");
            mParams.put("mobile", EncryptionHelper.encryptText(mobile));
            mParams.put("sms_code", captcha);
            mParams.put("image_code", image_code);
        } catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }

        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserLoginUrl(), mParams, handler);
    }
    /**
     * 登录 (获取user_id)密码
     * @param mobile
     * @param captcha
     * @param handler
     */
    public static void loginPwd(final String loginMethod,final String mobile, final String captcha, final String password, final String imageCode, final JsonResponseHandler<CommonDynamicBean> handler){
        RequestParams mParams = new RequestParams();
        // login_method comes from the caller, so this one method serves both password and code
        // logins on the shared login URL. Mobile and password are encrypted in that order; if
        // either throws, every later put, including sms_code and image_code, is skipped.
        try {
            mParams.put("login_method", loginMethod);
            mParams.put("country_code", "86");
            mParams.put("mobile", EncryptionHelper.encryptText(mobile));
            mParams.put("password", EncryptionHelper.encryptText(password));
            mParams.put("sms_code", captcha);
            mParams.put("image_code", imageCode);
        } catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }

        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserLoginUrl(), mParams, handler);
    }

    /**
     * 内部用户登录
     * @param mobile
     * @param password
     * @param handler
     */
    public static void loginIntra(final String mobile, final String password, final JsonResponseHandler<CommonDynamicBean> handler){
        RequestParams mParams = new RequestParams();
        // The mobile argument is sent under the key username rather than mobile, encrypted, and
        // goes to a separate intra-login URL; country_code is put first, so it survives an
        // encryption failure.
        try {
            mParams.put("country_code", "86");
            mParams.put("username", EncryptionHelper.encryptText(mobile));
            mParams.put("password", EncryptionHelper.encryptText(password));
        } catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }

        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserIntraLoginUrl(), mParams, handler);
    }

    /**
     * 上传头像图片
     * @param bitmap
     * @param handler
     */
    public static void uploadAvatar(final Bitmap bitmap, final JsonResponseHandler<UploadAvatarBean> handler){
        RequestParams mParams = new RequestParams();
        // The bitmap is converted to a string by BitmapBase64 before sending. If the conversion
        // throws, the request is still sent with no image key at all.
        try {
            mParams.put("image", BitmapBase64.bitmaptoString(bitmap));
        } catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }

        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUploadAvatarUrl(), mParams, handler);
    }

    /**
     * 完成注册
     * @param nick
     * @param avatar
     * @param sex
     * @param password
     * @param handler
     */
    public static void registUserInfo(final String nick, final String avatar, final String sex, final String password, final JsonResponseHandler<BaseData> handler){
        RequestParams mParams = new RequestParams();
        // nick, avatar and sex are put before any encryption, so they reach the server even if
        // encryption fails. The password is encrypted twice, once for password and once for
        // confirm_password, each with a separate encryptText call.
        try {
            mParams.put("nick", nick);
            mParams.put("avatar", avatar);
            mParams.put("sex", sex);
            mParams.put("password", EncryptionHelper.encryptText(password));
            mParams.put("confirm_password", EncryptionHelper.encryptText(password));
        } catch (Exception e){
            LogUtil.e(TAG, e.getMessage());
        }

        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getRegistUserInfoUrl(), mParams, handler);
    }

    /**
     * 获得图片验证码信息
     * @param value 验证码类型
     * @param handler
     */
    public static void getImgCaptcha(final String url, final String  value, final JsonResponseHandler<ImgCaptchaBean> handler){
        // The URL is supplied by the caller rather than taken from NTFApi, so one method serves
        // several captcha endpoints; the value argument goes under the key type.
        RequestParams mParams = new RequestParams();
        mParams.put("type", value);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(url, mParams, handler);
    }

    public static void weixinAuth(final String appid, final String secret, final String code, final JsonResponseHandler<WeiXinAuth> handler){
        // appid, secret and code come from the caller, and grant_type is fixed to
        // "authorization_code". The request is a GET through ApiHttpClient to the static
        // NTFApi.WEIXIN_AUTH address, bypassing RequestManager, and the reply is parsed as
        // WeiXinAuth.
        RequestParams mParams = new RequestParams();
        mParams.put("appid", appid);
        mParams.put("secret", secret);
        mParams.put("code", code);
        mParams.put("grant_type", "authorization_code");
        NTFApi.getInstance();
        ApiHttpClient.get(NTFApi.WEIXIN_AUTH, mParams, handler);
    }

    public static void snsAuth(final String platform, final String openid, final String secret, final String token,
                               final String platform_name, final String username, final JsonResponseHandler<CommonDynamicBean> handler){
        RequestParams mParams = new RequestParams();
        // Optional credentials are set on the SnsAuthRequest only when non-empty, so an empty
        // argument leaves that field at whatever default SnsAuthRequest has.
        SnsAuthRequest snsAuthRequest = new SnsAuthRequest();
        if(!StringUtils.isEmpty(openid)){
            snsAuthRequest.setOpenid(openid);
        }
        if(!StringUtils.isEmpty(secret)){
            snsAuthRequest.setSecret(secret);
			}

        if (!StringUtils.isEmpty(token)) {
            snsAuthRequest.setToken(token);
			}

        if (!StringUtils.isEmpty(platform_name)) {
            snsAuthRequest.setPlatform_name(platform_name);
			}

        if (!StringUtils.isEmpty(username)) {
            snsAuthRequest.setUsername(username);
			}

        // The whole SnsAuthRequest is serialized into one JSON string, so openid, secret, token,
        // platform_name and username travel nested inside ext_info, not as top-level params.
        String extInfo = JsonUtils.toJson(snsAuthRequest);

        // platform is the only credential-side value sent as its own key, and it is put
        // unconditionally.
        mParams.put("platform", platform);
        mParams.put("ext_info", extInfo);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getSnsAuthUrl(), mParams, handler);
    }

    public static void getFeedList(final String last_item_id, final int page, final JsonResponseHandler<HomePageListBean> handler){
        // Two independent paging inputs: a cursor string and a page number. The page number is
        // sent only when positive; getFeedList("", 0, h) sends no params, while getFeedList("x9",
        // 2, h) sends last_item_id=x9 and page=2.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        if(page > 0){
            mParams.put("page", page);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getRecommendFeedListUrl(), mParams, handler);
    }

    public static void getAudioDetail(final String page_label, final String page_id, final String note_id, final String collection_id,
                                      final JsonResponseHandler<NoteBaseData> handler){
        // All four keys are optional. This posts to the same card get-page URL as getTopicList,
        // getSearchList(RequestParams) and getTopicDetail, so only these params distinguish the
        // requested page.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(page_label)){
            mParams.put("page_label", page_label);
        }
        if(!StringUtils.isEmpty(page_id)){
            mParams.put("page_id", page_id);
        }
        if(!StringUtils.isEmpty(note_id)){
            mParams.put("note_id", note_id);
        }
        if(!StringUtils.isEmpty(collection_id)){
            mParams.put("collection_id", collection_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCardGetPageUrl(), mParams, handler);
    }

    public static void getCalendarList(final String year, final String month, final JsonResponseHandler<CalendarListBean> handler){
        // year and month are passed through as strings with no checks or formatting.
        RequestParams mParams = new RequestParams();
        mParams.put("year", year);
        mParams.put("month", month);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCalendarInfoUrl(), mParams, handler);
    }

    public static void updateCalendarList(final String dateID, final String content, final String dateString, final JsonResponseHandler<BaseData> handler){
        // dateID travels under the key data_id and dateString under date; all three keys are sent
        // unconditionally.
        RequestParams mParams = new RequestParams();
        mParams.put("date", dateString);
        mParams.put("content", content);
        mParams.put("data_id", dateID);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().updateCalendarInfoUrl(), mParams, handler);
    }

    public static void createCalendarList(final String content, final String dateString, final JsonResponseHandler<BaseData> handler){
        // Same date and content keys as updateCalendarList but without data_id, sent to the create
        // URL.
        RequestParams mParams = new RequestParams();
        mParams.put("date", dateString);
        mParams.put("content", content);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().createCalendarInfoUrl(), mParams, handler);
    }

    public static void deleteCalendarList(final String dateID, final JsonResponseHandler<BaseData> handler){
        // Sends only data_id, the same key updateCalendarList uses for the entry id.
        RequestParams mParams = new RequestParams();
        mParams.put("data_id", dateID);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().deleteCalendarInfoUrl(), mParams, handler);
    }

    public static void getTopicList(final JsonResponseHandler<NoteBaseData> handler){
        // Fixed page_label "community" on the shared card get-page URL; getAudioDetail can send
        // the same label with extra keys.
        RequestParams mParams = new RequestParams();
        mParams.put("page_label", "community");
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCardGetPageUrl(), mParams, handler);
    }

    public static void getUserInfo(final String uid, final String type, final JsonResponseHandler<UserInfoBean> handler) {
        // uid is required and put unconditionally, while type is added only when non-empty.
        RequestParams mParams = new RequestParams();
        mParams.put("uid", uid);
        if(!StringUtils.isEmpty(type)){
            mParams.put("type", type);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserInfoUrl(), mParams, handler);
    }

    public static void getChickenUserInfo(final String uid, final String type, final JsonResponseHandler<UserInfoBean> handler) {
        // Same payload rules as getUserInfo but sent to a different URL, with the reply still
        // parsed as UserInfoBean.
        RequestParams mParams = new RequestParams();
        mParams.put("uid", uid);
        if(!StringUtils.isEmpty(type)){
            mParams.put("type", type);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getChickenUserInfoUrl(), mParams, handler);
    }

    public static void getBalanceLogInfo(final String balance_no, final JsonResponseHandler<BaseData> handler) {
        // balance_no is sent unconditionally and the reply is a plain BaseData.
        RequestParams mParams = new RequestParams();
        mParams.put("balance_no", balance_no);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getBalanceLogInfoUrl(), mParams, handler);
    }


    public static void getUserStatus(final String uid, final JsonResponseHandler<UserStatusBean> handler) {
        // Single unconditional uid; the reply is parsed as UserStatusBean.
        RequestParams mParams = new RequestParams();
        mParams.put("uid", uid);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserStatusUrl(), mParams, handler);
    }

    /**
     * 获取在售商品列表
     * @param last_item_id
     * @param item_type
     * @param handler
     */
    public static void getOnSellItemList(final String last_item_id, final String item_type, final JsonResponseHandler<MineAvailableBookItemBean> handler) {
        // Both the cursor and item_type are optional, so a call with two empty strings sends no
        // params.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        if(!StringUtils.isEmpty(item_type)){
            mParams.put("item_type",item_type);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getOnSellItemListUrl(), mParams, handler);
    }

    public static void getPackageAllItemList(final String item_id, final String last_item_id,
                                             final JsonResponseHandler<MineAvailableBookItemBean> handler) {
        // The package id goes under item_id and the cursor under last_item_id; both are optional.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(item_id)){
            mParams.put("item_id", item_id);
        }
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id",last_item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAllPackageItemListUrl(), mParams, handler);
    }

    public static void getFreeItemList(final JsonResponseHandler<MineAvailableBookItemBean> handler) {
        // Parameterless list request sharing the MineAvailableBookItemBean reply type used by the
        // other item lists.
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getFreeItemListUrl(), mParams, handler);
    }

    public static void getUserAvailableItemList(final String last_item_id,final String activated_type, final JsonResponseHandler<MineAvailableBookItemBean> handler) {
        // This is the first of three overloads on the same URL, selected by how many strings come
        // before the handler: two, three or four. Here activated_type is put unconditionally,
        // unlike in the other two overloads.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        mParams.put("activated_type", activated_type);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserAvailableItemListUrl(), mParams, handler);
    }

    public static void getUserAvailableItemList(final String last_item_id,final String activated_type,final String item_type, final JsonResponseHandler<MineAvailableBookItemBean> handler) {
        // In the three-string overload, activated_type becomes optional and item_type is put
        // unconditionally.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        if(!StringUtils.isEmpty(activated_type)) {
        	mParams.put("activated_type", activated_type);
        }
        mParams.put("item_type", item_type);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserAvailableItemListUrl(), mParams, handler);
    }

    public static void getUserAvailableItemList(final String last_item_id,final String activated_type,final String sort_field,final String progress_filter, final JsonResponseHandler<MineAvailableBookItemBean> handler) {
        // In the four-string overload, every key is optional. It adds sort_field and
        // progress_filter, but item_type is not sent.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        if(!StringUtils.isEmpty(activated_type)) {
            mParams.put("activated_type", activated_type);
        }
        if(!StringUtils.isEmpty(sort_field)) {
            mParams.put("sort_field", sort_field);
        }
        if(!StringUtils.isEmpty(progress_filter)){
            mParams.put("progress_filter", progress_filter);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserAvailableItemListUrl(), mParams, handler);
    }

    /**
     * 预约商品
     * @param item_id
     * @param phone
     * @param handler
     */
    public static void preOrderItem(final String item_id, final String phone,final JsonResponseHandler<BaseData> handler){
        // The phone number is sent under the key mobile, unencrypted, and only when non-empty;
        // item_id is optional too.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(item_id)){
            mParams.put("item_id", item_id);
        }
        if(!StringUtils.isEmpty(phone)){
            mParams.put("mobile", phone);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().preOrderItemUrl(), mParams, handler);
    }

    /**
     * 预购商品
     * @param mParams
     * @param handler
     */
    public static void buyItem(final RequestParams mParams, final JsonResponseHandler<BaseData> handler){
        // The caller builds all parameters; this method only picks the URL and passes the params
        // object on unchanged.
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().buyItemUrl(), mParams, handler);
    }

    /**
     * 购物车订单确认
     * @param mParams
     * @param handler
     */
    public static void cartOrderConfirmation(final RequestParams mParams, final JsonResponseHandler<BaseData> handler){
        // Like buyItem, it forwards caller-built params to the cart confirmation URL without
        // adding keys.
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().cartOrderConfirmationUrl(), mParams, handler);
    }

    /**
     * 获取单品课程详情
     * @param item_id
     * @param ext_params
     * @param handler
     */
    public static void getBookItemDetail(final String item_id, final String ext_params, final JsonResponseHandler<TFBookItemBean> handler) {
        // item_id and ext_params are both optional. getAudioBookDetailData reuses this URL with
        // item_id only.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(item_id)){
            mParams.put("item_id", item_id);
        }
        if(!StringUtils.isEmpty(ext_params)){
            mParams.put("ext_params", ext_params);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getBookItemDetailUrl(), mParams, handler);
    }

    public static void getPackageItemDetail(final String item_id, final JsonResponseHandler<TFBookItemBean> handler) {

    }

    public static void getExcellentCourseInvitePoster(final String item_id, final JsonResponseHandler<BaseData> handler) {
        // Single optional item_id; the reply comes back as a plain BaseData.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(item_id)){
            mParams.put("item_id", item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getExcellentCourseInvitePosterUrl(), mParams, handler);
    }


    public static void getGiftCardShareData(final String gift_card_item_id, final JsonResponseHandler<BaseData> handler) {
        // The gift card id is sent under the generic key item_id, not a gift-card-specific key.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(gift_card_item_id)){
            mParams.put("item_id", gift_card_item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getGiftCardShareDataUrl(), mParams, handler);
    }

    public static void passPay(final String card_id, JsonResponseHandler<BaseData> handler) {
            // card_id is optional; an empty value sends the request with no params.
            RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(card_id)){
            mParams.put("card_id", card_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().passPayUrl(), mParams, handler);
    }

    public static void userPosterShareInfo(JsonResponseHandler<PosterShareInfoBean> handler) {
        // Parameterless request whose reply is parsed as PosterShareInfoBean.
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().userPosterShareInfoUrl(), mParams, handler);
    }

    public static void millionaireTaskGetInvitePoster(final String task_label, final JsonResponseHandler<BaseData> handler) {
			// task_label is optional; the same key is used by getMillionaireTaskInfo and
			// updatePuchClockStatus.
			RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(task_label)){
            mParams.put("task_label", task_label);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().millionaireTaskGetInvitePosterUrl
                (), mParams, handler);
    }

    public static void checkPassPaymentStatus(final String out_trade_no, final JsonResponseHandler<BaseData> handler) {
        // out_trade_no is the only key; with an empty value the request still goes out, carrying
        // no params.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(out_trade_no)){
            mParams.put("out_trade_no", out_trade_no);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().checkPassPaymentStatusUrl(), mParams, handler);
    }

    public static void getUserPassCenter(JsonResponseHandler<TFPassCenterBean> handler) {
        // Parameterless fetch parsed as TFPassCenterBean.
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserPassCenterUrl(), mParams, handler);
    }

    /**
     * 获取单品课程详情
     * @param item_id
     * @param handler
     */
    public static void getAvailableItemInfo(final String item_id, final String package_id, final String ext_params, final JsonResponseHandler<TFBookItemAudioBean> handler) {
        // This three-id overload and the one-id overload below share the same URL; each id is
        // optional.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(item_id)){
            mParams.put("item_id", item_id);
        }
        if(!StringUtils.isEmpty(package_id)){
            mParams.put("package_id", package_id);
        }
        if(!StringUtils.isEmpty(ext_params)){
            mParams.put("ext_params", ext_params);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAvailableItemInfoUrl(), mParams, handler);
    }

    public static void getMillionaireTaskAudioDetailInfo(final String audio_id, final JsonResponseHandler<TFMillionaireTaskAudioDetailInfoBean> handler) {
        // audio_id is optional; the reply is parsed as TFMillionaireTaskAudioDetailInfoBean.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(audio_id)){
            mParams.put("audio_id", audio_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getMillionaireTaskAudioDetailInfoUrl(), mParams, handler);
    }

    public static void getMillionaireTaskInfo(final String task_label, final JsonResponseHandler<BaseData> handler) {
        // Optional task_label to the task-info URL; the reply is a plain BaseData.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(task_label)){
            mParams.put("task_label", task_label);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getMillionaireTaskInfoUrl(), mParams, handler);
    }

    /**
     * 获取单品课程详情
     * @param item_id
     * @param handler
     */
    public static void getAvailableItemInfo(final String item_id, final JsonResponseHandler<TFBookItemAudioBean> handler) {
        // This is equivalent to the three-id overload called with empty package_id and ext_params,
        // because those keys would be dropped anyway.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(item_id)){
            mParams.put("item_id", item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAvailableItemInfoUrl(), mParams, handler);
    }

    /**
     * 获取vip视频播放密钥通过授权token
     * @param license
     * @param handler
     */
    public static void getVerifyGetSecretCodeWithLicense(final String  license, final JsonResponseHandler<BaseData> handler) {
        // The license argument travels under the key token and is put unconditionally.
        RequestParams mParams = new RequestParams();
        mParams.put("token", license);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getVerifyGetSecretCodeWithLicenseUrl(), mParams, handler);
    }

    /**
     * VIP 音频或视频 进度同步
     * @param item_id
     * @param handler
     */
    public static void updateItemLastProgress(final String item_id, final int progress,final JsonResponseHandler<BaseData> handler) {
        // This shares its URL with updateEpubItemLastProgress. Here progress is an int, converted
        // to text; for example 1250 becomes "1250".
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(item_id)){
            mParams.put("item_id", item_id);
        }
        // progress is put even when it is zero; only item_id is optional.
        mParams.put("progress", String.valueOf(progress));
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getupdateItemLastProgressUrl(), mParams, handler);
    }

    /**
     * 充值列表
     * @param handler
     */
    public static void getListTopUpBalance(JsonResponseHandler<TopUpListBalanceBean> handler) {
        // Parameterless list request parsed as TopUpListBalanceBean.
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getListTopUpBalanceUrl(), mParams, handler);
    }

    /**
     * 创建充值订单
     * @param top_up_id
     * @param pay_platform
     * @param handler
     */
    public static void createBalance(final String top_up_id, final String pay_platform, final JsonResponseHandler<BaseData> handler) {
        // Both the top-up id and the payment platform are optional and are sent only when
        // non-empty.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(top_up_id)){
            mParams.put("top_up_id", top_up_id);
        }
        if(!StringUtils.isEmpty(pay_platform)){
            mParams.put("pay_platform", pay_platform);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().createBalanceUrl(), mParams, handler);
    }

    /**
     * 进度上报
     * @param item_id
     * @param progress
     * @param isFinish
     * @param ext_params
     * @param handler
     */
    public static void reportProgress(final String item_id, final long progress, final int isFinish, final String timestamp, final String ext_params, final JsonResponseHandler<BaseData> handler){
        // item_id, progress, timestamp and is_finish are put unconditionally. progress is a long
        // and is_finish an int, added through RequestParams' numeric put overloads; only
        // ext_params is optional.
        RequestParams mParams = new RequestParams();
        mParams.put("item_id", item_id);
        mParams.put("progress", progress);
        mParams.put("timestamp", timestamp);
        mParams.put("is_finish", isFinish);
        if(!StringUtils.isEmpty(ext_params)){
            mParams.put("ext_params", ext_params);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().reportProgress(), mParams, handler);
    }

    public static void updateMillionaireTaskProgress(final String audio_id, final long progress, final String timestamp, final boolean isFinish, final JsonResponseHandler<BaseData> handler){
        // Same idea as reportProgress, but keyed by audio_id, sent to the millionaire task URL,
        // with is_finish passed as a boolean.
        RequestParams mParams = new RequestParams();
        mParams.put("audio_id", audio_id);
        mParams.put("progress", progress);
        mParams.put("timestamp", timestamp);
        mParams.put("is_finish", isFinish);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().updateMillionaireTaskProgressUrl(), mParams, handler);
    }

    public static void getCheckServerStatus(final JsonResponseHandler<CheckServerStatusBean> handler) {
        // Parameterless status check parsed as CheckServerStatusBean.
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCheckServerStatusUrl(), mParams, handler);
    }

    public static void getSearchList(final RequestParams mParams, final JsonResponseHandler<NoteBaseData> handler){
        // This overload takes fully built params and sends them to the card get-page URL. The
        // keyword overload further down takes a String and targets the search URL instead, so the
        // argument type selects the endpoint.
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCardGetPageUrl(), mParams, handler);
    }

    public static void getCallFeedMsgList(final int page, final String last_item_id, RequestParams mParams, final String url, final JsonResponseHandler<CallFeedBean> handler){
        // Unlike most methods, this writes page and last_item_id into the caller's RequestParams.
        // If one object is reused across calls, a page value put earlier stays when a later call
        // passes page 0.
        if(page > 0){
            mParams.put("page", page);
        }
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(url, mParams, handler);
    }

    public static void getFollowMsgList(RequestParams mParams, final String url, final JsonResponseHandler<CallFeedBean> handler){
        // Both the URL and params come from the caller, and the object is passed on without
        // changes.
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(url, mParams, handler);
    }
    /**
     * 获取某个用户的关注列表
     * @param uid
     * @param last_item_id
     * @param page
     * @param handler
     */
    public static void getFollowUserList(final String uid, final String last_item_id, final int page,final JsonResponseHandler<FollowUserBean> handler) {
        // uid is always sent, while the cursor and page follow the same rules as getFeedList: the
        // cursor only when non-empty, the page only when above zero.
        RequestParams mParams = new RequestParams();
        mParams.put("uid", uid);
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        if(page > 0){
            mParams.put("page", page);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getFollowUserListUrl(), mParams, handler);
    }

    /**
     * 获取某个用户的粉丝列表
     * @param uid
     * @param last_item_id
     * @param page
     * @param handler
     */
    public static void getFansUserList(final String uid, final String last_item_id, final int page,final JsonResponseHandler<FollowUserBean> handler) {
        // Identical payload rules to getFollowUserList but sent to the fans URL.
        RequestParams mParams = new RequestParams();
        mParams.put("uid", uid);
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        if(page > 0){
            mParams.put("page", page);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getFansUserListUrl(), mParams, handler);
    }

    /**
     * 更新图片内容文章
     * @param note_id
     * @param images
     * @param collection_id
     * @param handler
     */
    public static void saveNote(final String note_id, final String images,final String content,
                                final String content_type,final String info,
                                final String content_tags, final String collection_id,final String buy_link_tags,
                                final JsonResponseHandler<CreateNoteBean> handler){
        // note_id, images and content are put unconditionally; collection_id is added only when
        // non-empty. The request goes to the save URL.
        RequestParams mParams = new RequestParams();
        mParams.put("note_id", note_id);
        mParams.put("images", images);
        mParams.put("content", content);

        if(!StringUtils.isEmpty(collection_id)){
            mParams.put("collection_id", collection_id);
        }

        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getNoteSaveUrl(), mParams, handler);
    }

    /**
     * 创建图片内容文章
     * @param images
     * @param collection_id
     * @param handler
     */
    public static void createNote(final String images,final String content,
                                  final String content_type,final String info,
                                  final String content_tags, final String collection_id,final String buy_link_tags,
                                  final JsonResponseHandler<CreateNoteBean> handler){
        // Like saveNote but without note_id and with an unconditional content_type, sent to the
        // create URL.
        RequestParams mParams = new RequestParams();
        mParams.put("images", images);
        mParams.put("content", content);
        mParams.put("content_type", content_type);
        if(!StringUtils.isEmpty(collection_id)){
            mParams.put("collection_id", collection_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getNoteCreateUrl(), mParams, handler);
    }

    /***
     * 获取卡片详情
     * @param handler
     */
    public static void  getTopicDetail(final JsonResponseHandler<HomeCardDetailBean> handler){
        // Sends no params to the shared card get-page URL and parses the reply as
        // HomeCardDetailBean rather than NoteBaseData.
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCardGetPageUrl(), mParams, handler);
    }

    public static void addCommentFavorite(final String comment_id, final JsonResponseHandler<BaseData> handler) {
            // comment_id is put unconditionally; delCommentFavorite sends the same key to its
            // delete URL.
            RequestParams mParams = new RequestParams();
            mParams.put("comment_id", comment_id);
            RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCommentAddFavoriteUrl(), mParams, handler);
    }

    public static void delCommentFavorite(final String comment_id, final JsonResponseHandler<BaseData> handler) {
        // Counterpart of addCommentFavorite with an identical payload.
        RequestParams mParams = new RequestParams();
        mParams.put("comment_id", comment_id);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCommentDelFavoriteUrl(), mParams, handler);
    }

    public static void getCommentList(final int page, final String last_item_id, final String note_id, final JsonResponseHandler<CommentListBean> handler){
        // page follows the positive-only rule and last_item_id the non-empty rule. note_id is put
        // unconditionally; getCommentList(0, "", "n1", h) sends just note_id=n1.
        RequestParams mParams = new RequestParams();
        if(page > 0){
            mParams.put("page", page);
        }
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        mParams.put("note_id", note_id);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().geCommentListUrl(), mParams, handler);
    }

    public static void saveUserInfo(final String key, final String value, final JsonResponseHandler<BaseData> handler) {
        // The caller chooses the key, so any single profile field can be saved;
        // saveUserInfo("nick", "abc", h) sends nick=abc.
        RequestParams mParams = new RequestParams();
        mParams.put(key, value);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getSaveUserInfoUrl(), mParams, handler);
    }

    public static void saveUserInfo(final Map<String, String> map, final JsonResponseHandler<BaseData> handler) {
        // A null map produces a request with no params; otherwise every entry is copied under its
        // own key before sending.
        RequestParams mParams = new RequestParams();
        if(map!=null){
            // Each key is looked up again with map.get, so the value sent is whatever the map
            // holds for that key at iteration time.
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                mParams.put(key, map.get(key));
            }
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getSaveUserInfoUrl(), mParams, handler);
    }

    public static void getInitInfo(){
        // Fire-and-forget wrapper around getInit with no callback for the caller, so completion
        // can only be observed through the application's stored init info.
        getInit(new JsonResponseHandler<InitBean>() {

            @Override
            public void onSuccess(InitBean responseEntity) {
                // The result is stored only when the response reports OK(). A non-OK reply, or a
                // failure, which is handled by an empty onFailure, leaves any previously stored
                // Init unchanged.
                if(responseEntity.OK()) {
                    Init init = responseEntity.getResult();
                    NTFApplication.getInstance().setInitInfo(init);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {

            }
        });
    }

    /**
     * 推荐好课列表
     * @param last_item_id
     * @param handler
     */
    public static void getRecommandExcellentItemList(String last_item_id, JsonResponseHandler<RecommandExcellentItemBean> handler) {
        // Optional cursor only; the reply is parsed as RecommandExcellentItemBean.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getRecommandExcellentItemListUrl(), mParams, handler);
    }

    /**
     * 提现余额
     * @param page
     * @param handler
     */
    public static void getListScholarshipBalance(int page,JsonResponseHandler<ScholarshipListBalanceBean> handler) {
        // Unlike the other paged methods, page is put unconditionally, so page 0 or a negative
        // value is still sent.
        RequestParams mParams = new RequestParams();
        mParams.put("page", page);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getListScholarshipUrl(), mParams, handler);
    }

    /**
     * 获取有效标签列表
     * @param extParams
     * @param handler
     */
    public static void getRecommandTagList(String extParams, JsonResponseHandler<RecommandTagListBean> handler) {
        // ext_params is optional; an empty string sends no params.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(extParams)){
            mParams.put("ext_params", extParams);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getRecommandTagListUrl(), mParams, handler);
    }

    /**
     * 任务课程列表
     * @param tag_id
     * @param last_item_id
     * @param extParams
     * @param handler
     */
    public static void getRecommandTagItemList(String tag_id, String last_item_id, String extParams,JsonResponseHandler<RecommandTagItemBean> handler) {
        // tag_id, cursor and ext_params are each optional and independent of one another.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(tag_id)){
            mParams.put("tag_id", tag_id);
        }
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        if(!StringUtils.isEmpty(extParams)){
            mParams.put("ext_params", extParams);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getRecommandTagItemListUrl(), mParams, handler);
    }

    /**
     * 通行证信息
     * @param handler
     */
    public static void getPassCenterConfInfo(JsonResponseHandler<PassCenterConfInfoBean> handler) {
        // Parameterless fetch parsed as PassCenterConfInfoBean.
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getPassCenterConfInfotUrl(), mParams, handler);
    }

    /**
     * 广告配置
     * @param pageLabel
     * @param itemId
     * @param handler
     */
    public static void getAdList(String pageLabel, String itemId, JsonResponseHandler<AdvertBean> handler) {
        // page_label and item_id are both optional, so the same method serves page-wide and
        // item-specific ad lookups.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(pageLabel)) {
            mParams.put("page_label", pageLabel);
        }
        if (!StringUtils.isEmpty(itemId)) {
            mParams.put("item_id", itemId);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAdListUrl(), mParams, handler);
    }

    /**
     * 抽奖列表
     * @param last_item_id
     * @param handler
     */
    public static void getDrawList(String last_item_id, JsonResponseHandler<DrawListBean> handler) {
        // Optional cursor only; the reply is parsed as DrawListBean.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(last_item_id)) {
            mParams.put("last_item_id", last_item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getDrawListUrl(), mParams, handler);
    }
    /**
     * 提现
     * @param amount
     * @param handler
     */
    public static void SubmitWithdraw(String amount, JsonResponseHandler<WithdrawCenterBean> handler) {
        // amount is a string, sent unchanged when non-empty; an empty amount sends the request
        // with no params.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(amount)) {
            mParams.put("amount",amount);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getSubmitWithdrawUrl(), mParams, handler);
    }
    /**金币提现
     * @param handler
     */
    public static void getWithdrawCenterData(JsonResponseHandler<WithdrawCenterBean> handler) {
        // Parameterless fetch that shares the WithdrawCenterBean reply type with SubmitWithdraw.
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getWithdrawCentertUrl(), mParams, handler);
    }

    /*任务列表*/
    public static void getTaskList(JsonResponseHandler handler) {
        // The handler is a raw JsonResponseHandler, so the reply type is whatever the caller's
        // handler is parameterized with.
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getTaskListUrl(), mParams, handler);
    }
    /*任务打卡*/
    public static void goPuchClock(JsonResponseHandler handler) {
        // Parameterless request with a raw handler type, like getTaskList.
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getTaskListPuchClockUrl(), mParams, handler);
    }

    /*更新打卡状态*/
    public static void updatePuchClockStatus(String taskLabel, JsonResponseHandler handler) {
        // task_label is optional and sent to the clock status update URL.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(taskLabel)) {
            mParams.put("task_label",taskLabel);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getTaskListUpdatePuchClockUrl(), mParams, handler);
    }

    //添加商品评论
    public static void addItemComment(String itemId,String content, JsonResponseHandler handler) {
        // Both item_id and content are optional here, unlike addComment, which puts its fields
        // unconditionally.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(itemId)) {
            mParams.put("item_id",itemId);
        }
        if (!StringUtils.isEmpty(content)) {
            mParams.put("content",content);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAddItemCommentUrl(), mParams, handler);
    }

    //添加分期内容评论
    public static void addItemContentComment(String contentId,String content, JsonResponseHandler handler) {
        // Same optional rules as addItemComment, but keyed by content_id and sent to the
        // content-comment URL.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(contentId)) {
            mParams.put("content_id",contentId);
        }
        if (!StringUtils.isEmpty(content)) {
            mParams.put("content",content);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAddItemContentCommentUrl(), mParams, handler);
    }
    //获取有声书课程详情
    public static void getAudioBookDetailData(String book_id,JsonResponseHandler<TFBookItemBean> handler) {
        // book_id is sent under item_id to the same detail URL as getBookItemDetail, without
        // ext_params.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(book_id)) {
            mParams.put("item_id",book_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getBookItemDetailUrl(), mParams, handler);

    }

    //获取有声书列表
    public static void getAudioBookList(String bookId, String first_item_id, String last_item_id,
                                        JsonResponseHandler<AudioBookListBean> handler) {
        // This uses two cursors: first_item_id and last_item_id can both be sent, each only when
        // non-empty, along with an optional book_id.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(bookId)) {
            mParams.put("book_id",bookId);
        }
        if(!StringUtils.isEmpty(first_item_id)){
            mParams.put("first_item_id", first_item_id);
        }
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAudioBookListUrl(), mParams, handler);
    }

    //获取用户课程阅读历史列表
    public static void getUserHistoryBookList(String last_item_id,
                                              JsonResponseHandler<UserHistoryBookListBean> handler) {
        // Optional cursor only; the reply is parsed as UserHistoryBookListBean.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserHistoryBookListUrl(), mParams, handler);
    }

    //获取金币交易记录
    public static void getGoldList(String last_item_id,String type,
                                   JsonResponseHandler<GoldExchangeListBean> handler) {
        // The cursor and the type filter are both optional.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        if(!StringUtils.isEmpty(type)){
            mParams.put("type", type);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getGoldListUrl(), mParams, handler);
    }
    //获取金币交易规则
    public static void getGoldExchangeRule(JsonResponseHandler<GoldExchangeRuleBean> handler) {
        // Parameterless fetch parsed as GoldExchangeRuleBean.
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getGoldExchangeRuletUrl(), mParams, handler);
    }
    //获取当前最新消息
    public static void getLatestNotice(JsonResponseHandler<LatestNoticeBean> handler) {
        // Parameterless fetch; its LatestNoticeBean reply type is shared by the next two methods.
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getLatestNoticeUrl(), mParams, handler);
    }
    //更新当前最新消息为已读状态
    public static void setReadNotification(String notification_id,JsonResponseHandler<LatestNoticeBean> handler) {
        // notification_id is optional; the reply reuses LatestNoticeBean.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(notification_id)){
            mParams.put("notification_id",notification_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getReadNotificationUrl(), mParams, handler);
    }

    //开启或关闭推送
    public static void setDevicePushService(String action,JsonResponseHandler<LatestNoticeBean> handler) {
        // action is passed through as given when non-empty, and the reply reuses LatestNoticeBean.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(action)){
            mParams.put("action",action);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getDevicePushServiceUrl(), mParams, handler);
    }

    //获取全局搜索列表
    public static void getSearchList(String keyword,JsonResponseHandler<SearchResultBean> handler) {
        // The keyword is optional and sent to the search URL; this overload differs from the
        // RequestParams one by argument type.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(keyword)){
            mParams.put("keyword",keyword);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getSearchtList(), mParams, handler);
    }

    //获取全局搜索列表
    public static void getSearchCommonRequest(String url,HashMap<String,String> mapParams,JsonResponseHandler<SearchResultBean> handler) {
        // mapParams must be non-null, because keySet is called without a check. Key order follows
        // HashMap iteration, which does not affect the resulting params.
        RequestParams mParams = new RequestParams();
        Iterator<String> iterator = mapParams.keySet().iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            mParams.put(key,mapParams.get(key));
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(url, mParams, handler);
    }
    //获取全局搜索列表
    public static void getSecondSearchRequest(String url,HashMap<String, String> mapParams, JsonResponseHandler<SearchDataBean> handler) {
        // Same copying loop as getSearchCommonRequest, but the reply is parsed as SearchDataBean.
        RequestParams mParams = new RequestParams();
        Iterator<String> iterator = mapParams.keySet().iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            mParams.put(key,mapParams.get(key));
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(url, mParams, handler);
    }

    //获取珍选有声书列表
    public static void getNewAudioBookList(String bookId, String first_item_id, String last_item_id,
                                        JsonResponseHandler<MineAvailableBookItemBean> handler) {
        // Unlike getAudioBookList, the book id is sent under item_id, and the request goes to the
        // same new-list URL that getFreeAudioList uses.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(bookId)) {
            mParams.put("item_id",bookId);
        }
        if(!StringUtils.isEmpty(first_item_id)){
            mParams.put("first_item_id", first_item_id);
        }
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAudioNewListUrl(), mParams, handler);
    }

    //获取vip课程列表
    public static void getVIPRecommendItemList(String item_id,
                                               JsonResponseHandler<MineAvailableBookItemBean> handler) {
        // item_per_page is fixed at "3" for every call, while item_id is optional.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(item_id)){
            mParams.put("item_id", item_id);
        }
        mParams.put("item_per_page","3");
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getVIPRecommendItemListUrl(), mParams, handler);
    }

    //获取vip通行证列表
    public static void getPackageItemList(String item_id,
                                               JsonResponseHandler<MineAvailableBookItemBean> handler) {
        // Same fixed item_per_page of "3" as getVIPRecommendItemList, sent to the package list
        // URL.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(item_id)){
            mParams.put("item_id", item_id);
        }
        mParams.put("item_per_page","3");
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getPackageItemListUrl(), mParams, handler);
    }

    //获取百万富翁单品课程详情
    public static void getMillionaireAudioDetailInfo(final String item_id, final JsonResponseHandler<TFBookItemAudioBean> handler) {
        // Optional item_id, sent to the audio detail URL and parsed as TFBookItemAudioBean.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(item_id)){
            mParams.put("item_id", item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAudioDetailInfoUrl(), mParams, handler);
    }

    //百万富翁音频列表
    public static void getMiniAudioList(String package_label,String last_group_id,
                                        JsonResponseHandler<PackageGroupListBean> handler) {
        // Paging here uses last_group_id rather than last_item_id, and package_label is optional.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(package_label)){
            mParams.put("package_label", package_label);
        }

        if(!StringUtils.isEmpty(last_group_id)){
            mParams.put("last_group_id", last_group_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getPackageGroupItemListtUrl(), mParams, handler);
    }

    //获取免费有声书列表
    public static void getFreeAudioList(String package_label,String first_item_id, String last_item_id,
                                           JsonResponseHandler<MineAvailableBookItemBean> handler) {
        // This shares the new-list URL with getNewAudioBookList but identifies the list by
        // package_label instead of item_id; both cursors are optional.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(package_label)) {
            mParams.put("package_label",package_label);
        }
        if(!StringUtils.isEmpty(first_item_id)){
            mParams.put("first_item_id", first_item_id);
        }
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAudioNewListUrl(), mParams, handler);
    }

    //实时海报公共分享
    public static void getPosterCommonShare(String url, Map<String,String> mapParams, JsonResponseHandler<BaseData> handler) {
        // Caller-supplied URL plus a map copied key by key; the map must be non-null, because
        // keySet is called unchecked.
        RequestParams mParams;
        Iterator<String> iterator;
        mParams = new RequestParams();
        iterator = mapParams.keySet().iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            mParams.put(key,mapParams.get(key));
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(url, mParams, handler);
    }

    /*
    * 获取用户分析数据
    *  @param
    * */
    public static void getAnalyserInfo(final String uid,final JsonResponseHandler<AnalyserInfoBean> handler){
        // uid is optional, so an empty uid sends the request with no params.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(uid)) {
            mParams.put("uid", uid);
        }

        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAnalyserInfoUrl(), mParams, handler);
    }

    //致用户商品列表
    public static void getAnalyserItemList(final String last_item_id, final String uid, JsonResponseHandler<MineAvailableBookItemBean> handler) {
        // The cursor and uid are both optional.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(last_item_id)) {
            mParams.put("last_item_id", last_item_id);
        }
        if (!StringUtils.isEmpty(uid)) {
            mParams.put("uid", uid);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAnalyserItemList(), mParams, handler);
    }

    /*
	* 请求支付订单状态
    *  @param  out_trade_no 外部流水号
    *  @param  order_id  订单号
	* */
    public static void checkOrderPaymentStatus(final String order_id, final String out_trade_no, final JsonResponseHandler<PaymentStatusBean> handler) {

        // Either or both ids may be sent; with both empty the request carries no params.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(order_id)) {
            mParams.put("order_id", order_id);
        }
        if(!StringUtils.isEmpty(out_trade_no)){
            mParams.put("out_trade_no", out_trade_no);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getOrderPaymentStatusUrl(), mParams, handler);
    }

    /**
     * 单品课程 进度同步
     * @param
     * @param handler
     */
    public static void updateEpubItemLastProgress(final String item_id, final String item_type, final String progress,final JsonResponseHandler<BaseData> handler) {
        // This shares its URL with updateItemLastProgress but takes progress as a string and adds
        // item_type. Every key is optional, so an empty progress is not sent.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(item_id)){
            mParams.put("item_id", item_id);
        }
        if(!StringUtils.isEmpty(item_type)){
            mParams.put("item_type", item_type);
        }
        if(!StringUtils.isEmpty(progress)){
            mParams.put("progress", progress);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getupdateItemLastProgressUrl(), mParams, handler);
    }

    /**
    * 获取手机号短信验证码
    *  @param  verifyType 手机短信类型
    * */
    public static void getSmsCodeByMobile(final String  mobile, final String verifyType,final JsonResponseHandler<BindMobileResultBean> handler) {

        // verify_type comes from the caller, and country_code is fixed at "86". The mobile number
        // is sent as given, without encryptText, unlike getSmsCode.
        RequestParams mParams = new RequestParams();
        mParams.put("verify_type", verifyType);
        mParams.put("country_code", "86");
        mParams.put("mobile",mobile);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getSmsCodeByMobile(), mParams, handler);
    }
    /**
     * 按类型获取短信验证码
     * */
    public static void getSmsCodeForType(final String type,final JsonResponseHandler<BindMobileResultBean> handler) {
        // Only a type key is sent; the server decides the destination number.
        RequestParams mParams = new RequestParams();
        mParams.put("type", type);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserGetSmsCodeUrl(), mParams, handler);
    }

    /**
     * 保存手机号
     */
    public static void saveMobile(final String mobile, final String code,final String type,final String key,final JsonResponseHandler<BindMobileResultBean> handler) {
        // mobile, code, type and the fixed country_code are put unconditionally. key is added only
        // when non-empty, so callers without a key send four params.
        RequestParams mParams = new RequestParams();
        mParams.put("mobile", mobile);
        mParams.put("code", code);
        mParams.put("type", type);
        mParams.put("country_code", "86");
        if(!StringUtils.isEmpty(key)){
            mParams.put("key", key);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserSaveMobileUrl(), mParams, handler);
    }

    /**
     * 校验老手机号
     */
    public static void verifyOldMobileCode(final String type, final String code,final JsonResponseHandler<BindMobileResultBean> handler) {
        // type and code are both sent unconditionally to the verify URL, and the reply is parsed
        // as BindMobileResultBean.
        RequestParams mParams = new RequestParams();
        mParams.put("type", type);
        mParams.put("code", code);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserVerifySmsCodeUrl(), mParams, handler);
    }
    /*
    * 获取可播放的内容信息
    *  @param item_id   商品id
    *  @param content_id 分期id(选填)
    *
    * */
    public static void getAvailableContentInfo(final String content_id, final String item_id, final String type, final JsonResponseHandler<AvailableContentBean> handler) {

        // content_id, item_id and type are each optional. Passing only item_id leaves the choice
        // of content to the server's reply.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(content_id)) {
            mParams.put("content_id", content_id);
        }
        if(!StringUtils.isEmpty(item_id)){
            mParams.put("item_id", item_id);
        }
        if(!StringUtils.isEmpty(type)){
            mParams.put("type", type);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getAvailableContentInfoUrl(), mParams, handler);
    }

    /*
    * 分期进度同步
    *  @param item_id   商品id
    *  @param content_id 分期id
    *
    * */
    public static void updateContentProgress(final String item_id, final String content_id, final long progress, final String timestamp,
                                             String type, String wn_id,final JsonResponseHandler<BaseData> handler) {
        // progress is a long and is put unconditionally, even when zero. item_id, content_id,
        // timestamp, type and wn_id are each added only when non-empty.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(item_id)) {
            mParams.put("item_id", item_id);
        }
        if(!StringUtils.isEmpty(content_id)){
            mParams.put("content_id", content_id);
        }
        if(!StringUtils.isEmpty(timestamp)){
            mParams.put("timestamp", timestamp);
        }
        if(!StringUtils.isEmpty(type)){
            mParams.put("type", type);
        }
        if(!StringUtils.isEmpty(wn_id)){
            mParams.put("wn_id", wn_id);
        }
        mParams.put("progress",progress);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getContentProgressUrl(), mParams, handler);
    }

    /** 根据卡片id列表批量获取卡片
     *  @param card_ids
     *  @param page_label
     *
     * */
    public static void getBatchGetCards(final String page_label, final String card_ids, final JsonResponseHandler<NoteBaseData> handler) {
        // card_ids is passed through as one string, so any list formatting is the caller's job;
        // page_label is optional.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(page_label)) {
            mParams.put("page_label", page_label);
        }
        if(!StringUtils.isEmpty(card_ids)){
            mParams.put("card_ids", card_ids);
        }

        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getBatchGetCardsUrl(), mParams, handler);
    }

    /** 获取签到卡片信息
     *  @param parent_id 父ID
     *
     * */
    public static void getSignInCardInfo(final String parent_id, final JsonResponseHandler<SignInCardInfoBean> handler) {
        // parent_id is optional, and the reply is parsed as SignInCardInfoBean.
        RequestParams mParams = new RequestParams();
        if (!StringUtils.isEmpty(parent_id)) {
            mParams.put("parent_id", parent_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getSignInCardInfosUrl(), mParams, handler);
    }

    /**
     * 获取二期签到需要的可签到次数
     * @param paramsMap
     * @param handler
     */
    public static void getCheckExcellentSignable(Map paramsMap, final JsonResponseHandler<CheckSignableBean> handler){
        // A non-null map is handed to the RequestParams map constructor, which adds its entries as
        // params; a null map yields empty params. The raw Map type here gives no compile-time
        // check on key or value types.
        RequestParams mParams;
        if (paramsMap != null) {
            mParams = new RequestParams(paramsMap);
        } else {
            mParams = new RequestParams();
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCheckExcellentSignableUrl(), mParams, handler);
    }

    /**
     * 获取二期签到
     * @param paramsMap
     * @param handler
     */
    public static void getUserExcellentSignIn(Map<String,String> paramsMap, final JsonResponseHandler<BaseData> handler){
        // Same null-or-map construction as getCheckExcellentSignable, with a typed
        // Map<String,String>.
        RequestParams mParams;
        if (paramsMap != null) {
            mParams = new RequestParams(paramsMap);
        } else {
            mParams = new RequestParams();
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getExcellentSignInUrl(), mParams, handler);
    }

    /**
     * Same construction rule; the reply is parsed as ShareConfimBean.
     */
    public static void getShareConfirm(Map<String,String> paramsMap, final JsonResponseHandler<ShareConfimBean> handler){
        RequestParams mParams;
        if (paramsMap != null) {
            mParams = new RequestParams(paramsMap);
        } else {
            mParams = new RequestParams();
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getShareConfirmUrl(), mParams, handler);
    }

    public static void getNoteListData(String lastItemId,JsonResponseHandler<NoteDataListBean> handler){
        // last_item_id is put unconditionally here, unlike most cursor methods, which drop an
        // empty cursor.
        RequestParams mParams = new RequestParams();
        mParams.put("last_item_id", lastItemId);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getNoteListUrl(), mParams, handler);
    }

    public static void deleteMarkupNote(String tagId,String tagType,JsonResponseHandler<CreateMarkupNoteResultBean> handler){
        // tag_id and tag_type are both sent unconditionally; the reply reuses
        // CreateMarkupNoteResultBean.
        RequestParams mParams = new RequestParams();
        mParams.put("tag_id", tagId);
        mParams.put("tag_type", tagType);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getDeleteNoteUrl(), mParams, handler);
    }

    public static void getCreateMarkupNote(Map paramsMap,JsonResponseHandler<CreateMarkupNoteResultBean> handler){
        // Map-built params with the same null handling as the sign-in methods, sent to the markup
        // note create URL.
        RequestParams mParams;
        if (paramsMap != null) {
            mParams = new RequestParams(paramsMap);
        } else {
            mParams = new RequestParams();
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCreateMarkupNoteUrl(), mParams, handler);
    }

    /**
     * 获得笔记详情
     */
    public static void getMarkupNoteDetail(String note_id,JsonResponseHandler<MarkupNoteDetailResultBean> handler){
        // note_id is put unconditionally and the reply is parsed as MarkupNoteDetailResultBean.
        RequestParams mParams = new RequestParams();
        mParams.put("note_id", note_id);
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getMarkupNoteDetailUrl(), mParams, handler);
    }

    public static void getUserActivatedCouponList(JsonResponseHandler<CouponListBean> handler){
        // Parameterless fetch, sharing the CouponListBean reply type with the next two methods.
        RequestParams mParams = new RequestParams();
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserActivatedCouponListUrl(), mParams, handler);
    }

    public static void getUserHistoryCouponList(String last_item_id,JsonResponseHandler<CouponListBean> handler){
        // Optional cursor only; it shares CouponListBean with the active-coupon request.
        RequestParams mParams = new RequestParams();
        if(!StringUtils.isEmpty(last_item_id)){
            mParams.put("last_item_id", last_item_id);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getUserHistoryCouponListUrl(), mParams, handler);
    }

    public static void getCouponListForCart(Map<String,String> requestParams,JsonResponseHandler<CouponListBean> handler){
        // The null check is written in the opposite order to the methods above, but the result is
        // the same: empty params for null, otherwise the map's entries.
        RequestParams mParams;
        if (requestParams == null) {
            mParams = new RequestParams();
        } else {
            mParams = new RequestParams(requestParams);
        }
        RequestManager.getInstance(NTFApplication.getContext()).addRequest(NTFApi.getInstance().getCouponListForCartUrl(), mParams, handler);
    }

}
