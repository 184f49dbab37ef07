/*
 * Static helpers that start the app's screens and adjust views. Most methods build an Intent for a
 * target class, attach extras such as "is_modal", "browser_url", "title" or the
 * "BUNDLE_KEY_ARGS"/"BUNDLE_KEY_PAGE" pair, and start it from the given Context. The modal
 * variants then play a push-up transition on the activity that AppManager reports as current. The
 * two loginMode methods pick a SimpleLoginPage from the server init settings, the app language or
 * a mode string, and both route it through showLogin. The class also sizes a ListView to fit all
 * its rows and clears the app cache through EasyTask, reporting the outcome with a toast via a
 * Handler.
 */
package com.quatarel.newthefair.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.InitControl;
import com.quatarel.newthefair.api.bean.part.InitControlLoginType;
import com.quatarel.newthefair.application.NTFAppInfo;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.ui.LoginActivity;
import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.WebViewActivity;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;

import java.util.ArrayList;

public class UIHelper {

    public static void showActivity(Context ctx, Class<?> t) {
        Intent intent = new Intent(ctx, t);
        ctx.startActivity(intent);
    }

    public static void showActivity(Context ctx, Class<?> t, Bundle pBundle) {
        Intent intent = new Intent(ctx, t);
        intent.putExtras(pBundle);
        ctx.startActivity(intent);
    }

