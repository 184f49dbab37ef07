/*
 * Builds the request addresses the app sends to its servers. Base addresses live in public static
 * fields, and getInstance() lazily creates the single NTFApi object. On every call it rewrites
 * those fields from IS_HTTPS, the application's isApiOffline flag and the ntf.api.domain system
 * property, then derives HOST and MI_HOST by appending "/v1". Each instance method joins one base
 * (HOST, MI_HOST or INTRA_DOMAIN) with a fixed path and reads that static field at the moment it
 * runs. A URL therefore reflects whatever the latest getInstance() call applied, so callers go
 * through getInstance() before asking for one.
 */
package com.quatarel.newthefair.api;

import com.quatarel.newthefair.application.NTFApplication;

public class NTFApi {

    /**
     * Read only when DOMAIN, MI_DOMAIN and H5_DOMAIN are assigned: once at class initialization
     * and again on each getInstance() call. Changing it at runtime alters URLs only after
     * getInstance() runs again.
     */
    public static boolean IS_HTTPS = true; // false: http, true: https
    /**
     * Staging API base with no trailing slash and no version segment. getInstance() reassigns it
     * on every call, choosing staging or production by isApiOffline.
     */
    public static String DOMAIN = IS_HTTPS ? "https://api.staging.example" : "http://api.staging.example";
    public static String MI_DOMAIN = IS_HTTPS ? "https://task-api.example" : "http://task-api.example";
    /**
     * Unlike the other bases, this one ends in a slash, and this class derives no versioned host
     * from it.
     */
    public static String H5_DOMAIN = IS_HTTPS ? "https://web.staging.example/" : "http://web.staging.example/";

    public static String HOST = DOMAIN;
    /**
     * Base for the task, book and gold getters. It follows the same lifecycle as HOST and gains
     * "/v1" only inside getInstance().
     */
    public static String MI_HOST = MI_DOMAIN;
    // The internal (staff) API and the development API that MineCollectionFragment asks for its feed.
    public static String INTRA_DOMAIN = "https://api.production.example";
    /**
     * Reassigned in this class only by the ntf.api.domain override, and no getter here builds a
     * URL from it.
     */
    public static String DEV_DOMAIN = "http://api.dev.example";

    /**
     * This address is absolute and unaffected by IS_HTTPS and isApiOffline; only ntf.api.domain
     * (see getInstance()) points it elsewhere.
     */
    public static String WEIXIN_AUTH = "https://api.weixin.qq.com/sns/oauth2/access_token";

    /**
     * Holds the same text that getInstance() appends as a literal to HOST and MI_HOST, so changing
     * this constant does not change those hosts.
     */
    public static final String URL_REQUEST_API_VERSION_TEST_ENV = "v1";

    /**
     * Created on the first getInstance() call and returned by every later call. It carries no
     * state of its own, since every address is a static field.
     */
    private static NTFApi instance;

    /**
     * Unlike a plain lazy singleton, every call, not just the first, reassigns the shared static
     * addresses before returning the same object.
     */
    public static NTFApi getInstance() {
        if (null == instance) {
            instance = new NTFApi();
        }

        // Read afresh on each call, so flipping the application's flag switches DOMAIN between
        // staging and production the next time getInstance() runs.
        boolean isApiOffline = NTFApplication.getInstance().isApiOffline;

        // Both branches give MI_DOMAIN and H5_DOMAIN identical values, so isApiOffline changes
        // only DOMAIN and, through it, HOST.
        if (isApiOffline) {
            // 测试环境
            DOMAIN = IS_HTTPS ? "https://api.staging.example" : "http://api.staging.example";
            MI_DOMAIN = IS_HTTPS ? "https://task-api.example" : "http://task-api.example";
            H5_DOMAIN = IS_HTTPS ? "https://web.staging.example/" : "http://web.staging.example/";
        } else {
            // 正式环境
            DOMAIN = IS_HTTPS ? "https://api.production.example" : "http://api.production.example";
            MI_DOMAIN = IS_HTTPS ? "https://task-api.example" : "http://task-api.example";
            H5_DOMAIN = IS_HTTPS ? "https://web.staging.example/" : "http://web.staging.example/";
        }
        // The system property ntf.api.domain (e.g. http://127.0.0.1:8080) points all these
        // addresses at one server; H5_DOMAIN keeps its trailing slash.
        String apiDomain = System.getProperty("ntf.api.domain");
        // A null or empty property leaves the environment values in place. When the property is
        // set, INTRA_DOMAIN, DEV_DOMAIN and WEIXIN_AUTH are overwritten and nothing in this class
        // restores them, so they keep the override even if the property is cleared later. DOMAIN,
        // MI_DOMAIN and H5_DOMAIN are reset by the branch above on the next call.
        if (apiDomain != null && apiDomain.length() > 0) {
            DOMAIN = apiDomain;
            INTRA_DOMAIN = apiDomain;
            DEV_DOMAIN = apiDomain;
            MI_DOMAIN = apiDomain;
            H5_DOMAIN = apiDomain + "/";
            WEIXIN_AUTH = apiDomain + "/sns/oauth2/access_token";
        }

        HOST = DOMAIN + "/v1";

        // Derived the same way as HOST. Because MI_DOMAIN is the same in both environments, only
        // the system property override moves it.
        MI_HOST = MI_DOMAIN + "/v1";

        return instance;
    }

