/*
 * Collects the profile a user finishes after login: nickname, avatar, sex and password. When the
 * view is created it reads the "isThird" argument, wires the submit button and requests the common
 * dynamic data, which saves the user and prefills the avatar (plus nickname and sex when isThird
 * is set). For the avatar, a dialog starts either the camera (request 1) or the gallery (request
 * 2). Both results go to the crop screen (request 0), whose output file is uploaded, and the
 * returned URL is kept in avatarUrl. Submitting maps the sex label to "male", "female" or
 * "unknown", sends everything with registUserInfo and, on success, updates the stored login user
 * and calls LoginActivity.exitLogin.
 */
package com.quatarel.newthefair.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CommonDynamicBean;
import com.quatarel.newthefair.api.bean.UploadAvatarBean;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.control.NTFAppConfig;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.utils.FileUtil;
import com.quatarel.newthefair.utils.ImageUtils;
import com.quatarel.newthefair.view.ClearEditText;
import com.quatarel.newthefair.view.LoadingAnimator;
import com.quatarel.newthefair.view.RippleView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Must be hosted by LoginActivity, because a successful registration casts getActivity() to that
 * class.
 */
public class LoginSettingPersonalFragment extends BaseFragment {
    private static final String TAG = LoginSettingPersonalFragment.class.getSimpleName();

    @Bind(R.id.etNickName)
    ClearEditText etNickName;
    @Bind(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @Bind(R.id.etPasswd)
    ClearEditText etPasswd;
    @Bind(R.id.rvNextBtn)
    RippleView rvNextBtn;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;
    @Bind(R.id.tvSex)
    TextView tvSex;
    /**
     * Holds whichever dialog was built last; the avatar dialog and the sex dialog both assign it,
     * and their row listeners dismiss it through this field.
     */
    private Dialog dialog;
    /**
     * File URI the camera writes to; set in onTakeClick and read back when request 1 returns, so
     * it must survive until the camera result arrives.
     */
    private Uri origUri;
    private Uri cropUri;
    /**
     * Path of the cropped image; set by getAvatarTempFile before the crop starts and read when
     * request 0 returns, to load and show the picture.
     */
    private String protraitPath;
    private File protraitFile;
    private String cameraPhotoPath;
    /**
     * Null until the dynamic data supplies an avatar or an upload returns a URL; it is sent as is
     * on submit, so a user who never sets an avatar submits null.
     */
    private String avatarUrl = null;
    /**
     * Overwritten on every submit with the server value derived from the tvSex label.
     */
    private String sex;
    /**
     * Defaults to false when the argument is missing; when true, the server's nickname and sex are
     * copied into the form.
     */
    private boolean isThird = false;



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_setting_personal_fragment,
                container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // The key is checked first, so a Bundle without "isThird" keeps the false default.
        if(args!=null && args.containsKey("isThird")){
            isThird = args.getBoolean("isThird",false);
        }
        initRippleView();
        // Runs every time the view is created, so the stored user info and avatar are refreshed on
        // each visit.
        sendCommonDynamicRequest();
        return view;
    }

    public void initRippleView() {
        rvNextBtn.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                String nickName = etNickName.getText().toString().trim();
                // The visible label is compared with the localized choice strings. For example,
                // the woman string becomes "female". Any other text, including the secrecy choice
                // or a never-changed label, becomes "unknown".
                sex = tvSex.getText().toString().trim();
                if(ResUtil.getString(R.string.dialog_title_choose_man).equals(sex)){
                    sex = "male";
                }else if(ResUtil.getString(R.string.dialog_title_choose_woman).equals(sex)){
                    sex = "female";
                }else {
                    sex = "unknown";
                }
                String passwd = etPasswd.getText().toString().trim();
                // Started here and stopped in either callback of registUserInfo.
                loadingAnimator.start();
                registUserInfo(nickName, avatarUrl, sex, passwd);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before unbind. After unbind the bound view fields are reset to null, which is why
        // the network callbacks null-check loadingAnimator before stopping it.
        loadingAnimator.destroyView();
        ButterKnife.unbind(this);
    }

