/*
 * Sends the app's background API requests and turns their results into stored application state,
 * downloads and local broadcasts. Startup data flows from the init request into build comparisons,
 * and from there into JSON resource downloads. The white-noise resource then leads into a second
 * round of audio and video downloads, tracked by the static counter dowloadedSize and by the
 * application's all-downloaded flag. The token request stores merged auth data, then re-sends
 * pending requests and the init request. The favorite, collect and follow methods report results
 * to a caller's Handler through fixed message codes, with -1 on any failure.
 */
package com.quatarel.newthefair.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.gallelio.util.ReqCallBack;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.ApiTokenBean;
import com.quatarel.newthefair.api.bean.CheckServerStatusBean;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.InitBean;
import com.quatarel.newthefair.api.bean.ServerIMInfoBean;
import com.quatarel.newthefair.api.bean.part.ApiMessage;
import com.quatarel.newthefair.api.bean.part.ApiToken;
import com.quatarel.newthefair.api.bean.part.CommonDynamic;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.LauchScreenInfo;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.downloadmanager.download.DownloadJsonManager;
import com.quatarel.newthefair.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestOnlyUpdate {

    /**
     * Used only as the log tag when saving a bitmap fails.
     */
    private static final String TAG = RequestOnlyUpdate.class.getSimpleName();
    /**
     * Sent as the platform argument when binding the Getui client id.
     */
    private static final String GETUI_PLATFORM = "getui";

    /**
     * Sent as the platform argument when binding the JPush client id.
     */
    private static final String JPUSH_PLATFORM = "jpush";

    /**
     * Fetches init data and stores it on the application. For each of three resources (address,
     * career, white-noise audio), it starts a download when the server build differs from the
     * locally recorded build. It ends by broadcasting an app-update action.
     */
    public static void sendCommonInitRequest() {
        RequestApi.getInit(new JsonResponseHandler<InitBean>() {
            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
            }

            @Override
            public void onSuccess(InitBean responseEntity) {
                // Only code 0 is handled; any other code and every transport failure leave the
                // stored init untouched and send no broadcast.
                if (responseEntity.getCode() == 0) {
                    Init init = responseEntity.getResult();
                    // Stored before any download starts, because downJsonFile's success callback
                    // reads the build numbers back from this stored init.
                    NTFApplication.getInstance().setInitInfo(init);
                    if (init != null && init.getResource() != null) {
                        if (init.getResource().getAddress_file() != null) {
                            String localBuild = NTFBaseApplication.getInstance().getAddressFileBuild();
                            String newBuild = init.getResource().getAddress_file().getBuild();
                            // Example: local build "3" and server build "4" trigger a download,
                            // while a null server build skips it. The local build is only
                            // rewritten after a successful download, so a failed download is
                            // retried on the next init.
                            if (newBuild != null && !localBuild.equals(newBuild)) {
                                downJsonFile(init.getResource().getAddress_file().getUrl(), "address");
                            }
                        }
                        if (init.getResource().getCareer_file() != null) {
                            String localBuild = NTFBaseApplication.getInstance().getCareerFileBuild();
                            String newBuild = init.getResource().getCareer_file().getBuild();
                            if (newBuild != null && !localBuild.equals(newBuild)) {
                                downJsonFile(init.getResource().getCareer_file().getUrl(), "career");
                            }
                        }
                        if (init.getResource().getWhite_noise_audio() != null) {
                            String localBuild = NTFBaseApplication.getInstance().getWhiteNoiseAudioFileBuild();
                            String newBuild = init.getResource().getWhite_noise_audio().getBuild();
                            if (newBuild != null && !localBuild.equals(newBuild)) {
                                // Clearing the flag first means the audio and video files must all
                                // finish again before it is set back to true.
                                NTFBaseApplication.getInstance().setAllDownledWhiteNoise(false);
                                downJsonFile(init.getResource().getWhite_noise_audio().getUrl(), "white_noise_audio");
                            } else {
                                //本地有数据，但是没下载完，重新下载
                                if (!NTFBaseApplication.getInstance().isAllDownledWhiteNoise()) {
                                    // Reached when the builds match or the server build is null.
                                    // Downloads of the listed media restart if an earlier run did
                                    // not count every file as finished.
                                    downloadWhiteNoiseAudio();
                                }
                            }
                        }
                    }
                    // Sent for every code-0 response, even when the init result or its resource is
                    // null.
                    Intent intent = new Intent("com.quatarel.newthefair.main.update.app.BROADCAST");
                    // 发送广播
                    NTFApplication.getContext().sendBroadcast(intent);
                }
            }

        });
    }

    /**
     * Fetches the common dynamic data, stores it and the user detail it carries on the
     * application, then notifies listeners by broadcast.
     */
    public static void sendCommonDynamicRequest() {
        RequestApi.getCommonDynamic(new JsonResponseHandler<CommonDynamicBean>() {
            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
            }

            @Override
            public void onSuccess(CommonDynamicBean responseEntity) {
                if (responseEntity.getCode() == 0) {
                    CommonDynamic commonDynamic = responseEntity.getResult();
                    // The result is stored even when null, replacing any earlier dynamic info.
                    NTFApplication.getInstance().setDynamicInfo(commonDynamic);
                    if (commonDynamic != null) {
                        UserInfoDetail user = commonDynamic.getUser();
                        NTFApplication.getInstance().saveUserInfo(user);
                    }
                    // The live-float broadcast carries the result serialized to a JSON string
                    // under "common_dynamic_result", and is only sent when a result is present.
                    if (responseEntity != null && responseEntity.getResult() != null) {
                        Intent intent = new Intent("com.quatarel.newthefair.main.live.float.BROADCAST");
                        CommonDynamic result = responseEntity.getResult();
                        String resultStr = JsonUtils.toJson(result);
                        intent.putExtra("common_dynamic_result", resultStr);
                        // 发送广播
                        NTFApplication.getContext().sendBroadcast(intent);


                    }
                    // Sent on every code-0 response, whether or not a result came back.
                    Intent intent = new Intent("com.quatarel.newthefair.main.vip.status.BROADCAST");
                    // 发送广播
                    NTFApplication.getContext().sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Reads the stored JPush client id (default "") and sends a bind request only when it is
     * non-empty. The response is not acted on in either callback.
     */
    public static void bindJPushClientId() {
        String clientId = NTFBaseApplication.get("SP_KEY_JPUSH_CLIENT_ID", "");
        if (!StringUtils.isEmpty(clientId)) {
            RequestApi.bindJPushClientId(clientId, JPUSH_PLATFORM, new JsonResponseHandler<BaseData>() {
                @Override
                public void onSuccess(BaseData responseEntity) {
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String response) {
                }
            });
        }
    }

    /**
     * Same flow as bindJPushClientId, but reads the Getui key and sends the "getui" platform
     * through the same RequestApi bind call.
     */
    public static void bindGetuiClientId() {
        String clientId = NTFBaseApplication.get("SP_KEY_GETUI_CLIENT_ID", "");
        if (!StringUtils.isEmpty(clientId)) {
            RequestApi.bindJPushClientId(clientId, GETUI_PLATFORM, new JsonResponseHandler<BaseData>() {
                @Override
                public void onSuccess(BaseData responseEntity) {
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String response) {
                }
            });
        }
    }


    /**
     * Requests an IM token. On an OK response, saves it under SP_KEY_IM_TOKEN and then hands it to
     * connect.
     */
    public static void getIMToken() {
        RequestApi.getIMToken(new JsonResponseHandler<ServerIMInfoBean>() {
            @Override
            public void onSuccess(ServerIMInfoBean responseEntity) {
                if (responseEntity.OK()) {
                    String IM_token = responseEntity.getResult().getIm_token();
                    // Saved before connect runs, so the stored token is present whatever connect
                    // does.
                    NTFBaseApplication.set("SP_KEY_IM_TOKEN", IM_token);
                    connect(IM_token);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
            }
        });
    }

    /**
     * Sends the user id to the IM bind endpoint; neither callback changes any state.
     */
    public static void bindIMUid(String user_id) {
        RequestApi.BindIMUid(user_id, new JsonResponseHandler<ServerIMInfoBean>() {

            @Override
            public void onSuccess(ServerIMInfoBean responseEntity) {
                if (responseEntity.OK()) {
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
            }
        });

    }

    private static void connect(String token) {
    }


    /**
     * Shows a short toast only when the message action is exactly "toast" and its text is
     * non-empty. A null action fails the equals check instead of throwing.
     */
    public static void ToastMessage(ApiMessage message) {
        if ("toast".equals(message.getAction())) {
            if (!StringUtils.isEmpty(message.getText())) {
                ToastUtils.showShort(message.getText());
            }
        }
    }

    /**
     * Downloads one JSON resource file under the given name; an empty url does nothing. On
     * success, the name suffix decides which local build is recorded and which broadcast is sent.
     */
    private static void downJsonFile(String url, String name) {
        if (!StringUtils.isEmpty(url)) {
            DownloadJsonManager jsonManager = DownloadJsonManager.getInstance();
            // Context and callback are set on the manager before downLoadFile, so this download
            // reports to the callback below.
            jsonManager.setDownloadContext(NTFBaseApplication.getContext());
            jsonManager.setReqCallBack(new ReqCallBack() {
                @Override
                public void successCallBack(String fileName) {
                    Intent intent = null;
                    // Dispatch is by suffix of the reported name. For example, a name ending
                    // "address" records the address build from the stored init and sends the
                    // person refresh broadcast.
                    if (fileName.endsWith("address")) {
                        // The build is read at completion time from the init stored by
                        // sendCommonInitRequest, not from a value captured when the download
                        // started.
                        NTFBaseApplication.getInstance().setAddressFileBuild(NTFApplication.getInstance().getInitInfo().getResource().getAddress_file().getBuild());
                        intent = new Intent("com.quatarel.newthefair.person.refresh.json.BROADCAST");

                    } else if (fileName.endsWith("career")) {
                        // Career shares the person refresh broadcast with address, so one receiver
                        // covers both files.
                        NTFBaseApplication.getInstance().setCareerFileBuild(NTFApplication.getInstance().getInitInfo().getResource().getCareer_file().getBuild());
                        intent = new Intent("com.quatarel.newthefair.person.refresh.json.BROADCAST");
                    } else if (fileName.endsWith("white_noise_audio")) {
                        // After recording the white-noise build, the media downloads listed in the
                        // new JSON file are started.
                        NTFBaseApplication.getInstance().setWhiteNoiseAudioFileBuild(NTFApplication.getInstance().getInitInfo().getResource().getWhite_noise_audio().getBuild());
                        intent = new Intent("com.quatarel.newthefair.meditation.audio.json.BROADCAST");
                        //下载json文件完成后，再下载音频和视频文件
                        downloadWhiteNoiseAudio();
                    }
                    // A name matching none of the three suffixes records nothing and sends
                    // nothing.
                    if (intent != null) {
                        // 发送广播
                        NTFApplication.getContext().sendBroadcast(intent);
                    }
                }

                @Override
                public void failedCallBack() {
                }
            });
            // The "json_file" directory name and the resource name here match what
            // downloadWhiteNoiseAudio later reads, for "white_noise_audio".
            jsonManager.downLoadFile(url, "json_file", name);
        }
    }

    /**
     * Counts the media downloads reported as finished in the current downloadWhiteNoiseAudio run.
     * It is static, so every callback instance shares it, and it is reset to 0 at the start of
     * each run.
     */
    private static int dowloadedSize = 0;

    /**
     * Reads the white-noise JSON array from app-specific external storage and queues two downloads
     * per entry, an audio url and a video url. Once all of them report success, it sets the
     * all-downloaded flag and broadcasts.
     */
    private static void downloadWhiteNoiseAudio() {
        // Same directory and file name that downJsonFile passes for the "white_noise_audio"
        // resource.
        File white_noise_audio = new File(NTFApplication.getContext().getExternalFilesDir("json_file"), "white_noise_audio");
        String white_noise_audio_str = FileUtils.getInst().readArrayString(white_noise_audio);
        DownloadJsonManager manager = DownloadJsonManager.getInstance();
        manager.setDownloadContext(NTFBaseApplication.getContext());
        // An empty or unreadable file starts no downloads and leaves the all-downloaded flag as it
        // was.
        if (!StringUtils.isEmpty(white_noise_audio_str)) {
            try {
                JSONArray array = new JSONArray(white_noise_audio_str);
                int arraySize = array.length();
                // Reset before any download is queued, so counts from an earlier run cannot reach
                // the target early.
                dowloadedSize = 0;
                manager.setReqCallBack(new ReqCallBack() {
                    @Override
                    public void successCallBack(String filePath) {
                        // Only names with these two suffixes count, matching the names given in
                        // the loop below.
                        if (filePath.endsWith("_audio_mp4") || filePath.endsWith("_audio_mp3")) {
                            dowloadedSize++;
                        }
                        // Example: 3 entries queue 6 downloads, and the flag is set on the sixth
                        // counted success. A failed download is never counted, so the flag stays
                        // false and the next init retries.
                        if ((arraySize * 2) == dowloadedSize) {
                            NTFBaseApplication.getInstance().setAllDownledWhiteNoise(true);
                            Intent intent = new Intent("com.quatarel.newthefair.meditation.audio.json.BROADCAST");
                            // 发送广播
                            NTFApplication.getContext().sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void failedCallBack() {

                    }
                });
                // Each entry i yields files named i_audio_mp3 and i_audio_mp4 in "audio_file". A
                // missing audio_url or video_url throws JSONException, which ends the loop;
                // downloads already queued still run.
                for (int i = 0; i < arraySize; i++) {
                    JSONObject object = array.getJSONObject(i);
                    object.getString("id");
                    String audio_url = object.getString("audio_url");
                    String video_url = object.getString("video_url");
                    manager.downLoadFile(audio_url, "audio_file", i + "_audio_mp3");
                    manager.downLoadFile(video_url, "audio_file", i + "_audio_mp4");
                }
            } catch (Exception e) {
                // Malformed JSON is only printed. In that case no flag is changed and no broadcast
                // is sent.
                e.printStackTrace();
            }
        }
    }


    /**
     * Requests a token for the given grant type. On an OK response, it merges the result into the
     * stored auth info, then refreshes headers, re-sends pending requests and repeats the init
     * request.
     */
    public static void getTokenInfo(final String grantType) {


        RequestApi.getToken(grantType, new JsonResponseHandler<ApiTokenBean>() {
            @Override
            public void onSuccess(ApiTokenBean apiTokenBean) {
                if (apiTokenBean.OK()) {
                    ApiToken apiToken = apiTokenBean.getResult();
                    if (apiTokenBean.getResult() != null) {
                        // When auth info already exists, it is updated field by field rather than
                        // replaced, so fields missing from the response keep their stored values.
                        ApiToken mApiToken = NTFBaseApplication.getInstance().getAuthInfo();
                        if (mApiToken != null) {
                            if (!StringUtils.isEmpty(apiToken.getRefresh_token())) {
                                mApiToken.setRefresh_token(apiToken.getRefresh_token());
                            }
                            if (!StringUtils.isEmpty(apiToken.getDevice_id())) {
                                mApiToken.setDevice_id(apiToken.getDevice_id());
                            }
                            if (!StringUtils.isEmpty(apiToken.getAccess_token())) {
                                mApiToken.setAccess_token(apiToken.getAccess_token());
                            }
                            // Example: expires_in 0 with a new access token keeps the old expiry
                            // and saves only the new access token. Empty strings and non-positive
                            // numbers never overwrite.
                            if (apiToken.getExpires_in() > 0) {
                                mApiToken.setExpires_in(apiToken.getExpires_in());
                            }
                            if (apiToken.getServer_timestamp() > 0) {
                                mApiToken.setServer_timestamp(apiToken.getServer_timestamp());
                            }
                            NTFBaseApplication.getInstance().setAuthInfo(mApiToken);
                        } else {
                            NTFBaseApplication.getInstance().setAuthInfo(apiToken);
                        }


                    } else {
                        // An OK response with no result clears the stored auth info.
                        NTFBaseApplication.getInstance().setAuthInfo(null);
                    }
                    // Runs after the auth info is saved, followed by the re-send of pending
                    // requests, so both steps come after the new token is stored.
                    ApiHttpClient.resetHeader();
                    //请求失败重新再请求
                    RequestManager.getInstance(NTFApplication.getContext()).afreshRequest();
                    // Init is fetched again once the token has changed.
                    sendCommonInitRequest();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {

            }
        });
    }


    /**
     * Adds a note favorite and posts 200 to the handler on OK, otherwise -1. Any server message is
     * then shown through ToastMessage. The handler must be non-null, since every path posts to it.
     */
    public static void addFavorite(String id, final Handler mhandler) {
        RequestApi.addNoteFavorite(id, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData BaseData) {
                if (BaseData.OK()) {
                    mhandler.sendEmptyMessage(200);
                } else {
                    mhandler.sendEmptyMessage(-1);
                }
                if (BaseData.getMessage() != null) {
                    ToastMessage(BaseData.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                // The network-error toast only appears when there is no response body; with a
                // body, only -1 is posted.
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                mhandler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Removes a note favorite. Posts 100 on OK and -1 otherwise or on failure, with the same toast
     * rules as addFavorite.
     */
    public static void delFavorite(String id, final Handler mhandler) {
        RequestApi.delNoteFavorite(id, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData baseData) {
                if (baseData.OK()) {
                    mhandler.sendEmptyMessage(100);
                } else {
                    mhandler.sendEmptyMessage(-1);
                }
                if (baseData.getMessage() != null) {
                    ToastMessage(baseData.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                mhandler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Adds a comment favorite. Posts 200 on OK and -1 otherwise, toasting any server message.
     */
    public static void addCommentFavorite(String id, final Handler mhandler) {
        RequestApi.addCommentFavorite(id, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData BaseData) {
                if (BaseData.OK()) {
                    mhandler.sendEmptyMessage(200);
                } else {
                    mhandler.sendEmptyMessage(-1);
                }
                if (BaseData.getMessage() != null) {
                    ToastMessage(BaseData.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                mhandler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Removes a comment favorite. Posts 100 on OK and -1 otherwise or on failure.
     */
    public static void delCommentFavorite(String id, final Handler mhandler) {
        RequestApi.delCommentFavorite(id, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData BaseData) {
                if (BaseData.OK()) {
                    mhandler.sendEmptyMessage(100);
                } else {
                    mhandler.sendEmptyMessage(-1);
                }
                if (BaseData.getMessage() != null) {
                    ToastMessage(BaseData.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                mhandler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Adds a collect. Posts 400 on OK, which is distinct from the favorite codes, and -1 otherwise
     * or on failure.
     */
    public static void addCollect(String id, final Handler mhandler) {
        RequestApi.addCollect(id, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData baseData) {
                if (baseData.OK()) {
                    mhandler.sendEmptyMessage(400);
                } else {
                    mhandler.sendEmptyMessage(-1);
                }
                if (baseData.getMessage() != null) {
                    ToastMessage(baseData.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                mhandler.sendEmptyMessage(-1);
            }
        });
    }


    /**
     * Removes a collect. Posts 300 on OK and -1 otherwise or on failure.
     */
    public static void delCollect(String id, final Handler mhandler) {
        RequestApi.delCollect(id, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData baseData) {
                if (baseData.OK()) {
                    mhandler.sendEmptyMessage(300);
                } else {
                    mhandler.sendEmptyMessage(-1);
                }
                if (baseData.getMessage() != null) {
                    ToastMessage(baseData.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                mhandler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Adds a follow. Posts 200 on OK and -1 otherwise or on failure, with the same toast rules.
     */
    public static void addFollow(String id, final Handler mhandler) {
        RequestApi.addFollow(id, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData baseData) {
                if (baseData.OK()) {
                    mhandler.sendEmptyMessage(200);
                } else {
                    mhandler.sendEmptyMessage(-1);
                }
                if (baseData.getMessage() != null) {
                    ToastMessage(baseData.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                mhandler.sendEmptyMessage(-1);
            }
        });

    }

    /**
     * Removes a follow. Posts 100 on OK and -1 otherwise or on failure.
     */
    public static void delFollow(String id, final Handler mhandler) {
        RequestApi.delFollow(id, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData baseData) {
                if (baseData.OK()) {
                    mhandler.sendEmptyMessage(100);
                } else {
                    mhandler.sendEmptyMessage(-1);
                }
                if (baseData.getMessage() != null) {
                    ToastMessage(baseData.getMessage());
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(ResUtil.getString(R.string.network_err));
                }
                mhandler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Checks server status and sends one of two intercept broadcasts through the given context,
     * both carrying the server time points. Nothing is sent on failure, on a non-OK response, or
     * when the result is null.
     */
    public static void getCheckServerStatus(final Context mContext) {
        RequestApi.getCheckServerStatus(new JsonResponseHandler<CheckServerStatusBean>() {
            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
            }

            @Override
            public void onSuccess(CheckServerStatusBean responseEntity) {
                if (responseEntity.OK()) {
                    if (responseEntity.getResult() != null) {

                        Bundle mBundle = new Bundle();
                        // All three longs are set before branching, so receivers of either
                        // broadcast get lastTime, nextTime and currentTime.
                        mBundle.putLong("lastTime", responseEntity.getResult().getLast_time_point());
                        mBundle.putLong("nextTime", responseEntity.getResult().getNext_time_point());
                        mBundle.putLong("currentTime", responseEntity.getResult().getServer_timestamp());

                        // The start branch is taken when the server reports open or either time
                        // point is zero. Example: opening false with last_time_point 0 still takes
                        // it.
                        if (responseEntity.getResult().isOpening_status() || responseEntity.getResult().getLast_time_point() == 0 || responseEntity.getResult().getNext_time_point() == 0) {
                            LauchScreenInfo mLauchScreenInfo = responseEntity.getResult().getLaunchscreen();
                            // Stored only in this branch, even when null; showLaunchScreen is true
                            // only for non-null info whose show flag is set.
                            NTFApplication.getInstance().setLauchScreenInfo(mLauchScreenInfo);
                            if (mLauchScreenInfo != null && mLauchScreenInfo.isShow_launch_screen()) {
                                mBundle.putBoolean("showLaunchScreen", true);
                            } else {
                                mBundle.putBoolean("showLaunchScreen", false);
                            }
                            Intent intent = new Intent("com.quatarel.newthefair.START.INTERCEPTBROADCAST");
                            intent.putExtras(mBundle);
                            mContext.sendBroadcast(intent);
                        } else {
                            // The not-start broadcast carries the same time values but no
                            // showLaunchScreen extra.
                            Intent intent = new Intent("com.quatarel.newthefair.NOT.START.INTERCEPTBROADCAST");
                            intent.putExtras(mBundle);
                            mContext.sendBroadcast(intent);
                        }

                    }
                }
            }
        });
    }


    /**
     * Writes the bitmap as PNG to the given path, replacing any existing file content.
     */
    public static void saveBitmapFile(Bitmap bitmap, String file_path) {
        File file = new File(file_path);
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so Android ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            // Write failures are logged only; the caller gets no signal that the file was not
            // saved.
            LogUtil.e(TAG, e.getMessage());
        }
    }
}
