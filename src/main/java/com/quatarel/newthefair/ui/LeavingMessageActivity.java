/*
 * Lets the user write a comment or message about an item and submit it. onCreate reads the mode,
 * item id and hint from the intent extras, maps the mode to an ordinal of MESSAGE_TYPE, and sets
 * the title and hint from it. The right title button trims the text and sends it through one of
 * two request calls, depending on that ordinal. The shared response handler returns the text to
 * the caller with RESULT_OK on success and shows a toast on failure.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;

public class LeavingMessageActivity extends NTFBaseActivity {
	private static final String TAG = LeavingMessageActivity.class.getSimpleName();
	@Bind(R.id.leaving_message_title)
	 TextView titleTv;
	@Bind(R.id.leaving_message_edit)
	EditText editText;
	@Bind(R.id.leaving_message_number_words)
	TextView numberWordsTv;

	/**
	 * Is null when the extras lack "item_id", and is passed as-is to the request.
	 */
	String itemId;
	/**
	 * Set in submitMessage so the success handler can send the same trimmed text back to the
	 * caller.
	 */
	private String content;
	/**
	 * Holds a MESSAGE_TYPE ordinal, as returned by getMsgType.
	 */
	int msgType;
	public enum MESSAGE_TYPE{
		MESSAGE_TYPE_COMMENT,
		MESSAGE_TYPE_LEAVING,
		MESSAGE_TYPE_MEDITATION_LEAVING,
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leaving_message);
		ButterKnife.bind(this);
		GrowingIO.getInstance().setPageName(this, TAG);
		String leaving_msg = "";
		String placeholder = "";
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// getString with a default returns "" for a missing key, so getMsgType never receives
			// null from here.
			leaving_msg = bundle.getString("leaving_msg", "");
			itemId = bundle.getString("item_id", null);
			placeholder = bundle.getString("placeholder", "");
		}

		msgType = getMsgType(leaving_msg);
		// Comment mode always replaces the hint with the comment string, overriding any
		// placeholder from the extras.
		if(msgType == MESSAGE_TYPE.MESSAGE_TYPE_COMMENT.ordinal()) {
			titleTv.setText(ResUtil.getString(R.string.leaving_message_write_comment));
			placeholder = ResUtil.getString(R.string.meditation_msg_comment);
		}else if(msgType == MESSAGE_TYPE.MESSAGE_TYPE_LEAVING.ordinal()){
			titleTv.setText(ResUtil.getString(R.string.leaving_message_write_leaving));
		} else if(msgType == MESSAGE_TYPE.MESSAGE_TYPE_MEDITATION_LEAVING.ordinal()){
			titleTv.setText(ResUtil.getString(R.string.leaving_message_write_leaving));
		}

		// Any mode that is left with an empty hint falls back to the leaving-message string.
		if(StringUtils.isEmpty(placeholder)){
			placeholder = ResUtil.getString(R.string.meditation_msg_leaving);
		}
		editText.setHint(placeholder);
	}

	JsonResponseHandler<BaseData> jsonResponseHandler = new JsonResponseHandler<BaseData>() {
		@Override
		public void onSuccess(BaseData responseEntity) {
			// Shows the server's message text only when every level is present. The page still
			// returns RESULT_OK and closes when it is absent.
			if(responseEntity != null && responseEntity.getMessage() != null && responseEntity.getMessage().getText() != null){
				String text = responseEntity.getMessage().getText();
				ToastUtils.showShort(text);
			}
			Intent intent = new Intent();
			intent.putExtra("leaving_content", content);
			setResult(RESULT_OK, intent);
			finish();
		}

		@Override
		public void onFailure(String errorName, Throwable throwable, String errorMsgText) {
			// The error body is parsed as BaseData. If that parse gives null, no toast is shown;
			// an empty body shows the fixed failure text.
			if(!TextUtils.isEmpty(errorMsgText)){
				BaseData baseData = JsonUtils.parseJson(errorMsgText, BaseData.class);
				if(baseData!= null){
					if(baseData.getMessage() != null && baseData.getMessage().getText() != null){
						String text = baseData.getMessage().getText();
						ToastUtils.showShort(text);
					}else{
						ToastUtils.showShort("提交失败");
					}
				}
			}else
				ToastUtils.showShort("提交失败");
		}
	};


	@Override
	@OnClick({R.id.leaving_message_title_left, R.id.leaving_message_title_right})
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Calls the parent's onClick first, then handles the two title buttons.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.leaving_message_title_left:
				finish();
				break;
			case R.id.leaving_message_title_right:
				submitMessage();
				break;
		}
	}

	private void submitMessage() {
		content = VdsAgent.trackEditTextSilent(editText).toString().trim();
		// Text that is empty or only whitespace after trimming is rejected with a toast, and no
		// request is sent.
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showShort(ResUtil.getString(R.string.please_enter_content));
		}else {
			// Meditation-leaving mode uses addItemContentComment; the comment and leaving modes
			// both use addItemComment.
			if(msgType == MESSAGE_TYPE.MESSAGE_TYPE_MEDITATION_LEAVING.ordinal()) {
				RequestApi.addItemContentComment(itemId, content, jsonResponseHandler);
			}
			else{
				RequestApi.addItemComment(itemId, content, jsonResponseHandler);
			}
		}
	}

	@Override
	public void adjustFloatBar(FrameLayout floatAudioBar) {
		hideFloat();
	}

	/**
	 * Maps the mode key to an ordinal: "msg_comment" gives 0, "msg_leaving" gives 1 and
	 * "meditation_leaving" gives 2. Any other value, including "", falls back to 1.
	 */
	public int getMsgType(String leaving_msg){
		if(leaving_msg.equals("msg_comment")){
			return MESSAGE_TYPE.MESSAGE_TYPE_COMMENT .ordinal();
		}else if(leaving_msg.equals("msg_leaving")){
			return MESSAGE_TYPE.MESSAGE_TYPE_LEAVING.ordinal();
		} else if(leaving_msg.equals("meditation_leaving")) {
			return MESSAGE_TYPE.MESSAGE_TYPE_MEDITATION_LEAVING.ordinal();
		}
		return MESSAGE_TYPE.MESSAGE_TYPE_LEAVING.ordinal();
	}
}
