/*
 * Lets the user edit the note text and hands it back to PublishActivity. The text is prefilled
 * from "noteContent" in the "BUNDLE_KEY_ARGS" bundle. Complete returns the trimmed text with
 * result code 300. The close button and the back key both open a discard dialog, whose confirm
 * finishes without setting a result.
 */
package com.quatarel.newthefair.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.ResUtil;

/**
 * 描述内容输入界面
 */
public class PublishContentActivity extends NTFBaseActivity {

    private static final String TAG = PublishContentActivity.class.getSimpleName();

    @Bind(R.id.etAddContent)
    EditText etAddContent;

    @Bind(R.id.tvComplete)
    TextView tvComplete;

    @Bind(R.id.rlClose)
    RelativeLayout rlClose;

    private String noteContent;
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_content);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        // getBundleExtra gives null when the extra is absent, so the field is left empty and the
        // text is only set when the key exists.
        Bundle pBundle = getIntent().getBundleExtra("BUNDLE_KEY_ARGS");
        if (pBundle != null && pBundle.containsKey("noteContent")) {
            noteContent = pBundle.getString("noteContent", "");
            etAddContent.setText(noteContent);
        }
    }

    @Override
    @OnClick({R.id.rlClose, R.id.tvComplete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlClose:
                hideKeyboard();
                showDialog();
                break;
            case R.id.tvComplete:
                hideKeyboard();
                // Trimming turns input of only spaces into "", which PublishActivity then refuses
                // to publish.
                String content = etAddContent.getText().toString().trim();
                Intent tagsIntent = new Intent(this, PublishActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("noteContent", content);
                tagsIntent.putExtras(bundle);
                // Code 300 matches the text case in PublishActivity.onActivityResult, which reads
                // "noteContent" from these extras.
                setResult(300, tagsIntent);
                defaultRightFinish();
                break;
        }
    }

    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {

    }

    /**
     * 退出确认对话框
     */
    private void showDialog() {
        dialog = new Dialog(this, R.style.DialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.confirm_dialog, null);
        dialog.setContentView(v);
        TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
        TextView tvConfirm = (TextView) v.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
        tvContent.setText(ResUtil.getString(R.string.edited_content_will_not_be_saved));
        tvConfirm.setText(ResUtil.getString(R.string.return_previous_step));
        tvCancel.setText(ResUtil.getString(R.string.continue_editing));
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Same 80% width rule as the publish page, e.g. 1080 px gives 864 px.
        lp.width = width / 10 * 8;
        mWindow.setAttributes(lp);
        dialog.show();
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // No setResult is called here, so the caller receives RESULT_CANCELED and keeps
                // its earlier text.
                defaultRightFinish();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Shows the discard dialog and consumes the back key; other keys go to super.
        if (keyCode == event.KEYCODE_BACK) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