    /**
     * rvNextBtn is listed but has no case in the switch; its submit runs through the
     * ripple-complete listener set in initRippleView.
     */
    @OnClick({R.id.ivAvatar, R.id.tvSex,R.id.rvNextBtn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAvatar:
                setAvatarDialog();
                break;
            case R.id.tvSex:
                sexDialog(0);
                break;
        }
    }


    /**
     * Builds the avatar source dialog by hand: one row per entry of photo_dialog_arrays, with a
     * 1-pixel divider between rows but none after the last. Tapping a row dismisses the dialog.
     * Index 1 opens the gallery, and every other index opens the camera.
     */
    public void setAvatarDialog(){
        final String[] status = ResUtil.getStringArray(R.array.photo_dialog_arrays);
        dialog = new Dialog(getActivity(), R.style.DialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_radio, null);
        dialog.setContentView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(ResUtil.getString(R.string.setting_avatar));
        tvTitle.setTextColor(ResUtil.getColor(R.color.colorPrimary));
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.dialogLayout);
        parent.removeAllViews();
        int length = status.length;
        for(int i=0;i<length;i++){
            LinearLayout.LayoutParams itemParams=new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.rightMargin=1;
            final int index = i;
            TextView tv = new TextView(getActivity());
            tv.setLayoutParams(itemParams);
            tv.setTextSize(14);
            tv.setText(status[i]);
            tv.setTextColor(ResUtil.getColor(R.color.colorPrimary));
            tv.setPadding(50, 25, 50, 25);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.LEFT);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(index==1){
                        startImagePick();
                    }else{
                        onTakeClick();
                    }
                }
            });
            parent.addView(tv);
            // For length 2 this adds exactly one divider, placed after row 0.
            if(i!=length-1){
                TextView divide = new TextView(getActivity());
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,1);
                divide.setLayoutParams(params);
                divide.setBackgroundColor(ResUtil.getColor(R.color.colorPrimary));
                parent.addView(divide);
            }
        }
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Dividing before multiplying truncates: a width of 1085 pixels gives 108*8 = 864, so the
        // dialog spans about 80% of the screen.
        lp.width = (width/10)*8;
        mWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Same layout as the avatar dialog. Here a tapped row's label is written straight into tvSex,
     * and submit later maps that label back to a server value.
     */
    public void sexDialog(int status){
        final String[] statusName = ResUtil.getStringArray(R.array.sex_dialog_arrays);
        dialog = new Dialog(getActivity(), R.style.DialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_radio, null);
        dialog.setContentView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(ResUtil.getString(R.string.setting_sex));
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.dialogLayout);
        parent.removeAllViews();
        int length = statusName.length;
        for(int i=0;i<length;i++){
            LinearLayout.LayoutParams itemParams=new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.rightMargin=1;
            final int index = i;
            TextView tv = new TextView(getActivity());
            tv.setLayoutParams(itemParams);
            tv.setTextSize(16);
            tv.setText(statusName[i]);
            tv.setTextColor(ResUtil.getColor(R.color.colorPrimary));
            tv.setPadding(50, 25, 50, 25);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.LEFT);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    tvSex.setText(statusName[index].toString());
                }
            });
            parent.addView(tv);
            if(i!=length-1){
                TextView divide = new TextView(getActivity());
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,1);
                divide.setLayoutParams(params);
                divide.setBackgroundColor(ResUtil.getColor(R.color.colorPrimary));
                parent.addView(divide);
            }
        }
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        lp.width = (width/10)*8;
        mWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Sends the image to the system crop screen as a 1:1, 300x300 JPEG. Because return-data is
     * false, the result is not in the returned Intent. It is read from the file that
     * getAvatarTempFile prepares, which is why request 0 loads protraitPath.
     */
    private void startActionCrop(Uri data) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        // getAvatarTempFile also sets protraitPath, protraitFile and cropUri as side effects. It
        // returns null when external storage is not mounted, after showing a toast.
        intent.putExtra("output", getAvatarTempFile(data));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);// no face detection
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 0);
    }

    /**
     * Starts the camera only when external storage is mounted and the save directory exists or can
     * be created. Otherwise savePath stays empty and the save_fail toast is shown instead.
     */
    private void onTakeClick() {
        String savePath = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            savePath = NTFAppConfig.TAKE_PHOTO_FILE_SAVEPATH;
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }

        if (StringUtils.isEmpty(savePath)) {
            ToastUtils.showShort(ResUtil
                    .getString(R.string.save_fail));
        } else {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                    "yyyyMMddHHmmss");
            // The 14-digit timestamp is precise only to the second, so two photos taken in the
            // same second get the same file name.
            String filename = timeStampFormat.format(new Date());
            filename = "osc_" + filename + ".jpg";

            File out = new File(savePath, filename);
            Uri uri = Uri.fromFile(out);

            // Kept in a field because the camera result Intent is not used; request 1 crops the
            // file at this URI.
            origUri = uri;
            cameraPhotoPath = savePath + filename;

            Intent intentCAMERA = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            intentCAMERA.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intentCAMERA.putExtra("android.intent.extras.CAMERA_FACING", 1);
            // Request code 1 routes the result to the crop step in onActivityResult.
            startActivityForResult(intentCAMERA, 1);
        }
    }

    private Uri getAvatarTempFile(Uri uri) {
        //判断是否已挂载
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Creates the portrait directory on first use so the crop screen has somewhere to
            // write its output.
            File savedir = new File(NTFAppConfig.PORTRAIT_FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            ToastUtils.showShort(R.string.tip_error_sdcard);
            return null;
        }

        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        String filename = timeStampFormat.format(new Date());

        String originalPath = null;
        // Two lookups are tried: the non-standard URI form first, then a lookup through the
        // activity when that yields nothing.
        if (uri != null) {
            originalPath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
        }

        if (StringUtils.isEmpty(originalPath)) {
            originalPath = ImageUtils.getAbsoluteImagePath(getActivity(), uri);
        }

        // The crop file keeps the source image's extension. When none can be found, "jpg" is used,
        // giving a name like "taohuadao_crop_<timestamp>.jpg".
        String suffix = FileUtil.getFileFormat(originalPath);
        if(StringUtils.isEmpty(suffix)){
            suffix = "jpg";
        }
        String portraitName = "taohuadao_crop_" + filename + "." + suffix;
        protraitPath = NTFAppConfig.PORTRAIT_FILE_SAVEPATH + portraitName;

        protraitFile = new File(protraitPath);
        cropUri = Uri.fromFile(protraitFile);
        return this.cropUri;
    }

    /**
     * Opens an image picker through a chooser with request code 2. Below API 19 it uses
     * ACTION_GET_CONTENT; from API 19 on it uses ACTION_PICK on the external media store.
     */
    private void startImagePick() {
        String title = ResUtil.getString(R.string.dialog_title_choose_pic);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //如果当前版本小于19，则使用GET_CONTENT
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, title), 2);
        } else {
            //否则使用ACTION_PICK
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, title), 2);
        }
    }

    /**
     * Only RESULT_OK is handled, so cancelling the camera, gallery or crop screen leaves the state
     * unchanged. The request codes mean 0 for crop, 1 for camera and 2 for gallery, and both 1 and
     * 2 lead into 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent imageReturnIntent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:// 裁剪
                    // The cropped file is shown locally at once and uploaded as a bitmap. The
                    // loading animation covers the upload.
                    Bitmap bm = ImageUtils.getBitmapByPath(protraitPath);
                    ivAvatar.setImageURI(Uri.parse("file://" + protraitPath));
                    loadingAnimator.start();
                    RequestApi.uploadAvatar(bm, new JsonResponseHandler<UploadAvatarBean>() {
                        @Override
                        public void onSuccess(UploadAvatarBean responseEntity) {
                            if (loadingAnimator != null) {
                                loadingAnimator.stop();
                            }
                            // avatarUrl changes only when the code is 0 and a non-empty URL comes
                            // back. If the upload fails, the earlier avatarUrl is kept even though
                            // the new image is already shown.
                            if (responseEntity.getCode() == 0 && !StringUtils.isEmpty(responseEntity.getResult().getUrl())) {
                                avatarUrl = responseEntity.getResult().getUrl();
                            }
                        }

                        @Override
                        public void onFailure(String errorName, Throwable throwable, String error) {
                            if (loadingAnimator != null) {
                                loadingAnimator.stop();
                            }
                        }
                    });
                    break;
                case 1:// 拍照
                    startActionCrop(origUri);// 拍照后裁剪
                    break;
                case 2:// 选择图片
                    // For the gallery, the chosen image's URI comes from the returned Intent
                    // rather than from a field.
                    Uri selectedUri = imageReturnIntent.getData();
                    startActionCrop(selectedUri);// 选图后裁剪
                    break;
            }
        }
    }

    /**
     * 初始化公共动态
     */
    private void sendCommonDynamicRequest() {
        // On a response with code 0 and a user, the user is saved to the application and a
        // non-empty avatar is both shown and kept as avatarUrl. Failures are ignored, so the form
        // just stays empty.
        RequestApi.getCommonDynamic(new JsonResponseHandler<CommonDynamicBean>() {
            @Override
            public void onSuccess(CommonDynamicBean responseEntity) {
                if (responseEntity.getCode() == 0) {
                    UserInfoDetail user = responseEntity.getResult().getUser();
                    if (user != null) {
                        NTFApplication.getInstance().saveUserInfo(user);
                        if (!StringUtils.isEmpty(user.getAvatar())) {
                            avatarUrl = user.getAvatar();
                            ivAvatar.setImageURI(Uri.parse(avatarUrl));
                        }
                        // Nickname and sex are prefilled only for the isThird case; for other
                        // users only the avatar is prefilled.
                        if(isThird) {
                            if (!StringUtils.isEmpty(user.getNick())) {
                                etNickName.setText(user.getNick());
                            }
                            if (!StringUtils.isEmpty(user.getSex())) {
                                String sexValue = user.getSex();
                                // This is the reverse of the submit mapping, but it is not
                                // symmetric. Any value other than "male" or "female" shows the
                                // secrecy label, and that label is submitted as "unknown".
                                if("male".equals(sexValue)){
                                    sexValue = ResUtil.getString(R.string.dialog_title_choose_man);
                                }else if("female".equals(sexValue)){
                                    sexValue = ResUtil.getString(R.string.dialog_title_choose_woman);
                                }else{
                                    sexValue = ResUtil.getString(R.string.dialog_title_choose_secrecy);
                                }
                                tvSex.setText(sexValue);
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(String errorName, Throwable throwable, String error) {

            }
        });
    }

    /**
     * Sends the profile and stops the loading animation in both callbacks. On code 0 it shows an
     * optional toast, copies the submitted avatar, sex and nickname into the stored login user,
     * saves it and calls LoginActivity.exitLogin. On a non-zero code only the animation stops.
     */
    public void registUserInfo(final String nickname, final String avatarUrl, final String sex, final String newpwd) {
        RequestApi.registUserInfo(nickname, avatarUrl, sex, newpwd, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                if (loadingAnimator != null) {
                    loadingAnimator.stop();
                }
                if (responseEntity.getCode() == 0) {
                    if ("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                        ToastUtils.showShort(responseEntity.getMessage().getText());
                    }
                    UserInfoDetail user = NTFApplication.getInstance().getLoginUser();
                    // These are the values passed in at submit time; the avatarUrl parameter
                    // shadows the field, so a later upload does not change what is stored here.
                    user.setAvatar(avatarUrl);
                    user.setSex(sex);
                    user.setNick(nickname);
                    NTFApplication.getInstance().saveUserInfo(user);
                    LoginActivity loginActivity = (LoginActivity)getActivity();
                    loginActivity.exitLogin();
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String error) {
                if (loadingAnimator != null) {
                    loadingAnimator.stop();
                }
                // A failure body is parsed as BaseData, and its message is shown only when the
                // action is "toast" and the text is non-empty. With an empty body, errorName is
                // shown instead.
                if (!StringUtils.isEmpty(error)) {
                    BaseData result = JsonUtils.parseJson(error, BaseData.class);
                    if ("toast".equals(result.getMessage().getAction()) && !StringUtils.isEmpty(result.getMessage().getText())) {
                        ToastUtils.showShort(result.getMessage().getText());
                    }
                } else {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }
}
