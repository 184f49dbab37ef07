/*
 * Gathers the shared string keys, identifiers and custom-scheme URLs the app passes between
 * components, so that each sender and receiver spells an intent extra, broadcast action,
 * preference key, page URL, command URL or event name the same way. The class has only static
 * fields and no methods. Apart from the two mutable fields currentVipStatus and isInterceptTouch,
 * every member is a compile-time constant. Java inlines such constants into each class that reads
 * them, so a changed value reaches those classes only when they are recompiled. Renaming a
 * preference key value leaves data saved under the old key unreachable.
 */
package com.quatarel.newthefair.control;

/**
 * Holds no instance state and declares no constructor, so the default public one exists but
 * creating an instance serves no purpose; members are read statically as AppInfoContant.NAME.
 */
public class AppInfoContant {
    /**
     * The scheme prefix for the command URLs that follow. Every JS_URL_SCHEME_ value below except
     * JS_URL_SCHEME_COMMENT_LIST starts with these ten characters. They are written out as
     * literals rather than built from this constant, so editing the prefix here does not change
     * them.
     */
    public static final String JS_URL_SCHEME_BASE = "taooweb://";
    public static final String JS_URL_SCHEME_COMMENT_LIST = "ntfchicken://page/comment_list";

    /**
     * Same string as JS_URL_SCHEME_CLOSE_WEB_VIEW further down. String.equals compares contents,
     * so either name matches the same URL.
     */
    public static final String JS_URL_SCHEME_CLOSE_WEBVIEW = "taooweb://closeWebView";

    public static final String JS_URL_SCHEME_SET_TITLE_TEXT = "taooweb://setTitleText";
    public static final String JS_URL_SCHEME_SET_TITLEBAR_STATUS = "taooweb://setTitlebarStatus";
    public static final String JS_URL_SCHEME_SHOW_SHARE = "taooweb://showSharePanel";
    /**
     * Like the other command constants, this is the bare scheme and command with no query part.
     * Any comparison that expects parameters after it has to strip them or use a prefix test.
     */
    public static final String JS_URL_SCHEME_REQUEST_FROM_CLIENT = "taooweb://requestFromClient";

    /**
     * The toolbar commands spell the word as ToolBar with a capital B, which differs from
     * JS_URL_SCHEME_SHOW_SHARE_TOOLBAR. Incoming URLs have to use each constant's exact spelling.
     */
    public static final String JS_URL_SCHEME_SET_TOOLBAR_CONTENT = "taooweb://setToolBarContent";
    public static final String JS_URL_SCHEME_UPDATE_TOOLBAR_BUTTON = "taooweb://updateToolBarButton";
    public static final String JS_URL_SCHEME_SET_TOOLBAR_STATUS = "taooweb://setToolBarStatus";
    public static final String JS_URL_SCHEME_PRESENT_IMAGES = "taooweb://presentImages";
    /**
     * Differs from JS_URL_SCHEME_PRESENT_IMAGES only in the last word: "presentVideo" versus
     * "presentImages".
     */
    public static final String JS_URL_SCHEME_PRESENT_VIDEO = "taooweb://presentVideo";

    /**
     * Four commands for buying, monthly subscription, login state query and login. As with the
     * others, only the literal value after the scheme counts when matching.
     */
    public static final String JS_URL_SCHEME_ITEM_BUY = "taooweb://itemBuy";
    public static final String JS_URL_SCHEME_MEMBER_MONTH_SUBSCRIBE = "taooweb://memberMonthSubscribe";
    public static final String JS_URL_SCHEME_IS_LOGIN = "taooweb://isLogin";
    public static final String JS_URL_SCHEME_LOGIN = "taooweb://login";

    /**
     * The command word in the value is showPosterShareImage. That string, not the constant's
     * wording, is what an incoming URL must contain.
     */
    public static final String JS_URL_SCHEME_SHOW_POSTER_SHARE_PAGE = "taooweb://showPosterShareImage";

    public static final String JS_URL_SCHEME_DIRECT_SHARE = "taooweb://directShare";
    public static final String JS_URL_SCHEME_SET_AUDIO_PLAY_END_CALLBACK = "taooweb://setAudioPlayEndCallback";

    /**
     * The command word begins with a capital X after "get", so "getxquatarelua" in lowercase would
     * not match.
     */
    public static final String JS_URL_SCHEME_GET_QUATAREL_UA = "taooweb://getXQuatarelUa";
    /**
     * 打开微信客户端抓取微信昵称
     */
    public static final String JS_URL_SCHEME_CALL_WECHAT_NICK_TIP_ALERT = "taooweb://callWechatNickTipAlert";

    /**
     * 关闭webView页面
     */
    public static final String JS_URL_SCHEME_CLOSE_WEB_VIEW = "taooweb://closeWebView";
    /**
     * 复制内容到系统剪切板
     */
    public static final String JS_URL_SCHEME_COPY_TO_PASTEBOARD = "taooweb://copyToPasteboard";

    /**
     * Spinner status has its own command, separate from the title bar and toolbar status commands
     * above.
     */
    public static final String JS_URL_SCHEME_SET_SPINNER_STATUS = "taooweb://setSpinnerStatus";

    public static final String JS_URL_SCHEME_MINIPLAYER = "taooweb://miniplayer";
    public static final String JS_URL_SCHEME_SHOW_LOCAL_BROWSER = "taooweb://showLocalBrowser";
    /**
     * 设置分享内容
     */
    public static final String JS_URL_SCHEME_SET_SHARE_CONTENT = "taooweb://setShareContent";

    /**
     * The value "setToolbarShare" uses a lowercase b. Unlike JS_URL_SCHEME_SET_TOOLBAR_CONTENT
     * ("setToolBarContent"), it cannot be built by swapping the last word of that command.
     */
    public static final String JS_URL_SCHEME_SHOW_SHARE_TOOLBAR = "taooweb://setToolbarShare";

    /**
     * The bare word "toast", with no scheme, unlike the command constants above.
     */
    public static final String TOAST = "toast";

    /**
     * Single path segments with no separator. Code that builds a path has to join them to a base
     * directory, giving for example base + "/" + "audio_file".
     */
    public static final String CONTENT_AUDIO_FILE_DIR_NAME = "audio_file";
    public static final String CONTENT_JSON_FILE_DIR_NAME = "json_file";
    /**
     * Both start with an underscore and contain no dot, so they are name fragments rather than
     * complete file names with extensions.
     */
    public static final String CONTENT_MP3_FILE_NAME = "_audio_mp3";
    public static final String CONTENT_MP4_FILE_NAME = "_audio_mp4";

    /**
     * Base names without an extension: "address" and "career". Any ".json" suffix has to be added
     * where a file name is built.
     */
    public static final String CONTENT_ADDRESS_JSON_FILE_NAME = "address";
    public static final String CONTENT_CAREER_JSON_FILE_NAME = "career";

    /**
     * Another extensionless base name, matching the style of the address and career names above
     * it.
     */
    public static final String CONTENT_WHITE_NOISE_AUDIO_JSON_FILE_NAME = "white_noise_audio";

