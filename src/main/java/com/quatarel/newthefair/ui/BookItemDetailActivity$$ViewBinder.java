/*
 * Wires the views of a book item detail screen to fields of a BookItemDetailActivity and routes
 * their clicks to it. bind looks up each view by id under the given source, casts it to the target
 * field's type and stores it. For seven views it also installs a debouncing click listener that
 * calls target.onItemClick, so every click goes through one handler. unbind clears the same
 * sixteen fields, so it belongs after bind once the views are no longer used.
 */
package com.quatarel.newthefair.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.EmptyLayout;

/**
 * The type parameter lets the same binder serve BookItemDetailActivity or any subclass, and the
 * fields it assigns must be visible from this package.
 */
public class BookItemDetailActivity$$ViewBinder<T extends BookItemDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final because each anonymous listener captures it and calls back into it long
     * after bind has returned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup; each findRequiredView result is consumed before
        // the next lookup overwrites it.
        View view;
        // findRequiredView throws when the id is absent under source, and the quoted text names
        // the field in that error. castView likewise fails when the view's type does not match the
        // field. Any missing or mistyped view therefore stops binding at that point.
        view = finder.findRequiredView(source, R.id.recyclerViewBookItemDetail, "field 'recyclerViewBookItemDetail'");
        target.recyclerViewBookItemDetail = finder.castView(view, R.id.recyclerViewBookItemDetail, "field 'recyclerViewBookItemDetail'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
        // The description names both the field and the handler because this view is stored and
        // also gets a click listener. The listener goes on the looked-up view, which is the same
        // object stored in llBecomeVip.
        view = finder.findRequiredView(source, R.id.ll_become_vip, "field 'llBecomeVip' and method 'onItemClick'");
        target.llBecomeVip = finder.castView(view, R.id.ll_become_vip, "field 'llBecomeVip'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // The clicked view p0 is passed through unchanged. It is the only thing
                        // that tells the shared onItemClick which of the seven views fired.
                        target.onItemClick(p0);
                    }

                });
        // llBottomBar follows the same pattern: it is stored and clickable. Its children, such as
        // tvBottomBarPrice and tvBottomBarTitle, are looked up separately below without listeners.
        view = finder.findRequiredView(source, R.id.llBottomBar, "field 'llBottomBar' and method 'onItemClick'");
        target.llBottomBar = finder.castView(view, R.id.llBottomBar, "field 'llBottomBar'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onItemClick(p0);
                    }

                });
        view = finder.findRequiredView(source, R.id.llBottomBar_content, "field 'llBottomBar_content'");
        target.llBottomBar_content = finder.castView(view, R.id.llBottomBar_content, "field 'llBottomBar_content'");
        // The view with id error_layout is kept as mEmptyView. castView gives it whatever type
        // that field declares.
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
        view = finder.findRequiredView(source, R.id.ivBottomBarPlayIcon, "field 'ivBottomBarPlayIcon'");
        target.ivBottomBarPlayIcon = finder.castView(view, R.id.ivBottomBarPlayIcon, "field 'ivBottomBarPlayIcon'");
        view = finder.findRequiredView(source, R.id.tvBottomBarPrice, "field 'tvBottomBarPrice'");
        target.tvBottomBarPrice = finder.castView(view, R.id.tvBottomBarPrice, "field 'tvBottomBarPrice'");
        view = finder.findRequiredView(source, R.id.tvBottomBarTitle, "field 'tvBottomBarTitle'");
        target.tvBottomBarTitle = finder.castView(view, R.id.tvBottomBarTitle, "field 'tvBottomBarTitle'");
        view = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onItemClick'");
        target.rlShare = finder.castView(view, R.id.rlShare, "field 'rlShare'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onItemClick(p0);
                    }

                });
        view = finder.findRequiredView(source, R.id.llDown, "field 'llDown' and method 'onItemClick'");
        target.llDown = finder.castView(view, R.id.llDown, "field 'llDown'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onItemClick(p0);
                    }

                });
        view = finder.findRequiredView(source, R.id.tvBookAudioDownloadProgressText, "field 'tvBookAudioDownloadProgressText'");
        target.tvBookAudioDownloadProgressText = finder.castView(view, R.id.tvBookAudioDownloadProgressText, "field 'tvBookAudioDownloadProgressText'");
        view = finder.findRequiredView(source, R.id.tvBecomeVipText, "field 'tvBecomeVipText'");
        target.tvBecomeVipText = finder.castView(view, R.id.tvBecomeVipText, "field 'tvBecomeVipText'");

        view = finder.findRequiredView(source, R.id.rlShareFriend, "field 'rlShareFriend' and method 'onItemClick'");
        target.rlShareFriend = finder.castView(view, R.id.rlShareFriend, "field 'rlShareFriend'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onItemClick(p0);
                    }

                });

        view = finder.findRequiredView(source, R.id.ll_manuscript, "field 'll_manuscript' and method 'onItemClick'");
        target.ll_manuscript = finder.castView(view, R.id.ll_manuscript, "field 'll_manuscript'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onItemClick(p0);
                    }

                });

        view = finder.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
        target.flContainer = finder.castView(view, R.id.flContainer, "field 'flContainer'");
        // rlBack gets only a click listener and no field, which is why unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.rlBack, "method 'onItemClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onItemClick(p0);
                    }

                });
    }

    /**
     * unbind only nulls the stored references. The click listeners installed by bind stay attached
     * to their views.
     */
    @Override
    public void unbind(T target) {
        // The fields are nulled in the same order bind assigned them. Any view added to bind needs
        // a matching line here, or the activity keeps holding it after unbind.
        target.recyclerViewBookItemDetail = null;
        target.llBottom = null;
        target.llBecomeVip = null;
        target.llBottomBar = null;
        target.llBottomBar_content = null;
        target.mEmptyView = null;
        target.ivBottomBarPlayIcon = null;
        target.tvBottomBarPrice = null;
        target.tvBottomBarTitle = null;
        target.rlShare = null;
        target.llDown = null;
        target.tvBookAudioDownloadProgressText = null;
        target.tvBecomeVipText = null;
        target.rlShareFriend =null;
        target.ll_manuscript =null;
        target.flContainer = null;
    }
}