    /**
     * Marks the screen modal through the "is_modal" extra, then plays the push-up animation on
     * AppManager's current activity rather than on ctx. When no activity is current, the screen
     * still starts but without the custom transition.
     */
    public static void showActivityModal(Context ctx, Class<?> t) {
        Intent intent = new Intent(ctx, t);
        Bundle pBundle = new Bundle();
        pBundle.putBoolean("is_modal", true);
        intent.putExtras(pBundle);
        ctx.startActivity(intent);
        if (AppManager.getAppManager().currentActivity() != null) {
            AppManager.getAppManager().currentActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
    }

    /**
     * Unlike the overload above, this writes "is_modal" into the caller's own Bundle. So pBundle
     * must be non-null, and it keeps that flag after the call.
     */
    public static void showActivityModal(Context ctx, Class<?> t, Bundle pBundle) {
        Intent intent = new Intent(ctx, t);
        pBundle.putBoolean("is_modal", true);
        intent.putExtras(pBundle);
        ctx.startActivity(intent);
        if (AppManager.getAppManager().currentActivity() != null) {
            AppManager.getAppManager().currentActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
    }

    /**
     * A null or empty url opens nothing. The title is passed as given and may be null.
     */
    public static void showWebView(Context context, String url, String title) {
        if (!StringUtils.isEmpty(url)) {
            Bundle pBundle = new Bundle();
            pBundle.putString("browser_url", url);
            pBundle.putString("title", title);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtras(pBundle);
            context.startActivity(intent);
        }
    }

    /**
     * context must be an Activity, because the transition is applied by casting it. As in
     * showWebView, an empty url does nothing.
     */
    public static void showWebViewModal(Context context, String url, String title) {
        if (!StringUtils.isEmpty(url)) {
            Bundle pBundle = new Bundle();
            pBundle.putString("browser_url", url);
            pBundle.putString("title", title);
            pBundle.putBoolean("is_modal", true);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtras(pBundle);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
    }

    /**
     * Passes null args, so LoginActivity receives a null "BUNDLE_KEY_ARGS" extra.
     */
    public static void showLogin(Context context, SimpleLoginPage page) {
        showLogin(context,page,null);
    }

    /**
     * Wraps isCancel in a fresh Bundle under "isCancel". A null isCancel is unboxed by putBoolean
     * and throws.
     */
    public static void showLoginIsClose(Context context, SimpleLoginPage page,Boolean isCancel) {
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isCancel",isCancel);
        showLogin(context,page,mBundle);
    }

    /**
     * Chooses the login page from the init settings and opens it on AppManager's current activity;
     * it does nothing when no activity is current. For Japanese ("ja_JP" or "ja") it reads the jp
     * list: exactly ["third_party"] gives LOGIN_THIRD, and anything else, such as
     * ["third_party","mobile"] or a missing list, gives LOGIN_PHONE. For other languages it reads
     * the cn list: third_party with mobile gives LOGIN_PHONE, third_party alone gives LOGIN_THIRD,
     * and anything else gives LOGIN_PHONE.
     */
    public static void loginMode(){
        Init init = NTFBaseApplication.getInstance().getInitInfo();
        // Without init data or a control list, the choice falls back to the language alone:
        // LOGIN_THIRD for Japanese, LOGIN_PHONE otherwise. A control list that has no login type
        // opens nothing.
        if (init!=null&&init.getControl_list()!=null){
            InitControl initControl = init.getControl_list();
            if(initControl.getLogin_type()!=null){
                InitControlLoginType loginType= initControl.getLogin_type();
                if (NTFAppInfo.language!=null&&("ja_JP".equals(NTFAppInfo.language) || "ja".equals(NTFAppInfo.language))){
                    if (loginType.getJp()!=null){
                        ArrayList<String> arrayList = loginType.getJp();
                        // Together these checks mean the list holds only "third_party". A list
                        // like ["third_party","third_party"] has size 2 and falls through to
                        // LOGIN_PHONE.
                        if (arrayList.contains("third_party")&&arrayList.size()==1){
                            if (AppManager.getAppManager().currentActivity()!=null){
                                UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_THIRD);
                            }
                        }else {
                            if (AppManager.getAppManager().currentActivity()!=null){
                                UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_PHONE);
                            }
                        }
                    }else {
                        if (AppManager.getAppManager().currentActivity()!=null){
                            UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_PHONE);
                        }
                    }
                }else {
                    if (loginType.getCn()!=null){
                        ArrayList<String> arrayList = loginType.getCn();
                        // This is checked before the third_party-only branch, so a list offering
                        // both methods opens the phone page.
                        if (arrayList.contains("third_party")&&arrayList.contains("mobile")){
                            if (AppManager.getAppManager().currentActivity()!=null){
                                UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_PHONE);
                            }
                        }else if (arrayList.contains("third_party")){
                            if (AppManager.getAppManager().currentActivity()!=null){
                                UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_THIRD);
                            }
                        }else {
                            if (AppManager.getAppManager().currentActivity()!=null){
                                UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_PHONE);
                            }
                        }
                    }else {
                        if (AppManager.getAppManager().currentActivity()!=null){
                            UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_PHONE);
                        }
                    }
                }
            }
        }else {
            if (NTFAppInfo.language!=null&&("ja_JP".equals(NTFAppInfo.language) || "ja".equals(NTFAppInfo.language))){
                if (AppManager.getAppManager().currentActivity()!=null){
                    UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_THIRD);
                }
            }else {
                if (AppManager.getAppManager().currentActivity()!=null){
                    UIHelper.showLogin(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_PHONE);
                }
            }
        }
    }
    /**
     * LoginMode must be non-null. The substrings are tested in the order "weixin", "mobile",
     * "intra", so "weixin_mobile" opens LOGIN_THIRD, and a string that matches none opens nothing.
     * isCancel is forwarded in the Bundle through showLoginIsClose.
     */
    public static void loginMode(Boolean isCancel,String LoginMode){
        if (LoginMode.contains("weixin")){
            if (AppManager.getAppManager().currentActivity()!=null){
                UIHelper.showLoginIsClose(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_THIRD,isCancel);
            }
        }else if (LoginMode.contains("mobile")){
            if (AppManager.getAppManager().currentActivity()!=null){
                UIHelper.showLoginIsClose(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_PHONE,isCancel);
            }
        }else if(LoginMode.contains("intra")){
            if (AppManager.getAppManager().currentActivity()!=null){
                UIHelper.showLoginIsClose(AppManager.getAppManager().currentActivity(), SimpleLoginPage.LOGIN_INTRA,isCancel);
            }
        }
    }

    /**
     * The page travels as its getValue() under "BUNDLE_KEY_PAGE". args travels as a Bundle extra
     * under "BUNDLE_KEY_ARGS" and may be null.
     */
    public static void showLogin(Context context, SimpleLoginPage page, Bundle args) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
        // The push-up transition is applied only when the current activity is MainActivity. From
        // any other screen the default transition is used.
        if (AppManager.getAppManager().currentActivity()!=null&&AppManager.getAppManager().currentActivity().getClass().equals(MainActivity.class)){
            if ((AppManager.getAppManager().currentActivity()!=null)){
                AppManager.getAppManager().currentActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }else if ((AppManager.getAppManager().currentActivity()!=null&&AppManager.getAppManager().currentActivity()!=null)){
                AppManager.getAppManager().currentActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }


    /**
     * The started screen reports back to context's onActivityResult with requestCode. args go
     * under "BUNDLE_KEY_ARGS", as in showLogin.
     */
    public static void showBackForResult(Activity context, int requestCode, Class<?> t, Bundle args) {
        Intent intent = new Intent(context, t);
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        context.startActivityForResult(intent, requestCode);
    }

    public static void showBackForResult(Activity context, int requestCode, Class<?> t) {
        Intent intent = new Intent(context, t);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 正确计算出ListView的实际高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // An unset adapter leaves the height unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // listAdapter.getCount()返回数据项的数目
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            // Each row is created fresh, with no recycled view. measure(0, 0) passes UNSPECIFIED
            // specs, so every row reports its natural height. This walks the whole adapter, so the
            // cost grows with the item count.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);

            // 获取子项的实际高度
            totalHeight += listItem.getMeasuredHeight();
        }

        // ListView的实际高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. For example, three rows of 50px with a 2px
        // divider give 150 + 2 * 2 = 154px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        /**params.height最后得到的是ListView中所有项目实际的高度
         *
         * listView.getDividerHeight()获取子项间分隔符占用的高度
         * listAdapter.getCount()返回数据项的数目
         */

        // 给ListView设置实际高度
        listView.setLayoutParams(params);
    }

    /**
     * The Handler is created on the calling thread, so call this from a thread with a Looper; the
     * result toast is shown on that thread.
     */
    public static void clearAppCache(Activity activity) {
        // 清除本地缓存
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    ToastUtils.showShort(ResUtil.getString(R.string.clear_cache_success));
                } else {
                    ToastUtils.showShort(ResUtil.getString(R.string.clear_cache_fail));
                }
            }
        };
        // The clearing work is handed to EasyTask as a Runnable. It sets what to 1 on success and
        // -1 on any exception, and the handler turns these into the success or failure toast.
        EasyTask.addTask(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                try {
                    NTFApplication.getInstance().clearAppCache();

                    msg.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                // The message is sent in both outcomes, so each call produces exactly one toast.
                handler.sendMessage(msg);
            }
        });
    }
}