    public String getInitUrl() {
        return HOST + "/common/init";
    }

    public String getDynamicUrl() {
        return HOST + "/common/dynamic";
    }

    public String getAuthUrl() {
        return HOST + "/auth/token";
    }

    public String getVerifyGetSmsUrl() {
        return HOST + "/verify/get_sms";
    }

    public String getSmsCodeByMobile() {
        return HOST + "/user/get_sms_code_by_mobile";
    }

    public String getUserGetSmsCodeUrl() {
        return HOST + "/user/get_sms_code";
    }

    public String getVerifyGetImgUrl() {
        return HOST + "/verify/get_img";
    }

    public String getUserLoginUrl() {
        return HOST + "/user/login";
    }

    public String getUserIntraLoginUrl() {
        // This address ignores HOST: it targets INTRA_DOMAIN (production unless ntf.api.domain is
        // set) even when isApiOffline selects staging. The same holds for the four calendar URLs below.
        return INTRA_DOMAIN + "/intra/user/login";
    }

    public String getLogoutUrl() {
        return HOST + "/user/logout";
    }

    public String getImTokenUrl() {
        return HOST + "/user/get_im_token";
    }

    public String getBindImUidUrl() {
        return HOST + "/user/bind_im_uid";
    }

    public String getFollowUserListUrl() {
        return HOST + "/user/get_follow_user_list";
    }

    public String getFansUserListUrl() {
        return HOST + "/user/get_fans_user_list";
    }

    public String getBindJpushIdUrl() {
        return HOST + "/user/save_device_token";
    }

    public String getAddFollowUrl() {
        return HOST + "/user/add_follow";
    }

    public String getDelFollowUrl() {
        return HOST + "/user/del_follow";
    }

    public String getUploadAvatarUrl() {
        return HOST + "/upload/avatar";
    }

    public String getRegistUserInfoUrl() {
        return HOST + "/user/regist_user_info";
    }

    public String getSnsAuthUrl() {
        return HOST + "/user/union_login";
    }

    public String getSaveUserInfoUrl() {
        return HOST + "/user/save_user_info";
    }

    public String getRecommendFeedListUrl() {
        return HOST + "/feed/get_recommend_feed_list";
    }

    public String getFeedListUrl() {
        return HOST + "/feed/get_feed_list";
    }

    public String getCardGetPageUrl() {
        return HOST + "/card/get_page";
    }

    /**
     * Calendar endpoints live under INTRA_DOMAIN's "/intra" path with no "/v1" segment and do not
     * follow the environment switch.
     */
    public String getCalendarInfoUrl() {
        return INTRA_DOMAIN + "/intra/calendar/get_calendar_data_list";
    }

    public String updateCalendarInfoUrl() {
        return INTRA_DOMAIN + "/intra/calendar/update_calendar_data";
    }

    public String createCalendarInfoUrl() {
        return INTRA_DOMAIN + "/intra/calendar/add_calendar_data";
    }

    public String deleteCalendarInfoUrl() {
        return INTRA_DOMAIN + "/intra/calendar/delete_calendar_data";
    }

    public String getUploadImageUrl() {
        return HOST + "/upload/image";
    }

    public String getNoteCreateUrl() {
        return HOST + "/note/create";
    }

    public String getNoteDetailUrl() {
        return HOST + "/note/get_note_detail";
    }

    public String getNoteImageListUrl() {
        return HOST + "/note/get_image_list";
    }

    public String getDeleteNoteInfoUrl() {
        return HOST + "/note/del_note_info";
    }

    public String getNoteSaveUrl() {
        return HOST + "/note/save";
    }

    public String getAddFavoriteUrl() {
        return HOST + "/note/add_favorite";
    }

    public String getDelFavoriteUrl() {
        return HOST + "/note/del_favorite";
    }

    public String getAddCollectUrl() {
        return HOST + "/note/add_collect";
    }

    public String getDelCollectUrl() {
        return HOST + "/note/del_collect";
    }

    public String getUserInfoUrl() {
        return HOST + "/user/get_user_info";
    }

    public String getChickenUserInfoUrl() {
        return HOST + "/user/chicken_user_info";
    }

    public String getBalanceLogInfoUrl() {
        return HOST + "/pay/get_balance_log_info";
    }

