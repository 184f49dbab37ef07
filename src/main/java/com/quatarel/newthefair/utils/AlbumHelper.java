package com.quatarel.newthefair.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.quatarel.newthefair.bean.MediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the device's images from MediaStore, newest first, off the main thread and hands them to
 * the listener on the main thread.
 */
public class AlbumHelper {
    public static final int TYPE_IMAGE = 1;

    private final Context context;

    public interface OnMediasLoadedListener {
        void onMediasLoaded(List<MediaModel> medias);
    }

    public AlbumHelper(Context context) {
        // The application context is kept, so a pending load doesn't hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * @param type the kind of media; TYPE_IMAGE (1) is the one the app asks for
     */
    public void loadMedias(int type, final OnMediasLoadedListener listener) {
        // Each call starts its own thread, so results of overlapping calls may arrive in any
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaModel> medias = queryImages();
                // The listener is called on the main thread, so it can update views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMediasLoaded(medias);
                    }
                });
            }
        }).start();
    }

    private List<MediaModel> queryImages() {
        List<MediaModel> medias = new ArrayList<>();
        // Only the DATA column is asked for, so column 0 in the loop is the file path. Rows come
        // sorted by DATE_ADDED, newest first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MediaModel media = new MediaModel();
                media.setData(cursor.getString(0));
                medias.add(media);
            }
            cursor.close();
        }
        return medias;
    }
}
