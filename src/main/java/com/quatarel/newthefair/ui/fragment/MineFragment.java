package com.quatarel.newthefair.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The "mine" tab of MainActivity: the Mine page of MineFragmentNew, reporting its list scrolling
 * to the host so the floating audio bar can move out of the way.
 */
public class MineFragment extends MineFragmentNew {
    /**
     * Null until the host sets it. Scrolls are not reported until then.
     */
    private MineFragmentScrollEvent mineFragmentScrollEvent;

    public interface MineFragmentScrollEvent {
        void onMineFragmentScrollChange(float dy);
    }

    public void setMineFragmentScrollEvent(MineFragmentScrollEvent mineFragmentScrollEvent) {
        this.mineFragmentScrollEvent = mineFragmentScrollEvent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The tab opens on "我的听音", whose fragment the page's list is rendered with.
        showDetails(0);
        // Must come after super.onCreateView, which has to have created recyclerViewForMine. dy is
        // the pixels scrolled since the last call, positive while moving toward the end of the
        // list.
        recyclerViewForMine.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mineFragmentScrollEvent != null) {
                    mineFragmentScrollEvent.onMineFragmentScrollChange(dy);
                }
            }
        });
        return view;
    }
}
