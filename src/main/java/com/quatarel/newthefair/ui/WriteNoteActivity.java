/*
 * Lets the user write a note on quoted text. Every intent extra is copied into a parameter map.
 * The quote shown is built by joining the text of each item in the "marks" JSON extra. On save,
 * the trimmed input is added to the map as "content" and the whole map is sent to the
 * create-markup-note request. A successful request broadcasts the returned raml, shows a toast and
 * closes the screen.
 */
package com.quatarel.newthefair.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CreateMarkupNoteResultBean;
import com.quatarel.newthefair.api.bean.part.CrateMarkupNoteBean;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.view.NoteView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteNoteActivity extends NTFBaseActivity {
    private static final String TAG = WriteNoteActivity.class.getSimpleName();
    private Context mContext;
    private final String STYLE_TAG = "bg_note";
    /**
     * Holds every intent extra plus "content", and is sent unchanged as the request parameters.
     */
    private Map<String, Object> mParamsMap;
    @Bind(R.id.quoteNoteViewWriteNote)
    NoteView quoteNoteView;
    @Bind(R.id.edtWriteNote)
    EditText edtWriteNote;
    @Bind(R.id.appTitle)
    TextView appTitle;
    String content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_note);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this,TAG);

        mContext = this;
        mParamsMap = new HashMap<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each extra is copied under its own key, whatever its type.
            for (String key : bundle.keySet()) {
                mParamsMap.put(key, bundle.get(key));
            }
        }
        String markStr = "";
        // "marks" is used only when it is a String. Its items' texts are joined with no separator,
        // so texts "ab" and "cd" give the quote "abcd".
        if (mParamsMap.containsKey("marks") && mParamsMap.get("marks") instanceof String) {
            String marksJson = (String) mParamsMap.get("marks");
            // Any parse failure is swallowed, and the quote stays empty.
            try {
                List<CrateMarkupNoteBean> marksArray = JSONArray.parseArray(marksJson, CrateMarkupNoteBean.class);
                StringBuilder markStrBuilder = new StringBuilder();
                if (marksArray != null) {
                    for (int i = 0; i < marksArray.size(); i++) {
                        markStrBuilder.append(marksArray.get(i).getText());
                    }
                    markStr = markStrBuilder.toString();
                }
            } catch (Exception e) {

            }
        }

        quoteNoteView.setQuoteNoteText(markStr);
        // The quote is shown on at most two lines.
        quoteNoteView.setQuoteNoteMaxLine(2);
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        hideFloat();
    }

    @OnClick({R.id.tvCancel, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvSave:
                // The text is read through the GrowingIO tracking wrapper and trimmed, so input
                // made only of whitespace counts as empty.
                content = VdsAgent.trackEditTextSilent(edtWriteNote).toString().trim();
                if (StringUtils.isEmpty(content)) {
                    // Empty content shows a toast and keeps the screen open without sending
                    // anything.
                    ToastUtils.showShort("笔记内容不能为空");
                    break;
                }
                // This replaces any "content" value that came in with the intent extras.
                mParamsMap.put("content", content);

                pushlishNote(mParamsMap);
                break;
        }
    }

    /**
     * 添加笔记
     */
    private void pushlishNote(Map paramsMap) {
        RequestApi.getCreateMarkupNote(paramsMap, new JsonResponseHandler<CreateMarkupNoteResultBean>() {

            @Override
            public void onSuccess(CreateMarkupNoteResultBean responseEntity) {
                // The broadcast needs a result. The toast and finish run on every success
                // callback, even when the result is missing.
                if (responseEntity != null && responseEntity.getResult() != null) {
                    //发送草稿箱广播
                    Intent intent = new Intent("com.quatarel.newthefair.draft.create.markup.note.BROADCAST");
                    intent.putExtra("raml", responseEntity.getResult().getRaml());
                    sendBroadcast(intent);
                }
                ToastUtils.showShort("发布成功");
                finish();
                // Marks that the user has written a first note, but only while the app's
                // note-guide switch is on.
                if (NTFApplication.getInstance().isShowNoteGuideSwitch()) {
                    NTFApplication.getInstance().setFirstWriteNote(true);
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
            }
        });
    }
}
