/*
 * Static helpers for the app's screens. They turn a playback position into a 0–100 progress value
 * for a staged task, using either three fixed boundaries or a list of step maps, and format the
 * date and second counts as Chinese text. They also map an activity's simple class name to a short
 * scheme keyword, test the screen width against 375dp, and write a bitmap as a JPEG under the
 * external Pictures folder. The class keeps no state of its own; each method reads its arguments
 * plus, where noted, the calendar, storage or application objects.
 */
package com.quatarel.newthefair.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CommonUtils {
    /**
     * Log tag passed to every LogUtil call in this class.
     */
    private static final String TAG = CommonUtils.class.getSimpleName();

    /**
     * 获取拿千元任务的当前进度(范围 0 - 100)
     */
    public static int getMillionaireTaskPercent(Context context, int position, int totalPosition,
                                                int firstMillionTaskStepTime, int secondMillionTaskStepTime, int thirdMillionTaskStepTime) {
        int percent = 0;

        // Three stages share the 0–100 range as 10, 40 and 50 points; within a stage the fraction
        // reached is scaled by that stage's width and truncated by the int cast. Boundaries must
        // rise strictly (first < second < third), or a stage width of zero or less breaks the
        // division; a negative position yields a negative result, e.g. -30 of 60 gives -5.
        if (position < firstMillionTaskStepTime) {
            double percentDoubleValue = ((double)position / (double)firstMillionTaskStepTime) * 10;
            percent += (int)percentDoubleValue;
        } else if (position >= firstMillionTaskStepTime && position < secondMillionTaskStepTime) {
            percent += 10;

            // Example: first 60, second 180, position 120 gives 10 + (60 / 120) * 40 = 30.
            double percentDoubleValue = ((double)(position - firstMillionTaskStepTime) / (double)(secondMillionTaskStepTime - firstMillionTaskStepTime)) * 40;
            percent += (int)percentDoubleValue;
        } else if (position >= secondMillionTaskStepTime && position < thirdMillionTaskStepTime) {
            percent += 50;

            double percentDoubleValue = ((double)(position - secondMillionTaskStepTime) / (double)(thirdMillionTaskStepTime - secondMillionTaskStepTime)) * 50;
            percent += (int)percentDoubleValue;
        } else {
            // Any position at or past the third boundary counts as complete.
            percent = 100;
        }

        return percent;
    }

    /**
     * 获取拿千元任务的当前播放进度(范围 0 - 100)
     */
    public static int getMillionaireTaskPlayPercent(Context context, int position, int totalPosition,
                                                    int firstMillionTaskStepTime, int secondMillionTaskStepTime, int thirdMillionTaskStepTime) {
        int percent = 0;

        // Stage weights 70, 90 and 145 add up to 305, and each stage's share is scaled by 100 /
        // 305; the base values 22 and 52 are the truncated running totals 7000 / 305 ≈ 22.95 and
        // 16000 / 305 ≈ 52.46.
        if (position < firstMillionTaskStepTime) {
            double percentDoubleValue = (((double)position / (double)firstMillionTaskStepTime) * 70 * 100) / 305;
            percent += (int)percentDoubleValue;
        } else if (position >= firstMillionTaskStepTime && position < secondMillionTaskStepTime) {
            percent += 22;

            // Example: halfway through the second stage gives 22 + (0.5 * 90 * 100) / 305 ≈ 22 +
            // 14.75, which truncates to 36.
            double percentDoubleValue = (((double)(position - firstMillionTaskStepTime) / (double)(secondMillionTaskStepTime - firstMillionTaskStepTime)) * 90 * 100) / 305;
            percent += (int)percentDoubleValue;
        } else if (position >= secondMillionTaskStepTime && position < thirdMillionTaskStepTime) {
            percent += 52;

            double percentDoubleValue = (((double)(position - secondMillionTaskStepTime) / (double)(thirdMillionTaskStepTime - secondMillionTaskStepTime)) * 145 * 100) / 305;
            percent += (int)percentDoubleValue;
        } else {
            // Just before the third boundary the value only reaches about 52 + 47.5, so 99; the
            // jump to 100 happens here.
            percent = 100;
        }

        return percent;
    }

    /**
     * 获得当前时间
     */
    public static String getDate() {
        // Uses the device's default time zone and locale; the result is year.month.day, a tab,
        // then the weekday name, with month and day not zero-padded.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);//获取年份
        // Calendar.MONTH counts from 0, so 1 is added to get the usual month number.
        int month = cal.get(Calendar.MONTH) + 1;//获取月份
        int day = cal.get(Calendar.DAY_OF_MONTH);//获取日
        int week = cal.get(Calendar.DAY_OF_WEEK);//获取星期

        String weekStr = "";
        // DAY_OF_WEEK is always one of these seven constants, so weekStr is filled in practice.
        switch(week){
            case Calendar.SUNDAY:
                weekStr = "星期日";
                break;
            case Calendar.MONDAY:
                weekStr = "星期一";
                break;
            case Calendar.TUESDAY:
                weekStr = "星期二";
                break;
            case Calendar.WEDNESDAY:
                weekStr = "星期三";
                break;
            case Calendar.THURSDAY:
                weekStr = "星期四";
                break;
            case Calendar.FRIDAY:
                weekStr = "星期五";
                break;
            case Calendar.SATURDAY:
                weekStr = "星期六";
                break;
        }

        return year + "." + month + "." + day + "\t" + weekStr;
    }

    /**
     * 根据秒计算时间戳差，返回格式化字符串
     * @param diff 秒数（是 开始时间和结束时间 差得秒数 )
     */
    public static String getTimeStampDiffer(long diff) {
        String timeDiffer = "";

        // Whole hours first, then the minutes left over; leftover seconds are dropped. Example:
        // 3725 gives 1 hour and 2 minutes, so "1小时2分钟"; 3600 gives "1小时".
        long hour = diff / 3600;
        long min = diff % 3600 / 60;

        if (hour > 0) {
            timeDiffer += hour + "小时";
        }

        // A part that is zero is left out, so any diff under 60 returns an empty string, and so
        // does a negative diff.
        if (min > 0) {
            timeDiffer += min + "分钟";
        }

        return timeDiffer;
    }

    /**
     * Splits a second count into minutes and seconds, leaving out any zero part: 125 gives "2分5秒",
     * 60 gives "1分", and 0 gives an empty string.
     */
    public static String getMillionaireTaskTipShowTimeString(long time) {
        String millionaireTaskTipShowTimeString = "";

        long min = time / 60;
        long second = time % 60;

        if (min > 0) {
            millionaireTaskTipShowTimeString += min + "分";
        }

        if (second > 0) {
            millionaireTaskTipShowTimeString += second + "秒";
        }

        return millionaireTaskTipShowTimeString;
    }

    /**
     * 获取拿千元任务的当前进度(范围 0 - 100)
     */
    public static int getMillionaireTaskPercent(Context context, int position, int totalPosition, ArrayList<HashMap> steps) {
        // Each step map holds string values: "millionaire_task_time" is the position where the
        // step ends and "millionaire_task_position" is the fraction (0–1) of the whole task
        // reached there. Steps must be sorted by rising time. A missing or non-numeric value
        // throws while parsing, and an empty list returns 0.
        int percent = 0;

        for (int i = 0; i < steps.size(); i++) {
            HashMap<String, String> step = steps.get(i);
            String millionaireTaskTimeStr = step.get("millionaire_task_time");
            String millionaireTaskPositionStr = step.get("millionaire_task_position");

            int millionaire_task_time = Integer.parseInt(millionaireTaskTimeStr);
            Double millionaire_task_position = Double.parseDouble(millionaireTaskPositionStr);

            // The first step whose end lies beyond the position is the one in progress; its
            // progress is interpolated from the previous step's end, or from zero for the first
            // step.
            if (position < millionaire_task_time) {
                if (i == 0) {
                    // Example: first step (60, 0.1) at position 30 gives (30 / 60) * 100 * 0.1 =
                    // 5.
                    double percentDoubleValue = (((double)position / (double)millionaire_task_time) * 100) * millionaire_task_position;
                    LogUtil.e(TAG, "1111:" + percentDoubleValue);
                    percent = (int) percentDoubleValue;
                } else {
                    double percentDoubleValue;

                    HashMap<String, String> prevStep = steps.get(i - 1);
                    String prevStepMillionaireTaskTimeStr = prevStep.get("millionaire_task_time");
                    String prevStepMillionaireTaskPositionStr = prevStep.get("millionaire_task_position");

                    int prev_millionaire_task_time = Integer.parseInt(prevStepMillionaireTaskTimeStr);
                    double prev_millionaire_task_position = Double.parseDouble(prevStepMillionaireTaskPositionStr);

                    double stepPercentDoubleValue = (((double)(position - prev_millionaire_task_time) / (double)(millionaire_task_time - prev_millionaire_task_time)) * 100) * (millionaire_task_position - prev_millionaire_task_position);
                    // Example: steps (60, 0.1) and (180, 0.5) at position 120 give (60 / 120) *
                    // 100 * 0.4 = 20, plus 100 * 0.1 = 10 from earlier steps, so 30.
                    percentDoubleValue = stepPercentDoubleValue + (100 * prev_millionaire_task_position);
                    LogUtil.e(TAG, "2222:" + percentDoubleValue);
                    percent = (int) percentDoubleValue;
                }
                break ;
            }

            // This point is reached on a step only when the position is at or past its end, so on
            // the last step it means the whole task is done.
            if (i == steps.size() - 1) {
                percent = 100;
                break ;
            }
        }

        return percent;
    }

    /**
     * Matches the simple class name without regard to case and returns a short keyword. Several
     * names share one keyword, such as CardListActivity and MainActivity both giving "card". An
     * unknown name returns an empty string, and a null name throws NullPointerException.
     */
    public static String urlSchemaStringForClassName(String className) {
        String urlSchemaString = "";

        if (className.equalsIgnoreCase("CardListActivity")) {
            urlSchemaString = "card";
        } else if (className.equalsIgnoreCase("MainActivity")) {
            urlSchemaString = "card";
        } else if (className.equalsIgnoreCase("LoginActivity")) {
            urlSchemaString = "login";
        } else if (className.equalsIgnoreCase("WebViewActivity")) {
            urlSchemaString = "web";
        } else if (className.equalsIgnoreCase("MQConversationActivity")) {
            urlSchemaString = "meiqiachat";
        } else if (className.equalsIgnoreCase("PersonalActivity")) {
            urlSchemaString = "user_info_edit";
        } else if (className.equalsIgnoreCase("CommentActivity")) {
            urlSchemaString = "comment_list";
        } else if (className.equalsIgnoreCase("AudioDetailActivity")) {
            urlSchemaString = "item_audio_detail";
        } else if (className.equalsIgnoreCase("MeditationAudioDetailActivity")) {
            urlSchemaString = "meditation_play";
        } else if (className.equalsIgnoreCase("BookItemDetailActivity")) {
            urlSchemaString = "item_detail";
        } else if (className.equalsIgnoreCase("BookItemArticleDetailActivity")) {
            urlSchemaString = "article_item_detail";
        } else if (className.equalsIgnoreCase("PackageItemDetailActivity")) {
            urlSchemaString = "package_item_detail";
        } else if (className.equalsIgnoreCase("ExcellentClassShareActivity")) {
            urlSchemaString = "poster_common_share";
        } else if (className.equalsIgnoreCase("PosterCommonShareActivity")) {
            urlSchemaString = "poster_common_share";
        } else if (className.equalsIgnoreCase("PassBuySuccessActivity")) {
            urlSchemaString = "poster_common_share";
        } else if (className.equalsIgnoreCase("RechargePaymentActivity")) {
            urlSchemaString = "balance";
        } else if (className.equalsIgnoreCase("ArticleBookReadingActivity")) {
            urlSchemaString = "article_book_reading";
        } else if (className.equalsIgnoreCase("PassMemberPrivilegeActivity")) {
            urlSchemaString = "user_member_center";
        } else if (className.equalsIgnoreCase("PassBuyCenterActivity")) {
            urlSchemaString = "pass_member_renew";
        } else if (className.equalsIgnoreCase("ExcellentClassItemDetailActivity")) {
            urlSchemaString = "excellent_item_detail";
        } else if (className.equalsIgnoreCase("ExcellentCourseListActivity")) {
            urlSchemaString = "excellent_item_list";
        } else if (className.equalsIgnoreCase("DownloadFilesActivity")) {
            urlSchemaString = "download_list";
        } else if (className.equalsIgnoreCase("ScholarshipActivity")) {
            urlSchemaString = "scholarship";
        } else if (className.equalsIgnoreCase("SettingActivity")) {
            urlSchemaString = "setting";
        } else if (className.equalsIgnoreCase("RecommandTagListActivity")) {
            urlSchemaString = "category_list";
        } else if (className.equalsIgnoreCase("PackageListActivity")) {
            urlSchemaString = "collection_list";
        } else if (className.equalsIgnoreCase("DraftActivity")) {
            urlSchemaString = "manuscripts";
        } else if (className.equalsIgnoreCase("WithdrawActivity")) {
            urlSchemaString = "withdraw";
        } else if (className.equalsIgnoreCase("WithdrawListActivity")) {
            urlSchemaString = "withdraw_list";
        } else if (className.equalsIgnoreCase("AudioBookDetailActivity")) {
            urlSchemaString = "audioBook_detail";
        } else if (className.equalsIgnoreCase("TaskActivity")) {
            urlSchemaString = "millionaireTask";
        } else if (className.equalsIgnoreCase("GoldExchangeActivity")) {
            urlSchemaString = "millionaire_exchange";
        } else if (className.equalsIgnoreCase("BookshelfListActivity")) {
            urlSchemaString = "bookshelf";
        } else if (className.equalsIgnoreCase("SearchActivity")) {
            urlSchemaString = "book_search";
        } else if (className.equalsIgnoreCase("FreeBookListActivity")) {
            urlSchemaString = "mini_audio_list";
        } else if (className.equalsIgnoreCase("AnalyserDetailActivity")) {
            urlSchemaString = "analyser_detail";
        } else if (className.equalsIgnoreCase("TimerOffActivity")) {
            urlSchemaString = "time_off";
        } else if (className.equalsIgnoreCase("EpubFolioActivity")) {
            urlSchemaString = "epub_item_reader";
        } else if (className.equalsIgnoreCase("EpubDetailActivity")) {
            urlSchemaString = "epub_item_detail";
        } else if (className.equalsIgnoreCase("BindMobileActivity")) {
            urlSchemaString = "bind_mobile";
        } else if (className.equalsIgnoreCase("BindedMobileActivity")) {
            urlSchemaString = "change_mobile";
        } else if (className.equalsIgnoreCase("VerifyOldMobileActivity")) {
            urlSchemaString = "change_mobile_code";
        } else if (className.equalsIgnoreCase("BindMobileResultActivity")) {
            urlSchemaString = "bind_mobile_result";
        }

        return urlSchemaString;
    }

    /**
     * 判断是否是大手机页面
     */
    public static boolean isBigScreen(Context context) {
        // Compares the width stored by NTFApplication with the value DensityUtil.dip2px returns
        // for 375; the log line prints both.
        int screenWidth = NTFApplication.getInstance().getScreenWidth();
        LogUtil.e(TAG, "屏幕宽度：" + screenWidth + "==" + DensityUtil.dip2px(context, 375.0F));
        return screenWidth >= DensityUtil.dip2px(context, 375.0F);
    }

    /**
     * 保存图片到sd卡
     * @param saveBitmap 要存入的图片
     * @param name 图片名字
     */
    public static boolean saveBitmapToSdCard(Context context, Bitmap saveBitmap, String name) {
        // Returns true only when a new JPEG was written and the scan broadcast was sent. A null
        // bitmap, an already existing file or unmounted storage return false, and an IOException
        // is caught and also returns false.
        boolean isSaveSuccess = false;

        if(saveBitmap == null) {
            return isSaveSuccess;
        }

        // The target folder is the external storage root plus "/Pictures/".
        String path = Environment.getExternalStorageDirectory() + "/Pictures/";
        File sd = new File(path);
        //判断该路径是否存在
        if (!sd.exists()) {
            // mkdir creates only the last folder level and its result is ignored; a failure shows
            // up later as an exception when the stream opens.
            sd.mkdir() ;
        }
        // ".jpg" is appended here, so callers pass the name without an extension.
        File file = new File(path + name + ".jpg");
        //判断是否已经存在图片，存在就不保存了
        if (!file.exists()) {
            try {
                // The mount check runs only after the folder step above, so an unmounted card
                // falls through to the toast and returns false.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    //以流的形式写入sd卡
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Quality 100 keeps the JPEG at maximum quality; the stream is flushed and
                    // closed before the scan so the gallery sees the finished file.
                    saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    //发送广播，更新图库
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    context.sendBroadcast(intent);

                    ToastUtils.showShort("图片保存成功");
                    isSaveSuccess = true;
                } else {
                    ToastUtils.showShort("不能读取到SD卡");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return isSaveSuccess;
    }
}