    /**
     * Lowercase content type tags. Code that checks a content's type compares against these exact
     * values, so "Ad" or "AD" would not equal CONTENT_AD.
     */
    public static final String CONTENT_AD = "ad";
    public static final String CONTENT_ARTICLE_NOTE = "article_note";
    public static final String CONTENT_AUDIO_NOTE = "audio_note";
    public static final String CONTENT_VIDEO_NOTE = "video_note";
    public static final String CONTENT_COLLECTION = "collection";

    /**
     * Lowercase book type values. A string outside these four matches none of them.
     */
    public static final String BOOK_TYPE_EPUB = "epub";
    public static final String BOOK_TYPE_EXCELLENT = "excellent";
    public static final String BOOK_TYPE_FREE = "free";
    public static final String BOOK_TYPE_VIP = "vip";

    /**
     * Snake_case bundle keys. A value stored under one key string is found only with that same
     * string.
     */
    public static final String BUNDLE_MOBILE = "mobile";
    public static final String BUNDLE_IS_MODAL = "is_modal";
    public static final String BUNDLE_POSITION = "position";
    /**
     * The value is "sticker_id", so reading this key returns whatever was stored under
     * "sticker_id", whatever the constant's name suggests.
     */
    public static final String URL_PUBLISH_PARAMS = "sticker_id";

    /**
     * Has the same value, "collection_id", as CONTANT_CARD_COLLECTION_ID. A value put into a
     * bundle under either constant is found under the other.
     */
    public static final String BUNDLE_PUBLISH_PARAMS_COLLECTION_ID = "collection_id";

    /**
     * Snake_case keys used together; the CONTANT_CARD_ prefix is part of the constant name only.
     * The search, message and recommend feed entries differ only in their middle word.
     */
    public static final String CONTANT_CARD_SEARCH_DATA = "search_data";
    public static final String CONTANT_CARD_CALL_MESSAGE_FEED_LIST = "call_message_feed_list";
    public static final String CONTANT_CARD_CALL_RECOMMEND_FEED_LIST = "call_recommend_feed_list";
    public static final String CONTANT_CARD_CALL_SEARCH_FEED_LIST = "call_search_feed_list";
    /**
     * "note_id" is a different key from BUNDLE_NOTE_ID ("noteId"). A value stored under one is not
     * found by looking up the other.
     */
    public static final String CONTANT_CARD_NOTE_ID = "note_id";
    public static final String CONTANT_CARD_COLLECTION_ID = "collection_id";
    public static final String CONTANT_CARD_TAG_ID = "tag_id";
    public static final String CONTANT_CARD_NOTE_TYPE = "note_type";
    public static final String CONTANT_CARD_PAGE_LABEL = "page_label";
    public static final String CONTANT_CARD_COLLECTION_DETAIL = "collection_detail";
    public static final String CONTANT_CARD_NOTE_DETAIL = "note_detail";
    /**
     * The value "hidden_share_info" shares its "hidden_" start with CONTANT_HIDDEN_NOTE_INFO,
     * while its constant name does not.
     */
    public static final String CONTANT_CARD_GET_PAGE_SHARE = "hidden_share_info";//点击分享
    /**
     * Each CONTANT_SET_ value is "set_" followed by a snake_case item name, e.g. "set_banner" or
     * "set_note_comment_list".
     */
    public static final String CONTANT_SET_BANNER = "set_banner";
    public static final String CONTANT_SET_COLLECTION_INFO = "set_collection_info";
    public static final String CONTANT_SET_SPLIT_LINE = "set_split_line";
    public static final String CONTANT_SET_RECOMMEND_FEED_LIST = "set_recommend_feed_list";
    public static final String CONTANT_SET_MESSAGE_FEED_LIST = "set_message_feed_list";
    public static final String CONTANT_SET_AUDIO_PLAYER = "set_audio_player";
    public static final String CONTANT_SET_NOTE_CONTENT = "set_note_content";
    public static final String CONTANT_SET_NOTE_COMMENT_LIST = "set_note_comment_list";
    public static final String CONTANT_HIDDEN_NOTE_INFO = "hidden_note_info"; //隐藏


    /**
     * These four keys are camelCase where the CONTANT_CARD_ keys are snake_case. For example,
     * "noteId" and "note_id" are distinct keys.
     */
    public static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_URLS = "urls";
    public static final String BUNDLE_PIC_CODE = "picCode";
    public static final String BUNDLE_NOTE_ID = "noteId";


    /**
     * Action strings for broadcasts. An IntentFilter matches an action by exact string equality,
     * so sender and receiver both need the same constant. Every value from here to
     * SIGN_AUDIO_COMPLETION_DIALOG starts with "com.quatarel.newthefair." except
     * MEDITATION_AUDIO_CHANGED_NAME.
     */
    public static final String SIGN_IN_SUCCESS_BROADCAST_NAME = "com.quatarel.newthefair.sign_in_broadcast.BROADCAST";
    /**
     * The three intercept actions differ only in the segment before INTERCEPTBROADCAST: none,
     * "START." and "NOT.START.". A filter for one does not receive the other two.
     */
    public static final String INTERCEPT_ACTION = "com.quatarel.newthefair.INTERCEPTBROADCAST";
    public static final String INTERCEPT_START_ACTION = "com.quatarel.newthefair.START.INTERCEPTBROADCAST";
    public static final String INTERCEPT_NOT_START_ACTION = "com.quatarel.newthefair.NOT.START.INTERCEPTBROADCAST";
    public static final String MAIN_BOOKSHELF_REFRESH_BROADCAST_NAME = "com.quatarel.newthefair.main.bookshelf.refresh.BROADCAST";
    public static final String MAIN_UPDATE_APP_BROADCAST_NAME = "com.quatarel.newthefair.main.update.app.BROADCAST";
    public static final String SIGNIN_CARD_BROADCAST_NAME = "com.quatarel.newthefair.signin.card.BROADCAST";
    /**
     * A long dotted action string. Any change to a single segment produces a different action that
     * existing filters no longer match.
     */
    public static final String MEDITATION_WEBVIEW_PLAYER_DID_END_BROADCAST_NAME = "com.quatarel.newthefair.meditation.webviewplayerdidendnotification.BROADCAST";
    /**
     * The success and failed poster share actions differ only in their second-to-last segment.
     * Each needs its own filter action unless a receiver lists both.
     */
    public static final String WEBVIEW_POSTER_SHARE_RESULT_SUCCESS_NAME = "com.quatarel.newthefair.webview.poster.share.result.success.BROADCAST";
    public static final String WEBVIEW_POSTER_SHARE_RESULT_FAILED_NAME = "com.quatarel.newthefair.webview.poster.share.result.failed.BROADCAST";
    public static final String WEBVIEW_CALLBACK_EVENT = "com.quatarel.newthefair.webview.callback.event.BROADCAST";
    public static final String WITHDRAW_SUCCESS_BROADCAST_NAME = "com.quatarel.newthefair.withdraw.success.BROADCAST";

