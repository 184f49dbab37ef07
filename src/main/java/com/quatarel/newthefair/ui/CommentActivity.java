/*
 * Lets the user write a comment on a note, or a reply to a parent comment, and posts it through
 * RequestApi.addComment. The note id, parent id and nickname come from intent extras, and a reply
 * hint appears only when both the parent id and the nickname are non-empty. Sending trims the
 * input and rejects empty text with a toast. Otherwise it shows the loader while the request runs.
 * On an OK response it shows an optional server toast, hides the keyboard and closes; a failure
 * only stops the loader, leaving the text for another try.
 */
package com.quatarel.newthefair.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.AddCommentBean;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.view.LoadingAnimator;

public class CommentActivity extends NTFBaseActivity {

    private static final String TAG = CommentActivity.class.getSimpleName();

    @Bind(R.id.rlClose)
    RelativeLayout rlClose;
    @Bind(R.id.etAddContent)
    EditText etAddContent;
    @Bind(R.id.tvSend)
    TextView tvSend;
    @Bind(R.id.loadingAnimator)
    LoadingAnimator loadingAnimator;

    private String noteId; //文章id
    private String parentId; //父评论id
    private String nickName; //昵称
    private String content; //评论内容

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));

        // Extras are required here, as getExtras would be null without them. Missing keys fall
        // back to empty strings, which are then sent to the server unchanged.
        Bundle pBundle = getIntent().getExtras();
        noteId = pBundle.getString("noteId", "");
        parentId = pBundle.getString("parentId", "");
        nickName = pBundle.getString("nickName", "");
        if (!StringUtils.isEmpty(parentId) && !StringUtils.isEmpty(nickName)) {
            etAddContent.setHint("回复 " + nickName);
        }
        // The keyboard opens immediately so the user can start typing.
        showKeyboard();
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }

    @OnClick({R.id.rlClose, R.id.tvSend})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rlClose:
                // The keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                hideKeyboard();
                defaultRightFinish();
                break;
            case R.id.tvSend:
                send();
                break;
        }
    }

    public void send() {
        // The text is trimmed first, so input of only spaces becomes empty and is rejected with
        // the toast instead of being sent.
        content = VdsAgent.trackEditTextSilent(etAddContent).toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort(ResUtil.getString(R.string.please_enter_content));
        } else {
            loadingAnimator.start();
            RequestApi.addComment(noteId, content, parentId, new JsonResponseHandler<AddCommentBean>() {
                @Override
                public void onSuccess(AddCommentBean responseEntity) {
                    loadingAnimator.stop();
                    // A response that is not OK stops the loader but keeps the screen open and
                    // shows nothing.
                    if (responseEntity.OK()) {
                        //服务端有toast提示就显示
                        if("toast".equals(responseEntity.getMessage().getAction()) && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
                            ToastUtils.showShort(responseEntity.getMessage().getText());
                        }
                        hideKeyboard();
                        defaultRightFinish();
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable, String response) {
                    // Stopping the loader is the only step. The typed text stays, so the user can
                    // tap send again.
                    loadingAnimator.stop();
                }
            });
        }
    }
}