    public String getUserStatusUrl() {
        return HOST + "/user/get_chicken_user_stats";
    }

    public String getUserPassCenterUrl() {
        return HOST + "/user/pass_center";
    }

    public String checkPassPaymentStatusUrl() {
        return HOST + "/pay/check_pass_payment_status";
    }

    public String userPosterShareInfoUrl() {
        return HOST + "/user/poster_share_info" ;
    }

    /**
     * Built on MI_HOST rather than HOST, so it stays on the task service whichever environment
     * isApiOffline selects.
     */
    public String millionaireTaskGetInvitePosterUrl() {
        return MI_HOST + "/task/get_invite_poster" ;
    }

    public String passPayUrl() {
        return HOST + "/pay/pass_pay";
    }

    public String cartOrderConfirmationUrl() {
        return HOST + "/cart/order_confirmation";
    }

    public String buyItemUrl() {
        return HOST + "/cart/direct_pay";
    }

    public String getUserAvailableItemListUrl() {
        return HOST + "/item/get_user_available_item_list";
    }

    public String getFreeItemListUrl() {
        return HOST + "/item/get_free_item_list";
    }

    public String preOrderItemUrl() {
        return HOST + "/item/add_wish";
    }

    public String getBookItemDetailUrl() {
        return HOST + "/item/get_item_detail";
    }

    public String getExcellentCourseInvitePosterUrl() { return HOST + "/item/excellentcourse_invite_poster"; }

    public String getGiftCardShareDataUrl() { return HOST + "/item/get_gift_card_share_data"; }

    public String getAvailableItemInfoUrl() {
        return HOST + "/item/get_available_item_info";
    }

    public String getVerifyGetSecretCodeWithLicenseUrl() {
        return HOST + "/verify/get_secret_code";
    }

    /**
     * Draws audio details from the task service's /book path, while getAudioDetailInfoUrl() builds
     * a similar /item path on HOST.
     */
    public String getMillionaireTaskAudioDetailInfoUrl() { return MI_HOST + "/book/get_audio_detail"; }

    public String getMillionaireTaskInfoUrl() { return MI_HOST + "/task/get_task_info"; }

    /**
     * Returns the same address as reportProgress(), so a path change here has to be mirrored
     * there.
     */
    public String getupdateItemLastProgressUrl() { return HOST + "/item/update_item_last_progress"; }

    public String updateMillionaireTaskProgressUrl() {
        return MI_HOST + "/book/update_progress";
    }

    public String getListTopUpBalanceUrl() {
        return HOST + "/pay/list_top_up_balance";
    }

    public String getListScholarshipUrl() {
        return HOST + "/pay/get_scholarship_list";
    }

    public String createBalanceUrl() {
        return HOST + "/pay/create_balance";
    }

    public String reportProgress() {
        return HOST + "/item/update_item_last_progress";
    }

    public String getCheckServerStatusUrl() {
        return HOST + "/common/check_server_status";
    }

    public String getCommentAddFavoriteUrl() {
        return HOST + "/comment/add_favorite";
    }

    public String getCommentDelFavoriteUrl() {
        return HOST + "/comment/del_favorite";
    }

    public String getAddCommentUrl() {
        return HOST + "/comment/add_comment";
    }

    public String getComplaintUrl() { return HOST + "/about/complaint"; }

    public String getDelCommentUrl() {
        return HOST + "/comment/del_comment";
    }

    /**
     * Targets the /comment path, whereas getItemCommentListUrl() and the user comment getters
     * below use /item paths on the same host.
     */
    public String geCommentListUrl() {
        return HOST + "/comment/get_comment_list";
    }

    public String getItemCommentListUrl() {
        return HOST + "/item/get_comment_list";
    }

    public String getContentCommentListUrl() {
        return HOST + "/item/get_content_comment_list";
    }

    public String getUserContentCommentListUrl() {
        return HOST + "/item/get_user_content_comment_list";
    }

    public String getUserCommentListUrl() {
        return HOST + "/item/get_user_comment_list";
    }

    public String itemRatingUrl() {
        return HOST + "/item/item_rating";
    }

    public String contentRatingUrl() { return HOST + "/training/content_rating"; }

    /**
     * Returns the same address as getCardGetPageUrl(), since both append /card/get_page to HOST.
     */
    public String getCardListUrl() {
        return HOST + "/card/get_page";
    }

    public String getOnSellItemListUrl() {
        return HOST + "/item/get_onsell_item_list";
    }

    public String getRecommandExcellentItemListUrl() {
        return HOST + "/item/get_recommend_excellent_item_list";
    }

    public String getRecommandTagListUrl() {
        return HOST + "/item/get_item_tag_list";
    }

    public String getRecommandTagItemListUrl() {
        return HOST + "/item/get_tag_item_list";
    }