    public static final String MILLIONAIRE_TASK_FINISH_BROADCAST_NAME = "com.quatarel.newthefair.millionaire.task.finish.BROADCAST";
    public static final String DRAFT_CREATE_MARKUP_NOTE_BROADCAST_NAME = "com.quatarel.newthefair.draft.create.markup.note.BROADCAST";
    /**
     * The value is the Android audio system's volume change action, not an app-defined one. A
     * receiver registered for it hears system volume changes rather than an app broadcast.
     */
    public static final String MEDITATION_AUDIO_CHANGED_NAME = "android.media.VOLUME_CHANGED_ACTION";
    public static final String MEDITATION_DOWNLOAD_MEDIA_RES_BROADCAST_NAME = "com.quatarel.newthefair.meditation.audio.json.BROADCAST";
    public static final String MEDITATION_AUDIO_JSON_BROADCAST_NAME = "com.quatarel.newthefair.meditation.audio.json.BROADCAST";
    /**
     * Action for the audio detail countdown. Like the other app actions, it ends in ".BROADCAST".
     */
    public static final String AUDIO_DETAIL_COUNT_DOWN_BROADCAST_NAME = "com.quatarel.newthefair.audio.detail.count.down.BROADCAST";
    public static final String COMMON_SHARE_ACTION_SUCCESS_NAME = "com.quatarel.newthefair.common.share.action.success.BROADCAST";
    public static final String MINE_COUPON_ACTIVITY_ITEM_SELECT_BROADCAST_NAME = "com.quatarel.newthefair.minecoupon.item.select.BROADCAST";
    public static final String MAIN_LIVE_FLOAT_BROADCAST_NAME = "com.quatarel.newthefair.main.live.float.BROADCAST";
    public static final String MAIN_VIP_STATUS_BROADCAST_NAME = "com.quatarel.newthefair.main.vip.status.BROADCAST";
    /**
     * Follows the same package-prefix and ".BROADCAST" pattern as the actions above, though its
     * name lacks the _NAME or _BROADCAST_NAME suffix.
     */
    public static final String SIGN_AUDIO_COMPLETION_DIALOG = "com.quatarel.newthefair.sign_audio_completion_dialog.BROADCAST";

    /**
     * Snake_case bundle keys. "final static" and "static final" mean the same thing in Java.
     */
    public static final String BUNDLE_AUDIO_STOP_FROM_MINI = "audio_stop_from_mini";
    public final static String BUNDLE_BROWSER_URL = "browser_url";
    public final static String BUNDLE_AD_JUMP_URL = "ad_jump_url";
    public final static String BUNDLE_AD_NEED_JUMP = "ad_need_jump";
    /**
     * Its value is its own name in upper case, unlike the lowercase snake_case keys around it.
     */
    public static final String FLOAT_LAYER_CARD_ID = "FLOAT_LAYER_CARD_ID";

    /**
     * A mutable static field, so it is read live at each access, is not inlined, and any class can
     * change it for the whole process. It starts as the empty string rather than null, so string
     * methods work on it before the first assignment as long as nothing assigns null.
     */
    public static String currentVipStatus = "";


    /**
     * DX 展现平台
     */
    public static final String DX_APP_ID = "YOUR_DX_APP_ID";
    public static final String DX_APP_SECRET = "YOUR_DX_APP_SECRET";

    /**
     * PERSON_INFO
     */
    public static final String PERSON_INFO_SMS_VERIFY_TYPE_KEY = "verify_type";
    /**
     * Values to pair with PERSON_INFO_SMS_VERIFY_TYPE_KEY ("verify_type"). A reader comparing
     * against them tells "change_mobile" from "bind_mobile" by exact string.
     */
    public static final String PERSON_INFO_SMS_VERIFY_TYPE_VALUE_CHANGE = "change_mobile";
    public static final String PERSON_INFO_SMS_VERIFY_TYPE_VALUE_BIND = "bind_mobile";

    /**
     * SEX is the key and the other three are its values. SEX_UNKNOWN gives a third state alongside
     * "male" and "female".
     */
    public static final String SEX = "sex";
    public static final String SEX_MALE = "male";
    public static final String SEX_FEMALE = "female";
    public static final String SEX_UNKNOWN = "unknown";

    public static final String URL_SCHEME_BASE = "ntfchicken://";
    public static final String URL_SCHEME_HTTP = "http://";
    public static final String URL_SCHEME_HTTPS = "https://";

    /**
     * These page URLs are written out as full literals. Changing URL_SCHEME_BASE leaves them
     * unchanged.
     */
    public static final String URL_SCHEME_BOOKSHELF = "ntfchicken://page/bookshelf";
    public static final String URL_SCHEME_BALANCE = "ntfchicken://page/balance";
    public static final String URL_SCHEME_SETTING = "ntfchicken://page/setting";
    public static final String URL_SCHEME_DOWNLOADLIST = "ntfchicken://page/download_list";
    public static final String URL_SCHEME_WITHDRAWLIST = "ntfchicken://page/withdraw_list";
    public static final String URL_SCHEME_CONVERSATION_LIST = "ntfchicken://page/conversation";
    public static final String URL_SCHEME_COMMENT_LIST = "ntfchicken://page/comment_list";
    /**
     * Built from URL_SCHEME_BASE. The four login subpage values all begin with URL_SCHEME_LOGIN's
     * value followed by "/".
     */
    public static final String URL_SCHEME_LOGIN_INFO = URL_SCHEME_BASE + "page/login/info";
    public static final String URL_SCHEME_LOGIN_PASSWORD = URL_SCHEME_BASE + "page/login/password";
    public static final String URL_SCHEME_LOGIN_VERIFY = URL_SCHEME_BASE + "page/login/verify";
    public static final String URL_SCHEME_LOGIN_IMAGE_CODE = URL_SCHEME_BASE + "page/login/imagecode";
    /**
     * Epub list, detail and reader pages differ only in their last path word.
     */
    public static final String URL_SCHEME_EPUB_LIST = "ntfchicken://page/epub_list";
    public static final String URL_SCHEME_EPUB_DETAIL = "ntfchicken://page/epub_item_detail";
    public static final String URL_SCHEME_EPUB_READER = "ntfchicken://page/epub_item_reader";
    /**
     * The three excellent-item page values share the "page/excellent_" start and differ in what
     * follows.
     */
    public static final String URL_SCHEME_EXCELLENT_ITEM_LIST = "ntfchicken://page/excellent_item_list";
    public static final String URL_SCHEME_EXCELLENT_ITEM_DETAIL = "ntfchicken://page/excellent_item_detail";
    public static final String URL_SCHEME_EXCELLENT_DETAIL_PURCHASED = "ntfchicken://page/excellent_detail_purchased";
    /**
     * URL_SCHEME_BIND_MOBILE's value is a prefix of URL_SCHEME_BIND_MOBILE_RESULT's, and
     * URL_SCHEME_CHANGE_MOBILE's of URL_SCHEME_CHANGE_MOBILE_CODE's. A startsWith check against
     * the shorter value also matches the longer one, while equals does not.
     */
    public static final String URL_SCHEME_BIND_MOBILE = "ntfchicken://page/bind_mobile";
    public static final String URL_SCHEME_BIND_MOBILE_RESULT = "ntfchicken://page/bind_mobile_result";
    public static final String URL_SCHEME_CHANGE_MOBILE = "ntfchicken://page/change_mobile";
    public static final String URL_SCHEME_CHANGE_MOBILE_CODE = "ntfchicken://page/change_mobile_code";

