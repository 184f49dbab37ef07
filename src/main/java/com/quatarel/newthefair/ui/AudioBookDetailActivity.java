/*
 * Shows one audio book's detail screen: a list of its audio items, an intro block, and a bottom
 * buy or claim bar whose text, color and visibility follow the book's status. On each resume it
 * starts and binds the media player service and registers a playback receiver. It then reloads the
 * detail and chains the last-played lookup and the item-list request, so the preview window and
 * the shared TFAudioManager see fresh data. Purchases run through PayUtils callbacks that set
 * isFreeBuying or isBuying, update bookData's status and redraw the bar. A pending external
 * payment is picked up in onResume from stored markers and polled through a Handler, while the
 * float audio bar's bottom margin is kept clear of the bottom bar.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.AudioBookDetailAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.api.bean.PaymentStatusBean;
import com.quatarel.newthefair.api.bean.PaymentStatusInfo;
import com.quatarel.newthefair.api.bean.PaymentStatusItemDetail;
import com.quatarel.newthefair.api.bean.TFBookItemBean;
import com.quatarel.newthefair.api.bean.part.ButtonActionBean;
import com.quatarel.newthefair.api.bean.part.DialogBtnBean;
import com.quatarel.newthefair.api.bean.part.Init;
import com.quatarel.newthefair.api.bean.part.MineAvailableBook;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.service.MediaPlayerService;
import com.quatarel.newthefair.service.TFAudioManager;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.PayResponseHandler;
import com.quatarel.newthefair.utils.PayUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's listener, so item play, buy, look-all and tag taps come back to the
 * callback methods below.
 */
public class AudioBookDetailActivity extends NTFBaseActivity implements AudioBookDetailAdapter.AudioBookDetailListener{
    private static final String TAG = AudioBookDetailActivity.class.getSimpleName();
    @Bind(R.id.tv_title)
    TextView tv_title;
	@Bind(R.id.rl_audio_book_detail)
	RecyclerView rl_audio_book_detail;
	@Bind(R.id.llBottomBar)
	LinearLayout llBottomBar;
	private AudioBookDetailAdapter mAdapter;
	/**
	 * Comes from the "book_id" intent extra and stays empty when the intent has no extras; it is
	 * sent as is to the detail and list requests.
	 */
	private String bookId = "";
	/**
	 * Null until the detail request succeeds. The list response, the pay callbacks and the
	 * playback receiver all change this same object, so its status and last-played id are the
	 * screen's live state.
	 */
	private TFBookItem bookData = null;
	/**
	 * The first and last item ids and the count come from the list response and are handed to
	 * TFAudioManager when playback starts from this screen; onStop resets the two ids until the
	 * next reload.
	 */
	private String first_item_id=null;
	private String last_item_id=null;
	private int item_count;