    public String getPassCenterConfInfotUrl() {
        return HOST + "/user/pass_center_page_conf_info";
    }

    public String getAdListUrl() {
        return HOST + "/common/get_ad_list";
    }

    public String getDrawListUrl() {
        return HOST + "/pay/get_draw_list";
    }

    public String getWithdrawCentertUrl() {
        return HOST + "/pay/user_withdraw_center";
    }

    public String getSubmitWithdrawUrl() {
        return HOST + "/pay/submit_withdraw";
    }

    /**
     * The getters from here through getGoldExchangeRuletUrl() use MI_HOST, including the two gold
     * /pay paths, while every other /pay getter in this class uses HOST.
     */
    public String getAudioBookDetailUrl() { return MI_HOST + "/book/get_book_detail"; }

    public String getAudioBookListUrl() { return MI_HOST + "/book/get_audio_list"; }

    public String getTaskListUrl() { return MI_HOST + "/task/get_task_list"; }

    public String getTaskListPuchClockUrl() { return MI_HOST + "/task/sign_in_msg"; }

    public String getTaskListUpdatePuchClockUrl() { return MI_HOST + "/task/save_task"; }

    public String getUserHistoryBookListUrl() { return MI_HOST + "/book/get_user_history_book_list"; }

    public String getGoldListUrl() {
        return MI_HOST + "/pay/get_gold_list";
    }

    public String getGoldExchangeRuletUrl() {
        return MI_HOST + "/pay/get_gold_exchange_rule";
    }

    public String getAddItemCommentUrl() {
        return HOST + "/item/add_comment";
    }

    public String getAddItemContentCommentUrl() {
        return HOST + "/item/add_content_comment";
    }

    public String getLatestNoticeUrl() {
        return HOST + "/notification/get_latest_notice";
    }

    public String getReadNotificationUrl() {
        return HOST + "/notification/read_notification";
    }

    public String getDevicePushServiceUrl() {
        return HOST + "/user/set_device_push_service";
    }

    public String getSearchtList() {
        return HOST + "/search/content";
    }

    public String getAudioNewListUrl() {
        return HOST + "/item/get_audio_list";
    }

    public String getVIPRecommendItemListUrl() {
        return HOST + "/item/get_recommend_item_list";
    }

    public String getAudioDetailInfoUrl() {
        return HOST + "/item/get_audio_detail";
    }

    public String getPackageGroupItemListtUrl() {
        return HOST + "/item/get_package_group_item_list";
    }

    public String getAnalyserInfoUrl() {
        return HOST + "/user/get_analyser_info";
    }

    public String getAnalyserItemList() {
        return HOST + "/item/get_analyser_item_list";
    }

    public String getOrderPaymentStatusUrl() {
        return HOST + "/cart/check_order_payment_status";
    }

    public String getUserSaveMobileUrl() {
        return HOST + "/user/save_mobile";
    }

    public String getUserVerifySmsCodeUrl() {
        return HOST + "/user/verify_sms_code";
    }

    public String getAvailableContentInfoUrl() {
        return HOST + "/training/get_available_content_info";
    }

    public String getContentProgressUrl() {
        return HOST + "/training/update_content_progress";
    }

    public String getBatchGetCardsUrl() {
        return HOST + "/card/batch_get_cards" ;
    }

    public String getSignInCardInfosUrl() {
        return HOST + "/item/get_sign_in_card_info" ;
    }

    public String getCheckExcellentSignableUrl() {
        return HOST + "/user/check_excellent_signable" ;
    }

    public String getExcellentSignInUrl() {
        return HOST + "/user/excellent_sign_in" ;
    }

    public String getShareConfirmUrl() {
        return HOST + "/share/share_confirm" ;
    }

    public String getNoteListUrl() { return HOST + "/note/get_all_markup_list"; }

    public String getDeleteNoteUrl() { return HOST + "/note/delete_markup_note"; }

    public String getCreateMarkupNoteUrl() { return HOST + "/note/create_markup_note"; }

    public String getMarkupNoteDetailUrl() { return HOST + "/note/get_note_content"; }

    public String getPackageItemListUrl() { return HOST + "/item/get_relate_packet_item_list"; }

    public String getAllPackageItemListUrl() { return HOST + "/item/get_all_relate_packet_item_list"; }

    public String getUserActivatedCouponListUrl() { return HOST + "/cart/get_user_activated_coupon_list"; }

    public String getUserHistoryCouponListUrl() { return HOST + "/cart/get_user_history_coupon_list"; }

    /**
     * Like the other cart getters, this reads HOST when called, so it follows the configuration
     * applied by the most recent getInstance() call.
     */
    public String getCouponListForCartUrl() { return HOST + "/cart/get_coupon_list_for_cart"; }

}