    /**
     * A single page URL whose path word is just "card".
     */
    public static final String URL_SCHEME_PAGE_CARD = "ntfchicken://page/card";

    /**
     * A single page URL whose path word is just "tab".
     */
    public static final String URL_SCHEME_TAB = "ntfchicken://page/tab";

    public static final String URL_SCHEME_NOTIFICATION = "ntfchicken://page/notification";
    public static final String URL_SCHEME_WEB_ARTICLE_BOOK_READING = "ntfchicken://page/article_book_reading";

    public static final String URL_SCHEME_SCHOLARSHIP = "ntfchicken://page/scholarship";
    public static final String URL_SCHEME_LOGIN = "ntfchicken://page/login";
    public static final String URL_SCHEME_WITHDRAW = "ntfchicken://page/withdraw";

    /**
     * The path word is "book_comment_input", so a URL built or matched with this constant carries
     * that text.
     */
    public static final String URL_SCHEME_ADD_COMMENT = "ntfchicken://page/book_comment_input";

    /*fair bank*/
    public static final String URL_SCHEME_MUSIC_PLAY = "ntfchicken://page/music_play";
    /**
     * Meditation page URLs. Apart from the play page, each shares the "meditation_" start with the
     * others, and the play value adds "_play".
     */
    public static final String URL_SCHEME_MEDITATION_PLAY = "ntfchicken://page/meditation_play";
    public static final String URL_SCHEME_MEDITATION_MANUSCRIPTS = "ntfchicken://page/meditation_manuscripts";
    public static final String URL_SCHEME_MEDITATION_COMMENT_LIST = "ntfchicken://page/meditation_comment_list";
    public static final String URL_SCHEME_MINI_AUDIO_LIST = "ntfchicken://page/mini_audio_list";
    /**
     * Path word "mine_wallet". Like the pages above, it is a full literal, not built from
     * URL_SCHEME_BASE.
     */
    public static final String URL_SCHEME_MINE_WALLET = "ntfchicken://page/mine_wallet";

    /**
     * new book
     */
    public static final String URL_SCHEME_BOOK_SEARCH = "ntfchicken://page/book_search";
    /**
     * Book search, note input and note share pages. The note input and note share values differ
     * only in their last word.
     */
    public static final String URL_SCHEME_BOOK_NOTE_INPUT = "ntfchicken://page/book_note_input";
    public static final String URL_SCHEME_BOOK_NOTE_SHARE = "ntfchicken://page/book_note_share";
    public static final String URL_SCHEME_BOOK_ITEM_AUDIO_DETAIL = "ntfchicken://page/item_audio_detail";
    /**
     * "item_article_detail" and "article_item_detail" on the next line are two distinct paths that
     * differ only in word order. Matching one does not match the other.
     */
    public static final String URL_SCHEME_BOOK_ITEM_ARTICLE_DETAIL = "ntfchicken://page/item_article_detail";
    public static final String URL_SCHEME_BOOK_ARTICLE_ITEM_DETAIL = "ntfchicken://page/article_item_detail";
    public static final String URL_SCHEME_BOOK_ITEM_DETAIL = "ntfchicken://page/item_detail";
    /**
     * The value's path word is "collection_list".
     */
    public static final String URL_SCHEME_PACKAGE_ITEM_LIST = "ntfchicken://page/collection_list";
    /**
     * The value's path word is "package_item_detail".
     */
    public static final String URL_SCHEME_PACKAGE_BOOK_ITEM_DETAIL = "ntfchicken://page/package_item_detail";
    /*草稿详情*/
    public static final String URL_SCHEME_ITEM_DRAFT_DETAIL = "ntfchicken://page/manuscripts";
    /**
     * The value's path word is "user_note_list".
     */
    public static final String URL_SCHEME_USER_NOTE_LIST = "ntfchicken://page/user_note_list";

    /**
     * 解析
     */
    public static final String URL_SCHEME_ANALYSER_DETAIL = "ntfchicken://page/analyser_detail";
    /**
     * The only URL here whose path starts with "action/" rather than "page/". A check that only
     * looks for the "page/" segment misses it.
     */
    public static final String URL_SCHEME_DOWNLOAD_APK = URL_SCHEME_BASE + "action/download_apk";
    /**
     * The value's path word is "category_list".
     */
    public static final String URL_SCHEME_TAG_ITEM_LIST = URL_SCHEME_BASE + "page/category_list";
    /**
     * Paths with a second segment: "page/my_favorite/user" and "page/fans_user_list/user" both end
     * in "/user".
     */
    public static final String URL_SCHEME_MY_FAVORITE_USER = URL_SCHEME_BASE + "page/my_favorite/user";
    public static final String URL_SCHEME_FANS_USER_LIST = URL_SCHEME_BASE + "page/fans_user_list/user";
    /**
     * Path words as written: "millionaireTask" is camelCase, "audioBook_detail" mixes both styles,
     * and "millionaire_exchange" is snake_case. Matching uses these exact spellings.
     */
    public static final String URL_SCHEME_MILLIONARE_TASK = URL_SCHEME_BASE + "page/millionaireTask";
    public static final String URL_SCHEME_MILLIONARE_AUDIO_BOOK = URL_SCHEME_BASE + "page/audioBook_detail";
    public static final String URL_SCHEME_MILLIONARE_EXCHANDE = URL_SCHEME_BASE + "page/millionaire_exchange";
    public static final String URL_SCHEME_TIME_OFF = URL_SCHEME_BASE + "page/time_off";
    public static final String URL_SCHEME_MEIQIA = URL_SCHEME_BASE + "page/meiqiachat";

    public static final String URL_SCHEME_WEB = URL_SCHEME_BASE + "page/web";

    public static final String URL_SCHEME_AUTO_BOOT_SETTING = URL_SCHEME_BASE + "page/auto_boot_setting";

    /**
     * The value's path word is "pass_member_renew".
     */
    public static final String URL_SCHEME_PASS_BUY_CENTER = URL_SCHEME_BASE + "page/pass_member_renew";
    /**
     * "page/pass_poster" and "page/poster_common_share" are separate paths even though both relate
     * to posters by name.
     */
    public static final String URL_SCHEME_PASS_POSTER = URL_SCHEME_BASE + "page/pass_poster";
    public static final String URL_SCHEME_POSTER_COMMON_SHARE = URL_SCHEME_BASE + "page/poster_common_share";
    public static final String URL_SCHEME_PUBLISH = URL_SCHEME_BASE + "page/publish";
    public static final String URL_SCHEME_USER_INFO_EDIT = URL_SCHEME_BASE + "page/user_info_edit";
    public static final String URL_SCHEME_COUPON_LIST = URL_SCHEME_BASE + "page/coupon_list";
    /**
     * Built by concatenation, like the six page URLs before it.
     */
    public static final String URL_SCHEME_USER_MEMBER_CENTER = URL_SCHEME_BASE + "page/user_member_center";


