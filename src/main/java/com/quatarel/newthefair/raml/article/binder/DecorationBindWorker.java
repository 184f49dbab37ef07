/*
 * Resets the paragraph's selection cursors when an item view is bound again.
 */
package com.quatarel.newthefair.raml.article.binder;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.raml.article.model.HElement;
import com.quatarel.newthefair.raml.mvc.binder.BindWorker;

/**
 * 段落的选择装饰：重新绑定时隐藏上一次选择留下的左右光标
 */
public class DecorationBindWorker implements BindWorker<HElement> {

    @Override
    public void bind(View view, HElement element) {
        View left = view.findViewById(R.id.ivLeftCursor);
        View right = view.findViewById(R.id.ivRightCursor);
        if (left != null) {
            // INVISIBLE rather than GONE keeps the cursors' layout space, so hiding them does not
            // shift the paragraph; layouts without a cursor are skipped.
            left.setVisibility(View.INVISIBLE);
        }
        if (right != null) {
            right.setVisibility(View.INVISIBLE);
        }
    }
}
