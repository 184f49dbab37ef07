/*
 * Contract for filling one view of a list item from data.
 */
package com.quatarel.newthefair.raml.mvc.binder;

import android.view.View;

/**
 * 把数据绑定到 GroupBinder 条目中的一个视图上
 */
public interface BindWorker<T> {
    void bind(View view, T data);
}