    public static final String NTFAppID = "YOUR_NTF_APP_ID";
    public static final String NTFAppSecret = "YOUR_NTF_APP_SECRET";

    /**
     * 微信常量
     */
    public static final String NTF_SNS_WECHAT = "wechat";
    /**
     * Lowercase identifiers. The share variants extend "wechat_share" with a suffix, so a
     * startsWith test for "wechat_share" also matches the pass, fail and excellent variants.
     */
    public static final String NTF_SNS_WECHAT_SHARE = "wechat_share";
    public static final String NTF_SNS_WECHAT_SHARE_PASS = "wechat_share_pass";
    public static final String NTF_SNS_WECHAT_SHARE_FAIL = "wechat_share_fail";
    public static final String NTF_SNS_WECHAT_SHARE_EXCELLENT = "wechat_share_excellent";
    public static final String NTF_SNS_WECHAT_PAY = "wechat_pay";
    /**
     * Lowercase identifier "weibo", distinct from every "wechat" value.
     */
    public static final String NTF_SNS_WEIBO = "weibo";
    public static final String NTF_WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String NTF_WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    public static final String NTF_WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String NTF_WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
    /**
     * The state value goes out with an authorization request and comes back unchanged in the
     * response, so comparing it against this constant ties a response to its request. The scope
     * value selects which user data the request asks for.
     */
    public static final String NTF_WEIXIN_STATE = "newthefair_wx_login";
    /**
     * A single scope word, unlike the comma-joined SCOPE list declared below.
     */
    public static final String NTF_WEIXIN_SCOPE = "snsapi_userinfo";

    /**
     * The pay identifiers all start with "wechat_pay_". The value for NTF_WECHAT_PAY_TRANSACTION
     * is "wechat_pay_transation", and lookups through the constant use it exactly as written.
     */
    public static final String NTF_WECHAT_PAY_RECHARGE = "wechat_pay_recharge";
    public static final String NTF_WECHAT_PAY_BOOK = "wechat_pay_book";
    public static final String NTF_WECHAT_PAY_TRANSACTION = "wechat_pay_transation";
    public static final String NTF_WECHAT_PAY_TIMESTAMP = "wechat_pay_timestamp";

    /**
     * Result codes. RESULT_SHOW_IMAGE_VERIFY_CODE's value is a prefix of the floating-layer
     * variant's, so only equals separates the two.
     */
    public static final String RESULT_SEND_SMS = "send_sms";
    public static final String RESULT_SHOW_IMAGE_VERIFY_CODE = "show_image_verify_code";
    /**
     * 浮层式图形验证码
     */
    public static final String RESULT_SHOW_IMAGE_VERIFY_CODE_FLOATING_LAYER = "show_image_verify_code_floating_layer";
    /**
     * The bare word "material", unlike the longer result codes above it.
     */
    public static final String RESULT_MATERIAL = "material";

    /**
     * Because this is a constant true, an if on it always takes the true branch, and javac may
     * leave out the other branch entirely. Switching it needs every reader recompiled.
     */
    public static final boolean IS_SCALE_IMG = true;

    /**
     * "main_tab" is the key and "notification" is a value for it.
     */
    public static final String BUNDLE_MAIN_TAB = "main_tab";
    public static final String BUNDLE_MAIN_TAB_NOTIFICATION = "notification";

    /**
     * The key is the plain word "params".
     */
    public static final String BUNDLE_MAIN_PARAMS = "params";


    public static final String TFAppInitVec = "init Vec";

    /**
     * Preference-style keys whose values equal their own names. NTFAppID_KEY is the exception,
     * with the lowercase value "appid".
     */
    public static final String NTFAppInfoDeviceIDKey = "NTFAppInfoDeviceIDKey";
    public static final String NTFAppInfoAccessTokenKey = "NTFAppInfoAccessTokenKey";
    public static final String NTFAppInfoAccessTokenExpiresInKey = "NTFAppInfoAccessTokenExpiresInKey";
    public static final String NTFAppInfoRefreshTokenKey = "NTFAppInfoRefreshTokenKey";
    /**
     * Key value as written: "NTFAppInfoTimestampDifferentialLocalSavingKey".
     */
    public static final String NTFAppInfoTimestampDifferentialLocalSavingKey = "NTFAppInfoTimestampDifferentialLocalSavingKey";
    public static final String NTFAppID_KEY = "appid";

    /**
     * The redirect address sent in the OAuth2 flow. The authorization server compares it character
     * for character with the registered one, so even an added trailing slash would cause a
     * mismatch.
     */
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    // 用于授权登录
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";


    /**
     * SP_KEY
     */
    public static final String SP_KEY_WEIBO_ACCESS_TOKEN = "SP_KEY_WEIBO_ACCESS_TOKEN";
    /**
     * Keys under which values are saved in shared preferences; the SP prefix and this grouping
     * suggest so. Most values repeat the constant's name, but SP_KEY_START_UP_ADVERT,
     * SP_KEY_SHOW_AUTOBOOT_DIALOG and SP_KEY_LOGIN_STATUS use different lowercase values, so name
     * and stored key cannot be assumed equal. SP_KEY_WEIBO_ACCESS_TOKEN and
     * SP_KEY_WEIBO_ACCESS_TOKEN_TOKEN are distinct keys.
     */
    public static final String SP_KEY_WEIBO_ACCESS_TOKEN_TOKEN = "SP_KEY_WEIBO_ACCESS_TOKEN_TOKEN";
    public static final String SP_KEY_STICKER_LIST = "SP_KEY_STICKER_LIST";
    public static final String SP_KEY_AUDIO_CURRENT_RATE = "SP_KEY_AUDIO_CURRENT_RATE";
    public static final String SP_KEY_BRAND_HISTORY = "SP_KEY_BRAND_HISTORY";
    public static final String SP_KEY_DISTRICT_HISTORY = "SP_KEY_DISTRICT_HISTORY";
    public static final String SP_KEY_PURCHACE_PLACE_HISTORY = "SP_KEY_PURCHACE_PLACE_HISTORY";
    public static final String SP_KEY_INIT_INFO = "SP_KEY_INIT_INFO";
    public static final String SP_KEY_USER_INFO = "SP_KEY_USER_INFO";
    public static final String SP_KEY_IS_FIRST_WRITE_NOTE = "SP_KEY_IS_FIRST_WRITE_NOTE";
    public static final String SP_KEY_NOTE_FAIL_LIST = "SP_KEY_NOTE_FAIL_LIST";
    public static final String SP_KEY_IS_FIRST_BUY_AUDIO_BOOK = "SP_KEY_IS_FIRST_BUY_AUDIO_BOOK";
    public static final String SP_KEY_BOOKSHELF_SWITCH_STATUS = "SP_KEY_BOOKSHELF_SWITCH_STATUS";
    /**
     * The value keeps the spelling "RORT" from the name. Data already stored under it is found
     * only with that exact string.
     */
    public static final String SP_KEY_BOOKSHELF_RORT_SELECT = "SP_KEY_BOOKSHELF_RORT_SELECT";

