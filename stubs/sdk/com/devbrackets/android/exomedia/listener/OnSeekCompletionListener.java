// Stand-in for ExoMedia's com.devbrackets.android.exomedia.listener.OnSeekCompletionListener.
package com.devbrackets.android.exomedia.listener;

public interface OnSeekCompletionListener {
    void onSeekComplete();
}
