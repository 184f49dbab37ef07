package com.quatarel.newthefair.utils;

import android.content.Context;

import com.gallelio.model.ReadPosition;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ToastUtils;

/**
 * Entry to the GalleLio EPUB reader. The reader itself (its book activity) is part of the GalleLio
 * SDK, which is not in this tree, so opening a book only tells the user that it can't be read here.
 */
public class GalleLioHelper {
    private static final String TAG = GalleLioHelper.class.getSimpleName();
    private static GalleLioHelper instance;
    private final Context context;

    private GalleLioHelper(Context context) {
        // The application context is kept so the singleton does not hold on to the first caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; contexts passed later are ignored.
     */
    public static synchronized GalleLioHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GalleLioHelper(context);
        }
        return instance;
    }

    /**
     * Opens the book with the given id at readPosition (null: where the reader left it).
     */
    public void openBook(ReadPosition readPosition, String bookId) {
        LogUtil.e(TAG, "no GalleLio reader to open book " + bookId);
        ToastUtils.showShort("暂时无法打开电子书");
    }
}