    public static final String SP_KEY_MILLIONAIRE_TASK_TIMESTAMP_INFO = "SP_KEY_MILLIONAIRE_TASK_TIMESTAMP_INFO";
    public static final String SP_KEY_MILLIONAIRE_TASK_ALERT_STEP = "SP_KEY_MILLIONAIRE_TASK_ALERT_STEP";
    public static final String SP_KEY_MILLIONAIRE_TASK_ALERT_DATE_INFO = "SP_KEY_MILLIONAIRE_TASK_ALERT_DATE_INFO";
    public static final String SP_KEY_MEDITATION_AUDIO_TIMESTAMP_INFO = "SP_KEY_MEDITATION_AUDIO_TIMESTAMP_INFO";
    public static final String SP_KEY_MEDITATION_AUDIO_WHITENOISE_ID_INFO = "SP_KEY_MEDITATION_AUDIO_WHITENOISE_ID_INFO";
    /**
     * The resource keys come in per-resource groups. The audio player background video and white
     * noise audio each have a FILE_BUILD key and an IS_ALL_DOWN key, while address and career have
     * only FILE_BUILD.
     */
    public static final String SP_KEY_INIT_RESOURCE_ADDRESS_FILE_BUILD = "SP_KEY_INIT_RESOURCE_ADDRESS_FILE_BUILD";
    public static final String SP_KEY_INIT_RESOURCE_CAREER_FILE_BUILD = "SP_KEY_INIT_RESOURCE_CAREER_FILE_BUILD";
    public static final String SP_KEY_INIT_RESOURCE_AUDIO_PLAYER_BACKGROUND_VIDEO_FILE_BUILD = "SP_KEY_INIT_RESOURCE_AUDIO_PLAYER_BACKGROUND_VIDEO_FILE_BUILD";
    public static final String SP_KEY_INIT_RESOURCE_AUDIO_PLAYER_BACKGROUND_VIDEO_IS_ALL_DOWN = "SP_KEY_INIT_RESOURCE_AUDIO_PLAYER_BACKGROUND_VIDEO_IS_ALL_DOWN";
    public static final String SP_KEY_INIT_RESOURCE_WHITE_NOISE_AUDIO_FILE_BUILD = "SP_KEY_INIT_RESOURCE_WHITE_NOISE_AUDIO_FILE_BUILD";
    public static final String SP_KEY_INIT_RESOURCE_WHITE_NOISE_AUDIO_IS_ALL_DOWN = "SP_KEY_INIT_RESOURCE_WHITE_NOISE_AUDIO_IS_ALL_DOWN";
    /**
     * Guide and tip switch keys. Each is a separate preference, so clearing one leaves the others
     * as stored.
     */
    public static final String SP_KEY_IS_SHOW_NOTE_GUIDE_SWITCH = "SP_KEY_IS_SHOW_NOTE_GUIDE_SWITCH";
    public static final String SP_KEY_IS_SHOW_BOOK_SHELF_GUIDE_SWITCH = "SP_KEY_IS_SHOW_BOOK_SHELF_GUIDE_SWITCH";
    public static final String SP_KEY_IS_SHOW_SCORE_GUIDE_SWITCH = "SP_KEY_IS_SHOW_SCORE_GUIDE_SWITCH";
    public static final String SP_KEY_IS_SHOW_SHARE_TIP = "SP_KEY_IS_SHOW_SHARE_TIP";
    public static final String SP_KEY_IS_SHOW_SHARE_TO_FRIENDS_TIP = "SP_KEY_IS_SHOW_SHARE_TO_FRIENDS_TIP";

    public static final String SP_KEY_IS_TIME_INTERCEPT = "SP_KEY_IS_TIME_INTERCEPT";
    public static final String SP_KEY_CARD_TOP_NOTICE_ID_LIST = "SP_KEY_CARD_TOP_NOTICE_ID_LIST";
    public static final String SP_KEY_FLOAT_ID_LIST = "SP_KEY_FLOAT_ID_LIST";
    /**
     * The value is "start_up_advert", not the constant's name. Entries saved earlier are read back
     * under that lowercase string.
     */
    public static final String SP_KEY_START_UP_ADVERT = "start_up_advert";
    public static final String SP_KEY_IS_FIRST_ENTER_DRAFT_GUIDE = "SP_KEY_IS_FIRST_ENTER_DRAFT_GUIDE";
    public static final String SP_KEY_JPUSH_CLIENT_ID = "SP_KEY_JPUSH_CLIENT_ID";
    public static final String SP_KEY_GETUI_CLIENT_ID = "SP_KEY_GETUI_CLIENT_ID";
    /**
     * The value is "show_autoboot_dialog", lowercase and without the SP_KEY_ prefix.
     */
    public static final String SP_KEY_SHOW_AUTOBOOT_DIALOG = "show_autoboot_dialog";
    public static final String SP_KEY_COOKIES_INFO = "SP_KEY_COOKIES_INFO";
    public static final String SP_KEY_APP_VERSION = "SP_KEY_APP_VERSION";
    public static final String SP_KEY_SHOW_SCORE_GUIDE_TIME = "SP_KEY_SHOW_SCORE_GUIDE_TIME";
    public static final String SP_KEY_TAGA_STYLE_LIST = "SP_KEY_TAGA_STYLE_LIST";
    public static final String SP_KEY_TAGA_COLOR_LIST = "SP_KEY_TAGA_COLOR_LIST";
    public static final String SP_KEY_SEARCH_HISTORY = "SP_KEY_SEARCH_HISTORY";
    public static final String SP_KEY_LAST_NOTE_CONTENT = "SP_KEY_LAST_NOTE_CONTENT";
    public static final String SP_KEY_DX_TOKEN = "SP_KEY_DX_TOKEN";
    public static final String SP_KEY_IM_TOKEN = "SP_KEY_IM_TOKEN";
    public static final String SP_KEY_LAUNCH_SCREEN_INFO = "SP_KEY_LAUNCH_SCREEN_INFO";
    public static final String SP_KEY_AUTH_INFO = "SP_KEY_AUTH_INFO";
    /**
     * "KEY_COOKIES" is a different key from SP_KEY_COOKIES_INFO. Values under one are not visible
     * through the other.
     */
    public static final String KEY_COOKIES = "KEY_COOKIES";
    /**
     * The value is "login_status", unlike KEY_LOGIN_USER on the next line, whose value repeats its
     * name.
     */
    public static final String SP_KEY_LOGIN_STATUS = "login_status";
    public static final String KEY_LOGIN_USER = "KEY_LOGIN_USER";


