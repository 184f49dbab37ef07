package com.quatarel.newthefair.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.quatarel.newthefair.application.NTFAppInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.ui.AnalyserDetailActivity;
import com.quatarel.newthefair.ui.ArticleBookReadingActivity;
import com.quatarel.newthefair.ui.AudioBookDetailActivity;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.ui.BindMobileActivity;
import com.quatarel.newthefair.ui.BindMobileResultActivity;
import com.quatarel.newthefair.ui.BindedMobileActivity;
import com.quatarel.newthefair.ui.BookItemArticleDetailActivity;
import com.quatarel.newthefair.ui.BookItemDetailActivity;
import com.quatarel.newthefair.ui.BookNoteShareActivity;
import com.quatarel.newthefair.ui.BookshelfListActivity;
import com.quatarel.newthefair.ui.CardListActivity;
import com.quatarel.newthefair.ui.CommentActivity;
import com.quatarel.newthefair.ui.CommentListActivity;
import com.quatarel.newthefair.ui.DownloadFilesActivity;
import com.quatarel.newthefair.ui.DraftActivity;
import com.quatarel.newthefair.ui.EpubDetailActivity;
import com.quatarel.newthefair.ui.ExcellentClassActivatedActivity;
import com.quatarel.newthefair.ui.ExcellentClassItemDetailActivity;
import com.quatarel.newthefair.ui.ExcellentCourseListActivity;
import com.quatarel.newthefair.ui.FreeBookListActivity;
import com.quatarel.newthefair.ui.GoldExchangeActivity;
import com.quatarel.newthefair.ui.HomeSearchCardActivity;
import com.quatarel.newthefair.ui.LeavingMessageActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.MeditationAudioDetailActivity;
import com.quatarel.newthefair.ui.MeditationDraftActivity;
import com.quatarel.newthefair.ui.MineCouponActivity;
import com.quatarel.newthefair.ui.MineNotesListActivity;
import com.quatarel.newthefair.ui.MineWalletActivity;
import com.quatarel.newthefair.ui.PackageItemDetailActivity;
import com.quatarel.newthefair.ui.PackageListActivity;
import com.quatarel.newthefair.ui.PassBuyCenterActivity;
import com.quatarel.newthefair.ui.PassBuySuccessActivity;
import com.quatarel.newthefair.ui.PassMemberPrivilegeActivity;
import com.quatarel.newthefair.ui.PersonalActivity;
import com.quatarel.newthefair.ui.PosterCommonShareActivity;
import com.quatarel.newthefair.ui.PublishActivity;
import com.quatarel.newthefair.ui.RecommandTagListActivity;
import com.quatarel.newthefair.ui.SearchActivity;
import com.quatarel.newthefair.ui.SettingActivity;
import com.quatarel.newthefair.ui.TaskActivity;
import com.quatarel.newthefair.ui.TimerOffActivity;
import com.quatarel.newthefair.ui.TopicDetailActivity;
import com.quatarel.newthefair.ui.UserListActivity;
import com.quatarel.newthefair.ui.VerifyOldMobileActivity;
import com.quatarel.newthefair.ui.WithdrawActivity;
import com.quatarel.newthefair.ui.WithdrawListActivity;
import com.quatarel.newthefair.ui.WriteNoteActivity;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 解析页面URL, 解析成到同的VIew页面
 *
 */
public class UrlScheme {
    private static final String TAG = UrlScheme.class.getSimpleName();
    /**
     * Context from the most recent actionUrl call, shared by every static method here. feedLink,
     * jumpPublish and jumpFans take no context and read only this field, so they must run after
     * actionUrl has set it. They use whichever context the last call stored.
     */
    private static Context mContext;

    Bundle mBundle = new Bundle();

