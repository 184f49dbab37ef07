/*
 * Shows and edits the logged-in user's profile: nickname, sex, birthday, address, career, avatar
 * and the linked mobile number. initView fills the views from the application's login user. Each
 * picker, the nickname check and the avatar upload write a changed value into the shared params
 * map. update sends params either from Save or after the confirm dialog that appears when leaving
 * with pending entries. The avatar path goes camera or gallery, then a crop activity, then an
 * upload whose returned URL is stored in params. The address and career pickers are built from
 * JSON files in app-specific external storage; until both files exist a loading overlay covers the
 * screen, and a broadcast rebuilds the pickers.
 */
package com.quatarel.newthefair.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.collection.GrowingIO;
import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.UploadAvatarBean;
import com.quatarel.newthefair.api.bean.UserInfoBean;
import com.quatarel.newthefair.api.bean.part.AddressJsonBean;
import com.quatarel.newthefair.api.bean.part.CareerJsonBean;
import com.quatarel.newthefair.api.bean.part.UserInfoDetail;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.control.NTFAppConfig;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.FileUtil;
import com.quatarel.newthefair.utils.FileUtils;
import com.quatarel.newthefair.utils.ImageUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.LoadingAnimator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalActivity extends NTFBaseActivity {

    private static final String TAG = PersonalActivity.class.getSimpleName();
    /**
     * When this action is received, setJsonPickerView runs again: it checks the address and career
     * files and either builds both pickers or keeps the overlay up.
     */
    public static final String PERSON_ACTIVITY_NEED_REFRESH_JSON_PICKER_VIEW = "com.quatarel.newthefair.person.refresh.json.BROADCAST";

    @Bind(R.id.appTitle)
    TextView appTitle;
    @Bind(R.id.tvSave)
    TextView tvSave;
    @Bind(R.id.edtNickName)
    EditText edtNickName;
    @Bind(R.id.llNickName)
    LinearLayout llNickName;
    @Bind(R.id.tvSex)
    TextView tvSex;
    @Bind(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;
    @Bind(R.id.tvPersonalAddress)
    TextView tvPersonalAddress;
    @Bind(R.id.tvPersonalJob)
    TextView tvPersonalJob;
    @Bind(R.id.tvPersonalBirthday)
    TextView tvPersonalBirthday;
    @Bind(R.id.tvPersonalMobile)
    TextView tvPersonalMobile;
    @Bind(R.id.llPersonalMobile)
    LinearLayout llPersonalMobile;
    @Bind(R.id.tvPersonalMobileBind)
    TextView tvPersonalMobileBind;
    /**
     * viewPersonal is the overlay shown with the loading animation while either picker file is
     * missing or empty.
     */
    @Bind(R.id.viewPersonal)
    View viewPersonal;

    /**
     * dialog holds the avatar-source dialog so its row listeners can dismiss it.
     */
    private Dialog dialog;
    /**
     * After getAvatarTempFile runs, cropUri holds the same file URI that is returned as outputUri.
     */
    private Uri cropUri;
    private Uri outputUri;// 裁剪后图像的Uri
    private String protraitPath;// 上传服务器的图像的绝对路径
    private File protraitFile;// 上传的头像文件
    private File phoneFile;// 照相的文件
    private String avatarUrl;// 用户头像URL，上传成功后为服务器返回的地址

    /**
     * params holds pending changes keyed by server field name: "sex", "birthday", "address",
     * "career", "nick" and "avatar". An empty map means there is nothing to save, and that decides
     * whether leaving the screen asks for confirmation.
     */
    private Map<String, String> params;
    private OptionsPickerView sexOptionView;
    private OptionsPickerView jobOptionView;
    private OptionsPickerView addressOptionView;
    private TimePickerView timePickerView;
    /**
     * The order of sexs fixes the picker positions: 0 is the male label, 1 the female label, 2 the
     * other label. getSexSelectOptions and the sex listener both rely on this order.
     */
    ArrayList<String> sexs;
    private SimpleDateFormat simpleDateFormat;

    private int textColor;
    private int titleBgColor;
    private int backgroundColor;

    UserInfoDetail user;

    /**
     * UPLOAD_AVATAR is the request code for the camera permission prompt and is matched in
     * onRequestPermissionsResult.
     */
    private final int UPLOAD_AVATAR = 100;

    /**
     * provincesItems and citiesItems are parallel lists: citiesItems.get(i) holds the cities of
     * provincesItems.get(i), which is the two-column shape setPicker takes.
     */
    private ArrayList<AddressJsonBean> provincesItems = new ArrayList<>();
    private ArrayList<ArrayList<AddressJsonBean>> citiesItems = new ArrayList<>();

    /**
     * industriesItems and jobsItems are parallel in the same way: jobsItems.get(i) holds the jobs
     * of industriesItems.get(i).
     */
    private ArrayList<CareerJsonBean> industriesItems = new ArrayList<>();
    private ArrayList<ArrayList<CareerJsonBean>> jobsItems = new ArrayList<>();

    private int textSizeContent = 18;
    /**
     * The picker indexes start at the user's saved codes and are updated on each pick, so
     * reopening a picker returns to the last choice.
     */
    int provinceIndex = 0;
    int cityIndex = 0;
    /**
     * birthdayTime is in milliseconds. It stays 0 when no birthday is known, and the birthday
     * picker then opens at the epoch.
     */
    private long birthdayTime = 0;
    int industryIndex = 0;
    int jobIndex = 0;
    /**
     * mobile is copied from the login user in onResume and passed to the bound-mobile screen.
     */
    String mobile;

    /**
     * Order matters here. ButterKnife.bind needs the layout set first. The colours, the date
     * format and the sexs list must exist before initView, because the pickers built there use
     * them. The receiver is registered last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path saved in onSaveInstanceState, so a photo taken while the
        // activity was recreated can still be cropped.
        if (savedInstanceState != null && savedInstanceState.getString("phoneFile") != null) {
            phoneFile = new File(savedInstanceState.getString("phoneFile"));
        }
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        StatusBarUtil.setColor(PersonalActivity.this, getResources().getColor(R.color.black));
        appTitle.setText(ResUtil.getString(R.string.personal_title_text));
        tvSave.setVisibility(View.VISIBLE);

        params = new HashMap<>();
        sexs = new ArrayList<>();
        // The three labels are added in this order so that index 1 is the female label, as the sex
        // listener expects.
        sexs.add(ResUtil.getString(R.string.dialog_title_choose_man));
        sexs.add(ResUtil.getString(R.string.dialog_title_choose_woman));
        sexs.add(ResUtil.getString(R.string.dialog_title_choose_other));

        // Birthdays are displayed in this format, for example 2000-01-31.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        textColor = ResUtil.getColor(R.color.black);
        titleBgColor = ResUtil.getColor(R.color.header_bottom_line_color);
        backgroundColor = ResUtil.getColor(R.color.audio_detail_task_tip_bg);
        initView();
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver();
    }

    /**
     * Re-reads the mobile number every time the screen returns, so a number bound or changed on
     * the mobile screens shows up here. It also keeps user's mobile in step, because the
     * llPersonMobileNumber case uses that value, with an empty string meaning no number is bound.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserInfoDetail userInfoDetail = NTFApplication.getInstance().getLoginUser();
        if (userInfoDetail != null && !StringUtils.isEmpty(userInfoDetail.getMobile())) {
            mobile = userInfoDetail.getMobile();
            tvPersonalMobile.setText(userInfoDetail.getMobile());
            llPersonalMobile.setVisibility(View.VISIBLE);
            tvPersonalMobileBind.setVisibility(View.GONE);
            if (user != null) {
                user.setMobile(userInfoDetail.getMobile());
            }
        } else {
            tvPersonalMobileBind.setVisibility(View.VISIBLE);
            llPersonalMobile.setVisibility(View.GONE);
            if (user != null) {
                user.setMobile("");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The stored path is read back under the same "phoneFile" key in onCreate.
        if (phoneFile != null) {
            outState.putString("phoneFile", phoneFile.getPath());
        }
    }

    /**
     * Views are filled and pickers are built only when a user is logged in. With no user every
     * picker stays null, and their click cases do nothing.
     */
    public void initView() {
        user = NTFApplication.getInstance().getLoginUser();
        if (user != null) {
            if (!StringUtils.isEmpty(user.getAvatar())) {
                avatarUrl = user.getAvatar();
                ivAvatar.setImageURI(Uri.parse(avatarUrl));
            }
            if (!StringUtils.isEmpty(user.getNick())) {
                edtNickName.setText(user.getNick());
            }
            String sex = user.getSex();
            // Server values are mapped to the same localized strings held in sexs, so
            // getSexSelectOptions can find the index by text. Any other value shows the "please
            // select" prompt, which matches no entry and selects index 0.
            if ("male".equals(sex)) {
                sex = ResUtil.getString(R.string.dialog_title_choose_man);
            } else if ("female".equals(sex)) {
                sex = ResUtil.getString(R.string.dialog_title_choose_woman);
            } else if ("unknown".equals(sex)) {
                sex = ResUtil.getString(R.string.dialog_title_choose_other);
            } else {
                sex = ResUtil.getString(R.string.please_select);
            }
            tvSex.setText(sex);

            if (!StringUtils.isEmpty(user.getBirthday())) {
                // The server stores the birthday in seconds, so it is multiplied by 1000 for
                // milliseconds. For example, "946684800" becomes 946684800000 ms, which shows as
                // 2000-01-01 in a UTC time zone.
                birthdayTime = Long.parseLong(user.getBirthday()) * 1000;
                tvPersonalBirthday.setText(simpleDateFormat.format(birthdayTime));
            } else {
                tvPersonalBirthday.setText(ResUtil.getString(R.string.please_select));
            }

            if (user.getAddress() != null) {
                tvPersonalAddress.setText(user.getAddress().getText());
            } else {
                tvPersonalAddress.setText(ResUtil.getString(R.string.please_select));
            }

            if (user.getCareer() != null) {
                tvPersonalJob.setText(user.getCareer().getText());
            } else {
                tvPersonalJob.setText(ResUtil.getString(R.string.please_select));
            }

            // The sex and birthday pickers need only data already in memory. The address and
            // career pickers may wait for their files in setJsonPickerView.
            initSexPickView();
            initTimePickerView();
            setJsonPickerView();
        }
    }

    public void initSexPickView() {
        sexOptionView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Maps the chosen label back to a server value by comparing it with the localized
                // strings. For example, options1 = 1 gives the female label and sends "female".
                // The other label, or anything unmatched, sends "unknown".
                String sexStr = sexs.get(options1);
                String sex = "unknown";
                if (sexStr.equals(ResUtil.getString(R.string.dialog_title_choose_man))) {
                    sex = "male";
                } else if (sexStr.equals(ResUtil.getString(R.string.dialog_title_choose_woman))) {
                    sex = "female";
                }
                params.put("sex", sex);
                tvSex.setText(sexStr);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int option2, int options3) {
            }
        })
                .setSubmitColor(textColor)
                .setCancelColor(textColor)
                .setTitleBgColor(titleBgColor)
                .setBackgroundId(backgroundColor)
                .setDividerColor(Color.LTGRAY)
                .setContentTextSize(textSizeContent)
                .build();

        // Only one column is set, so options2 and options3 are unused in the listener above.
        sexOptionView.setPicker(sexs);
    }

    /**
     * Builds the birthday picker with a range from 1940-01-01 to the current moment, showing year,
     * month and day only, as set by the boolean flags.
     */
    private void initTimePickerView() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so 0 here means January.
        startDate.set(1940, 0, 1);
        Calendar endDate = Calendar.getInstance();
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is sent back in seconds, matching the format read in initView.
                // For example, 946684800000 ms becomes "946684800".
                birthdayTime = date.getTime();
                params.put("birthday", birthdayTime / 1000 + "");
                tvPersonalBirthday.setText(simpleDateFormat.format(birthdayTime));
            }
        }).setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setSubmitColor(textColor)
                .setCancelColor(textColor)
                .setTitleBgColor(titleBgColor)
                .setBackgroundId(backgroundColor)
                .setDividerColor(Color.LTGRAY)
                .setContentTextSize(textSizeContent)
                .build();
    }

    /**
     * Parses the cached address JSON. It has a "provinces" array of code and name objects and a
     * "cities" object keyed by province code, where each entry is an array of city objects with an
     * optional "province". The method fills the parallel lists, finds the positions of the user's
     * saved province and city, and then builds the two-column picker.
     */
    private void initAddressPickerView() {
        String provinceId = "";
        String cityId = "";
        // With no saved address, the ids stay empty and match no code, so provinceIndex and
        // cityIndex keep their current values (0 at first).
        if (user.getAddress() != null) {
            provinceId = user.getAddress().getProvince_id();
            cityId = user.getAddress().getCity_id();
        }
        File addressFile = new File(getExternalFilesDir("json_file"), "address");
        String addressJsonStr = FileUtils.getInst().readSimpleString(addressFile);
        if (!StringUtils.isEmpty(addressJsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(addressJsonStr);
                JSONArray provincesArray = jsonObject.getJSONArray("provinces");
                JSONObject citiesObj = jsonObject.getJSONObject("cities");
                for (int i = 0; i < provincesArray.length(); i++) {
                    JSONObject provinceObj = provincesArray.getJSONObject(i);
                    String provinceCode = provinceObj.getString("code");
                    String provinceName = provinceObj.getString("name");
                    if (provinceCode.equals(provinceId)) {
                        provinceIndex = i;
                    }
                    AddressJsonBean addressProvince = new AddressJsonBean();
                    addressProvince.setCode(provinceCode);
                    addressProvince.setName(provinceName);
                    provincesItems.add(addressProvince);
                    ArrayList<AddressJsonBean> addressCities = new ArrayList<>();
                    // getJSONArray throws when a province code has no entry under "cities". That
                    // lands in the catch below, and the picker is not built.
                    JSONArray citiesCodeArray = citiesObj.getJSONArray(provinceCode);
                    for (int j = 0; j < citiesCodeArray.length(); j++) {
                        JSONObject citiesCodeObj = citiesCodeArray.getJSONObject(j);
                        String citiesCode = citiesCodeObj.getString("code");
                        String citiesName = citiesCodeObj.getString("name");
                        String citiesProvince = "";
                        if (citiesCodeObj.has("province")) {
                            citiesProvince = citiesCodeObj.getString("province");
                        }
                        // j is the city's position inside its own province's list, which is what
                        // the second picker column needs.
                        if (citiesCode.equals(cityId)) {
                            cityIndex = j;
                        }
                        AddressJsonBean addressCity = new AddressJsonBean();
                        addressCity.setCode(citiesCode);
                        addressCity.setName(citiesName);
                        addressCity.setProvince(citiesProvince);
                        addressCities.add(addressCity);
                    }
                    citiesItems.add(addressCities);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            addressOptionView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The label joins the province name and the city name with no separator.
                    String addressStr = provincesItems.get(options1).getName() + citiesItems.get(options1).get(options2).getName();
                    provinceIndex = options1;
                    cityIndex = options2;
                    tvPersonalAddress.setText(addressStr);
                    // The server value is the province code and the city code joined by an
                    // underscore. For example, codes "11" and "1101" give "11_1101".
                    params.put("address", provincesItems.get(options1).getCode() + "_" + citiesItems.get(options1).get(options2).getCode());
                }
            }).setTitleText("")
                    .setSubmitColor(textColor)
                    .setCancelColor(textColor)
                    .setTitleBgColor(titleBgColor)
                    .setBackgroundId(backgroundColor)
                    .setDividerColor(Color.LTGRAY)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(textSizeContent)
                    .build();
            // The picker opens at the saved province and city found during parsing.
            addressOptionView.setSelectOptions(provinceIndex, cityIndex);
            addressOptionView.setPicker(provincesItems, citiesItems);
        }
    }

    /**
     * Same approach as initAddressPickerView, but for the career file: an "industries" array and a
     * "jobs" object keyed by industry code, giving two parallel lists for a two-column picker.
     */
    public void initJobPickerView() {
        String industryId = "";
        String jobId = "";
        if (user.getCareer() != null) {
            industryId = user.getCareer().getIndustry_id();
            jobId = user.getCareer().getJob_id();
        }

        File careerFile = new File(getExternalFilesDir("json_file"), "career");
        String careerJsonStr = FileUtils.getInst().readSimpleString(careerFile);
        if (!StringUtils.isEmpty(careerJsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(careerJsonStr);
                JSONArray industriesArray = jsonObject.getJSONArray("industries");
                JSONObject jobsObj = jsonObject.getJSONObject("jobs");
                for (int i = 0; i < industriesArray.length(); i++) {
                    JSONObject industrieObj = industriesArray.getJSONObject(i);
                    String industrieCode = industrieObj.getString("code");
                    String industrieName = industrieObj.getString("name");
                    if (industrieCode.equals(industryId)) {
                        industryIndex = i;
                    }
                    CareerJsonBean careerJsonBean = new CareerJsonBean();
                    careerJsonBean.setCode(industrieCode);
                    careerJsonBean.setName(industrieName);
                    industriesItems.add(careerJsonBean);
                    ArrayList<CareerJsonBean> industrieJobs = new ArrayList<>();
                    // An industry code with no entry under "jobs" throws, and the catch below
                    // returns without building the job picker.
                    JSONArray jobsArray = jobsObj.getJSONArray(industrieCode);
                    for (int j = 0; j < jobsArray.length(); j++) {
                        JSONObject jobObj = jobsArray.getJSONObject(j);
                        String jobCode = jobObj.getString("code");
                        String jobName = jobObj.getString("name");
                        if (jobCode.equals(jobId)) {
                            jobIndex = j;
                        }
                        CareerJsonBean industrieJob = new CareerJsonBean();
                        industrieJob.setCode(jobCode);
                        industrieJob.setName(jobName);
                        industrieJobs.add(industrieJob);
                    }
                    jobsItems.add(industrieJobs);
                }
            } catch (Exception e) {
                // After a parse error jobOptionView stays null, so the career row ignores taps.
                e.printStackTrace();
                return;
            }

            jobOptionView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Only the job name is shown, while the address label shows both levels.
                    String jobStr = jobsItems.get(options1).get(options2).getName();
                    industryIndex = options1;
                    jobIndex = options2;
                    tvPersonalJob.setText(jobStr);
                    // The server value is the industry code and the job code joined by an
                    // underscore, for example "3_305" for industry "3" and job "305".
                    params.put("career", industriesItems.get(options1).getCode() + "_" + jobsItems.get(options1).get(options2).getCode());
                }
            }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int option2, int options3) {
                }
            }).setSubmitColor(textColor)
                    .setCancelColor(textColor)
                    .setTitleBgColor(titleBgColor)
                    .setBackgroundId(backgroundColor)
                    .setDividerColor(Color.LTGRAY)
                    .setContentTextSize(textSizeContent)
                    .build();
            jobOptionView.setSelectOptions(industryIndex, jobIndex);
            jobOptionView.setPicker(industriesItems, jobsItems);
        }
    }

    /**
     * Chooses between waiting and building. If either file reads as empty, the overlay and
     * animation are shown. Otherwise the overlay is hidden and both pickers are built. It runs
     * from initView and again on the refresh broadcast.
     */
    private void setJsonPickerView() {
        File addressFile = new File(getExternalFilesDir("json_file"), "address");
        String addressJsonStr = FileUtils.getInst().readSimpleString(addressFile);
        File careerFile = new File(getExternalFilesDir("json_file"), "career");
        String careerJsonStr = FileUtils.getInst().readSimpleString(careerFile);
        if (StringUtils.isEmpty(addressJsonStr) || StringUtils.isEmpty(careerJsonStr)) {
            loadingAnimator.start();
            viewPersonal.setVisibility(View.VISIBLE);
            // Setting even a null listener makes the overlay clickable, so taps land on it instead
            // of on the rows underneath.
            viewPersonal.setOnClickListener(null);
        } else {
            loadingAnimator.stop();
            viewPersonal.setVisibility(View.GONE);
            initAddressPickerView();
            initJobPickerView();
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
    }

    /**
     * The annotation lists the same nine ids that the binder sends here.
     */
    @Override
    @OnClick({R.id.flSex, R.id.rlBack, R.id.ivAvatar, R.id.flPersonalBirthday,
            R.id.flPersonalAddress, R.id.llPersonMobileNumber, R.id.tvSave, R.id.flPersonalJob, R.id.llNickName})
    public void onClick(View view) {
        switch (view.getId()) {
            // Any nickname edit is added to params first, so typing alone counts as a pending
            // change that triggers the save prompt.
            case R.id.rlBack:
                setNickParams();
                if (params.size() > 0) {
                    showConfirmDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tvSave:
                setNickParams();
                // update starts the request, and finish runs right after without waiting for the
                // response.
                if (params.size() > 0) {
                    update();
                }
                finish();
                break;
            case R.id.flSex:
                if (sexOptionView != null) {
                    hideEditKeyBoard();
                    // Starts the wheel on the label currently shown, for example index 1 when the
                    // female label is displayed.
                    sexOptionView.setSelectOptions(getSexSelectOptions());
                    sexOptionView.show();
                }
                break;
            case R.id.flPersonalBirthday:
                if (timePickerView != null) {
                    hideEditKeyBoard();
                    // The picker opens on the current birthday, or on the epoch when none is set.
                    timePickerView.setDate(getBirthdaySelectCalendar());
                    timePickerView.show();
                }
                break;
            case R.id.flPersonalAddress:
                if (addressOptionView != null) {
                    hideEditKeyBoard();
                    // Reopens at the last chosen province and city.
                    addressOptionView.setSelectOptions(provinceIndex, cityIndex);
                    addressOptionView.show();
                }
                break;
            case R.id.flPersonalJob:
                if (jobOptionView != null) {
                    hideEditKeyBoard();
                    jobOptionView.setSelectOptions(industryIndex, jobIndex);
                    jobOptionView.show();
                }
                break;
            case R.id.ivAvatar:
                setAvatarDialog();
                break;
            case R.id.llPersonMobileNumber:
                // The user's mobile, kept current by onResume, picks the screen: with a number,
                // BindedMobileActivity receives it; with none, BindMobileActivity opens in
                // "bind_mobile" mode. When user is null nothing opens.
                if (user != null && !StringUtils.isEmpty(user.getMobile())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mobile);
                    UIHelper.showActivity(this, BindedMobileActivity.class, bundle);
                } else if (user != null && StringUtils.isEmpty(user.getMobile())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("verify_type", "bind_mobile");
                    UIHelper.showActivity(this, BindMobileActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key runs the same pending-changes check as the back row.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键提示
            setNickParams();
            if (params.size() > 0) {
                showConfirmDialog();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent imageReturnIntent) {
        // Results other than RESULT_OK, such as a cancelled camera, are ignored. Codes 1 (camera)
        // and 2 (gallery) both lead to cropPicture, which starts request 0; the code 0 result is
        // the finished crop.
        if (resultCode == this.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Shows the cropped local file right away. uploadAvatar replaces it with the
                    // server URL if the upload succeeds.
                    ivAvatar.setImageURI(outputUri);

                    // protraitPath is the file the crop wrote to, set by getAvatarTempFile when
                    // the crop was started.
                    Bitmap bitmap = ImageUtils.getBitmapByPath(protraitPath);
                    loadingAnimator.start();
                    uploadAvatar(bitmap);
                    break;
                // 调用相机拍照
                case 1:
                    // phoneFile is kept in the saved instance state, so it is restored if the
                    // activity is recreated while the camera is open.
                    cropPicture(PersonalActivity.this, phoneFile.getPath());
                    break;
                // 直接从相册获取
                case 2:
                    // The gallery returns a content URI, which getImagePath turns into a file path
                    // through the media store's DATA column.
                    cropPicture(PersonalActivity.this,
                            getImagePath(imageReturnIntent.getData(), null));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera request is handled. If permission is denied, nothing happens.
        switch (requestCode) {
            case UPLOAD_AVATAR:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onTakeClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both buttons close the screen; only confirm sends params first.
     */
    private void showConfirmDialog() {
        DialogHelper.showCommonSimpleDialog(PersonalActivity.this,
                ResUtil.getString(R.string.personal_save_prompt),
                ResUtil.getString(R.string.confirm_btn_text),
                ResUtil.getString(R.string.cancel_btn_text),
                new DialogHelper.CommonAlertDialogCallBack() {
                    @Override
                    public void onCommonAlertDialogCallBackConfirm(Dialog dialog) {
                        update();
                        finish();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCommonAlertDialogCallBackCancel(Dialog dialog) {
                        finish();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Sends all of params in one request. The loading animation started here is stopped in either
     * callback.
     */
    public void update() {
        loadingAnimator.start();
        RequestApi.saveUserInfo(params, new JsonResponseHandler<BaseData>() {
            @Override
            public void onSuccess(BaseData responseEntity) {
                loadingAnimator.stop();
                // On code 0 a refresh broadcast is sent, which makes receivers reload the user.
                if (responseEntity.getCode() == 0) {
                    // The server message is shown only when its action is "toast" and its text is
                    // not empty.
                    if ("toast".equals(responseEntity.getMessage().getAction()) &&
                            !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                        ToastUtils.showShort(responseEntity.getMessage().getText());
                    }
                    Intent intent = new Intent("com.quatarel.newthefair.main.refresh.user.BROADCAST");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                loadingAnimator.stop();
                // The failure body is parsed as BaseData to get its message. If parsing gives
                // null, or no toast message is present, nothing is shown.
                BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                if (baseData != null && baseData.getMessage() != null &&
                        "toast".equals(baseData.getMessage().getAction()) &&
                        !StringUtils.isEmpty(baseData.getMessage().getText())) {
                    ToastUtils.showShort(baseData.getMessage().getText());
                }
            }
        });
    }

    /**
     * A successful upload only records the URL in params under "avatar". The profile itself
     * changes only when update later sends params.
     */
    public void uploadAvatar(Bitmap bitmap) {
        RequestApi.uploadAvatar(bitmap, new JsonResponseHandler<UploadAvatarBean>() {
            @Override
            public void onSuccess(UploadAvatarBean responseEntity) {
                loadingAnimator.stop();
                if ((responseEntity.getCode() == 0) && !StringUtils.isEmpty(responseEntity.getResult().getUrl())) {
                    avatarUrl = responseEntity.getResult().getUrl();
                    ivAvatar.setImageURI(Uri.parse(avatarUrl));
                    params.put("avatar", avatarUrl);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
                loadingAnimator.stop();
                // errorName is shown only when there is no response body.
                if (StringUtils.isEmpty(response)) {
                    ToastUtils.showShort(errorName);
                }
            }
        });
    }

    /**
     * Adds "nick" only when the trimmed text is not empty, a user exists and the text differs from
     * the stored nick. Clearing the field therefore records no change.
     */
    private void setNickParams() {
        String currentNickName = edtNickName.getText().toString().trim();
        if (!StringUtils.isEmpty(currentNickName) && user != null &&
                !currentNickName.equals(user.getNick()) && !TextUtils.isEmpty(currentNickName)) {
            params.put("nick", currentNickName);
        }
    }

    /**
     * 改变头像选择弹框
     */
    public void setAvatarDialog() {
        // Builds one text row for each entry of photo_dialog_arrays, with one-pixel dividers
        // between rows.
        final String[] status = ResUtil.getStringArray(R.array.photo_dialog_arrays);
        dialog = new Dialog(this, R.style.DialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_radio, null);
        dialog.setContentView(view);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(ResUtil.getString(R.string.setting_avatar));
        tvTitle.setTextColor(ResUtil.getColor(R.color.defaultTextColor));

        LinearLayout parent = (LinearLayout) view.findViewById(R.id.dialogLayout);
        parent.removeAllViews();
        int length = status.length;
        for (int i = 0; i < status.length; i++) {
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParams.rightMargin = 1;
            TextView tv = new TextView(this);

            tv.setLayoutParams(itemParams);
            tv.setTextSize(14);
            tv.setText(status[i]);
            tv.setTextColor(ResUtil.getColor(R.color.text_french_grey));
            tv.setPadding(50, 25, 50, 25);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.LEFT);

            final int locali = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Row 1 opens the gallery. Every other row takes a photo, asking for camera
                    // permission first if it is not yet granted.
                    if (locali == 1) {
                        startImagePick();
                    } else {
                        if (ContextCompat.checkSelfPermission(PersonalActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // The answer arrives in onRequestPermissionsResult under
                            // UPLOAD_AVATAR, which calls onTakeClick when permission is granted.
                            ActivityCompat.requestPermissions(PersonalActivity.this, new String[]{Manifest.permission.CAMERA}, UPLOAD_AVATAR);
                        } else {
                            onTakeClick();
                        }
                    }
                }
            });
            parent.addView(tv);
            // 条目之间添加分割线
            if (i != length - 1) {
                TextView divider = new TextView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                divider.setLayoutParams(params);
                divider.setBackgroundColor(ResUtil.getColor(R.color.line_french_grey));
                parent.addView(divider);
            }
        }

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Integer division runs first. For example, 1080 px / 10 = 108, and 108 * 8 = 864 px.
        lp.width = getResources().getDisplayMetrics().widthPixels / 10 * 8;// 宽度，这里设置为屏幕的0.8
        mWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 拍照
     */
    private void onTakeClick() {
        // Names the photo "osc_" followed by a 14-digit yyyyMMddHHmmss stamp and ".jpg", in the
        // public pictures directory. The path is kept in phoneFile for the result.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        String filename = timeStampFormat.format(new Date());
        filename = "osc_" + filename + ".jpg";
        phoneFile = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                filename);

        Intent intentCAMERA = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 a file URI cannot be handed to another app, so a FileProvider content URI
        // with a read grant is used instead. Below that level, a plain file URI is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentCAMERA.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(PersonalActivity.this, "com.quatarel.newthefair.payment.fileProvider", phoneFile);
            intentCAMERA.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        } else {
            intentCAMERA.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(phoneFile));
        }
        // Request code 1 is handled in onActivityResult, which sends the photo on to the crop.
        startActivityForResult(intentCAMERA, 1);// 采用ForResult打开
    }

    /***
     * 裁剪后图片的目标文件Uri，SD卡不可用时返回null
     */
    private Uri getAvatarTempFile(Uri uri) {
        // Returns null, after a toast, when external storage is not mounted. Otherwise it makes
        // sure the portrait folder exists and names the crop target "newthefair_crop_" plus a
        // timestamp and the source extension. It also sets protraitPath, protraitFile and cropUri
        // as side effects.
        Uri uriTemp = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File savedir = new File(NTFAppConfig.PORTRAIT_FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            ToastUtils.showShort(R.string.tip_error_sdcard);
            return uriTemp;
        }

        // 以当前时间作为文件名称
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        String filename = timeStampFormat.format(new Date());

        String thePath = null;

        // 获取原始图片的绝对路径
        if (uri != null) {
            thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
        }

        // If the non-standard lookup finds nothing, it falls back to resolving the path through
        // the content URI.
        if (StringUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(PersonalActivity.this, uri);
        }

        String ext = FileUtil.getFileFormat(thePath);
        // An empty extension falls back to "jpg".
        ext = StringUtils.isEmpty(ext) ? "jpg" : ext;

        // 为裁剪后的文件命名
        filename = "newthefair_crop_" + filename + "." + ext;
        protraitPath = NTFAppConfig.PORTRAIT_FILE_SAVEPATH + filename;
        protraitFile = new File(protraitPath);

        // The crop output is a plain file URI under the portrait folder.
        cropUri = Uri.fromFile(protraitFile);
        uriTemp = cropUri;
        return uriTemp;
    }

    private void startImagePick() {
        String title = ResUtil.getString(R.string.dialog_title_choose_pic);
        // Both branches use request code 2. Below API 19 a generic content chooser is used; from
        // 19 on, an image pick from the media store is used.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent,
                    title), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent,
                    title), 2);
        }
    }

    /***
     * 图像的裁剪方法
     */
    public void cropPicture(Activity activity, String picPath) {
        try {
            File file = new File(picPath);
            // Creates the source file's parent folders if they are missing.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            Intent intent = new Intent("com.android.camera.action.CROP");

            Uri imageUri;
            // The same API 24 rule as in onTakeClick applies: below it a file URI is used,
            // otherwise a FileProvider URI with a read grant.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUri = Uri.fromFile(file);
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageUri = FileProvider.getUriForFile(activity, "com.quatarel.newthefair.payment.fileProvider", file);
            }

            // Calling getAvatarTempFile also sets protraitPath, which request 0 reads when the
            // crop finishes. outputUri is null when storage is not mounted.
            outputUri = getAvatarTempFile(imageUri);
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);// 裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);// 输出图片大小
            intent.putExtra("outputY", 300);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            // With return-data false, the image is only written to the output file and not placed
            // in the result intent.
            intent.putExtra("return-data", false);
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
        }
    }

    /***
     * 获取路径
     */
    private String getImagePath(Uri uri, String selection) {
        // Queries the URI and reads the DATA column of the first row. The result is null when the
        // cursor is null or empty.
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Finds the index of the label shown in tvSex. For example, the female label gives 1. The
     * "please select" prompt, or any unmatched text, gives 0.
     */
    public int getSexSelectOptions() {
        String sexStr = tvSex.getText().toString().trim();
        int sexSelectOptions = 0;
        for (int i = 0; i < sexs.size(); i++) {
            if (sexs.get(i).equals(sexStr)) {
                sexSelectOptions = i;
                break;
            }
        }
        return sexSelectOptions;
    }

    public Calendar getBirthdaySelectCalendar() {
        // With birthdayTime at 0 this gives the epoch.
        Calendar selectedCalendar = Calendar.getInstance();
        Date birthdayDate = new Date(birthdayTime);
        selectedCalendar.setTime(birthdayDate);
        return selectedCalendar;
    }

    /**
     * Called before each picker opens, so the keyboard from the nickname field does not cover the
     * picker.
     */
    public void hideEditKeyBoard() {
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(edtNickName.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.main.refresh.user.BROADCAST");
        filter.addAction(PERSON_ACTIVITY_NEED_REFRESH_JSON_PICKER_VIEW);
        // API 33 is where the flag form of registerReceiver was added. RECEIVER_NOT_EXPORTED stops
        // other apps' broadcasts from reaching this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    public void unregisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    /**
     * Handles both registered actions. The user-refresh action re-reads the login user and fetches
     * fresh data from the server. The JSON action retries building the pickers.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!StringUtils.isEmpty(intent.getAction())) {
                if ("com.quatarel.newthefair.main.refresh.user.BROADCAST".equals(intent.getAction())) {
                    // The user field is replaced, so later nickname comparisons and mobile checks
                    // use the new object.
                    user = NTFApplication.getInstance().getLoginUser();
                    if (user != null) {
                        getUserInfo(user.getUid());
                    }
                } else if(PERSON_ACTIVITY_NEED_REFRESH_JSON_PICKER_VIEW.equals(intent.getAction())){
                    setJsonPickerView();
                }
            }
        }
    };

    /**
     * Fetches the user by uid and stores the result in the application. Failures are ignored.
     */
    public void getUserInfo(String uid) {
        RequestApi.getChickenUserInfo(uid, "", new JsonResponseHandler<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean responseEntity) {
                NTFApplication.getInstance().saveUserInfo(responseEntity.getResult().getUser_info());
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {
            }
        });
    }
}