    /**
     * Four names, one for each lifecycle stage, each "appOnWebview" followed by Create, Destroy,
     * Hide or Show. The "v" in Webview is lowercase in all four.
     */
    public final static String TF_WEBVIEW_JS_BRIDGE_LIFE_CREATE = "appOnWebviewCreate";
    public final static String TF_WEBVIEW_JS_BRIDGE_LIFE_DESTROY = "appOnWebviewDestroy";
    public final static String TF_WEBVIEW_JS_BRIDGE_LIFE_HIDE = "appOnWebviewHide";
    public final static String TF_WEBVIEW_JS_BRIDGE_LIFE_SHOW = "appOnWebviewShow";


    /**
     * Event name strings whose values use mixed case. They are sent exactly as written, so an
     * event reported under a value differs from one whose case differs.
     */
    public final static String UMENG_TABOFHOMEPAGE_TAP = "TabOfHomepage_tap";
    public final static String UMENG_TABOFCOMMUNITY_TAP = "TabOfCommunity_tap";
    public final static String UMENG_TABOFMESSAGE_TAP = "TabOfMessage_tap";
    public final static String UMENG_TABOFTASK_TAP = "TabOfUserCenter_tap";
    public final static String UMENG_TABOFRANDOM_TAP = "TabOfRandom_tap";
    public final static String UMENG_TABOFBOOKSHELF_TAP = "TabOfUserCenter_tap";
    public final static String UMENG_TABOFUSERCENTER_TAP = "TabOfUserCenter_tap";
    public final static String UMENG_HOMEPAGE_LEFTDRAWER_TAP = "homepage_leftDrawer_tap";

    /**
     * Login event names. Each value starts with "login_", and only some end with "_tap".
     */
    public final static String UMENG_LOGIN_ACQUIRESECURITYCODE = "login_AcquireSecurityCode";
    public final static String UMENG_LOGIN_LOGINWITHSECURITYCODE = "login_loginWithSecurityCode";
    public final static String UMENG_LOGIN_LOGINWITHPASSWORD_TAP = "login_loginWithpassword_tap";
    public final static String UMENG_LOGIN_SETTINGOFPASSWORD_TAP = "login_SettingOfPassword_tap";
    public final static String UMENG_LOGIN_SETTINGOFAVATAR_TAP = "login_SettingOfAvatar_tap";
    public final static String UMENG_LOGIN_SETTINGOFALIAS_TAP = "login_SettingOfAlias_tap";
    public final static String UMENG_LOGIN_SETTINGOFGENDER = "login_SettingOfGender";
    public final static String UMENG_LOGIN_THIRDPARTYLOGINMETHOD_SELECT = "login_thirdpartyLoginMethod_select";

    /**
     * Homepage event names. The audio play and stop values extend "homepage_PageOfAudio" with a
     * button segment.
     */
    public final static String UMENG_HOMEPAGE_PAGEOFARTICLE_TAP = "homepage_PageOfArticle_tap";
    public final static String UMENG_HOMEPAGE_PAGEOFVIDEO_TAP = "homepage_PageOfVideo_tap";
    public final static String UMENG_HOMEPAGE_PAGEOFTOPIC_TAP = "homepage_PageOfTopic_tap";
    public final static String UMENG_HOMEPAGE_PAGEOFAUDIO_TAP = "homepage_PageOfAudio_tap";
    public final static String UMENG_HOMEPAGE_PAGEOFAUDIO_PLAYBUTTON_TAP = "homepage_PageOfAudio_playButton_tap";
    public final static String UMENG_HOMEPAGE_PAGEOFAUDIO_STOPBUTTON_TAP = "homepage_PageOfAudio_stopButton_tap";
    public final static String UMENG_HOMEPAGE_PAGEOFADVERTISEMENT_TAP = "homepage_PageOfAdvertisement_tap";
    public final static String UMENG_HOMEPAGE_CLASSIFICATIONOFCONTENTS_TAP = "homepage_classificationOfContents_tap";
    public final static String UMENG_HOMEPAGE_MINIPLAYER_TAP = "homepage_miniplayer_tap";

    /**
     * Each audio detail value is "audioDetail_" plus a button name plus "_tap".
     */
    public final static String UMENG_AUDIODETAIL_STOPBUTTON_TAP = "audioDetail_stopButton_tap";
    public final static String UMENG_AUDIODETAIL_PLAYBUTTON_TAP = "audioDetail_playButton_tap";
    public final static String UMENG_AUDIODETAIL_REPLYBUTTON_TAP = "audioDetail_replyButton_tap";
    public final static String UMENG_AUDIODETAIL_SHAREBUTTON_TAP = "audioDetail_shareButton_tap";
    public final static String UMENG_AUDIODETAIL_COLLECTBUTTON_TAP = "audioDetail_collectButton_tap";
    public final static String UMENG_AUDIODETAIL_FAVORITEBUTTON_TAP = "audioDetail_favoriteButton_tap";


    /**
     * Community event names, each starting with "community_".
     */
    public final static String UMENG_COMMUNITY_BANNER_TAP = "community_banner_tap";
    public final static String UMENG_COMMUNITY_HISTORYTOPIC_TAP = "community_historyTopic_tap";
    public final static String UMENG_COMMUNITY_METROTOPIC_TAP = "community_metroTopic_tap";

    /**
     * Topic detail event names, each starting with "topicDetail_" and ending with "_tap".
     */
    public final static String UMENG_TOPICDETAIL_HISTORYTOPIC_TAP = "topicDetail_historyTopic_tap";
    public final static String UMENG_TOPICDETAIL_AVATAR_TAP = "topicDetail_avatar_tap";
    public final static String UMENG_TOPICDETAIL_COMMENTBUTTON_TAP = "topicDetail_commentButton_tap";
    public final static String UMENG_TOPICDETAIL_FAVORITEBUTTON_TAP = "topicDetail_favoriteButton_tap";
    public final static String UMENG_TOPICDETAIL_VIEWFULLSCREENPHOTO_TAP = "topicDetail_viewFullscreenPhoto_tap";
    public final static String UMENG_TOPICDETAIL_VIEWMORECOMMENTS_TAP = "topicDetail_viewMoreComments_tap";
    public final static String UMENG_TOPICDETAIL_MOREEDITORCHOICEBUTTON_TAP = "topicDetail_moreEditorchoiceButton_tap";
    public final static String UMENG_TOPICDETAIL_MAILBUTTON_TAP = "topicDetail_mailButton_tap";
    public final static String UMENG_TOPICDETAIL_POSTBUTTON_TAP = "topicDetail_postButton_tap";
    public final static String UMENG_TOPICDETAIL_VIEWMOREUSERS_TAP = "topicDetail_viewMoreusers_tap";
    public final static String UMENG_TOPICDETAIL_DELETEFEEDS_TAP = "topicDetail_deleteFeeds_tap";