	@Bind(R.id.tvBottomBarTextView) TextView tvBottomBarTextView;
	@Bind(R.id.tvBottomBarOriginalTextView) TextView tvBottomBarOriginalTextView;
    public MediaPlayerService.MyBinder myBinder;
	public MediaPlayerService mService = null;
	/**
	 * isBindService turns true only once the connection callback delivers a MyBinder, while
	 * isServiceBound records whether bindService succeeded and decides whether onPause unbinds.
	 */
	public boolean isBindService = false;
	private boolean isServiceBound = false;
	private boolean isReceiverRegistered = false;
	/**
	 * Blocks a second claim or order while one is running; it also switches updateBottomBar to the
	 * in-progress label.
	 */
	private boolean isFreeBuying = false;
	/**
	 * Set by adjustFloatBar; updateBottomBar changes its bottom margin.
	 */
	private FrameLayout floatAudioBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are bound and the adapter is wired before any data arrives; loading itself waits
		// for onResume, which runs after onCreate.
		setContentView(R.layout.activity_audio_book_detail);
		ButterKnife.bind(this);
		GrowingIO.getInstance().setPageName(this,TAG);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			bookId = b.getString("book_id","");
		}
		initViews();

		// The app-wide init info may carry a dialog for this screen; it is shown only when the
		// control list exists, its flag is on and the dialog config is present.
		Init init = NTFBaseApplication.getInstance().getInitInfo();
		if (init != null && init.getControl_list() != null &&
				init.getControl_list().isShow_mil_book_item_float_layer() &&
				init.getControl_list().getMil_book_item_dialog() != null) {
			DialogBtnBean dialogBtnBean = init.getControl_list().getMil_book_item_dialog();
			showNovelDialog(dialogBtnBean);
		}
	}

	@OnClick ({R.id.llBottomBar,R.id.rlBack})
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// A bottom bar tap starts an order according to the book's status, and the back row simply
		// finishes the activity.
		switch (v.getId()) {
			case R.id.llBottomBar:

				String itemId = bookData.getItem_id();

				BookStatusHelper.BookStatus status = BookStatusHelper.bookStatusFromString(bookData.getStatus());
				switch (status) {
					// For a paid book the order starts without checking or setting isFreeBuying,
					// so the bar keeps its price text until a pay callback changes the flag.
					case ReadyToBuy: {
							cartOrderConfirmation();
					}
					break;

					// Free and pass books share one branch. The flag check drops repeat taps while
					// a claim is running, and setting the flag first switches the bar label before
					// the request goes out.
					case FreeToBuy:
						case Pass: {
							if (!isFreeBuying) {
								setIsFreeBuying(true);
								cartOrderConfirmation();
							}
						}
					break;

					// Any other status leaves the tap without effect.
					default:
						break;
				}

				break;
			case R.id.rlBack:
				finish();
				break;
		}
	}

	@Override
	public void adjustFloatBar(FrameLayout floatAudioBar) {
		// The bar is kept so that later bar updates can move it; when it is already visible, the
		// margin is fixed right away.
		this.floatAudioBar = floatAudioBar;
		if (floatBar != null && floatAudioBar.getVisibility() == View.VISIBLE) {
			updateBottomBar();
		}
	}

	private void initViews () {
		mAdapter = new AudioBookDetailAdapter(this);
		mAdapter.setAudioBookDetailListener(this);
		rl_audio_book_detail.setLayoutManager(new LinearLayoutManager(this));
		rl_audio_book_detail.setAdapter(mAdapter);
		// Plays the float bar's down or up animation as the list scrolls, but only while the float
		// audio layout is visible.
		rl_audio_book_detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Movements of 10 px or less per scroll event are ignored, so small jitters don't
				// trigger the animations.
				if (dy > 10) {//向下滚动
					if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        floatDownAnimation();
					}

				} else if (dy < -10) {//向上滚动
					if (floatBar != null && flLayoutFloatAudioBar != null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {

						// With the bottom bar showing, the float bar moves up by the bar's 50 dp
						// height in pixels (150 px at a density of 3.0); otherwise the offset is
						// 0.
						if ( llBottomBar.getVisibility() == View.VISIBLE) {
                            float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                            int llBottomBarHeightheight = (int)distance;
                            floatUpAnimation(llBottomBarHeightheight);
						} else {
                            floatUpAnimation(0);
						}
					}

				}
			}
		});

        // Adds the strike-through flag to the original-price text while keeping its other paint
        // flags.
        tvBottomBarOriginalTextView.setPaintFlags(tvBottomBarOriginalTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	/**
	 * Fetches the book detail. On success it sets the analytics page variables, redraws the bar,
	 * and calls setLastPlayItemId before getAudioBookList, because the list callback builds its
	 * preview around the last-played id that setLastPlayItemId writes into TFAudioManager.
	 */
	private void getAudioBookDetail() {
		RequestApi.getAudioBookDetailData(bookId, new JsonResponseHandler<TFBookItemBean>() {
			@Override
			public void onSuccess(TFBookItemBean responseEntity) {
				bookData = responseEntity.getResult();
				if (bookData != null) {
					// A JSONException while building the analytics params is only printed, so the
					// rest of the success path still runs.
					try {
						JSONObject gioParams = new JSONObject();
						gioParams.put("itemID_ym",bookData.getItem_id());
						gioParams.put("itemName_ym",bookData.getItem_name());
						GrowingIO.getInstance().setPageVariable(AudioBookDetailActivity.this,gioParams);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					updateBottomBar();
					setLastPlayItemId ();
					getAudioBookList();
					// Intro blocks reach the adapter only when every step of the chain is present
					// and the list has at least one entry.
					if (bookData.getDetail_data() != null && bookData.getDetail_data().getContent_block_list() != null &&
							bookData.getDetail_data().getContent_block_list().getIntroduce_desc() != null && bookData.getDetail_data().getContent_block_list().getIntroduce_desc().size() > 0) {
						mAdapter.setContentBlockList(bookData.getDetail_data().getContent_block_list().getIntroduce_desc());
					}
				}
			}

			@Override
			public void onFailure(String errorName, Throwable throwable, String responseJson) {
				// A failure shows a toast only when an error name is given.
				if (!StringUtils.isEmpty(errorName)) {
					ToastUtils.showShort(errorName);
				}
			}
		});
	}

	/**
	 * Requests the book's item list with the two extra arguments empty. It writes into bookData,
	 * so it is only called from the detail success path after the null check.
	 */
	private void getAudioBookList () {
		RequestApi.getNewAudioBookList(bookId,"","",new JsonResponseHandler<MineAvailableBookItemBean>() {
			@Override
			public void onSuccess(MineAvailableBookItemBean responseEntity) {
				MineAvailableBook millionaireBookList = responseEntity.getResult();
				if (millionaireBookList != null) {
					item_count = millionaireBookList.getItem_count();
					bookData.setItem_count(item_count);
					first_item_id = millionaireBookList.getFirst_item_id();
					last_item_id = millionaireBookList.getLast_item_id();
					// An empty or missing item list leaves bookData's earlier audio list in place,
					// but the three-item preview below is still rebuilt from it.
					if (millionaireBookList.getItem_list() != null && millionaireBookList.getItem_list().size() > 0) {
						bookData.setAudio_list(millionaireBookList.getItem_list());
						mAdapter.setItemDetailData(bookData);
					}
					setDetailAudioListData();
					// When the bound service holds this same book, its audio list is replaced with
					// the fresh one, so playback and the screen share the same items.
					if (isBindService && mService != null &&  mService.millionaireBookItem != null &&
							mService.millionaireBookItem.getItem_id().equals(bookData.getItem_id())) {
						mService.millionaireBookItem.setAudio_list(bookData.getAudio_list());
					}
				}
			}

			@Override
			public void onFailure(String errorName, Throwable throwable, String responseJson) {

			}
		});
	}

	@Override
	public void onAudioBookDetailItemPlayClick(int position) {
		if (mAdapter != null && mAdapter.getAudioList() != null && mAdapter.getAudioList().get(position) != null) {
			TFBookItem itemData = mAdapter.getAudioList().get(position);
			String audioId= itemData.getItem_id();
			List<TFBookItem> audioList = mAdapter.getAudioList();
			if (NTFApplication.getInstance().getCurrentPlayBookItem() != null && NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id() != null) {
				if (NTFApplication.getInstance().getCurrentPlayBookItem().getItem_id().equals(audioId)) {
					// After a resume broadcast the control gets the pause image, and after a pause
					// broadcast it gets the play image.
					if (NTFApplication.getInstance().isAudioIsPause()) {
						Intent intent = new Intent("com.quatarel.newthefair.audio.resume.BROADCAST");
						sendBroadcast(intent);
						if (floatBar != null) {
							ImageView ivLayoutFloatPlayControl = (ImageView)floatBar.findViewById(R.id.ivLayoutFloatPlayControl);
							ivLayoutFloatPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_pause);
						}
					} else {
						Intent intent = new Intent("com.quatarel.newthefair.audio.pause.BROADCAST");
						sendBroadcast(intent);
						if (floatBar != null) {
							ImageView ivLayoutFloatPlayControl = (ImageView)floatBar.findViewById(R.id.ivLayoutFloatPlayControl);
							ivLayoutFloatPlayControl.setBackgroundResource(R.mipmap.layout_float_audio_play);
						}
					}

				} else {
					Bundle mBundle=new Bundle();
					mBundle.putString("audio_id",audioId);
					mBundle.putString("parent_item_id",bookData.getItem_id());
					UIHelper.showActivity(this,AudioDetailActivity.class,mBundle);

					// The tapped id becomes the last-played id on bookData and in TFAudioManager,
					// so the three-item preview centers on it after the next reload.
					bookData.setLast_play_item_id(audioId);
					TFAudioManager.getInstance().setAudioList(bookData.getAudio_list());
					TFAudioManager.getInstance().setBookID(bookData.getItem_id());
					TFAudioManager.getInstance().setFirstItemID(first_item_id);
					TFAudioManager.getInstance().setLastItemID(last_item_id);
					TFAudioManager.getInstance().setLastPlayItemID(audioId);
					TFAudioManager.getInstance().setItemCount(bookData.getItem_count());
				}

			} else {
				Bundle mBundle=new Bundle();
				mBundle.putString("audio_id",audioId);
				mBundle.putString("parent_item_id",bookData.getItem_id());
				UIHelper.showActivity(this,AudioDetailActivity.class,mBundle);

				bookData.setLast_play_item_id(audioId);
				TFAudioManager.getInstance().setAudioList(bookData.getAudio_list());
				TFAudioManager.getInstance().setBookID(bookData.getItem_id());
				TFAudioManager.getInstance().setFirstItemID(first_item_id);
				TFAudioManager.getInstance().setLastItemID(last_item_id);
				TFAudioManager.getInstance().setLastPlayItemID(audioId);
				TFAudioManager.getInstance().setItemCount(bookData.getItem_count());
			}
		}
	}

	@Override
	public void onAudioBookDetailItemBuyClick(int position) {
		// Item buy taps share the bar's status switch, but here paid books also go through the
		// isFreeBuying guard, so repeated taps start only one order. A tap before the detail has
		// loaded is ignored.
		if (bookData != null) {
			BookStatusHelper.BookStatus status = BookStatusHelper.bookStatusFromString(bookData.getStatus());
			switch (status) {
				case ReadyToBuy:
                case FreeToBuy:
					case Pass: {
						if (!isFreeBuying) {
							setIsFreeBuying(true);
							cartOrderConfirmation();
						}
					}
					break;

					default:
						break;
				}
		}

	}

	@Override
	public void onAudioBookDetailLookAllClick() {
		// Opens the full item list with the same book id.
		Bundle bundle = new Bundle();
		bundle.putString("book_id", bookId);
		UIHelper.showActivity(this,AudioBookListActivity.class, bundle);
	}

	@Override
	public void onAudioBookDetailHeaderTagClick(int position) {
		// A tag's link is followed only for an in-range position whose link is non-empty.
		if (bookData != null && bookData.getTag_list() != null && bookData.getTag_list().size() >0 &&
				position >= 0 && position < bookData.getTag_list().size() && !StringUtils.isEmpty(bookData.getTag_list().get(position).getLink())) {
			UrlScheme.actionUrl(this, bookData.getTag_list().get(position).getLink());
		}
	}

	public void startService() {
		// Starts and binds the service only when it is not already running. Binding uses flags 0,
		// so it does not create the service itself; that works here because startService runs
		// first. The bind result is kept so that onPause unbinds only what was bound.
		if (!NTFApplication.getInstance().isServiceRunning(this, MediaPlayerService.class.getSimpleName())) {
			Intent bindIntent = new Intent(this, MediaPlayerService.class);
			startService(bindIntent);
			isServiceBound = bindService(bindIntent, sconnection, 0);
		}
	}

	ServiceConnection sconnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// A binder of any other type is ignored, so mService stays null and the service-side
			// list update in getAudioBookList is skipped.
			if (service instanceof MediaPlayerService.MyBinder) {
				myBinder = (MediaPlayerService.MyBinder) service;
				mService = myBinder.getService();
				isBindService = true;
			}
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Dropping the reference makes later checks treat the service as unbound.
			isBindService = false;
			mService = null;
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		startService();
		// The flag keeps the receiver from being registered twice across resumes of the same
		// instance.
		if (!isReceiverRegistered) {
			registerReceiver();
			isReceiverRegistered = true;
		}
		// The detail is fetched again on every resume, so status changes made elsewhere, such as a
		// finished purchase, show up here.
		getAudioBookDetail();

        // A pending external payment is stored as a transaction string plus a timestamp. It is
        // handled only when the string carries the book or recharge marker and contains the stored
        // timestamp.
        String wechat_pay_transation = NTFApplication.getInstance().get("wechat_pay_transation","");
        String wechat_pay_timestamp = NTFApplication.getInstance().get("wechat_pay_timestamp","");
        if (!StringUtils.isEmpty(wechat_pay_transation) && wechat_pay_transation.contains("wechat_pay_book")
                && wechat_pay_transation.contains(wechat_pay_timestamp)) {
            // Both values are cleared before acting, so a later resume does not repeat the same
            // check.
            NTFApplication.getInstance().set("wechat_pay_transation","");
            NTFApplication.getInstance().set("wechat_pay_timestamp","");
			checkOrderPaymentStatus();
        } else if (!StringUtils.isEmpty(wechat_pay_transation) && wechat_pay_transation.contains("wechat_pay_recharge")
                && wechat_pay_transation.contains(wechat_pay_timestamp)){
            NTFApplication.getInstance().set("wechat_pay_transation","");
            NTFApplication.getInstance().set("wechat_pay_timestamp","");
            // For a recharge, the order confirmation runs again so that the purchase is retried
            // with the recharged funds.
            afterRechargeCardOrderConfirmation();
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unbinding pairs with the bind in onResume; the started service keeps running after the
		// unbind.
		if (isServiceBound) {
			unbindService(sconnection);
			isServiceBound = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver stays registered from the first resume until destroy, so it keeps
		// refreshing the list while the screen is in the background.
		if(playbackReceiver != null){
			unregisterReceiver();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Any back-key event finishes the activity, and the event still goes on to the default
		// dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.dispatchKeyEvent(event);
	}

	public void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quatarel.newthefair.audio.completion.BROADCAST");
		filter.addAction("com.quatarel.newthefair.audio.ui.update.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.pause.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.resume.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.stop.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.start.BROADCAST");
        filter.addAction("com.quatarel.newthefair.audio.auto.next.BROADCAST");
		filter.addAction("com.quatarel.newthefair.minecoupon.item.select.BROADCAST");
		// 2147483647 is Integer.MAX_VALUE, the largest priority the filter can hold.
		filter.setPriority(2147483647);
		// The overload with flags exists from API 33. RECEIVER_NOT_EXPORTED keeps out broadcasts
		// from other apps, while the app's own broadcasts still arrive.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(playbackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(playbackReceiver, filter);
		}
	}

	public void unregisterReceiver() {
		this.unregisterReceiver(this.playbackReceiver);
	}

	/**
	 * The completion, stop, pause, resume, UI-update and start actions only refresh the adapter so
	 * that each row redraws its play state; auto-next and coupon selection change bookData.
	 */
	private BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!StringUtils.isEmpty(intent.getAction())) {
				// 音乐播放完成后 应执行的操作
				if ("com.quatarel.newthefair.audio.completion.BROADCAST"
						.equals(intent.getAction())) {
					mAdapter.notifyDataSetChanged();
				}
				// This chain begins a new if, so the completion check above runs on its own and
				// completion matches none of the branches below.
				if ("com.quatarel.newthefair.audio.stop.BROADCAST"
                        .equals(intent.getAction())) {
                    mAdapter.notifyDataSetChanged();
                } else if("com.quatarel.newthefair.audio.pause.BROADCAST"
						.equals(intent.getAction())) {
					mAdapter.notifyDataSetChanged();
				} else if ("com.quatarel.newthefair.audio.resume.BROADCAST"
						.equals(intent.getAction())) {
					mAdapter.notifyDataSetChanged();
				}
				// 更新音频界面
				else if ("com.quatarel.newthefair.audio.ui.update.BROADCAST"
						.equals(intent.getAction())) {
					mAdapter.notifyDataSetChanged();
				}else if ("com.quatarel.newthefair.audio.start.BROADCAST"
						.equals(intent.getAction())) {
					mAdapter.notifyDataSetChanged();
				} else if ("com.quatarel.newthefair.audio.auto.next.BROADCAST"
						.equals(intent.getAction())) {
					// Auto-next carries the owning book under millionaire_task_book_item and the
					// next item under book_item; bookData's last-played id moves to the next item
					// only when the owning book is this one.
					TFBookItem itemData = (TFBookItem)intent.getExtras().getSerializable(
							"millionaire_task_book_item");
					if (itemData != null && !StringUtils.isEmpty(itemData.getItem_id()) &&
							bookData != null && !StringUtils.isEmpty(bookData.getItem_id()) &&
							itemData.getItem_id().equals(bookData.getItem_id())) {
						TFBookItem autoItem = (TFBookItem)intent.getExtras().getSerializable(
								"book_item");
                        bookData.setLast_play_item_id(autoItem.getItem_id());
					}
				} else if ("com.quatarel.newthefair.minecoupon.item.select.BROADCAST".equals(intent.getAction())) {
					String use_coupon_no = intent.getExtras().getString("coupon_no");
					if (bookData != null && bookData.getAction() != null && !StringUtils.isEmpty(bookData.getAction().getUrl())) {
						// The pattern removes each such parameter that follows an ampersand, up to
						// the next ampersand, so old values never pile up across selections.
						String url = bookData.getAction().getUrl()
								.replaceAll("&(use_coupons|used_coupon_no_list)=[^&]*", "");
						if (!StringUtils.isEmpty(use_coupon_no)) {
							url += "&use_coupons=true&used_coupon_no_list=" + use_coupon_no;
						} else {
							url += "&use_coupons=false";
						}
						bookData.getAction().setUrl(url);
						cartOrderConfirmation();
					}
				}
			}
		}
	};

	//判断是否在购买中
	private void setIsFreeBuying(boolean flag){
        // Setting the flag redraws the bar at once, so the in-progress label appears and clears
        // together with the flag.
        isFreeBuying = flag;
		updateBottomBar();
	}

	private void updateBottomBar () {
		// While isFreeBuying is set, only the label changes to the in-progress text for the
		// status, and visibility keeps its last value. Otherwise the status picks the text, the
		// prices and the visibility. With no bookData, active stays true and the background stays
		// green.
		boolean active = true;
		if (isFreeBuying) {
            if (bookData != null) {
                BookStatusHelper.BookStatus status = BookStatusHelper.bookStatusFromString(bookData.getStatus());
                if (status == BookStatusHelper.BookStatus.Pass || status == BookStatusHelper.BookStatus.FreeToBuy) {
                    tvBottomBarTextView.setText("正在领取...");
                } else if (status == BookStatusHelper.BookStatus.ReadyToBuy) {
                    tvBottomBarTextView.setText("正在购买...");
                }
            }
        } else {
            if (bookData != null) {
                BookStatusHelper.BookStatus status = BookStatusHelper.bookStatusFromString(bookData.getStatus());
                switch (status) {
                    case ReadyToBuy: {
						llBottomBar.setVisibility(View.VISIBLE);
                        tvBottomBarTextView.setText(String.format(ResUtil.getString(R.string.audio_book_detail_buy_book_text), bookData.getPrice()));
                        tvBottomBarOriginalTextView.setText(bookData.getOriginal_price());
                        // When the price equals the original price, the struck-through original
                        // price is hidden.
                        if (bookData.getPrice().equals(bookData.getOriginal_price())) {
                            tvBottomBarOriginalTextView.setVisibility(View.GONE);
                        }
                    }
                    break;

                    case FreeToBuy:
                    case Pass: {
                        tvBottomBarTextView.setText(BookStatusHelper.actionTextForStatus(status));
					llBottomBar.setVisibility(View.VISIBLE);
                    }
                    break;

                    default:
					llBottomBar.setVisibility(View.GONE);
                        break;
                }

                // activeActionForStatus decides between the green and the grey background.
                active = BookStatusHelper.activeActionForStatus(status);
            }
        }


		llBottomBar.setBackgroundColor(active?ResUtil.getColor(R.color.book_item_detail_bottom_green_color):ResUtil.getColor(R.color.text_french_grey));
		boolean isShow = false;
		// The float bar is moved only when both float bar references exist and the float audio bar
		// is visible.
		if (floatBar != null && floatAudioBar != null) {
			if (floatAudioBar.getVisibility() == View.VISIBLE) {
				isShow = true;
			}
		}



		if (isShow) {
			// With the bottom bar visible, the float bar's bottom margin becomes 50 dp in pixels
			// (150 px at a density of 3.0) so it sits above the bar; otherwise it drops to 0. The
			// other margins are kept.
			if ( llBottomBar.getVisibility() == View.VISIBLE) {
                float distance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                int llBottomBarHeightheight = (int)distance;
                FrameLayout.LayoutParams floatAudioBarParams = (FrameLayout.LayoutParams) floatAudioBar.getLayoutParams();
                floatAudioBarParams.setMargins(floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin, floatAudioBarParams.rightMargin, llBottomBarHeightheight);
                floatAudioBar.setLayoutParams(floatAudioBarParams);
			} else {
                FrameLayout.LayoutParams floatAudioBarParams = (FrameLayout.LayoutParams) floatAudioBar.getLayoutParams();
                floatAudioBarParams.setMargins(floatAudioBarParams.leftMargin, floatAudioBarParams.topMargin, floatAudioBarParams.rightMargin, 0);
                floatAudioBar.setLayoutParams(floatAudioBarParams);
			}
		}
	}

	/**
	 * Starts an order for bookData through PayUtils and handles each outcome. Too few funds leads
	 * to the recharge screen, and state changes drive isFreeBuying. A direct success updates the
	 * status and unlocks the listed items, while balance and onWechatPay outcomes open the pay
	 * dialog.
	 */
	private void cartOrderConfirmation (){
        PayUtils.cartOrderConfirmation(bookData, new PayResponseHandler() {
            @Override
            public void onShowFundNotEnoughDialog(String alertContent) {
                DialogHelper.showFundNotEnoughDialog(AudioBookDetailActivity.this,ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent,
                        ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                            @Override
                            public void fundNotEnoughConfirm(Dialog dialog) {
                                Bundle mBundle=new Bundle();
                                mBundle.putString("uid", "");
                                UIHelper.showActivity(AudioBookDetailActivity.this,RechargePaymentActivity.class,mBundle);
                                if (dialog.isShowing()) dialog.dismiss();
                            }
                        }, "", "");
            }

            @Override
            public void onChangePayState(boolean flag) {
                setIsFreeBuying(flag);
                updateBottomBar();
            }

            @Override
            public void onPayResponseFailed(String responseJson) {
                // A failed response clears the flag, so the bar returns to its status text and
                // taps work again.
                setIsFreeBuying(false);
                updateBottomBar();
            }

            @Override
            public void onDirectPaySuccess(com.alibaba.fastjson.JSONObject resultDic) {
                // The new status is read from the result's item_detail. Every item in the adapter
                // list is then marked "play", so the items become playable without a reload.
                com.alibaba.fastjson.JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                String statusString = itemDetailDic.getString("status");
                bookData.setStatus(statusString);
                updateBottomBar();
                ToastUtils.showLong("领取成功");
                if (mAdapter != null && mAdapter.getAudioList() != null) {
                    List<TFBookItem> audioList = mAdapter.getAudioList();
                    for (TFBookItem item : audioList) {
                        item.setStatus("play");
                    }
                    mAdapter.notifyDataSetChanged();
                }
                LogUtil.e(TAG,NTFApplication.getInstance().isShowBookShelfGuideSwitch() +"====="+ NTFApplication.getInstance().isFirstBuyAudioBook());
                // The first-buy flag is set only while the app's guide switch is on.
                if (NTFApplication.getInstance().isShowBookShelfGuideSwitch()) {
                    NTFApplication.getInstance().setFirstBuyAudioBook(true);
                }
            }

            @Override
            public void onBalancePay(com.alibaba.fastjson.JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                // The shared DialogHelper dialog is closed before the pay dialog opens, so only
                // one of them is on screen.
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) DialogHelper.dialog.dismiss();
                DialogHelper.showPayDialog(AudioBookDetailActivity.this, resultDic, bookData, pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem bookItem) {
                        String statusString = bookItem.getStatus();
                        bookData.setStatus(statusString);
                        updateBottomBar();
                        if (dialog.isShowing()) dialog.dismiss();
                        ToastUtils.showLong("购买成功");
                        if (mAdapter != null && mAdapter.getAudioList() != null) {
                            List<TFBookItem> audioList = mAdapter.getAudioList();
                            for (TFBookItem item : audioList) {
                                item.setStatus("play");
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        LogUtil.e(TAG,NTFApplication.getInstance().isShowBookShelfGuideSwitch() +"====="+ NTFApplication.getInstance().isFirstBuyAudioBook());
                        if (NTFApplication.getInstance().isShowBookShelfGuideSwitch()) {
                            NTFApplication.getInstance().setFirstBuyAudioBook(true);
                        }

                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        // The failure body is parsed as BaseData. Code 40030 shows the
                        // fund-not-enough dialog instead of the failure toast, and the balance
                        // goes into its text only when a user is logged in.
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);

                        if (baseData.getCode() == 40030) {
                            String fundNotEnoughAlertContent = "";
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content), NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            DialogHelper.showFundNotEnoughDialog(AudioBookDetailActivity.this, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),fundNotEnoughAlertContent,
                                    ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                        @Override
                                        public void fundNotEnoughConfirm(Dialog dialog) {
                                            Bundle mBundle=new Bundle();
                                            mBundle.putString("uid", "");
                                            UIHelper.showActivity(AudioBookDetailActivity.this,RechargePaymentActivity.class,mBundle);
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }, "", "");
                        }

                        if (dialog.isShowing()) dialog.dismiss();
                        if (baseData.getCode() != 40030) {
                            ToastUtils.showLong("购买失败");
                        }
                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem bookItem) {
                        // A cancel applies the status that the dialog returns and redraws the bar.
                        String statusString = bookItem.getStatus();
                        bookData.setStatus(statusString);
                        updateBottomBar();
                        if (dialog.isShowing()) dialog.dismiss();
                    }

                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id, String out_trade_no) {
                    }
                });
            }

            @Override
            public void onWechatPay(com.alibaba.fastjson.JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) DialogHelper.dialog.dismiss();
                DialogHelper.showPayDialog(AudioBookDetailActivity.this, resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem bookItem) {

                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {

                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem bookItem) {

                    }

                    // Only the order id and trade number are kept here; checkOrderPaymentStatus
                    // reads them when onResume finds the stored book-payment marker.
                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id, String out_trade_no) {
                        if (dialog.isShowing()) dialog.dismiss();
                        orderId = order_id;
                        outTradeNo = out_trade_no;
                    }
                });
            }
        });
	}

	/**
	 * Set by the onWechatPay dialog callback and empty until then.
	 */
	private String orderId = "";
	private String outTradeNo = "";
	/**
	 * Counts the remaining status checks; each call uses up one before its request is sent.
	 */
	private int requestCount = 3;
	/**
	 * Message 0 runs the status check again. The Handler is created during construction on the
	 * main thread, so the check runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					checkOrderPaymentStatus();
					break;
				default:
					break;
			}
		}
	};

	private void checkOrderPaymentStatus () {
		// The counter goes from 3 to 2, 1 and then 0 over three calls. A retry is queued 3000 ms
		// later only while the counter is still above 0, so at most three requests are made.
		requestCount--;
		RequestApi.checkOrderPaymentStatus(orderId, outTradeNo, new JsonResponseHandler<PaymentStatusBean>() {
			@Override
			public void onSuccess(PaymentStatusBean responseEntity) {
				if (responseEntity.OK()) {
					PaymentStatusInfo result = responseEntity.getResult();
					if (result != null) {
						PaymentStatusItemDetail item_detail = result.getItem_detail();
						String status = "";
						if (item_detail != null) {
							status = item_detail.getStatus();
						}
						String order_status = result.getOrder_status();
						// On "success" with a non-empty item status, bookData takes that status
						// and the bar is redrawn; any other order status counts as still pending.
						if (!StringUtils.isEmpty(order_status) && order_status.equals("success")) {
							if (!StringUtils.isEmpty(status)) {
								bookData.setStatus(status);
								updateBottomBar();
							}
						} else {
							if (requestCount > 0) {
								mHandler.sendEmptyMessageDelayed(0, 3000);
							}
						}
					}
				}
			}

			@Override
			public void onFailure(String errorName, Throwable throwable, String responseJson) {

			}
		});
	}

	//判断是否在购买中
	private boolean isBuying = false;
	/**
	 * isBuying keeps directBuyItem from sending a second purchase; only the state-change and
	 * failure callbacks clear it.
	 */
	private void setIsBuying(boolean flag){
		isBuying = flag;
	}

	private void afterRechargeCardOrderConfirmation () {
        // After a recharge the order confirmation runs again. Only the after-recharge callback is
        // handled here, and it buys the returned item directly.
        PayUtils.cartOrderConfirmation(bookData, new PayResponseHandler() {
            @Override
            public void onAfterRechargePay(TFBookItem bookItem) {
                directBuyItem(bookItem);
            }
        });
	}

    private void directBuyItem(TFBookItem tfBookItem) {
        RequestParams params = PayUtils.getRequestParams(tfBookItem);
        if (!isBuying) {
            setIsBuying(true);
            PayUtils.buyItem(params, new PayResponseHandler() {
                @Override
                public void onShowFundNotEnoughDialog(String alertContent) {
                    DialogHelper.showFundNotEnoughDialog(AudioBookDetailActivity.this,ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title), alertContent,
                            ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle=new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(AudioBookDetailActivity.this,RechargePaymentActivity.class,mBundle);
                                    if (dialog.isShowing()) dialog.dismiss();
                                }
                            }, "", "");
                }

                @Override
                public void onChangePayState(boolean flag) {
                    setIsBuying(false);
                    setIsFreeBuying(flag);
                    updateBottomBar();
                }

                @Override
                public void onPayResponseFailed(String responseJson) {
                    setIsBuying(false);
                    setIsFreeBuying(false);
                    updateBottomBar();
                }

                @Override
                public void onDirectPaySuccess(com.alibaba.fastjson.JSONObject resultDic) {
					com.alibaba.fastjson.JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                    String statusString = itemDetailDic.getString("status");
                    bookData.setStatus(statusString);
					// When the result carries a detail_data object with a non-empty
					// analyser_content_url, the URL is copied into bookData. A detail object is
					// created first if none exists.
					if (itemDetailDic.get("detail_data") != null && itemDetailDic.get("detail_data") instanceof com.alibaba.fastjson.JSONObject
							&& !StringUtils.isEmpty(((com.alibaba.fastjson.JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
						if (bookData.getDetail_data() != null) {
							bookData.getDetail_data().setAnalyser_content_url(((com.alibaba.fastjson.JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
						} else {
							TFBookDetailData bookDetailData = new TFBookDetailData();
							bookData.setDetail_data(bookDetailData);
							bookData.getDetail_data().setAnalyser_content_url(((com.alibaba.fastjson.JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
						}
					}
					updateBottomBar();
                    ToastUtils.showLong("购买成功");
                    if (mAdapter != null && mAdapter.getAudioList() != null) {
                        List<TFBookItem> audioList = mAdapter.getAudioList();
                        for (TFBookItem item : audioList) {
                            item.setStatus("play");
						}
                        mAdapter.notifyDataSetChanged();
                    }
                    LogUtil.e(TAG,NTFApplication.getInstance().isShowBookShelfGuideSwitch() +"====="+ NTFApplication.getInstance().isFirstBuyAudioBook());
                    if (NTFApplication.getInstance().isShowBookShelfGuideSwitch()) {
                        NTFApplication.getInstance().setFirstBuyAudioBook(true);
                    }
                }
            });
        }
	}

	/**
	 * Builds the three-item preview. Lists of three or fewer items are shown whole. A longer list
	 * shows the last-played item with its neighbours, clamped at the ends, for example with 5
	 * items: index 0 gives 0,1,2, index 2 gives 1,2,3 and index 4 gives 2,3,4. An empty id, "0" or
	 * an id not in the list falls back to the first three, and an empty list leaves the adapter
	 * unchanged.
	 */
	private void setDetailAudioListData () {
		List<TFBookItem> audioList = new ArrayList<>();
		if (bookData != null && bookData.getAudio_list() != null && bookData.getAudio_list().size() > 0) {
			List<TFBookItem> audioListAll = bookData.getAudio_list();
            String lastPlayItemId = TFAudioManager.getInstance().getLastPlayItemID();
			// Past this check the list has at least four items, so i-2 at the last index and i+1
			// in the middle are always valid.
			if (audioListAll.size() <= 3) {
				audioList.addAll(audioListAll);
			} else {
                // show three items around the last played one
                if (!StringUtils.isEmpty(lastPlayItemId) && !lastPlayItemId.equals("0")) {
                    for (int i = 0; i < audioListAll.size(); i++) {
                        if (lastPlayItemId.equals(audioListAll.get(i).getItem_id())) {
                            if (i == 0) {
                                audioList.add(audioListAll.get(0));
                                audioList.add(audioListAll.get(1));
                                audioList.add(audioListAll.get(2));
                            } else if (i == audioListAll.size() - 1) {
                                audioList.add(audioListAll.get(i - 2));
                                audioList.add(audioListAll.get(i - 1));
                                audioList.add(audioListAll.get(i));
                            } else {
                                audioList.add(audioListAll.get(i - 1));
                                audioList.add(audioListAll.get(i));
                                audioList.add(audioListAll.get(i + 1));
                            }
                            break;
                        }

                    }
                    if (audioList.size() == 0) {
                        audioList.add(audioListAll.get(0));
                        audioList.add(audioListAll.get(1));
                        audioList.add(audioListAll.get(2));
                    }
                }
				else {
                    audioList.add(audioListAll.get(0));
                    audioList.add(audioListAll.get(1));
                    audioList.add(audioListAll.get(2));
                }
			}
			mAdapter.setAudioContentListData(audioList);
		}
	}

    /**
     * Takes the server's saved position from ext_info.progress.last_play_item_id. The class-string
     * comparison lets only an exact fastjson JSONObject pass. A non-empty id other than "0" is
     * written to both TFAudioManager and bookData; otherwise bookData takes the manager's current
     * id. Nothing changes when ext_info or progress is not such an object.
     */
    public void setLastPlayItemId () {
        if (bookData != null) {
            Object ext_info = bookData.getExt_info();
            if (ext_info != null && ext_info.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                Object progress = ((com.alibaba.fastjson.JSONObject) ext_info).get("progress");
                if (progress != null && progress.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                    com.alibaba.fastjson.JSONObject progressDic = (com.alibaba.fastjson.JSONObject)progress;
                    if (progressDic.containsKey("last_play_item_id") && !StringUtils.isEmpty(progressDic.getString("last_play_item_id"))&& !progressDic.getString("last_play_item_id").equals("0")) {
                        TFAudioManager.getInstance().setLastPlayItemID(progressDic.getString("last_play_item_id"));
						bookData.setLast_play_item_id(progressDic.getString("last_play_item_id"));
                    } else {
                        bookData.setLast_play_item_id(TFAudioManager.getInstance().getLastPlayItemID());
                    }
                }
            }
        }
    }

	@Override
	public void onStop() {
		super.onStop();
		// The boundary ids are cleared on stop; the list request on the next resume fetches them
		// again.
		first_item_id=null;
		last_item_id=null;
	}

    /**
     * The first button becomes confirm and the second becomes cancel, each shown only when
     * present. Confirm follows its action and then finishes the activity, while cancel follows its
     * action and keeps the screen open.
     */
    public void showNovelDialog(DialogBtnBean dialogBtnBean) {
        if (dialogBtnBean != null) {
            final List<ButtonActionBean> btns = dialogBtnBean.getBtns();
            String confirmTitle = "";
            String cancelTitle = "";
            boolean showConfirmButton = false;
            boolean showCancelButton = false;
            if (btns != null) {
                if (btns.size() > 0) {
                    confirmTitle = btns.get(0).getText();
                    showConfirmButton = true;
                }
                if (btns.size() > 1) {
                    cancelTitle = btns.get(1).getText();
                    showCancelButton = true;
                }
            }

            DialogHelper.showCommonAlertDialog(this, dialogBtnBean.getTitle(),
                    dialogBtnBean.getContent(), confirmTitle, cancelTitle,
                    showConfirmButton, showCancelButton,
                    new DialogHelper.CommonAlertDialogCallBack() {
                        @Override
                        public void onCommonAlertDialogCallBackConfirm(Dialog dialog) {
                            if (!StringUtils.isEmpty(btns.get(0).getAction())) {
                                UrlScheme.actionUrl(AudioBookDetailActivity.this,btns.get(0).getAction());
                            }
                            dialog.dismiss();
                            finish();
                        }
                        @Override
                        public void onCommonAlertDialogCallBackCancel(Dialog dialog) {
                            if (!StringUtils.isEmpty(btns.get(1).getAction())) {
                                UrlScheme.actionUrl(AudioBookDetailActivity.this,btns.get(1).getAction());
                            }
                            dialog.dismiss();
                        }
                    }, "", "", false);
        }
    }
}
