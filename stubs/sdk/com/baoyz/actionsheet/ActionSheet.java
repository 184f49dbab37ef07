// Stand-in for com.baoyz.actionsheet.ActionSheet (baoyz ActionSheetForAndroid): a sheet of
// buttons at the bottom of the screen, shown as a support DialogFragment. Tapping a button
// reports its index, then the sheet closes; onDismiss tells whether it was cancelled (cancel
// button, back or a tap outside).
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * This stub shows the sheet inside a Dialog, while the library's ActionSheet is a plain support
 * Fragment that it lays over the activity's content view.
 */
public class ActionSheet extends DialogFragment {
    private String cancelTitle;
    private String[] otherTitles = new String[0];
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    private boolean cancelled = true;

    /**
     * The context argument is ignored here, and the dialog takes its context from the host
     * activity in onCreateDialog; the library's builder keeps this context to create the fragment.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < otherTitles.length; i++) {
            final int index = i;
            addButton(sheet, otherTitles[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelled = false;
                    if (listener != null) {
                        listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                    dismiss();
                }
            });
        }
        addButton(sheet, cancelTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelled = true;
                dismiss();
            }
        });
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sheet);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static void addButton(LinearLayout sheet, String title, View.OnClickListener onClick) {
        Button button = new Button(sheet.getContext());
        button.setText(title);
        button.setOnClickListener(onClick);
        sheet.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, cancelled);
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final ActionSheet sheet = new ActionSheet();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            sheet.otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