    /**
     * Page view names have no "_tap" suffix, which sets them apart from the tap events around
     * them.
     */
    public final static String UMENG_PAGEVIEWOFCOMMUNITY = "pageviewOfCommunity";
    public final static String UMENG_PAGEVIEWOFMESSAGECENTER = "pageviewOfMessageCenter";
    public final static String UMENG_PAGEVIEWOFUSERCENTER = "pageviewOfUsercenter";
    public final static String UMENG_PAGEVIEWOFLEFTDRAWER = "pageviewOfLeftDrawer";
    public final static String UMENG_PAGEVIEWOFARTICLEHOMEPAGE = "pageviewOfArticleHomepage";
    public final static String UMENG_PAGEVIEWOFVIDEOHOMEPAGE = "pageviewOfVideoHomepage";
    public final static String UMENG_PAGEVIEWOFAUDIOHOMEPAGE = "pageviewOfAudioHomepage";
    public final static String UMENG_PAGEVIEWOFAUDIODETAIL = "pageviewOfAudioDetail";
    public final static String UMENG_PAGEVIEWOFACTIVITYHOMEPAGE = "pageviewOfActivityHomepage";
    public final static String UMENG_PAGEVIEWOFACTIVITYDETAIL = "pageviewOfActivityDetail";

    /**
     * User center tap events, each starting with "userCenter_".
     */
    public final static String UMENG_USERCENTER_AVATAR_TAP = "userCenter_avatar_tap";
    public final static String UMENG_USERCENTER_SETTINGBUTTON_TAP = "userCenter_settingButton_tap";
    public final static String UMENG_USERCENTER_MAILBUTTON_TAP = "userCenter_mailButton_tap";
    public final static String UMENG_USERCENTER_FOLLOWBUTTON_TAP = "userCenter_followButton_tap";
    public final static String UMENG_USERCENTER_TABOFCOLLECTOR_TAP = "userCenter_tabOfCollector_tap";
    public final static String UMENG_USERCENTER_TABOFACTIVITY_TAP = "userCenter_tabOfActivity_tap";
    public final static String UMENG_USERCENTER_MYFAVORITE_TAP = "userCenter_myFavorite_tap";
    public final static String UMENG_USERCENTER_FEEDSINCOLLECTOR_TAP = "userCenter_feedsInCollector_tap";
    public final static String UMENG_USERCENTER_DELETEFEEDS_TAP = "userCenter_deleteFeeds_tap";
    public final static String UMENG_USERCENTER_FOLLOWME_TAP = "userCenter_followMe_tap";

    /**
     * Article detail events. Values are used as written, including "favoriteButoon" in the last
     * one.
     */
    public final static String UMENG_ARTICLEDETAIL_REPLYBUTTON_TAP = "articleDetail_replyButton_tap";
    public final static String UMENG_ARTICLEDETAIL_SHAREBUTTON_TAP = "articleDetail_shareButton_tap";
    public final static String UMENG_ARTICLEDETAIL_COLLECTBUTTON_TAP = "articleDetail_collectButton_tap";
    public final static String UMENG_ARTICLEDETAIL_FAVORITEBUTOON_TAP = "articleDetail_favoriteButoon_tap";

    /**
     * First-step post events. Each value starts with "post_firstStep_".
     */
    public final static String UMENG_POST_FIRSTSTEP_TEXTBOX_TAP = "post_firstStep_textbox_tap";
    public final static String UMENG_POST_FIRSTSTEP_ADDPHOTOSBUTTON_TAP = "post_firstStep_addPhotosButton_tap";
    public final static String UMENG_POST_FIRSTSTEP_PHOTOPREVIEW_TAP = "post_firstStep_photoPreview_tap";
    public final static String UMENG_POST_FIRSTSTEP_MENTIONBUTTON_TAP = "post_firstStep_mentionButton_tap";
    public final static String UMENG_POST_FIRSTSTEP_POSTBUTTON_TAP = "post_firstStep_postButton_tap";
    public final static String UMENG_POST_FIRSTSTEP_CANCELBUTTON_TAP = "post_firstStep_cancelButton_tap";

    /**
     * The value begins "useCenter_", not "userCenter_", so it does not share a prefix with the
     * user center events above.
     */
    public final static String UMENG_USECENTER_POSTBUTTON_TAP = "useCenter_postButton_tap";


    /**
     * Second-step post events, each starting with "post_secondStep_".
     */
    public final static String UMENG_POST_SECONDSTEP_CANCELBUTTON_TAP = "post_secondStep_cancelButton_tap";
    public final static String UMENG_POST_SECONDSTEP_FINISHBUTTON_TAP = "post_secondStep_finishButton_tap";

    public final static String UMENG_POST_SECONDSTEP_PHOTOPREVIEWDELETEBUTTON_TAP = "post_secondStep_photoPreviewDeleteButton_tap";
    /**
     * Settings events, each starting with "settings_".
     */
    public final static String UMENG_SETTINGS_ABOUTUS_TAP = "settings_aboutUs_tap";
    public final static String UMENG_SETTINGS_FEEDBACK_TAP = "settings_feedback_tap";
    public final static String UMENG_SETTINGS_AVATAREDITUSECAMERA_TAP = "settings_avatarEditUseCamera_tap";
    public final static String UMENG_SETTINGS_AVATAREDITUSEPHOTOS_TAP = "settings_avatarEditUsePhotos_tap";
    public final static String UMENG_SETTINGS_COVEREDIT_TAP = "settings_coverEdit_tap";
    public final static String UMENG_SETTINGS_ALIASEDIT_TAP = "settings_aliasEdit_tap";
    public final static String UMENG_SETTINGS_GENDEREDIT_TAP = "settings_genderEdit_tap";
    public final static String UMENG_SETTINGS_INTRODUCTIONEDIT_TAP = "settings_introductionEdit_tap";
    public final static String UMENG_SETTINGS_LOGOUT_TAP = "settings_logOut_tap";


    /**
     * Video detail events, mirroring the audio and article detail ones with a "videoDetail_"
     * start.
     */
    public final static String UMENG_VIDEODETAIL_REPLYBUTTON_TAP = "videoDetail_replyButton_tap";
    public final static String UMENG_VIDEODETAIL_SHAREBUTTON_TAP = "videoDetail_shareButton_tap";
    public final static String UMENG_VIDEODETAIL_COLLECTBUTTON_TAP = "videoDetail_collectButton_tap";
    public final static String UMENG_VIDEODETAIL_FAVORITEBUTTON_TAP = "videoDetail_favoriteButton_tap";


    /**
     * These four are private, so no other class can reference them. Their values are snake_case
     * field names.
     */
    private static final String WEIBO_KEY_UID = "uid";
    private static final String WEIBO_KEY_EXPIRES_IN = "expires_in"; //token过期时间
    private static final String WEIBO_KEY_ACCESS_TOKEN = "access_token";
    private static final String WEIBO_KEY_REFRESH_TOKEN = "refresh_token";


    /**
     * Like currentVipStatus, a mutable static shared by the whole process and read live. It starts
     * false each time the class is loaded, so its value does not survive a process restart.
     */
    public static boolean isInterceptTouch = false;//是否拦截事件

}
