package com.quatarel.newthefair.ui.fragment;

/**
 * The home tab: the card page "millionaire_index", whose cards show the audio play state.
 */
public class HomeFragment extends CardFragment {

    public HomeFragment() {
        pageLabel = "millionaire_index";
    }

    /** Redraws the cards so their play/pause marks follow the player. */
    public void setAudioStatus() {
        // With no view yet, or after it is destroyed, there is nothing to redraw, so the call is
        // ignored.
        if (getView() != null) {
            reloadCardList();
        }
    }
}
