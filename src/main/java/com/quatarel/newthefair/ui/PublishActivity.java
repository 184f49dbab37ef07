/*
 * Builds and publishes a note made of an optional set of images and a text body. Images come back
 * from the album page as MediaModel lists and the text comes from PublishContentActivity;
 * onActivityResult keeps mSelectedMedias and imageItem in step. Publishing runs as a chain:
 * onClick resets state and opens the progress dialog, then uploadPhotos, upload and mHandler
 * upload one image per round trip and collect the returned ids in noteInfoList. Once every image
 * is uploaded, createNote sends the list as JSON with the text and fixed defaults. Any failure
 * hides the progress dialog and leaves the page open so the user can retry, and success finishes
 * the activity.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.PublishAddPhotoAdapter;
import com.quatarel.newthefair.api.ApiHttpClient;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.NTFApi;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CreateNoteBean;
import com.quatarel.newthefair.api.bean.UploadAvatarBean;
import com.quatarel.newthefair.api.bean.part.NoteInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.bean.MediaModel;
import com.quatarel.newthefair.third.widget.NumberProgressBar;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;
import com.quatarel.newthefair.utils.BitmapBase64;
import com.quatarel.newthefair.utils.UIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布页面
 */
public class PublishActivity extends NTFBaseActivity {

    private static final String TAG = PublishActivity.class.getSimpleName();

    @Bind(R.id.image_back)
    ImageView image_back;

    @Bind(R.id.tvPublish)
    TextView tvPublish;

    @Bind(R.id.tvDesc)
    TextView tvDesc;

