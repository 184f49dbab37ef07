/*
 * Item binder for article elements that also offers the recursive view lookup the media bind
 * workers use.
 */
package com.quatarel.newthefair.raml.article.binder;

import android.view.View;
import android.view.ViewGroup;

import com.quatarel.newthefair.raml.article.model.HElement;
import com.quatarel.newthefair.raml.mvc.binder.GroupBinder;

/**
 * 稿件条目
 */
public class ArticleGroupBinder extends GroupBinder<HElement> {

    public ArticleGroupBinder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    /** 条目根视图本身或其中第一个该类型的视图 */
    static <V extends View> V findView(View root, Class<V> cls) {
        // The search runs depth-first in child order and matches subclasses, so the first match in
        // layout order wins, the root included.
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findView(group.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