    public static void actionUrl(Context context, String result) {
        // Each call overwrites the shared field, so the helpers called below and any later
        // standalone helper call use this context.
        mContext = context;
        // A new Bundle for each call, so extras from an earlier link never carry into this one.
        // Several branches below fill their own local Bundle instead, which has the same effect
        // because this one is still empty at that point.
        Bundle mBundle = new Bundle();
        try {
            // show_type is read for every link before any branch runs, so each branch can consult
            // it. Branches that open a screen some other way ignore it.
            Map<String, List<String>> showTypeparams = NTFWebClient.splitShareQuery(result);
            List<String> showTypeList = showTypeparams.get("show_type");
            // This is the default when show_type is missing or has no value. Only the exact value
            // "modal" changes behavior below; "push" or any other value gives the normal launch.
            String showTypeStr = "push";
            if (showTypeList != null && showTypeList.size() > 0) {
                showTypeStr = showTypeList.get(0);
            }
            // Web links are tested first, so an http(s) string never reaches the scheme branches.
            // show_type is not consulted here.
            if (result.startsWith("http://") || result.startsWith("https://")) {
                UIHelper.showWebView(mContext, result, "");
            } else if (result.startsWith("ntfchicken://page/web")) {
                Map<String, List<String>> params = NTFWebClient.splitShareQuery(result);
                // The url parameter carries a whole link. When it is absent or has no value,
                // nothing is opened.
                if(params != null) {
                    List<String> urlList = params.get("url");
                    if (urlList != null && urlList.size() > 0) {
                        String newUrl = urlList.get(0);
                        // Applies a UTF-8 percent-decode to the value returned by splitShareQuery,
                        // e.g. "a%2Fb%3Fc%3D1" becomes "a/b?c=1". A malformed escape throws and
                        // ends in the catch at the bottom.
                        String urlStr = URLDecoder.decode(newUrl, "UTF-8");
                        // Every screen-opening branch below repeats this pattern: the exact string
                        // "modal" selects the modal variant, and anything else selects the normal
                        // one.
                        if(showTypeStr.equals("modal")) {
                            UIHelper.showWebViewModal(mContext, urlStr, "");
                        } else {
                            UIHelper.showWebView(mContext, urlStr, "");
                        }
                    }
                }
            } else if (result.equals("ntfchicken://page/login")) {
                // Only the bare login link matches here, because equals is used. Links with a
                // sub-path such as /password fall through to the startsWith login branch further
                // down, which calls the same method.
                UrlScheme.login(context, result, null);
            } else if(result.startsWith("ntfchicken://page/item_detail")) {
                // item_id defaults to an empty string when missing, so the detail screen always
                // finds the key. ext_params is added only when non-empty, so a missing value shows
                // up as an absent key rather than a blank one.
                Map<String, List<String>> UrlParams = NTFWebClient.splitShareQuery(result);
                List<String> item_idList = UrlParams.get("item_id");
                String itemID = "";
                if(item_idList != null && item_idList.size() > 0) {
                    itemID = item_idList.get(0);
                }
                mBundle.putString("item_id", itemID);
                List<String> ext_paramsList = UrlParams.get("ext_params");
                String ext_params = "";
                if (ext_paramsList != null && ext_paramsList.size() > 0) {
                    ext_params = ext_paramsList.get(0);
                }
                if (!StringUtils.isEmpty(ext_params)) {
                    mBundle.putString("ext_params", ext_params);
                }
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, BookItemDetailActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, BookItemDetailActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/article_item_detail")) {
                // This uses the single-valued query map, so a missing item_id is stored as null
                // rather than as an empty string.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String itemID = UrlParams.get("item_id");
                mBundle.putString("item_id", itemID);
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, BookItemArticleDetailActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, BookItemArticleDetailActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/package_item_detail")) {
                // Same single-parameter handling as the article branch above, but the item_id goes
                // to the package detail screen.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String itemID = UrlParams.get("item_id");
                mBundle.putString("item_id", itemID);
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, PackageItemDetailActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, PackageItemDetailActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/item_audio_detail")) {
                // Same handling as the item_detail branch, plus package_id and label. Each
                // defaults to an empty string when absent, and ext_params is added only when
                // non-empty.
                Map<String, List<String>> UrlParams = NTFWebClient.splitShareQuery(result);
                List<String> item_idList = UrlParams.get("item_id");
                String itemID = "";
                if(item_idList != null && item_idList.size() > 0) {
                    itemID = item_idList.get(0);
                }
                mBundle.putString("item_id", itemID);
                List<String> package_idList = UrlParams.get("package_id");
                String packageID = "";
                if(package_idList != null && package_idList.size() > 0) {
                    packageID = package_idList.get(0);
                }
                mBundle.putString("package_id", packageID);
                List<String> labelList = UrlParams.get("label");
                String label = "";
                if(labelList != null && labelList.size() > 0) {
                    label = labelList.get(0);
                }
                mBundle.putString("label", label);
                List<String> ext_paramsList = UrlParams.get("ext_params");
                String ext_params = "";
                if (ext_paramsList != null && ext_paramsList.size() > 0) {
                    ext_params = ext_paramsList.get(0);
                }
                if (!StringUtils.isEmpty(ext_params)) {
                    mBundle.putString("ext_params", ext_params);
                }
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, AudioDetailActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, AudioDetailActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/music_play")) {
                // Extras and target are identical to the item_audio_detail branch, so both link
                // paths open AudioDetailActivity the same way.
                Map<String, List<String>> UrlParams = NTFWebClient.splitShareQuery(result);
                List<String> item_idList = UrlParams.get("item_id");
                String itemID = "";
                if(item_idList != null && item_idList.size() > 0) {
                    itemID = item_idList.get(0);
                }
                mBundle.putString("item_id", itemID);
                List<String> package_idList = UrlParams.get("package_id");
                String packageID = "";
                if(package_idList != null && package_idList.size() > 0) {
                    packageID = package_idList.get(0);
                }
                mBundle.putString("package_id", packageID);
                List<String> labelList = UrlParams.get("label");
                String label = "";
                if(labelList != null && labelList.size() > 0) {
                    label = labelList.get(0);
                }
                mBundle.putString("label", label);
                List<String> ext_paramsList = UrlParams.get("ext_params");
                String ext_params = "";
                if (ext_paramsList != null && ext_paramsList.size() > 0) {
                    ext_params = ext_paramsList.get(0);
                }
                if (!StringUtils.isEmpty(ext_params)) {
                    mBundle.putString("ext_params", ext_params);
                }
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, AudioDetailActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, AudioDetailActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/user_member_center")) { //会员特权页
                // user_id is copied as-is and is null when the link has none.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String userID = UrlParams.get("user_id");
                mBundle.putString("user_id", userID);
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, PassMemberPrivilegeActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, PassMemberPrivilegeActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/item_article_detail")) {
                // Opens the same activity with the same key as the article_item_detail branch, so
                // the two link paths are interchangeable.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String itemID = UrlParams.get("item_id");
                mBundle.putString("item_id", itemID);
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, BookItemArticleDetailActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, BookItemArticleDetailActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/excellent_item_detail")) {
                // item_id and tab_index are stored as strings, null when absent. ext_params is
                // added only when it is non-empty.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String itemID = UrlParams.get("item_id");
                String tabIndex = UrlParams.get("tab_index");
                mBundle.putString("item_id", itemID);
                mBundle.putString("tab_index", tabIndex);
                String ext_params = UrlParams.get("ext_params");
                if (!StringUtils.isEmpty(ext_params)) {
                    mBundle.putString("ext_params", ext_params);
                }
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, ExcellentClassItemDetailActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, ExcellentClassItemDetailActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/excellent_detail_purchased")) {
                // item_id is always stored; ext_params only when non-empty.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String itemID = UrlParams.get("item_id");
                mBundle.putString("item_id", itemID);
                String ext_params = UrlParams.get("ext_params");
                if (!StringUtils.isEmpty(ext_params)) {
                    mBundle.putString("ext_params", ext_params);
                }
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, ExcellentClassActivatedActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, ExcellentClassActivatedActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/manuscripts")) {
                // All four parameters are forwarded under their own names, each null when the link
                // lacks it.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String itemID = UrlParams.get("item_id");
                mBundle.putString("item_id", itemID);
                String packageItemID = UrlParams.get("package_item_id");
                mBundle.putString("package_item_id", packageItemID);
                String type = UrlParams.get("type");
                mBundle.putString("type", type);
                String from = UrlParams.get("from");
                mBundle.putString("from", from);
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, DraftActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, DraftActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/excellent_item_list")) {
                // No parameters are read, so the bundle stays empty.
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, ExcellentCourseListActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, ExcellentCourseListActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/balance")) {
                // uid is set to an empty string and the wallet opens on the tab named
                // recharge_payment. Any query on this link is not read.
                mBundle.putString("uid","");
                mBundle.putString("default_tab", "recharge_payment");
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, MineWalletActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, MineWalletActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/pass_member_renew")) {
                // Uses the overload without a Bundle, so the screen receives no extras.
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, PassBuyCenterActivity.class);
                } else {
                    UIHelper.showActivity(mContext, PassBuyCenterActivity.class);
                }
            } else if(result.startsWith("ntfchicken://page/scholarship")) {
                // Same wallet screen as the balance branch, but only default_tab is set, to
                // scholarship.
                mBundle.putString("default_tab", "scholarship");
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, MineWalletActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, MineWalletActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/pass_poster")) {
                // Opens with no extras. Only the launch style depends on show_type.
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, PassBuySuccessActivity.class);
                } else {
                    UIHelper.showActivity(mContext, PassBuySuccessActivity.class);
                }
            } else if(result.startsWith("ntfchicken://page/download_list")) {
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, DownloadFilesActivity.class);
                } else {
                    UIHelper.showActivity(mContext, DownloadFilesActivity.class);
                }
            } else if(result.startsWith("ntfchicken://page/setting")) {
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, SettingActivity.class);
                } else {
                    UIHelper.showActivity(mContext, SettingActivity.class);
                }
            } else if(result.startsWith("ntfchicken://page/category_list")) {
                // tag_id is always stored, null when missing. ext_params is added only when
                // non-empty.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String tagID = UrlParams.get("tag_id");
                String extParams = UrlParams.get("ext_params");
                mBundle.putString("tag_id", tagID);
                if(!StringUtils.isEmpty(extParams)) {
                    // Re-encodes ext_params before storing it, unlike the other branches, which
                    // store it as parsed. The one-argument URLEncoder.encode uses the platform
                    // default charset; for example, "a b&c" is stored as "a+b%26c".
                    mBundle.putString("ext_params", URLEncoder.encode(extParams));
                }
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, RecommandTagListActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, RecommandTagListActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/book_comment_input")) { //留言弹窗输入
                // Three query values are forwarded to the message input screen, each null when
                // missing.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String itemID = UrlParams.get("item_id");
                String commentType = UrlParams.get("comment_type");
                String commentPlaceHolder = UrlParams.get("placeholder");
                // The comment_type value travels under the key leaving_msg, not under
                // comment_type.
                mBundle.putString("leaving_msg", commentType);
                mBundle.putString("item_id", itemID);
                mBundle.putString("placeholder", commentPlaceHolder);
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, LeavingMessageActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, LeavingMessageActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/bookshelf")) { //书包分类
                // The query key bookType is case-sensitive and is forwarded under the same name.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String bookType = UrlParams.get("bookType");
                mBundle.putString("bookType", bookType);
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, BookshelfListActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, BookshelfListActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/collection_list")) { //专题列表
                // item_id goes to PackageListActivity.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String itemID = UrlParams.get("item_id");
                mBundle.putString("item_id", itemID);
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, PackageListActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, PackageListActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/card")) {
                // Every query parameter is copied as a string extra under its own name, so the
                // card list receives whatever the link defines. An empty query leaves the bundle
                // empty.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                Iterator it = UrlParams.keySet().iterator();
                while (it.hasNext()) {//遍历map
                    String key = (String) it.next();
                    String value = UrlParams.get(key);
                    mBundle.putString(key, value);
                }
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, CardListActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, CardListActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/my_favorite/user")) { //我的关注
                // Unlike most branches, this one uses splitQuery, whose value lists jumpFans
                // reads. The type 0 is what separates this my_favorite list from the fans list
                // below.
                Map<String, List<String>> params = NTFWebClient.splitQuery(new URI(result));
                jumpFans(params, 0);
            } else if(result.startsWith("ntfchicken://page/fans_user_list/user")) { //我的粉丝
                // Same path into jumpFans, with type 1 for the fans_user_list link.
                Map<String, List<String>> params = NTFWebClient.splitQuery(new URI(result));
                jumpFans(params, 1);
            } else if(result.startsWith("ntfchicken://page/meiqiachat")) {

                // Builds the chat screen intent from the logged-in user and fixed client fields
                // instead of from a Bundle.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String customizedId = "";
                // customizedId falls back to an empty string unless three conditions hold: a user
                // is logged in, that user has chat user info, and the info carries a non-empty
                // uid. Each getter is checked for null before the next one is called.
                if (NTFApplication.getInstance().getLoginUser() != null && NTFApplication.getInstance().getLoginUser().getMeiqia_user_info() != null && !StringUtils.isEmpty(NTFApplication.getInstance().getLoginUser().getMeiqia_user_info().getUid())) {
                    customizedId = NTFApplication.getInstance().getLoginUser().getMeiqia_user_info().getUid();
                }
                HashMap<String, String> clientInfo = new HashMap<>();
                clientInfo.put("platform","android");
                clientInfo.put("client_v",NTFAppInfo.clientVersion);
                clientInfo.put("site", NTFAppInfo.site(NTFApplication.getContext()));
                clientInfo.put("customizedId", customizedId);
                // _from is added only when the link carries customer_from_url, so other chats send
                // no origin field.
                if (UrlParams != null && UrlParams.containsKey("customer_from_url")) {
                    clientInfo.put("_from", UrlParams.get("customer_from_url"));
                }

                // The SDK's intent builder creates the chat screen intent, which is started
                // directly. show_type has no effect on this branch.
                Intent intent = new MQIntentBuilder(mContext)
                        .setCustomizedId(customizedId)
                        .setClientInfo(clientInfo)
                        .build();
                mContext.startActivity(intent);
            } else if(result.startsWith("ntfchicken://page/publish")) {
                // jumpPublish needs a sticker_id parameter. Without it, the lookup throws, and the
                // catch below absorbs the error.
                jumpPublish(NTFWebClient.splitQuery(new URI(result)));
            } else if(result.startsWith("ntfchicken://page/comment_list")) {
                // note_id from the link is stored under the key noteId.
                mBundle.putString("noteId", NTFWebClient.splitStringQuery(new URI(result)).get("note_id"));
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, CommentActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, CommentActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/conversation")) {
                // 会话链接不做处理
            } else if(result.startsWith("ntfchicken://page/notification")) {
                // Always a normal launch of the main screen. main_tab is a String here, while the
                // tab branch below stores the same key as an int, so whatever reads main_tab meets
                // both types.
                mBundle.putString("main_tab", "notification");
                UIHelper.showActivity(mContext, MainActivity.class, mBundle);
            } else if(result.startsWith("ntfchicken://page/login")) {
                UrlScheme.login(mContext, result, null);
            } else if(result.startsWith("ntfchicken://page/article_book_reading")) { //文书阅读页
                // The url parameter is required. When it is missing, URLDecoder.decode receives
                // null and throws, and the catch leaves the user where they were.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String urlStr = UrlParams.get("url");
                urlStr = URLDecoder.decode(urlStr,"UTF-8");
                mBundle.putString("browser_url", urlStr);
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, ArticleBookReadingActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, ArticleBookReadingActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/withdraw") && !result.startsWith("ntfchicken://page/withdraw_list")) { // 提现页面
                // withdraw is a prefix of withdraw_list, so the second condition keeps list links
                // out of this branch. The context must be an Activity here because a result is
                // requested; any other context fails the cast and ends in the catch.
                Activity activity = (Activity)mContext;
                Intent intent = new Intent(mContext,WithdrawActivity.class);
                // Started for a result with request code 11, so the calling activity receives the
                // outcome in its onActivityResult. show_type is not consulted.
                activity.startActivityForResult(intent, 11);
            } else if(result.startsWith("ntfchicken://page/withdraw_list")) { // 提现记录页面
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, WithdrawListActivity.class);
                } else {
                    UIHelper.showActivity(mContext, WithdrawListActivity.class);
                }
            } else if(result.startsWith("ntfchicken://page/tab")) {
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                // index must be a decimal integer; a missing or non-numeric value makes parseInt
                // throw, and the error is caught below. For example, index=2 stores the int 2
                // under main_tab.
                mBundle.putInt("main_tab", Integer.parseInt(UrlParams.get("index")));
                UIHelper.showActivity(mContext, MainActivity.class, mBundle);
            } else if(result.startsWith("ntfchicken://page/millionaire_exchange")) { //提现话费
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, GoldExchangeActivity.class);
                } else {
                    UIHelper.showActivity(mContext, GoldExchangeActivity.class);
                }
            } else if(result.startsWith("ntfchicken://page/audioBook_detail")) {
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                // The link uses the parameter bookID, while the screen receives it as book_id.
                String bookID = UrlParams.get("bookID");
                mBundle.putString("book_id", bookID);
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, AudioBookDetailActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, AudioBookDetailActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/millionaireTask")) {
                // mBundle is still empty here, so the task screen gets no extras.
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, TaskActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, TaskActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/auto_boot_setting")) { //自启动管理
                // Hands the passed-in context to MobileInfoUtils. show_type is not consulted.
                MobileInfoUtils.getInsatance().selfStartManagerSettingIntent(context);
            } else if(result.startsWith("ntfchicken://page/book_search")) { // 搜索
                // Uses splitStringRawQuery instead of splitStringQuery, and copies every resulting
                // pair as a string extra for the search screen.
                Map<String, String> UrlParams = NTFWebClient.splitStringRawQuery(new URI(result));
                Iterator it = UrlParams.keySet().iterator();
                while (it.hasNext()) {//遍历map
                    String key = (String) it.next();
                    mBundle.putString(key, UrlParams.get(key));
                }
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, SearchActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, SearchActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/mini_audio_list")) { //沉浸伴读
                // Only label is forwarded, null when absent.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String label = UrlParams.get("label");
                mBundle.putString("label", label);
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, FreeBookListActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, FreeBookListActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/poster_common_share")) { //分享海报
                // Every query parameter becomes a string extra for the poster screen, under its
                // own name.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                Iterator it = UrlParams.keySet().iterator();
                while (it.hasNext()) {//遍历map
                    String key = (String) it.next();
                    mBundle.putString(key, UrlParams.get(key));
                }
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, PosterCommonShareActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, PosterCommonShareActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/analyser_detail")) { //头像分析仪详情
                // uid is forwarded as-is, null when absent.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String uid = UrlParams.get("uid");
                mBundle.putString("uid", uid);
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, AnalyserDetailActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, AnalyserDetailActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/epub_list")) { // EPUB列表
                // Copies every parameter the same way as the card branch and opens the same
                // CardListActivity. epub_list and card links differ only in the parameters they
                // carry.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                Iterator it = UrlParams.keySet().iterator();
                while (it.hasNext()) {//遍历map
                    String key = (String) it.next();
                    String value = UrlParams.get(key);
                    mBundle.putString(key, value);
                }
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, CardListActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, CardListActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/time_off")) { //睡眠定时
                // No extras; only the launch style depends on show_type.
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, TimerOffActivity.class);
                } else {
                    UIHelper.showActivity(mContext, TimerOffActivity.class);
                }
            } else if(result.startsWith("ntfchicken://page/epub_item_detail")) { //epub详情
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                // A local Bundle holds only item_id. Any other query parameter is dropped.
                Bundle b = new Bundle();
                b.putString("item_id", UrlParams.get("item_id"));

                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, EpubDetailActivity.class, b);
                } else {
                    UIHelper.showActivity(mContext, EpubDetailActivity.class, b);
                }
            } else if(result.startsWith("ntfchicken://page/epub_item_reader")) { //epub阅读
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));

                // Passes null as the first argument and the item_id as the second to openBook. No
                // activity is launched here, and show_type is not consulted.
                GalleLioHelper.getInstance(mContext).openBook(null, UrlParams.get("item_id"));
            } else if(result.startsWith("ntfchicken://page/bind_mobile_result")) { //绑定手机结果
                // bind_mobile is a prefix of bind_mobile_result, so this longer path has to be
                // tested before the bind_mobile branch below. The bind_type parameter travels
                // under verify_type.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                Bundle b = new Bundle();
                b.putString("verify_type", UrlParams.get("bind_type"));
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, BindMobileResultActivity.class, b);
                } else {
                    UIHelper.showActivity(mContext, BindMobileResultActivity.class, b);
                }
            } else if(result.startsWith("ntfchicken://page/bind_mobile")) { //绑定手机页
                // bind_type becomes verify_type and verify_key becomes key in the extras.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                Bundle b = new Bundle();
                b.putString("verify_type", UrlParams.get("bind_type"));
                b.putString("key", UrlParams.get("verify_key"));
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, BindMobileActivity.class, b);
                } else {
                    UIHelper.showActivity(mContext, BindMobileActivity.class, b);
                }
            } else if(result.startsWith("ntfchicken://page/bind_mobile_result")) { //绑定手机结果
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                Bundle b = new Bundle();
                b.putString("verify_type", UrlParams.get("bind_type"));
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, BindMobileResultActivity.class, b);
                } else {
                    UIHelper.showActivity(mContext, BindMobileResultActivity.class, b);
                }
            } else if(result.startsWith("ntfchicken://page/change_mobile_code")) { //验证手机页
                // change_mobile is a prefix of change_mobile_code, so this branch must stay ahead
                // of the change_mobile branch. It forwards only the mobile parameter.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                Bundle b = new Bundle();
                b.putString("mobile", UrlParams.get("mobile"));
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, VerifyOldMobileActivity.class, b);
                } else {
                    UIHelper.showActivity(mContext, VerifyOldMobileActivity.class, b);
                }
            }  else if(result.startsWith("ntfchicken://page/change_mobile")) { //修改绑定手机页
                // Same single mobile extra as the branch above, but sent to BindedMobileActivity.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                Bundle b = new Bundle();
                b.putString("mobile", UrlParams.get("mobile"));
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, BindedMobileActivity.class, b);
                } else {
                    UIHelper.showActivity(mContext, BindedMobileActivity.class, b);
                }
            } else if(result.startsWith("ntfchicken://page/user_info_edit")) { //编辑用户信息
                // Opens the profile editor without extras.
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, PersonalActivity.class);
                } else {
                    UIHelper.showActivity(mContext, PersonalActivity.class);
                }
            } else if(result.startsWith("ntfchicken://page/meditation_play")) { //冥想播放详情页
                // Each of item_id, item_type and content_id is added only when present. A missing
                // one leaves its key absent rather than empty, unlike the audio branches above. A
                // null map opens nothing.
                Map<String, List<String>> params = NTFWebClient.splitShareQuery(result);
                if(params != null) {
                    List<String> itemIDList = params.get("item_id");
                    if (itemIDList != null && itemIDList.size() > 0) {
                        String item_id = itemIDList.get(0);
                        mBundle.putString("item_id", item_id);
                    }
                    List<String> itemTypeList = params.get("item_type");
                    if (itemTypeList != null && itemTypeList.size() > 0) {
                        String item_type = itemTypeList.get(0);
                        mBundle.putString("item_type", item_type);
                    }
                    List<String> contentIdList = params.get("content_id");
                    if (contentIdList != null && contentIdList.size() > 0) {
                        String content_id = contentIdList.get(0);
                        mBundle.putString("content_id", content_id);
                    }
                    if (showTypeStr.equals("modal")) {
                        UIHelper.showActivityModal(mContext, MeditationAudioDetailActivity.class, mBundle);
                    } else {
                        UIHelper.showActivity(mContext, MeditationAudioDetailActivity.class, mBundle);
                    }
                }
            } else if(result.startsWith("ntfchicken://page/meditation_comment_list")) { //冥想评论列表
                // All three keys are stored even when absent, in which case the value is null.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));

                String item_id = UrlParams.get("item_id");
                String content_id = UrlParams.get("content_id");
                String item_type = UrlParams.get("item_type");

                mBundle.putString("item_id", item_id);
                mBundle.putString("content_id", content_id);
                mBundle.putString("item_type", item_type);

                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, CommentListActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, CommentListActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/meditation_manuscripts")) { //正念冥想打开手稿
                // Same three keys as the comment list branch, sent to MeditationDraftActivity.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));

                String item_id = UrlParams.get("item_id");
                String item_type = UrlParams.get("item_type");
                String content_id = UrlParams.get("content_id");


                mBundle.putString("item_id", item_id);
                mBundle.putString("item_type", item_type);
                mBundle.putString("content_id", content_id);

                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, MeditationDraftActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, MeditationDraftActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/user_note_list")) { //笔记页
                // Opens the notes list; the bundle is still empty here.
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, MineNotesListActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, MineNotesListActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/book_note_input")) { //手写笔记
                // Every query parameter is forwarded as a string extra to the note editor.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                Iterator it = UrlParams.keySet().iterator();
                while (it.hasNext()) {//遍历map
                    String key = (String) it.next();
                    mBundle.putString(key, UrlParams.get(key));
                }
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, WriteNoteActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, WriteNoteActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/book_note_share")) { //手写笔记分享
                // Five fixed keys are forwarded under their own names. ctime stays the raw string
                // from the link, and any other parameter is ignored.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String book_name = UrlParams.get("book_name");
                mBundle.putString("book_name", book_name);
                String book_content = UrlParams.get("book_content");
                mBundle.putString("book_content", book_content);
                String note_content = UrlParams.get("note_content");
                mBundle.putString("note_content", note_content);
                String ctime = UrlParams.get("ctime");
                mBundle.putString("ctime", ctime);
                String qrcode_img_url = UrlParams.get("qrcode_img_url");
                mBundle.putString("qrcode_img_url", qrcode_img_url);
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, BookNoteShareActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, BookNoteShareActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://action/download_apk")) { // 下载APK
                // download_url is opened with a generic ACTION_VIEW intent, so the system chooses
                // which app handles it. Nothing happens when the parameter is missing or empty.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                String download_url = UrlParams.get("download_url");
                if (!StringUtils.isEmpty(download_url)) {
                    Uri uri = Uri.parse(download_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                }
            } else if(result.startsWith("ntfchicken://page/coupon_list")) { // 优惠券列表
                // Every query parameter is copied as a string extra to the coupon list.
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                Iterator it = UrlParams.keySet().iterator();
                while (it.hasNext()) {//遍历map
                    String key = (String) it.next();
                    mBundle.putString(key, UrlParams.get(key));
                }
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, MineCouponActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, MineCouponActivity.class, mBundle);
                }
            } else if(result.startsWith("ntfchicken://page/mine_wallet")) { // 钱包
                Map<String, String> UrlParams = NTFWebClient.splitStringQuery(new URI(result));
                // default_tab is passed only when non-empty, so a bare mine_wallet link leaves the
                // tab choice to the wallet screen.
                String default_tab = UrlParams.get("default_tab");
                if(!StringUtils.isEmpty(default_tab)) {
                    mBundle.putString("default_tab", default_tab);
                }
                if(showTypeStr.equals("modal")) {
                    UIHelper.showActivityModal(mContext, MineWalletActivity.class, mBundle);
                } else {
                    UIHelper.showActivity(mContext, MineWalletActivity.class, mBundle);
                }
            }
        } catch(Exception e) {
            // Any exception from parsing, decoding, casting or launching in the chain ends here
            // and is only printed. A bad link opens nothing, and the caller is not told.
            e.printStackTrace();
        }
    }

    public static void login(Context mContext, String url, Bundle b) {
        if (url.startsWith("ntfchicken://page/login/password")) {
            UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_PASSWD, b);
        } else if (url.startsWith("ntfchicken://page/login/verify")) {
            UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_CAPTCHA, b);
        } else if (url.startsWith("ntfchicken://page/login/info")) {
            UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_SETTING_PERSONAL, b);
        } else if (url.startsWith("ntfchicken://page/login/imagecode")) {
            UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_PASSWD_PIC, b);
        } else if (url.startsWith("ntfchicken://page/login")) {
            UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_PHONE);
        }
    }

    /**
     * Opens a screen chosen by page_label from a parsed multi-value query, using the static
     * context stored by the last actionUrl call. Only the first element of each list is read, so
     * every key that is present needs at least one value. An empty list throws
     * IndexOutOfBoundsException, and nothing here catches it.
     */
    public static void feedLink(Map<String, List<String>> params) {
        Bundle mBundle = new Bundle();

        // Without page_label, or with a label other than the three handled below, nothing is
        // opened.
        if(params.containsKey("page_label")) {
            List<String> pageLabelList = params.get("page_label");
            String page_label = pageLabelList.get(0);
            mBundle.putString("page_label", page_label);
            // note_id and note_type are copied when present before the note type decides whether
            // anything opens.
            if ("note_detail".equals(page_label)) { // 主题笔记详情 笔记分类
                if (params.containsKey("note_id")) {
                    List<String> noteIdList = params.get("note_id");
                    String noteId = noteIdList.get(0);
                    mBundle.putString("note_id", noteId);
                }

                if (params.containsKey("note_type")) {
                    List<String> noteTypeList = params.get("note_type");
                    String noteType = noteTypeList.get(0);
                    mBundle.putString("note_type", noteType);

                    // Only audio_note opens a screen. A note_detail link with any other note_type,
                    // or with none, only fills the bundle.
                    if ("audio_note".equals(noteType)) {
                        UIHelper.showActivity(mContext, AudioDetailActivity.class, mBundle);
                    }
                }

            } else if ("collection_detail".equals(page_label)) {  // 专题集合 标签名称

                if (params.containsKey("tag_id")) {
                    List<String> tagIdList = params.get("tag_id");
                    String tagId = tagIdList.get(0);
                    mBundle.putString("tag_id", tagId);
                }

                if (params.containsKey("collection_id")) {
                    List<String> collectionIdList = params.get("collection_id");
                    String collectionId = collectionIdList.get(0);
                    mBundle.putString("collection_id", collectionId);
                }

                // collection_detail always opens the topic screen; tag_id and collection_id are
                // included only when present.
                UIHelper.showActivity(mContext, TopicDetailActivity.class, mBundle);


            } else if ("search_data".equals(page_label)) { // 检索 标签名称
                if (params.containsKey("note_type")) {
                    List<String> noteTypeList = params.get("note_type");
                    String noteType = noteTypeList.get(0);
                    mBundle.putString("note_type", noteType);
                }

                if (params.containsKey("tag_id")) {
                    List<String> tagIdList = params.get("tag_id");
                    String tagId = tagIdList.get(0);
                    mBundle.putString("tag_id", tagId);
                }

                // search_data always opens the search card screen, with note_type and tag_id only
                // when present.
                UIHelper.showActivity(mContext, HomeSearchCardActivity.class, mBundle);
            }
        }
    }

    /**
     * Opens PublishActivity with the first sticker_id value stored as collection_id, using the
     * static context from actionUrl. A missing sticker_id makes the lookup throw
     * NullPointerException, which actionUrl's catch absorbs when called from there.
     */
    public static void jumpPublish(Map<String, List<String>> params) {
        Bundle mBundle = new Bundle();
        String stickerId = params.get("sticker_id").get(0);
        mBundle.putString("collection_id", stickerId);
        UIHelper.showActivity(mContext, PublishActivity.class, mBundle);
    }

    /**
     * Opens UserListActivity for the first uid value, with type stored as userType. actionUrl
     * passes 0 for my_favorite/user links and 1 for fans_user_list/user links. Like jumpPublish,
     * it relies on the static context and throws when uid is missing.
     */
    public static void jumpFans(Map<String, List<String>> params, int type) {
        Bundle mBundle = new Bundle();
        String uid = params.get("uid").get(0);
        mBundle.putString("uid", uid);
        mBundle.putInt("userType", type);
        UIHelper.showActivity(mContext, UserListActivity.class, mBundle);
    }
}
