/*
 * Runs the app's main screen. A bottom tab bar is inflated over the content view, and its
 * selections reach showDetails, which hides every tab fragment already created and then adds or
 * shows the one for the chosen index inside content_frame. On creation it starts the media
 * service, builds the tabs from cached or freshly fetched init data, asks for storage and camera
 * permissions and sets up the push SDK, whose start may wait for the permission callback. While
 * resumed it listens for app-private broadcasts that open the intercept screen, refresh the
 * floating live entrance or start the update check. Scroll callbacks from the tab fragments move
 * the inherited floating audio bar, and the first tab can also raise a rating prompt controlled by
 * a saved version and time.
 */
package com.quatarel.newthefair.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.collection.GrowingIO;
import com.igexin.sdk.PushManager;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.InitBean;
import com.quatarel.newthefair.api.bean.part.CommonDynamic;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.AppManager;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.downloadmanager.download.UpdateManager;
import com.quatarel.newthefair.service.GetuiIntentService;
import com.quatarel.newthefair.service.GetuiPushService;
import com.quatarel.newthefair.service.MediaPlayerService;
import com.quatarel.newthefair.ui.fragment.CardFragment;
import com.quatarel.newthefair.ui.fragment.HomeFragment;
import com.quatarel.newthefair.ui.fragment.MineFragment;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.MainBottomView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MainActivity extends NTFBaseActivity
    implements CardFragment.CardFragmentScrollEvent, MineFragment.MineFragmentScrollEvent {
  /**
   * Also used as the page name reported to GrowingIO in onCreate and as the log tag.
   */
  private static final String TAG = MainActivity.class.getSimpleName();

  @Bind(R.id.content_frame) FrameLayout content_frame;

  /**
   * Created on the first initTab call; later calls reuse it, so the bar layout is inflated only
   * once.
   */
  public MainBottomView bottomView = null;
  private View bottomViewContainer = null;
  private FragmentManager mFragmentMan;
  private List<Fragment> fragments;
  /**
   * Index of the last tab shown by showDetails. updateLiveFloatBar shows the live entrance only
   * while it is 0, and index 2 never lands here because showDetails only toasts for it.
   */
  public int currentIndex = 0;
  private int type = 0;

  private Fragment homeFragment; // 首页
  private Fragment communityFragment; // 社区
  private Fragment msgFragment; // 消息页
  private Fragment cardFragment; // 吃鸡页
  private Fragment cardRandomFragment; // 中间tab配置的卡片页
  private Fragment cardVIPFragment; // VIP页
  private Fragment mineFragment; // 个人中心页
  private Fragment bookshelfFragment; // 书架页

  @Bind(R.id.liveFloat) RelativeLayout liveFloat;
  @Bind(R.id.ivLiveFloat) SimpleDraweeView ivLiveFloat;


  /**
   * Static, so every instance shares the back-press state. It is set by a first back press and
   * cleared by mHandler three seconds later.
   */
  private static Boolean isQuit = false;
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view is set and ButterKnife bound before anything touches content_frame,
    // liveFloat or ivLiveFloat, which stay null until bind runs.
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);

    GrowingIO.getInstance().setPageName(this, TAG);

    startService();

    // showDetails, reachable through the tab listener that initTab installs, begins transactions
    // on mFragmentMan, so the manager must be fetched before initTab.
    mFragmentMan = getSupportFragmentManager();

    initTab();
    initHomeFragment();

    checkAndRequestPermission();

    getuiInfoInit();
  }

  /**
   * Applies the cached init's bottom_nav list to the bar. More than four entries turns the middle
   * tab on: five entries give true and four give false. Nothing changes when control_list or
   * bottom_nav is missing, but the cached init itself must already be non-null here.
   */
  public void updateTab() {
    NTFBaseApplication ntfBaseApplication = new NTFBaseApplication();
    Init init = ntfBaseApplication.getInitInfo();
    if ((init.getControl_list() != null) && (init.getControl_list().getBottom_nav() != null)) {
      if (init.getControl_list().getBottom_nav().size() > 4) {
        bottomView.setShowMiddleTab(true);
      } else {
        bottomView.setShowMiddleTab(false);
      }
      bottomView.setBottomNavs(init.getControl_list().getBottom_nav());
    }
  }

  /**
   * Builds the bar once, fills it from init data, routes selection changes to showDetails and
   * starts on tab 0.
   */
  public void initTab() {

    if (bottomView == null) {
      FrameLayout rootLayout = (FrameLayout) findViewById(android.R.id.content);
      // View.inflate with a root attaches the layout and returns that root, so bottomViewContainer
      // is the content FrameLayout and the lookup below searches the whole content view.
      bottomViewContainer =
          View.inflate(this, R.layout.main_bottom_tab_bar, rootLayout);
      bottomViewContainer.bringToFront();
      bottomViewContainer.invalidate();
      bottomView = (MainBottomView) bottomViewContainer.findViewById(R.id.bottomView);
    }
    NTFBaseApplication ntfBaseApplication = new NTFBaseApplication();
    Init init = ntfBaseApplication.getInitInfo();
    // Cached init is applied directly. Otherwise it is fetched, stored for later readers and then
    // applied. A failed fetch or a nonzero code leaves the bar as the layout defines it.
    if (init != null) {
      updateTab();
    } else {
      RequestApi.getInit(new JsonResponseHandler<InitBean>() {
        @Override public void onSuccess(InitBean responseEntity) {
          if (responseEntity.getCode() == 0) {
            ntfBaseApplication.setInitInfo(responseEntity.getResult());
            updateTab();
          }
        }

        @Override public void onFailure(String errorName, Throwable throwable, String response) {

        }
      });
    }

    // The listener is installed before the initial selection, so any change callback that
    // setSelectedState raises already reaches showDetails.
    bottomView.setOnItemChangedListener(new MainBottomView.OnItemChangedListener() {
      @Override public void onItemChanged(int index) {
        showDetails(index);
      }
    });

    bottomView.setSelectedState(0);
  }

  /**
   * Stores the audio bar for the scroll handlers. When the inherited floatBar exists, a visible
   * bar gets a 50dp bottom margin so it sits above the tab bar, and a hidden one gets zero. Left,
   * top and right margins are kept.
   */
  @Override public void adjustFloatBar(FrameLayout floatAudioBar) {
    this.flLayoutFloatAudioBar = floatAudioBar;

    if (floatBar != null && floatAudioBar.getVisibility() == View.VISIBLE) {
      // 获取到屏幕的矩阵
      DisplayMetrics dm = getResources().getDisplayMetrics();
      // 将其转换成50dp的单位
      float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm);
      // The dp-to-pixel result is truncated: 50dp at density 2.75 is 137.5px and becomes 137.
      int llBottomBarHeightheight = (int) distance;
      FrameLayout.LayoutParams floatAudioBarParams =
          (FrameLayout.LayoutParams) floatAudioBar.getLayoutParams();
      floatAudioBarParams.setMargins(floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin,
          floatAudioBarParams.rightMargin, llBottomBarHeightheight + 0);
      floatAudioBar.setLayoutParams(floatAudioBarParams);
    } else if (floatBar != null) {
      FrameLayout.LayoutParams floatAudioBarParams =
          (FrameLayout.LayoutParams) floatAudioBar.getLayoutParams();
      floatAudioBarParams.setMargins(floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin,
          floatAudioBarParams.rightMargin, 0);
      floatAudioBar.setLayoutParams(floatAudioBarParams);
    }
  }

  private FrameLayout flLayoutFloatAudioBar;

  public void initHomeFragment() {
  }

  /**
   * Hides every fragment created so far, so only the one added or shown afterwards in the same
   * transaction stays visible. Null fields are tabs not yet visited.
   */
  public void hideFragment(FragmentTransaction ft) {
    if (homeFragment != null) {
      ft.hide(homeFragment);
    }
    if (communityFragment != null) {
      ft.hide(communityFragment);
    }
    if (msgFragment != null) {
      ft.hide(msgFragment);
    }
    if (cardFragment != null) {
      ft.hide(cardFragment);
    }
    if (cardRandomFragment != null) {
      ft.hide(cardRandomFragment);
    }
    if (cardVIPFragment != null) {
      ft.hide(cardVIPFragment);
    }
    if (mineFragment != null) {
      ft.hide(mineFragment);
    }
    if (bookshelfFragment != null) {
      ft.hide(bookshelfFragment);
    }
  }

  /**
   * Index 2 only shows a toast and leaves currentIndex and the visible fragment as they were. For
   * other indexes every fragment is hidden, the live entrance and audio bar are refreshed, and the
   * tab's fragment is created and added on its first visit or shown again later. Fragments are
   * never removed, so each keeps its state between switches.
   */
  public void showDetails(int index) {

    //中间tab不切换页面，仅提示
    if (index == 2) {
      ToastUtils.showLong(R.string.main_middle_tab_empty_link_str);
    } else {
      // currentIndex is updated before updateLiveFloatBar runs, so leaving tab 0 hides the live
      // entrance in the same call.
      currentIndex = index;
      FragmentTransaction transaction = mFragmentMan.beginTransaction();
      Map<String, Object> map = new HashMap();

      hideFragment(transaction);
      CommonDynamic commonDynamic = NTFApplication.getInstance().getDynamicInfo();
      if (commonDynamic!=null){
        updateLiveFloatBar(commonDynamic);
      }

      // A tab switch puts a visible audio bar back in its raised position above the tab bar, 50dp
      // converted to pixels.
      if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
        // 获取到屏幕的矩阵
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 将其转换成50dp的单位
        float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm);
        int llBottomBarHeightheight = (int) distance;
        floatUpAnimation(llBottomBarHeightheight);
      }

      switch (index) {
        case 0://VIP会员
          if (cardVIPFragment == null) {
            cardVIPFragment = new CardFragment();
            ((CardFragment) cardVIPFragment).pageLabel = "millionaire_index";
            ((CardFragment) cardVIPFragment).setCardFragmentScrollEvent(this);
            transaction.add(R.id.content_frame, cardVIPFragment);
          } else {
            transaction.show(cardVIPFragment);
          }
          // compareVersionName runs first because after an upgrade it may turn the rating switch
          // back on and clear the saved time, and getIsShowScoreGuide reads both.
          compareVersionName();
          isShowScoreGuide = getIsShowScoreGuide();
          if (isShowScoreGuide) showScoreGuideDialog();
          break;
        case 1://吃鸡
          if (cardFragment == null) {
            cardFragment = new CardFragment();
            ((CardFragment) cardFragment).pageLabel = "chicken_index";
            ((CardFragment) cardFragment).setCardFragmentScrollEvent(this);
            transaction.add(R.id.content_frame, cardFragment);
          } else {
            transaction.show(cardFragment);
          }
          break;
        case 2://tab配置的页面，链接为空且有页面标签时显示卡片页
          if (cardRandomFragment == null) {
            NTFBaseApplication ntfBaseApplication = new NTFBaseApplication();
            Init init = ntfBaseApplication.getInitInfo();
            if ((init.getControl_list() != null)
                && (init.getControl_list().getBottom_nav() != null)
                && (init.getControl_list().getBottom_nav().get(2) != null) && (StringUtils.isEmpty(
                init.getControl_list().getBottom_nav().get(2).getLink()))
                && !StringUtils.isEmpty(
                init.getControl_list().getBottom_nav().get(2).getPage_label())) {
              cardRandomFragment = new CardFragment();
              ((CardFragment) cardRandomFragment).pageLabel =
                  init.getControl_list().getBottom_nav().get(2).getPage_label();
              ((CardFragment) cardRandomFragment).setCardFragmentScrollEvent(this);
              transaction.add(R.id.content_frame, cardRandomFragment);
            }
          } else {
            transaction.show(cardRandomFragment);
          }
          break;
        case 3://书架
          // Opening the bookshelf tab dismisses the first-purchase guide overlay if it is still
          // showing.
          if (putInBookShelfFl != null && putInBookShelfFl.getVisibility() == View.VISIBLE) {
            putInBookShelfFl.setVisibility(View.GONE);
          }
          if (bookshelfFragment == null) {
            bookshelfFragment = new CardFragment();
            ((CardFragment) bookshelfFragment).pageLabel = "bookshelf_index";
            ((CardFragment) bookshelfFragment).setCardFragmentScrollEvent(this);
            transaction.add(R.id.content_frame, bookshelfFragment);
          } else {
            transaction.show(bookshelfFragment);
          }
          break;
        case 4://我的
          // Opening this tab dismisses the note guide overlay if it is still showing.
          if (firstWriteNotefFl != null && firstWriteNotefFl.getVisibility() == View.VISIBLE) {
            firstWriteNotefFl.setVisibility(View.GONE);
          }
          if (mineFragment == null) {
            mineFragment = new MineFragment();
            ((MineFragment) mineFragment).setMineFragmentScrollEvent(this);
            transaction.add(R.id.content_frame, mineFragment);
          } else {
            transaction.show(mineFragment);
          }
          break;
      }
      // commitAllowingStateLoss lets a tab switch commit even after the activity state was saved,
      // at the cost of the change not surviving a recreation.
      transaction.commitAllowingStateLoss();
      // Raises liveFloat above its siblings again after the fragment change.
      liveFloat.bringToFront();

    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Any message clears isQuit. Only onKeyDown posts one, delayed 3000ms, which sets the length of
   * the double-press window.
   */
  Handler mHandler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      super.handleMessage(msg);
      isQuit = false;
    }
  };

  /**
   * The first back press arms isQuit and shows a toast. A second press within the 3-second window
   * finishes every activity through AppManager. All keys return false.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (!isQuit) {
        isQuit = true;
        ToastUtils.showShort(ResUtil.getString(R.string.then_click_one_exit_procedure));
        mHandler.sendEmptyMessageDelayed(0, 3000);
      } else {
        AppManager.getAppManager().finishAllActivity();
      }
    }
    return false;
  }

  public void openMenu() {
    //首页
    UIHelper.showBackForResult(this, 100, HomeMenuActivity.class);
  }

  /**
   * Starts MediaPlayerService as a started service. This intent goes only to startService, so
   * sconnection plays no part here.
   */
  public void startService() {
    Intent bindIntent = new Intent(this, MediaPlayerService.class);
    startService(bindIntent);
  }

  public MediaPlayerService.MyBinder myBinder;

  public MediaPlayerService mService = null;
  public boolean isBindService = false;
  /**
   * When a binding made with this connection comes up, it keeps the binder and service and sets
   * isBindService. On disconnect mService is set to null, so readers see no service.
   */
  ServiceConnection sconnection = new ServiceConnection() {
    @Override public void onServiceConnected(ComponentName name, IBinder service) {
      myBinder = (MediaPlayerService.MyBinder) service;
      mService = myBinder.getService();

      isBindService = true;
    }

    @Override public void onServiceDisconnected(ComponentName name) {
      isBindService = false;
      //解绑服务的时候，设置为空
      mService = null;
    }
  };

  /**
   * The "main_tab" extra selects a tab when the activity is reused. Values from 0 up to one less
   * than the bar's item count reset the previous button and select the new one: 3 with five items
   * selects the bookshelf tab. A missing or non-int value yields the -1 default and is ignored, as
   * is 5 with five items.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null && intent.getExtras() != null) {
      Bundle mBundle = intent.getExtras();
      if (mBundle.containsKey("main_tab")) {
        int mainTab = mBundle.getInt("main_tab", -1);
        if (mainTab >= 0 && mainTab < bottomView.getItemList().size()) {
          int lastBtn = bottomView.lastButton;
          bottomView.setNormalState(lastBtn);
          bottomView.setSelectedState(mainTab);
        }
      }
    }
  }

  public static final String MAIN_ACTIVITY_NEED_REFRESH_BROADCAST_NAME = "com.quatarel.newthefair.main.refresh.BROADCAST";
  public static final String MAIN_ACTIVITY_NEED_REFRESH_USER_BROADCAST_NAME = "com.quatarel.newthefair.main.refresh.user.BROADCAST";

  /**
   * Registering here pairs with unregistering in onPause. Each resume also re-queries server
   * status and re-checks both guide overlays, whose flags may have changed while another screen
   * was in front.
   */
  @Override public void onResume() {
    super.onResume();
    registerReceiver();
    RequestOnlyUpdate.getCheckServerStatus(this);
    if (homeFragment != null) {
      ((HomeFragment) homeFragment).setAudioStatus();
    }
    showPutInBookShelfView();
    showWriteNoteView();
  }

  public FrameLayout putInBookShelfFl;
  public FrameLayout firstWriteNotefFl;

  /**
   * Shown at most once per flag pair. When the guide switch and first-buy flag are both set, the
   * guide layout is inflated into the content root and both flags are cleared, so later resumes
   * take the else branch, which hides an overlay still showing. Tapping the overlay moves the bar
   * to tab 3.
   */
  public void showPutInBookShelfView() {
    if (NTFApplication.getInstance().isShowBookShelfGuideSwitch() && NTFApplication.getInstance()
        .isFirstBuyAudioBook()) {
      FrameLayout rootLayout = (FrameLayout) findViewById(android.R.id.content);
      View v = View.inflate(this, R.layout.layout_first_buy_audio_guide, rootLayout);
      putInBookShelfFl = (FrameLayout) v.findViewById(R.id.main_first_buy_audio_guide_fl);
      putInBookShelfFl.setVisibility(View.VISIBLE);
      putInBookShelfFl.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          int lastBtn = bottomView.lastButton;
          bottomView.setNormalState(lastBtn);
          bottomView.setSelectedState(3);
        }
      });
      NTFApplication.getInstance().setShowBookShelfGuideSwitch(false);
      NTFApplication.getInstance().setFirstBuyAudioBook(false);
    } else if (putInBookShelfFl != null && putInBookShelfFl.getVisibility() == View.VISIBLE) {
      putInBookShelfFl.setVisibility(View.GONE);
    }
  }

  /**
   * Follows the same pattern for the note guide. It inflates when the note-guide switch and
   * first-write flag are both set, then clears the note-guide switch and the first-buy flag.
   * Tapping the overlay selects tab 4.
   */
  public void showWriteNoteView() {
    if (NTFApplication.getInstance().isShowNoteGuideSwitch() && NTFApplication.getInstance()
        .isFirstWriteNote()) {
      FrameLayout rootLayout = (FrameLayout) findViewById(android.R.id.content);
      View v = View.inflate(this, R.layout.layout_first_write_note_guide, rootLayout);
      firstWriteNotefFl = (FrameLayout) v.findViewById(R.id.card_first_write_note_guide_fl);
      firstWriteNotefFl.setVisibility(View.VISIBLE);
      firstWriteNotefFl.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          int lastBtn = bottomView.lastButton;
          bottomView.setNormalState(lastBtn);
          bottomView.setSelectedState(4);
        }
      });
      NTFApplication.getInstance().setShowNoteGuideSwitch(false);
      NTFApplication.getInstance().setFirstBuyAudioBook(false);
    } else if (firstWriteNotefFl != null && firstWriteNotefFl.getVisibility() == View.VISIBLE) {
      firstWriteNotefFl.setVisibility(View.GONE);
    }
  }

  /**
   * Latest result of getIsShowScoreGuide, refreshed whenever showDetails shows tab 0.
   */
  private boolean isShowScoreGuide;

  /**
   * A prompt is allowed only when both the switch and the show flag are set, and either no time is
   * saved or 15 days have passed since it. 15*24*60*60*1000 is 1,296,000,000ms, which still fits
   * an int. A time saved 10 days ago gives 864,000,000 < limit and so false; 16 days ago gives
   * true. The saved time must be decimal millisecond text for Long.parseLong.
   */
  public boolean getIsShowScoreGuide() {
    boolean isShowScoreGuide = true;
    if (NTFApplication.getInstance().isShowScoreGuideSwitch() && NTFApplication.getInstance()
        .isShowScoreGuide()) {
      if (TextUtils.isEmpty(NTFApplication.getInstance().getScoreGuideTime())) {
        isShowScoreGuide = true;
      } else if (System.currentTimeMillis() - Long.parseLong(
          NTFApplication.getInstance().getScoreGuideTime()) < 15 * 24 * 60 * 60 * 1000) {
        isShowScoreGuide = false;
      } else {
        isShowScoreGuide = true;
      }
    } else {
      isShowScoreGuide = false;
    }
    return isShowScoreGuide;
  }

  /**
   * Compares the installed versionName with the stored one as floats. Installed "2.1" against
   * stored "2.0" gives 2.1 > 2.0, so the rating switch is turned back on, the new name is stored
   * and the saved time is cleared. With no stored name the current one is simply stored; an equal
   * or lower version changes nothing. Both names must be valid text for Float.parseFloat.
   */
  public void compareVersionName() {
    try {// 获取包管理者对象
      PackageManager pm = this.getPackageManager();
      // 获取包的信息
      PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
      String versionName = info.versionName;
      String shareVersionName = NTFApplication.getInstance().getVersionName();
      if (!TextUtils.isEmpty(versionName)) {
        if (!TextUtils.isEmpty(shareVersionName)) {
          float versionNameF = Float.parseFloat(versionName);
          float shareVersionNameF = Float.parseFloat(shareVersionName);
          if (versionNameF > shareVersionNameF) {
            //版本更新后重新打开评分提示
            NTFApplication.getInstance().setShowScoreGuideSwitch(true);
            NTFApplication.getInstance().setVersionName(versionName);
            NTFApplication.getInstance().setScoreGuideTime(null);
          }
        } else {
          NTFApplication.getInstance().setVersionName(versionName);
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * Handles the three answers of the rating dialog. Rating turns both flags off and opens the
   * store chosen by the channel meta-data, falling back to feedback. Complaining turns both off
   * and opens feedback. Deciding later keeps the switch on, clears the show flag and saves the
   * current time as the start of the 15-day wait.
   */
  private void showScoreGuideDialog() {
    final String packageName = getPackageName();
    DialogHelper.showScoreGuideDialog(this, new DialogHelper.ScoreGuideCallBack() {
      @Override public void onScoreGuideCallBackIncite() {
        NTFApplication.getInstance().setShowScoreGuideSwitch(false);
        NTFApplication.getInstance().setShowScoreGuide(false);
        try {
          // A null flavor makes the string switch in getScoreGuideIntentPackageName throw
          // NullPointerException. The catch below turns that into goFeedback, as it does when no
          // activity handles the store intent.
          String productFlavor = getProductFlavor(MainActivity.this, "UMENG_CHANNEL");
          String intentPackageName = getScoreGuideIntentPackageName(productFlavor);
          if (!(TextUtils.isEmpty(intentPackageName))) {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            // For this channel the market URI intent is replaced by a store-specific action that
            // carries the package name as an extra. setPackage below still limits it to the
            // store's package.
            if (productFlavor.equals("quatarel_lsyysd")) {
              marketIntent = new Intent();
              marketIntent.setAction("com.letv.app.appstore.appdetailactivity");
              marketIntent.putExtra("packageName", packageName);
            }
            marketIntent.setPackage(intentPackageName);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(marketIntent);
          } else {
            goFeedback();
          }
        } catch (Exception e) {
          goFeedback();
        }
      }

      @Override public void onScoreGuideCallBackComplaints() {
        NTFApplication.getInstance().setShowScoreGuideSwitch(false);
        NTFApplication.getInstance().setShowScoreGuide(false);
        goFeedback();
      }

      @Override public void onScoreGuideCallBackThink() {
        NTFApplication.getInstance().setShowScoreGuideSwitch(true);
        NTFApplication.getInstance().setShowScoreGuide(false);
        NTFApplication.getInstance().setScoreGuideTime(String.valueOf(System.currentTimeMillis()));
      }
    });
  }

  /**
   * 根据key获取渠道号
   */
  public static String getProductFlavor(Context context, String key) {
    String productFlavor = null;
    if (context != null && !TextUtils.isEmpty(key)) {
      try {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
          ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
          if (appInfo != null && appInfo.metaData != null) {
            productFlavor = appInfo.metaData.getString(key);
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }
    return productFlavor;
  }

  /**
   * 根据渠道号获取应用市场包名
   */
  public String getScoreGuideIntentPackageName(String productFlavor) {
    String intentPackageName = "";
    switch (productFlavor) {
      case "quatarel_360sjzs":// 360手机助手
        intentPackageName = "com.qihoo.appstore";
        break;
      case "quatarel_xmyysd":// 小米
        intentPackageName = "com.xiaomi.market";
        break;
      case "quatarel_hwyysd":// 华为
        intentPackageName = "com.huawei.appmarket";
        break;
      case "quatarel_bdsjzs":// 百度
        intentPackageName = "com.baidu.appsearch";
        break;
      case "quatarel_aliyysd":// 阿里
        // For this channel the first installed of the three candidates wins, checked in the listed
        // order. If none is installed the result is "".
        String wandoujia = "com.wandoujia.phoenix2";
        String ppzs = "com.pp.assistant";
        String uc = "com.UCMobile";
        if (isAppInstallen(this, wandoujia)) {
          intentPackageName = wandoujia;
        } else if (isAppInstallen(this, ppzs)) {
          intentPackageName = ppzs;
        } else if (isAppInstallen(this, uc)) {
          intentPackageName = uc;
        } else {
          intentPackageName = "";
        }
        break;
      case "quatarel_azsc":// 安卓市场
        intentPackageName = "com.hiapk.marketpho";
        break;
      case "quatarel_sgsjzs":// 搜狗
        intentPackageName = "com.sogou.androidtool";
        break;
      case "quatarel_mzyysd":// 魅族
        intentPackageName = "com.meizu.mstore";
        break;
      case "quatarel_lsyysd":// 乐视
        intentPackageName = "com.letv.app.appstore";
        break;
      case "quatarel_czyysc":// 锤子手机
        intentPackageName = "com.smartisanos.appstore";
        break;
      case "quatarel_oppoyysd":// OPPO
        intentPackageName = "com.oppo.market";
        break;
      case "quatarel_vivoyysd":// VIVO
        intentPackageName = "com.bbk.appstore";
        break;
      case "newthefair":// 腾讯应用宝
      case "quatarel_yyb":// 腾讯应用宝
        intentPackageName = "com.tencent.android.qqdownloader";
        break;
      default:
        break;
    }
    return intentPackageName;
  }

  /**
   * 判断指定包名的应用是否已安装
   */
  public boolean isAppInstallen(Context context, String name) {
    boolean isInstallen = true;
    PackageInfo packageInfo;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(name, PackageManager.GET_UNINSTALLED_PACKAGES);
    } catch (PackageManager.NameNotFoundException e) {
      packageInfo = null;
      isInstallen = false;
    }
    return isInstallen;
  }

  /**
   * Request code for the two-permission request made by requestPermission. Its result starts the
   * push SDK.
   */
  private static final int REQUEST_PERMISSION = 0;

  /**
   * Read storage is checked before write, and at most one of them is requested per call. When a
   * rationale is due, the help dialog appears instead of a request. The update check runs here
   * only if both are already granted; otherwise it waits for the EXTERNAL_STORAGE result. Camera
   * is requested independently under its own code.
   */
  private void checkAndRequestPermission() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
          .READ_EXTERNAL_STORAGE)) {
        showMissingPermissionDialog();
      } else {
        ActivityCompat.requestPermissions(this, new
            String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE);
      }
    } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
          .WRITE_EXTERNAL_STORAGE)) {
        showMissingPermissionDialog();
      } else {
        ActivityCompat.requestPermissions(this, new
            String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE);
      }
    } else {
      checkUpdate();
    }

    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this, new
          String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
    }
  }

  /**
   * For REQUEST_PERMISSION the push SDK is started whether or not both permissions were granted;
   * only the log differs. PERMISSIONS_GRANTED equals PackageManager.PERMISSION_GRANTED, which is
   * 0. For storage only the first result counts: granted starts the update check, while denied or
   * an empty array from a cancelled request shows the help dialog. Camera results reach default.
   */
  @Override public void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case REQUEST_PERMISSION: {
        if (grantResults.length == 2
            && grantResults[0] == PERMISSIONS_GRANTED && grantResults[1] == PERMISSIONS_GRANTED
            ) {
          // 权限已授予，初始化个推SDK
          PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);
        } else {
          // 未授予权限时仍初始化个推SDK，部分功能可能无法正常使用
          Log.e(TAG, "We highly recommend that you need to grant the special permissions before " +
              "initializing the SDK, otherwise some "
              + "functions will not work");
          PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);
        }
        break;
      }
      case EXTERNAL_STORAGE:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          checkUpdate();
        } else {
          showMissingPermissionDialog();
        }
        break;
      default: {
        break;
      }
    }
  }

  /**
   * The help dialog cannot be cancelled by back or outside taps. Quit only dismisses it; settings
   * opens this app's system details page.
   */
  private void showMissingPermissionDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.help);
    builder.setMessage(R.string.string_help_text);
    builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        startAppSettings();
      }
    });
    builder.setCancelable(false);
    builder.show();
  }

  /**
   * Pairs with the registration in onResume, so the receiver is live only while the activity is
   * resumed.
   */
  @Override public void onPause() {
    super.onPause();
    unregisterReceiver();
  }

  private void startAppSettings() {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // The scheme plus the package name forms the URI that the app-details settings screen expects.
    intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
    startActivity(intent);
  }

  /**
   * On API 33 and above RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out; earlier versions
   * register without that flag. The maximum priority only affects delivery order for ordered
   * broadcasts.
   */
  public void registerReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.quatarel.newthefair.START.INTERCEPTBROADCAST");
    filter.addAction("com.quatarel.newthefair.NOT.START.INTERCEPTBROADCAST");
    filter.addAction("com.quatarel.newthefair.main.live.float.BROADCAST");
    filter.addAction("com.quatarel.newthefair.main.update.app.BROADCAST");

    filter.setPriority(Integer.MAX_VALUE);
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
   * Dispatches on the action. An empty action or one without a branch here is ignored.
   */
  private BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (!StringUtils.isEmpty(intent.getAction())) {
        // Opens InterceptActivity and closes the main screen.
        if (intent.getAction().equals("com.quatarel.newthefair.NOT.START.INTERCEPTBROADCAST")) {
          UIHelper.showActivity(MainActivity.this, InterceptActivity.class);
          finish();
        } else if ("com.quatarel.newthefair.main.live.float.BROADCAST".equals(
            intent.getAction())) {
          //直播间浮动栏刷新

          if (intent != null && intent.hasExtra("common_dynamic_result")) {
            String commonDynamicResult = intent.getStringExtra("common_dynamic_result");
            if (!StringUtils.isEmpty(commonDynamicResult)) {
              CommonDynamic commonDynamic =
                  JsonUtils.parseJson(commonDynamicResult, CommonDynamic.class);
              updateLiveFloatBar(commonDynamic);
            }

          }
        } else if ("com.quatarel.newthefair.main.update.app.BROADCAST".equals(intent.getAction())) {
          //app更新
          NTFBaseApplication ntfBaseApplication = new NTFBaseApplication();
          // Applies the same checks as checkUpdate, so only an init carrying both a least version
          // and a download url starts an update.
          Init init = ntfBaseApplication.getInitInfo();
          if (init != null
              && init.getUpgrade_info() != null
              && !StringUtils.isEmpty(init.getUpgrade_info().getLeast_version())
              && !StringUtils.isEmpty(init.getUpgrade_info().getDownload_url())) {
            updateApp(init.getUpgrade_info().getLeast_version(),
                init.getUpgrade_info().getDownload_url());
          }
        }
      }
    }
  };

  /**
   * Uses only the cached init. Nothing is fetched when it is absent, and both least_version and
   * download_url must be non-empty.
   */
  private void checkUpdate() {
    NTFBaseApplication ntfBaseApplication = new NTFBaseApplication();
    Init init = ntfBaseApplication.getInitInfo();
    if (init != null
        && init.getUpgrade_info() != null
        && !StringUtils.isEmpty(init.getUpgrade_info().getLeast_version())
        && !StringUtils.isEmpty(init.getUpgrade_info().getDownload_url())) {
      updateApp(init.getUpgrade_info().getLeast_version(), init.getUpgrade_info().getDownload_url());
    }
  }

  /**
   * UpdateManager is a shared instance, so this activity is set as its context on every call
   * before checking.
   */
  public void updateApp(String leastVersion, String downloadUrl) {
    UpdateManager manager = UpdateManager.getInstance();
    manager.setContext(this);
    manager.checkUpdate(leastVersion, downloadUrl);
  }

  @Override public void onCardFragmentScrollStateChanged(RecyclerView recyclerView, int newState) {

  }

  /**
   * Only moves beyond ±10px count, so dy 6 does nothing. dy above 10 lowers the audio bar and dy
   * below -10 raises it by 50dp. Both need the inherited floatBar and a visible bar stored by
   * adjustFloatBar.
   */
  @Override public void onCardFragmentScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (dy > 10) {
      if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
        floatDownAnimation();

      }

    } else if (dy < -10) {
      if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
        // 获取到屏幕的矩阵
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 将其转换成50dp的单位
        float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm);
        int llBottomBarHeightheight = (int) distance;
        floatUpAnimation(llBottomBarHeightheight);
      }
    }

  }

  /**
   * The sign is read the other way from the card handler: positive dy raises the bar and negative
   * lowers it. Zero does nothing.
   */
  @Override public void onMineFragmentScrollChange(float dy) {
    if (dy > 0) {
      if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
        // 获取到屏幕的矩阵
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 将其转换成50dp的单位
        float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm);
        int llBottomBarHeightheight = (int) distance;
        floatUpAnimation(llBottomBarHeightheight);
      }
    } else if (dy < 0) {
      if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
        floatDownAnimation();
      }
    }
  }

  /**
   * liveFloat is shown only on tab 0 and only when global_fixed_entrance is a fastjson JSONObject;
   * otherwise it is hidden. The image comes from image.url when image is an object. A click
   * listener is set only for a non-empty link.
   */
  private void updateLiveFloatBar(CommonDynamic commonDynamic) {

    if (commonDynamic != null && commonDynamic.getGlobal_fixed_entrance() != null
        && commonDynamic.getGlobal_fixed_entrance()
        instanceof com.alibaba.fastjson.JSONObject
        && currentIndex == 0) {
      liveFloat.setVisibility(View.VISIBLE);
      final com.alibaba.fastjson.JSONObject globalFixedEntranceDic =
          (com.alibaba.fastjson.JSONObject) commonDynamic.getGlobal_fixed_entrance();
      if (globalFixedEntranceDic.get("image") != null
          && globalFixedEntranceDic.get("image")
          instanceof com.alibaba.fastjson.JSONObject) {
        String imageUrl = ((com.alibaba.fastjson.JSONObject) globalFixedEntranceDic.get("image"))
            .getString("url");
        ivLiveFloat.setImageURI(Uri.parse(imageUrl));
      }
      if (!StringUtils.isEmpty(globalFixedEntranceDic.getString("link"))) {
        final String globalFixedEntranceLink = globalFixedEntranceDic.getString("link");
        final String globalFixedEntranceLabel = globalFixedEntranceDic.getString("label");
        liveFloat.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            try {
              // A JSONException while building the tracking event is only printed, so the link
              // below still opens.
              org.json.JSONObject gioParams = new org.json.JSONObject();
              gioParams.put("label", globalFixedEntranceLabel);
              gioParams.put("urlSchema", globalFixedEntranceLink);
              GrowingIO.getInstance().track("Pop_tap", gioParams);
            } catch (JSONException e) {
              e.printStackTrace();
            }

            UrlScheme.actionUrl(MainActivity.this, globalFixedEntranceLink);
          }
        });
      }
    } else {
      liveFloat.setVisibility(View.GONE);
    }
  }

  /**
   * Request codes 0, 1 and 2 are distinct, so onRequestPermissionsResult can tell the push,
   * storage and camera requests apart.
   */
  private static final int EXTERNAL_STORAGE = 1;
  private static final String PACKAGE_URL_SCHEME = "package:";
  public static final int PERMISSIONS_GRANTED = 0; // Permission is granted
  public static final int PERMISSIONS_DENIED = 1;

  private static final int CAMERA_REQUEST_CODE = 2;//相机权限

  /**
   * On API 23 and above, starting the push SDK needs both write storage and phone state; below
   * that only phone state. When these are missing, requestPermission runs and the start happens in
   * the REQUEST_PERMISSION callback. The push intent service is registered in every case.
   */
  private void getuiInfoInit() {
    Log.d(TAG, "initializing sdk...");

    // 缺少所需权限时先申请，在授权回调中初始化个推SDK
    boolean granted = false;
    boolean phoneStateGranted = false;
    PackageManager pkgManager = getPackageManager();
    if (pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        getPackageName()) == PackageManager.PERMISSION_GRANTED) {
      granted = true;
    }
    if (pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE,
        getPackageName()) == PackageManager.PERMISSION_GRANTED) {
      phoneStateGranted = true;
    }
    if (Build.VERSION.SDK_INT >= 23) {
      if (granted && phoneStateGranted) {
        PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);
      } else {
        requestPermission();
      }
    } else {
      if (phoneStateGranted) {
        PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);
      } else {
        requestPermission();
      }
    }
    // 注册个推消息接收服务
    PushManager.getInstance().registerPushIntentService(this.getApplicationContext(),
        GetuiIntentService.class);

    // SUPPORTED_ABIS exists only from API 21, so older devices log CPU_ABI instead.
    Log.d(TAG, "cpu arch = " + (Build.VERSION.SDK_INT < 21 ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0]));
    File file = new File(getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext2.so");
    Log.e(TAG, "libgetuiext2.so exist = " + file.exists());
  }

  /**
   * Both permissions go in one request, which is why the REQUEST_PERMISSION branch expects two
   * results.
   */
  private void requestPermission() {
    ActivityCompat.requestPermissions(this, new String[]{
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
    }, REQUEST_PERMISSION);
  }

  /**
   * Opens the customer-service link from the cached init. Otherwise it fetches init and opens the
   * link from the response when the code is 0. The fetched init is not stored, and a failed fetch
   * does nothing.
   */
  private void goFeedback() {
    NTFBaseApplication ntfBaseApplication = new NTFBaseApplication();
    Init init = ntfBaseApplication.getInitInfo();
    if (init != null) {
      UrlScheme.actionUrl(this, init.getUrl_setting().getCustomer_service());
    } else {
      RequestApi.getInit(new JsonResponseHandler<InitBean>() {
        @Override public void onSuccess(InitBean responseEntity) {
          if (responseEntity.getCode() == 0) {
            UrlScheme.actionUrl(MainActivity.this,
                responseEntity.getResult().getUrl_setting().getCustomer_service());
          }
        }

        @Override public void onFailure(String errorName, Throwable throwable, String response) {

        }
      });
    }
  }
}