    @Bind(R.id.gridView)
    GridView gridView;
    private final int IMAGE_OPEN = 0x1;
    private NumberProgressBar mProgress;
    /**
     * File paths shown in the grid, one per entry of mSelectedMedias and in the same order; each
     * path is uploaded at the matching currentUploadIndex.
     */
    private ArrayList<String> imageItem = new ArrayList<String>();
    private ArrayList<MediaModel> mSelectedMedias = new ArrayList<>();
    private PublishAddPhotoAdapter adapter;
    private Dialog dialog;
    private Dialog uploadDialog;
    /**
     * Image ids from the server, gathered in upload order alongside noteInfoList.
     */
    private ArrayList<String> uploadImageId = new ArrayList<>();
    private TextView currentUploadTextView;
    /**
     * Percentage of the current upload, 0 to 100, set by onProgress and reset to 0 by mHandler.
     */
    private int progress = 0;
    private int currentUploadIndex = 0;
    /**
     * One entry per uploaded image; createNote serialises this list to JSON.
     */
    private List<NoteInfo> noteInfoList = new ArrayList<>();
    private String noteContent;
    /**
     * These defaults go to the server unchanged with every note.
     */
    private String content_type = "default";
    private String info = "{}";
    private String content_tags = "[]";
    private String collection_id = "";
    private String buy_link_tags = "[]";
    private boolean isEditNote = false;
    private boolean isEditSubmit = false;
    /**
     * The id sent to saveNote when isEditSubmit selects the save path.
     */
    private String note_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Falls back to "" when the launching intent has no "collection_id"; the value is sent
            // with the note.
            collection_id = getIntent().getExtras().getString("collection_id", "");
        }
        init();
        // The login page opens on top of this one when no user is logged in, after the grid is set
        // up.
        if (!NTFApplication.getInstance().mIsUserLogin) {
            UIHelper.showLogin(this,SimpleLoginPage.LOGIN_PHONE);
        }
    }

    public void init() {
        adapter = new PublishAddPhotoAdapter(PublishActivity.this, imageItem);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click at index imageItem.size(), one past the last image, opens the album. Any
                // lower index opens the viewer at that image and passes the whole path list.
                if (position == imageItem.size()) {
                    Bundle pBundle = new Bundle();
                    // the album page receives the current selection wrapped as the first element
                    ArrayList list = new ArrayList();
                    list.add(mSelectedMedias);
                    pBundle.putParcelableArrayList("list", list);
                    // Request code 100 is used for all three child pages; onActivityResult tells
                    // them apart by result code instead.
                    UIHelper.showBackForResult(PublishActivity.this, 100, AlbumActivity.class, pBundle);
                } else {
                    Intent intent = new Intent(PublishActivity.this, ViewPhotosActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("position", position);
                    mBundle.putStringArrayList("urls", imageItem);
                    mBundle.putBoolean("isFromPublish", true);
                    intent.putExtras(mBundle);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    @Override
    @OnClick({R.id.image_back, R.id.tvPublish, R.id.tvDesc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                showDialog();
                break;
            case R.id.tvPublish:
                // Rejects a null or empty body before any network work starts.
                if (StringUtils.isEmpty(noteContent) || (!StringUtils.isEmpty(noteContent) && noteContent.length() < 1)) {
                    ToastUtils.showLong(ResUtil.getString(R.string.note_content_requires_at_least_1_words));
                    return;
                }
                if (!NetworkUtil.isNetWorkAvailable(this)) {
                    ToastUtils.showLong(ResUtil.getString(R.string.publish_failed_please_check_network));
                    return;
                }
                // Clearing these before each attempt makes a retry begin at the first image,
                // without ids left over from an earlier failed run.
                currentUploadIndex = 0;
                uploadImageId.clear();
                noteInfoList.clear();
                // The dialog must exist before uploadPhotos, because that call and mHandler write
                // to mProgress and currentUploadTextView, which only this dialog sets.
                showUpaloadDialog();
                uploadPhotos();
                break;
            case R.id.tvDesc:
                Bundle pBundle = new Bundle();
                pBundle.putString("noteContent", noteContent);
                UIHelper.showBackForResult(this, 100, PublishContentActivity.class, pBundle);
                break;
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }

    /**
     * Uploads one image per call, at currentUploadIndex, and moves on only when mHandler receives
     * message 100. With two images this goes upload 0, index 1, upload 1, index 2, and then the
     * else branch creates the note. With no images the note is created at once. The index,
     * uploadImageId and noteInfoList are not reset here; onClick resets them before each publish.
     */
    public void uploadPhotos() {
        String pathImage = null;
        File file = null;
        if (imageItem.size() > 0 && currentUploadIndex < imageItem.size()) {
            // Shows the 1-based position, e.g. "1/3" for the first of three images.
            currentUploadTextView.setText((currentUploadIndex + 1) + "/" + imageItem.size());
            if (!StringUtils.isEmpty(imageItem.get(currentUploadIndex))) {
                pathImage = imageItem.get(currentUploadIndex);
                file = new File(pathImage);
            }
            // The decoded bitmap is handed to upload, which turns it into the request body.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            upload(bitmap, file);
        } else {
            // The dialog stays open until the request answers; the callbacks dismiss it through
            // uploadDialogHide or exitPublish.
            createNote(true);
        }
    }

    public void upload(Bitmap bitmap, File file) {
        RequestParams mParams = new RequestParams();
        try {
            // The image is sent as a Base64 string under "image". If encoding throws, the
            // exception is logged and the request still goes out.
            mParams.put("image", BitmapBase64.bitmaptoString(bitmap));
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        ApiHttpClient.post(NTFApi.getInstance().getUploadImageUrl(), mParams, new JsonResponseHandler<UploadAvatarBean>() {

            @Override
            public void onSuccess(UploadAvatarBean responseEntity) {
                // On a non-zero code nothing is posted to mHandler; the dialog is hidden and an
                // error is shown.
                if (responseEntity.getCode() == 0) {
                    String imageId = responseEntity.getResult().getImg_id();
                    NoteInfo noteInfo = new NoteInfo();
                    noteInfo.setImg_id(imageId);
                    noteInfo.setImg_status(null);
                    noteInfo.setStikers(null);
                    noteInfo.setTags(null);
                    noteInfoList.add(noteInfo);
                    uploadImageId.add(imageId);
                    Message msg = new Message();
                    msg.what = 100;
                    mHandler.sendMessage(msg);
                } else {
                    uploadDialogHide();
                    ToastUtils.showLong(ResUtil.getString(R.string.publish_failed_please_try_again));
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String rawData) {
                uploadDialogHide();
                ToastUtils.showLong(ResUtil.getString(R.string.publish_failed_please_try_again));
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Example: 512 of 2048 bytes gives 0.25 * 100 = 25.
                progress = (int) (bytesWritten * 1.0 / totalSize * 100);
            }
        });
    }

    /**
     * Made with no Looper argument while the activity is built, so messages run on the main
     * thread. Upload callbacks post here to start the next image.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // The bar goes back to 0 before the next image begins.
                    progress = 0;
                    mProgress.setProgress(progress);
                    progress = 0;
                    // Moving the index before the call lets uploadPhotos reach its else branch
                    // once every image is done.
                    currentUploadIndex++;
                    uploadPhotos();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opens the confirm dialog and consumes the key, so the default back handling does not
        // run.
        if (keyCode == event.KEYCODE_BACK) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 200: // 来自相册
                // Clearing first means a result with no usable list leaves no selection at all.
                mSelectedMedias.clear();
                Bundle mBundlePictures = data.getExtras();
                ArrayList listPictures = mBundlePictures.getParcelableArrayList("list");
                // The album returns the selection wrapped as the first element of "list", the same
                // shape this page sends out.
                if (listPictures != null && listPictures.size() > 0 && listPictures.get(0) != null) {
                    mSelectedMedias.clear();
                    mSelectedMedias.addAll((ArrayList<MediaModel>) listPictures.get(0));
                }
                imageItem.clear();
                // Rebuilds the path list from the media so both lists keep the same length and
                // order.
                for (int i = 0; i < mSelectedMedias.size(); i++) {
                    imageItem.add(mSelectedMedias.get(i).getData());
                }
                adapter.notifyDataSetChanged();
                // Refreshes the grid a second time 300 ms later on the main thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 300);
                break;
            // Result 300 carries the text from PublishContentActivity. It is shown only when the
            // key is present.
            case 300:
                Bundle mBundle = data.getExtras();
                if (mBundle.containsKey("noteContent")) {
                    noteContent = mBundle.getString("noteContent", "");
                    tvDesc.setText(noteContent);
                }
                break;
            case 400: // 删除照片
                Bundle pBundle = data.getExtras();
                if (pBundle.containsKey("position")) {
                    // getInt returns an int, so List.remove(int) removes by index, not by object.
                    // Both lists drop the same position and stay aligned.
                    mSelectedMedias.remove(pBundle.getInt("position", 0));
                    imageItem.remove(pBundle.getInt("position", 0));
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 退出确认对话框
     */
    private void showDialog() {
        // Builds a new dialog on every call.
        dialog = new Dialog(this, R.style.DialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null);
        dialog.setContentView(v);
        TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
        TextView tvConfirm = (TextView) v.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
        tvContent.setText(ResUtil.getString(R.string.sure_to_cancel_the_publish));
        tvConfirm.setText(ResUtil.getString(R.string.confirm_cancel));
        tvCancel.setText(ResUtil.getString(R.string.continue_publish));
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Integer division runs first, e.g. 1085 px gives 108 * 8 = 864 px, about 80% of the
        // screen.
        lp.width = width / 10 * 8;
        mWindow.setAttributes(lp);
        dialog.show();
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Closes the progress dialog as well, so confirming during an upload leaves
                    // the page.
                    uploadDialogHide();
                    dialog.dismiss();
                    defaultRightFinish();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void uploadDialogHide() {
        // uploadDialog is null until the first publish, and this can run from the exit dialog
        // before that.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
    }

    /**
     * 上传图片和创建笔记过程对话框
     */
    private void showUpaloadDialog() {
        // A new dialog per publish rebinds mProgress and currentUploadTextView for this run.
        uploadDialog = new Dialog(this, R.style.DialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_request_progress, null);
        uploadDialog.setContentView(v);
        mProgress = (NumberProgressBar) v.findViewById(R.id.progressBar);
        mProgress.setVisibility(View.VISIBLE);
        ImageView ivClose = (ImageView) v.findViewById(R.id.ivClose);
        currentUploadTextView = (TextView) v.findViewById(R.id.tvPhotoCount);
        // With no media the counter is hidden. Otherwise it starts at e.g. "0/3" until
        // uploadPhotos shows "1/3".
        if (mSelectedMedias.size() == 0) {
            currentUploadTextView.setVisibility(View.GONE);
        } else {
            currentUploadTextView.setVisibility(View.VISIBLE);
            currentUploadTextView.setText(currentUploadIndex + "/" + mSelectedMedias.size());
        }
        // The close icon opens the exit confirmation rather than closing the dialog directly.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        Window mWindow = uploadDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        lp.width = width / 10 * 8;
        mWindow.setAttributes(lp);
        // Neither an outside touch nor the back key (consumed below) dismisses it. Only the
        // request callbacks or the exit confirmation close it.
        uploadDialog.setCanceledOnTouchOutside(false);
        uploadDialog.show();
        uploadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void createNote(boolean onlyContent) {
        // Pretty-printed JSON of the uploaded images; with no images the list is empty and
        // serialises as "[]".
        String imageIfo = JSON.toJSONString(noteInfoList, true);
        // isEditSubmit chooses between saving the existing note_id and creating a new note; both
        // send the same fields.
        if (isEditSubmit) {
            RequestApi.saveNote(note_id, imageIfo, noteContent, content_type, info, content_tags, collection_id, buy_link_tags,
                    new JsonResponseHandler<CreateNoteBean>() {
                        @Override
                        public void onSuccess(CreateNoteBean responseEntity) {
                            // On the save path the page is left whether or not the response is OK;
                            // only the success toast depends on it.
                            if (responseEntity.OK()) {
                                ToastUtils.showShort(ResUtil.getString(R.string.publish_success));
                            }
                            exitPublish();
                        }

                        @Override
                        public void onFailure(String errorName, Throwable throwable, String rawData) {
                            uploadDialogHide();
                            ToastUtils.showLong(ResUtil.getString(R.string.publish_failed_please_try_again));
                        }
                    });
        } else {
            RequestApi.createNote(imageIfo, noteContent, content_type, info, content_tags, collection_id, buy_link_tags,
                    new JsonResponseHandler<CreateNoteBean>() {
                        @Override
                        public void onSuccess(CreateNoteBean responseEntity) {
                            if (responseEntity.OK()) {
                                // The server message is shown only when its action is "toast" and
                                // its text is non-empty.
                                if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                                    ToastUtils.showShort(responseEntity.getMessage().getText());
                                }
                            } else {
                                // A non-OK create keeps the page open with its images and text, so
                                // the user can publish again.
                                uploadDialogHide();
                                ToastUtils.showLong(ResUtil.getString(R.string.publish_failed_please_try_again));
                                return;
                            }
                            exitPublish();
                        }

                        @Override
                        public void onFailure(String errorName, Throwable throwable, String rawData) {
                            uploadDialogHide();
                            ToastUtils.showLong(ResUtil.getString(R.string.publish_failed_please_try_again));
                        }
                    });
        }
    }

    /**
     * The shared success exit: hides the progress dialog, then finishes the page.
     */
    public void exitPublish() {
        uploadDialogHide();
        defaultRightFinish();
    }
}
