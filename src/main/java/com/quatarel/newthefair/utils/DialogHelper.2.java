package com.quatarel.newthefair.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.PlayListDialogAdapter;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.service.TFAudioManager;
import java.util.ArrayList;
import java.util.List;

public class DialogHelper {


    /**
     * This builds and shows a full-screen play-list dialog. It also slides the list container into
     * place and wires row taps and pull-to-refresh for whichever source is present. A null
     * playListItemCallBack means a row tap just closes the dialog.
     */
    public static void showPlayListDialog(Context mContext, final TFBookItem bookItem, final TFBookItem millionaireBookItem, final TFBookItem freeBookItem, int playIndex, final PlayListItemCallBack playListItemCallBack, String ObjectId, String pageType) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_play_list_view, null);
        dialog.setContentView(view);

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rlBackGround);
        // A tap on the root view that no child consumes dismisses the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("rlBackGround", "This is onTouch,return false");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Returning false leaves the touch unconsumed, so the click listener above still gets it
        // and can dismiss.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });
        final LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
        // This converts 470 dp to pixels for this screen. At density 3.0 that is 1410 px. The
        // container is moved up by that amount over 500 ms.
        float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 470, mContext.getResources().getDisplayMetrics());
        llContainer.animate().translationY(-1 * cornerRadius).setDuration(500).start();
        final RecyclerView recyclerViewPlayList = (RecyclerView) view.findViewById(R.id.recyclerViewPlayList);
        // Only the first source with a non-null list is shown, checked in this order: bookItem,
        // millionaireBookItem, freeBookItem. If none qualifies, the dialog still opens with no
        // adapter and no refresh listener.
        if (bookItem != null && bookItem.getPlayList() != null) {
            final List<TFBookItem> bookItemList = bookItem.getPlayList();
            // Normal lists go in as the first list argument. The millionaire branch passes its
            // list as the second argument instead.
            final PlayListDialogAdapter playListDialogAdapter = new PlayListDialogAdapter(mContext, bookItemList, null, PlayListDialogAdapter.PLAY_LIST_SHOW_TYPE.PLAY_LIST_SHOW_TYPE_NORMAL);
            playListDialogAdapter.setPlayItemIndex(playIndex);
            playListDialogAdapter.setPlayListDialogAdapterListener(new PlayListDialogAdapter.PlayListDialogAdapterListener() {
                @Override
                public void onPlayListDialogItemClick(int index) {
                    playListDialogAdapter.setPlayItemIndex(index);
                    playListDialogAdapter.notifyDataSetChanged();
                    if (playListItemCallBack != null) {
                        playListItemCallBack.playListItemClick(dialog, index);
                    } else if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            recyclerViewPlayList.setAdapter(playListDialogAdapter);
            recyclerViewPlayList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            final MaterialRefreshLayout refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
            refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    // Normal lists have nothing to fetch, so pull and load-more only end their
                    // animation after 20 ms.
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefresh();
                        }
                    }, 20);
                }

                @Override
                public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                    super.onRefreshLoadMore(materialRefreshLayout);
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefreshLoadMore();
                        }
                    }, 20);
                }
            });
        } else if (millionaireBookItem != null && millionaireBookItem.getAudio_list() != null) {
            List<TFBookItem> audioItemList = millionaireBookItem.getAudio_list();
            List<TFBookItem> tempItemList = new ArrayList<TFBookItem>();

            // The list keeps only items whose status is non-empty and not "unactivated". Items
            // with a null or empty status are dropped silently. Any "unactivated" item is dropped
            // too and sets this flag, which turns off paging in both refresh directions below.
            boolean isReadyToBuy = false;

            for (int i = 0; i < audioItemList.size(); i++) {
                TFBookItem tfBookItem = audioItemList.get(i);
                String status = tfBookItem.getStatus();
                if (!StringUtils.isEmpty(status)) {
                    if (!status.equals("unactivated")) {
                        tempItemList.add(tfBookItem);
                    } else {
                        isReadyToBuy = true;
                    }
                }
            }
            // The scroll loop below then walks the same filtered list the adapter shows, so its
            // index i is a valid adapter position.
            audioItemList = tempItemList;

            // A final copy is needed because the anonymous refresh listener captures it.
            final boolean finalIsReadyToBuy = isReadyToBuy;
            final PlayListDialogAdapter playListDialogAdapter = new PlayListDialogAdapter(mContext, null, tempItemList, PlayListDialogAdapter.PLAY_LIST_SHOW_TYPE.PLAY_LIST_SHOW_TYPE_MILLIONAIRE_TASK);
            playListDialogAdapter.setPlayItemIndex(playIndex);

            playListPlayIndex = playIndex;
            playListDialogAdapter.setPlayListDialogAdapterListener(new PlayListDialogAdapter.PlayListDialogAdapterListener() {
                @Override
                public void onPlayListDialogItemClick(int index) {
                    playListDialogAdapter.setPlayItemIndex(index);
                    playListDialogAdapter.notifyDataSetChanged();
                    if (playListItemCallBack != null) {
                        playListItemCallBack.playListItemClick(dialog, index);
                    } else if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            recyclerViewPlayList.setAdapter(playListDialogAdapter);
            recyclerViewPlayList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

            // Any row that matches scrolls the list to itself. If several match, the last one
            // wins.
            for (int i = 0; i < audioItemList.size(); i++) {
                TFBookItem millionaireAudioItem = audioItemList.get(i);
                if (millionaireAudioItem.equals(TFAudioManager.getInstance().getLastPlayItemID())) {
                    recyclerViewPlayList.scrollToPosition(i);
                }
            }

            final MaterialRefreshLayout refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
            refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    // Pulling down requests more audio only when a first item ID is known and
                    // nothing is waiting to be bought. The first item ID is passed and the last
                    // item ID is left null.
                    if (!StringUtils.isEmpty(TFAudioManager.getInstance().getFirstItemID()) && !finalIsReadyToBuy) {//说明有数据了
                        getAudioBookList(TFAudioManager.getInstance().getBookID(), TFAudioManager.getInstance().getFirstItemID(), null, refresh, playListDialogAdapter, playListItemCallBack);
                    } else {//说明数据为空
                        // Even when no request is made, the refresh state must still be finished,
                        // or the header stays in its refreshing state. Posting with a 20 ms delay
                        // runs this after the current refresh callback returns.
                        materialRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refresh.finishRefresh();
                            }
                        }, 20);
                    }

                }

                @Override
                public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                    super.onRefreshLoadMore(materialRefreshLayout);
                    // This mirrors onRefresh for the other direction. The last item ID is passed
                    // and the first is left null, under the same rule about items waiting to be
                    // bought.
                    if (!StringUtils.isEmpty(TFAudioManager.getInstance().getLastItemID()) && !finalIsReadyToBuy) {//说明有数据了
                        getAudioBookList(TFAudioManager.getInstance().getBookID(), null, TFAudioManager.getInstance().getLastItemID(), refresh, playListDialogAdapter, playListItemCallBack);
                    } else {//说明数据为空
                        // This ends the load-more state for the same reason as the refresh branch.
                        materialRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refresh.finishRefreshLoadMore();
                            }
                        }, 20);
                    }
                }
            });
        } else if (freeBookItem != null && freeBookItem.getPlayList() != null) {
            final List<TFBookItem> bookItemList = freeBookItem.getPlayList();
            final PlayListDialogAdapter playListDialogAdapter = new PlayListDialogAdapter(mContext, bookItemList, null, PlayListDialogAdapter.PLAY_LIST_SHOW_TYPE.PLAY_LIST_SHOW_TYPE_NORMAL);
            playListDialogAdapter.setPlayItemIndex(playIndex);
            playListDialogAdapter.setPlayListDialogAdapterListener(new PlayListDialogAdapter.PlayListDialogAdapterListener() {
                @Override
                public void onPlayListDialogItemClick(int index) {
                    playListDialogAdapter.setPlayItemIndex(index);
                    playListDialogAdapter.notifyDataSetChanged();
                    if (playListItemCallBack != null) {
                        playListItemCallBack.playListItemClick(dialog, index);
                    } else if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            recyclerViewPlayList.setAdapter(playListDialogAdapter);
            recyclerViewPlayList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            final MaterialRefreshLayout refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
            refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefresh();
                        }
                    }, 20);
                }

                @Override
                public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                    super.onRefreshLoadMore(materialRefreshLayout);
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefreshLoadMore();
                        }
                    }, 20);
                }
            });
        }
        // The window is sized to the full display in pixels, so the root view and its background
        // tap area cover the whole screen.
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width;
        lp.height = height;
        mWindow.setAttributes(lp);
        dialog.show();
    }

    private static int playListPlayIndex = -1;

    /**
     * Callers get the dialog with each row tap, so they decide whether it closes.
     */
    public interface PlayListItemCallBack {
        void playListItemClick(Dialog dialog, int position);

        void playListBookAudioListChange(List<TFBookItem> playList);
    }


    public interface AlertConfirmCallBack {
        void alertConfirm(Dialog dialog);
    }


    /**
     * This shows a full-screen alert with a title, an optional content line and one confirm
     * button. With a callback, confirm hands the dialog over and does not close it. Without one,
     * confirm closes it.
     */
    public static void showAlertDialog(Context mContext, String title, String content, String confirmTitle, final AlertConfirmCallBack alertConfirmCallBack, String ObjectId, String pageType) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_alert_view, null);
        dialog.setContentView(view);

        FrameLayout flConfirm = (FrameLayout) view.findViewById(R.id.flConfirm);
        // The callback owns dismissal, because this listener never calls dismiss itself.
        if (alertConfirmCallBack != null) {
            flConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertConfirmCallBack.alertConfirm(dialog);
                }
            });
        } else {
            flConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);

        tvTitle.setText(title);
        tvConfirm.setText(confirmTitle);

        // Only non-empty content is made visible, and then the title is moved down by
        // dialog_alert_title_offset to make room. With null or empty content, the title margin and
        // content visibility stay as the layout defines them.
        if (content != null && !content.equalsIgnoreCase("")) {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams tvTitleLayoutParams = (ViewGroup.MarginLayoutParams)
                    tvTitle.getLayoutParams();
            tvTitleLayoutParams.setMargins(tvTitleLayoutParams.leftMargin, (int) mContext.getResources().getDimension(R.dimen.dialog_alert_title_offset), tvTitleLayoutParams.rightMargin, tvTitleLayoutParams.bottomMargin);
            tvTitle.setLayoutParams(tvTitleLayoutParams);
        }
        // This runs for every content value, including null and empty, after the branch above.
        tvContent.setText(content);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width;
        lp.height = height;
        mWindow.setAttributes(lp);
        dialog.show();
    }


    public interface FundNotEnoughConfirmCallBack {
        void fundNotEnoughConfirm(Dialog dialog);
    }

    /**
     * This works like showAlertDialog, with one difference: a tap anywhere on the root view that
     * no child consumes also closes the dialog.
     */
    public static void showFundNotEnoughDialog(Context mContext, String title, String content, String confirmTitle, final FundNotEnoughConfirmCallBack fundNotEnoughConfirmCallBack, String ObjectId, String pageType) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_fund_not_enough_view, null);
        dialog.setContentView(view);
        RelativeLayout rlBackGround = (RelativeLayout) view.findViewById(R.id.rlBackGround);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("rlBackGround", "This is onTouch,return false");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Returning false keeps the click listener on the root view working.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });
        RelativeLayout rlFundNotEnoughDialogConfirm = (RelativeLayout) view.findViewById(R.id.rlFundNotEnoughDialogConfirm);
        // With a callback, confirm leaves closing the dialog to the callback. Without one, confirm
        // just dismisses.
        if (fundNotEnoughConfirmCallBack != null) {
            rlFundNotEnoughDialogConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fundNotEnoughConfirmCallBack.fundNotEnoughConfirm(dialog);
                }
            });
        } else {
            rlFundNotEnoughDialogConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        TextView tvTitle = (TextView) view.findViewById(R.id.tvFundNotEnoughDialogTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvFundNotEnoughDialogContent);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvFundNotEnoughDialogConfirm);

        tvTitle.setText(title);
        tvContent.setText(content);
        tvConfirm.setText(confirmTitle);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width;
        lp.height = height;
        mWindow.setAttributes(lp);
        dialog.show();
    }


    public interface ShareSuccessDialogCallBack {
        void shareSuccessOneMorePress(Dialog dialog);
    }

    /**
     * Unlike the other dialogs here, a background tap never closes this one. Only the close button
     * or the share-again button does, and the share-again button closes it only when there is no
     * callback.
     */
    public static void showShareSuccessDialog(Context mContext, String title, String content, String confirmTitle, final ShareSuccessDialogCallBack shareSuccessDialogCallBack, String ObjectId, String pageType) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_success, null);
        dialog.setContentView(view);

        // No click listener is set on the root view, so this touch listener does not dismiss
        // anything.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("Test", "This is onTouch,return false");
                return false;
            }
        });

        RelativeLayout rlShareSuccessDialogShareOneMore = (RelativeLayout) view.findViewById(R.id.rlShareSuccessDialogShareOneMore);
        if (shareSuccessDialogCallBack != null) {
            rlShareSuccessDialogShareOneMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareSuccessDialogCallBack.shareSuccessOneMorePress(dialog);
                }
            });
        } else {
            rlShareSuccessDialogShareOneMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        // The close button always dismisses, whether or not a callback was given.
        RelativeLayout rlShareSuccessDialogShareClose = (RelativeLayout) view.findViewById(R.id.rlShareSuccessDialogShareClose);
        rlShareSuccessDialogShareClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        TextView tvTitle = (TextView) view.findViewById(R.id.tvShareSuccessDialogTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvShareSuccessDialogContent);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvShareSuccessDialogShareOneMore);

        tvTitle.setText(title);
        tvContent.setText(content);
        tvConfirm.setText(confirmTitle);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width;
        lp.height = height;
        mWindow.setAttributes(lp);
        dialog.show();
    }
}
