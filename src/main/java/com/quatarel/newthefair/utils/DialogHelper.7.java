package com.quatarel.newthefair.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.PlayListDialogAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.api.bean.part.MineAvailableBook;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.service.TFAudioManager;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that build, show and wire up the app's dialogs. Each dialog is created fresh per
 * call, and every callback parameter may be null.
 */
public class DialogHelper {
    /**
     * 评分指引弹窗的点击事件
     */
    public interface ScoreGuideCallBack {
        void onScoreGuideCallBackIncite(); // 激励一下

        void onScoreGuideCallBackComplaints(); // 有怨言

        void onScoreGuideCallBackThink(); // 再想想

    }

    /**
     * 显示评分指引弹窗
     */
    public static void showScoreGuideDialog(final Context mContext, final ScoreGuideCallBack scoreGuideCallBack) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_score_guid, null);
        dialog.setContentView(view);

        // 激励一下
        view.findViewById(R.id.tvScoreGuidIncite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so a handler that reads the dialog state still
                // sees it showing. The isShowing guard keeps a second tap from dismissing twice.
                if (scoreGuideCallBack != null) {
                    scoreGuideCallBack.onScoreGuideCallBackIncite();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // 有怨言
        view.findViewById(R.id.tvScoreGuidComplaints).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scoreGuideCallBack != null) {
                    scoreGuideCallBack.onScoreGuideCallBackComplaints();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // 再想想
        view.findViewById(R.id.tvScoreGuidThink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scoreGuideCallBack != null) {
                    scoreGuideCallBack.onScoreGuideCallBackThink();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // The width is set in dp through DensityUtil, so the card stays the same physical size on
        // every screen density. For example, 270 dp becomes 810 px at density 3.0.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置宽度
        params.width = DensityUtil.dip2px(mContext, 270);
        window.setAttributes(params);

        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * 定时关闭音频的点击事件
     */
    public interface TimedOffCallBack {
        void onTimedOffCallBackNormal(); // 正常

        void onTimedOffCallBackListenThisAudio(); // 听完这首音频

        void onTimedOffCallBackFifteenMinute(); // 15分钟

        void onTimedOffCallBackThirtyMinute(); // 30分钟

        void onTimedOffCallBackSixtyMinute(); // 60分钟

    }

    /**
     * 显示定时关闭音频弹窗
     */
    public static void showTimedOffDialog(final Context mContext, final TimedOffCallBack timedOffCallBack) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_timed_off, null);
        dialog.setContentView(view);

        FrameLayout flTimedOffNormal = (FrameLayout) view.findViewById(R.id.flTimedOffNormal);
        FrameLayout flTimedOffListenThisAudio = (FrameLayout) view.findViewById(R.id.flTimedOffListenThisAudio);
        FrameLayout flTimedOffFifteenMinute = (FrameLayout) view.findViewById(R.id.flTimedOffFifteenMinute);
        FrameLayout flTimedOffThirtyMinute = (FrameLayout) view.findViewById(R.id.flTimedOffThirtyMinute);
        FrameLayout flTimedOffSixtyMinute = (FrameLayout) view.findViewById(R.id.flTimedOffSixtyMinute);
        ImageView ivTimedOffNormal = (ImageView) view.findViewById(R.id.ivTimedOffNormal);
        ImageView ivTimedOffListenThisAudio = (ImageView) view.findViewById(R.id.ivTimedOffListenThisAudio);
        ImageView ivTimedOffFifteenMinute = (ImageView) view.findViewById(R.id.ivTimedOffFifteenMinute);
        ImageView ivTimedOffThirtyMinute = (ImageView) view.findViewById(R.id.ivTimedOffThirtyMinute);
        ImageView ivTimedOffSixtyMinute = (ImageView) view.findViewById(R.id.ivTimedOffSixtyMinute);
        TextView tvTimedOffCancel = (TextView) view.findViewById(R.id.tvTimedOffCancel);

        // The stored setting is compared with the ordinal of each AudioTimerOff constant. If those
        // constants are reordered, a value saved earlier will tick a different row. A value that
        // matches no constant leaves every row unticked.
        int audioTimerOff = NTFApplication.getInstance().getAudioTimerOff();
        // Only one tick icon is made visible here. The others keep whatever visibility the layout
        // gives them.
        if (audioTimerOff == AudioDetailActivity.AudioTimerOff.Normal.ordinal()) {
            ivTimedOffNormal.setVisibility(View.VISIBLE);
        } else if (audioTimerOff == AudioDetailActivity.AudioTimerOff.ListenThisAudio.ordinal()) {
            ivTimedOffListenThisAudio.setVisibility(View.VISIBLE);
        } else if (audioTimerOff == AudioDetailActivity.AudioTimerOff.FifteenMinute.ordinal()) {
            ivTimedOffFifteenMinute.setVisibility(View.VISIBLE);
        } else if (audioTimerOff == AudioDetailActivity.AudioTimerOff.ThirtyMinute.ordinal()) {
            ivTimedOffThirtyMinute.setVisibility(View.VISIBLE);
        } else if (audioTimerOff == AudioDetailActivity.AudioTimerOff.SixtyMinute.ordinal()) {
            ivTimedOffSixtyMinute.setVisibility(View.VISIBLE);
        }

        flTimedOffNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timedOffCallBack != null) {
                    timedOffCallBack.onTimedOffCallBackNormal();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        flTimedOffListenThisAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timedOffCallBack != null) {
                    timedOffCallBack.onTimedOffCallBackListenThisAudio();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        flTimedOffFifteenMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timedOffCallBack != null) {
                    timedOffCallBack.onTimedOffCallBackFifteenMinute();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        flTimedOffThirtyMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timedOffCallBack != null) {
                    timedOffCallBack.onTimedOffCallBackThirtyMinute();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        flTimedOffSixtyMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timedOffCallBack != null) {
                    timedOffCallBack.onTimedOffCallBackSixtyMinute();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        tvTimedOffCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置宽度
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // Unlike the score dialog, this one closes on back or an outside tap without calling any
        // callback.
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * 播放速度
     */
    public interface RateControlCallBack {
        void onRateControlCallBackItemClick(AudioDetailActivity.AudioRate audioRate);

    }

    /**
     * 显示播放速度弹窗
     */
    public static void showRateControlDialog(final Context mContext, final RateControlCallBack rateControlCallBack) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = View.inflate(mContext, R.layout.dialog_show_rate_control, null);
        dialog.setContentView(view);

        FrameLayout flRateControl100x = (FrameLayout) view.findViewById(R.id.flRateControl100x);
        FrameLayout flRateControl125x = (FrameLayout) view.findViewById(R.id.flRateControl125x);
        FrameLayout flRateControl150x = (FrameLayout) view.findViewById(R.id.flRateControl150x);
        FrameLayout flRateControl175x = (FrameLayout) view.findViewById(R.id.flRateControl175x);
        ImageView ivRateControl100x = (ImageView) view.findViewById(R.id.ivRateControl100x);
        ImageView ivRateControl125x = (ImageView) view.findViewById(R.id.ivRateControl125x);
        ImageView ivRateControl150x = (ImageView) view.findViewById(R.id.ivRateControl150x);
        ImageView ivRateControl175x = (ImageView) view.findViewById(R.id.ivRateControl175x);
        TextView tvRateControlCancel = (TextView) view.findViewById(R.id.tvRateControlCancel);


        // These are exact float comparisons. They work because 1.0, 1.25, 1.5 and 1.75 are all
        // exact in binary floating point. A stored rate of any other value, such as 1.1, ticks
        // nothing.
        if (NTFBaseApplication.getInstance().getAudioCurrentRate() == 1.0f) {
            ivRateControl100x.setVisibility(View.VISIBLE);
        } else if (NTFBaseApplication.getInstance().getAudioCurrentRate() == 1.25f) {
            ivRateControl125x.setVisibility(View.VISIBLE);
        } else if (NTFBaseApplication.getInstance().getAudioCurrentRate() == 1.5f) {
            ivRateControl150x.setVisibility(View.VISIBLE);
        } else if (NTFBaseApplication.getInstance().getAudioCurrentRate() == 1.75f) {
            ivRateControl175x.setVisibility(View.VISIBLE);
        }

        flRateControl100x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateControlCallBack != null) {
                    rateControlCallBack.onRateControlCallBackItemClick(AudioDetailActivity.AudioRate.Rate1);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });


        flRateControl125x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateControlCallBack != null) {
                    rateControlCallBack.onRateControlCallBackItemClick(AudioDetailActivity.AudioRate.Rate125);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        flRateControl150x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateControlCallBack != null) {
                    rateControlCallBack.onRateControlCallBackItemClick(AudioDetailActivity.AudioRate.Rate15);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        flRateControl175x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateControlCallBack != null) {
                    rateControlCallBack.onRateControlCallBackItemClick(AudioDetailActivity.AudioRate.Rate175);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        tvRateControlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置宽度
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * 播放列表项点击监听
     */
    public interface PlayListItemCallBack {
        void playListItemClick(Dialog dialog, int position); // item点击

        void playListBookAudioListChange(List<TFBookItem> changedAudioList); // list改变

    }

    /**
     * 购买结果回调
     */
    public interface BuyItemCallBack {
        void buyItemCancel(Dialog dialog, TFBookItem tfBookItem);

        void buyItemFailed(Dialog dialog, String message);

        void buyItemSuccess(Dialog dialog, TFBookItem tfBookItem);

        void buyItemWechat(Dialog dialog, String first, String second);
    }

    /**
     * 播放列表弹窗播放顺序
     */
    private static int playListPlayIndex = -1;

    /**
     * Fetches one page of a book's audio list. A non-empty firstItemID means a pull-to-refresh for
     * earlier items, and a non-empty lastItemID means a load-more for later items. The result is
     * merged into TFAudioManager's list, and then both the adapter and the callback are updated.
     */
    private static void getAudioBookList(final String bookId, final String firstItemID, final String lastItemID,
                                         final MaterialRefreshLayout refresh,
                                         final PlayListDialogAdapter playListDialogAdapter,
                                         final PlayListItemCallBack playListItemCallBack) {
        RequestApi.getNewAudioBookList(bookId, firstItemID, lastItemID,
                new JsonResponseHandler<MineAvailableBookItemBean>() {
                    @Override
                    public void onSuccess(MineAvailableBookItemBean responseEntity) {
                        // Only the spinner for the direction that was requested is stopped. The
                        // other direction's state is left unchanged.
                        if (!StringUtils.isEmpty(firstItemID)) {
                            refresh.finishRefresh();
                        }
                        if (!StringUtils.isEmpty(lastItemID)) {
                            refresh.finishRefreshLoadMore();
                        }
                        MineAvailableBook millionaireBookList = responseEntity.getResult();

                        // The response is dropped if the result is null or if the manager has
                        // neither boundary ID. In that case the list is not paged, so there is
                        // nothing to merge into.
                        if (millionaireBookList != null && (!StringUtils.isEmpty(TFAudioManager.getInstance().getFirstItemID())
                                || !StringUtils.isEmpty(TFAudioManager.getInstance().getLastItemID()))) {

                            // The page is merged only if the ID sent still equals the manager's
                            // current boundary. A reply for a boundary that has since changed is
                            // ignored, so its items are never inserted twice.
                            if (!StringUtils.isEmpty(TFAudioManager.getInstance().getFirstItemID()) && !StringUtils.isEmpty(firstItemID)
                                    && TFAudioManager.getInstance().getFirstItemID().equals(firstItemID)) { // 下拉刷新
                                // 重新设置firstItemID
                                TFAudioManager.getInstance().setFirstItemID(millionaireBookList.
                                        getFirst_item_id());

                                // An empty page still moves the boundary ID forward, but it leaves
                                // the list and the index unchanged.
                                if (millionaireBookList.getItem_list() != null && millionaireBookList.getItem_list().size() > 0) {
                                    // A new list is built and set back on the manager instead of
                                    // calling addAll on the list the manager returns. This way the
                                    // manager only ever sees complete lists.
                                    ArrayList<TFBookItem> bookDataAudioList = new ArrayList<TFBookItem>(
                                            TFAudioManager.getInstance().getAudioList());
                                    // New items go in front, so every existing item moves down by
                                    // the page size.
                                    bookDataAudioList.addAll(0, millionaireBookList.getItem_list());
                                    TFAudioManager.getInstance().setAudioList(bookDataAudioList);

                                    // 更新播放顺序
                                    playListPlayIndex = playListPlayIndex + millionaireBookList.getItem_list().size();
                                    // The index is set before the list so the adapter already
                                    // highlights the right row when the new list arrives.
                                    playListDialogAdapter.setPlayItemIndex(playListPlayIndex);

                                    playListDialogAdapter.setAudioItemList(TFAudioManager.getInstance().getAudioList());

                                    if (playListItemCallBack != null) {
                                        playListItemCallBack.playListBookAudioListChange(TFAudioManager.getInstance().getAudioList());
                                    }

                                }
                            } else if (!StringUtils.isEmpty(TFAudioManager.getInstance().getLastItemID()) && !StringUtils.isEmpty(lastItemID)
                                    && TFAudioManager.getInstance().getLastItemID().equals(lastItemID)) { // 上拉加载更多
                                // 重新设置lastItemID
                                TFAudioManager.getInstance().setLastItemID(millionaireBookList.
                                        getLast_item_id());

                                if (millionaireBookList.getItem_list() != null && millionaireBookList.getItem_list().size() > 0) {
                                    ArrayList<TFBookItem> bookDataAudioList = new ArrayList<TFBookItem>(
                                            TFAudioManager.getInstance().getAudioList());
                                    // Appending leaves every existing position unchanged, so
                                    // playListPlayIndex is not touched in this branch.
                                    bookDataAudioList.addAll(millionaireBookList.getItem_list());
                                    TFAudioManager.getInstance().setAudioList(bookDataAudioList);

                                    playListDialogAdapter.setAudioItemList(TFAudioManager.getInstance().getAudioList());
                                    if (playListItemCallBack != null) {
                                        playListItemCallBack.playListBookAudioListChange(TFAudioManager.getInstance().getAudioList());
                                    }
                                }
                            }

                        }

                    }

                    @Override
                    public void onFailure(String errorName, Throwable error, String responseString) {
                        // A failure with an empty error name is silent, and neither refresh
                        // spinner is stopped here.
                        if (!StringUtils.isEmpty(errorName)) {
                            ToastUtils.showShort(errorName);
                        }
                    }
                });
    }

    /**
     * 显示支付弹窗
     */
    public static void showPayDialog(final Context mContext, final JSONObject resultDic, final TFBookItem tfBookItem,
                                     String payment_platform, final BuyItemCallBack buyItemCallBack) {
        // This overload passes an empty string as the extra final argument and leaves everything
        // else as given.
        showPayDialog(mContext, resultDic, tfBookItem, payment_platform, buyItemCallBack, "");
    }

}
