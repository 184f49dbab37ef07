/*
 * Connects the profile activity's layout views to its fields and sends their clicks to one onClick
 * handler. bind looks up each required view by resource id in source, casts it into the matching
 * field, and for clickable ids adds a listener that passes the tapped view to target.onClick,
 * which then switches on the view id. unbind sets the same fourteen fields back to null. bind must
 * run after the layout is set, because every lookup is required.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.LoadingAnimator;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when source has no view with the id, and the quoted text names the
     * field or method in that error. castView casts the view to the type declared on the field.
     * The single local view is reused for each id in turn.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.appTitle, "field 'appTitle'");
        target.appTitle = finder.castView(view, R.id.appTitle, "field 'appTitle'");
        // tvSave is both stored in a field and made clickable, so the listener is added to the
        // view just found before view is reassigned.
        view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClick'");
        target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
        // ButterKnife's debouncing listener filters rapid repeat taps. p0 is the tapped view,
        // passed on unchanged so onClick can tell the sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edtNickName, "field 'edtNickName'");
        target.edtNickName = finder.castView(view, R.id.edtNickName, "field 'edtNickName'");
        view = finder.findRequiredView(source, R.id.llNickName, "field 'llNickName' and method 'onClick'");
        target.llNickName = finder.castView(view, R.id.llNickName, "field 'llNickName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvSex only shows text; its row flSex, bound further down, is the part that takes taps.
        view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
        target.tvSex = finder.castView(view, R.id.tvSex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'");
        target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
        target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
        view = finder.findRequiredView(source, R.id.tvPersonalAddress, "field 'tvPersonalAddress'");
        target.tvPersonalAddress = finder.castView(view, R.id.tvPersonalAddress, "field 'tvPersonalAddress'");
        view = finder.findRequiredView(source, R.id.tvPersonalJob, "field 'tvPersonalJob'");
        target.tvPersonalJob = finder.castView(view, R.id.tvPersonalJob, "field 'tvPersonalJob'");
        view = finder.findRequiredView(source, R.id.tvPersonalBirthday, "field 'tvPersonalBirthday'");
        target.tvPersonalBirthday = finder.castView(view, R.id.tvPersonalBirthday, "field 'tvPersonalBirthday'");
        view = finder.findRequiredView(source, R.id.tvPersonalMobile, "field 'tvPersonalMobile'");
        target.tvPersonalMobile = finder.castView(view, R.id.tvPersonalMobile, "field 'tvPersonalMobile'");
        view = finder.findRequiredView(source, R.id.llPersonalMobile, "field 'llPersonalMobile'");
        target.llPersonalMobile = finder.castView(view, R.id.llPersonalMobile, "field 'llPersonalMobile'");
        view = finder.findRequiredView(source, R.id.tvPersonalMobileBind, "field 'tvPersonalMobileBind'");
        target.tvPersonalMobileBind = finder.castView(view, R.id.tvPersonalMobileBind, "field 'tvPersonalMobileBind'");
        // viewPersonal is kept as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.viewPersonal, "field 'viewPersonal'");
        target.viewPersonal = view;
        // The six views from here down are looked up only to receive click listeners. No field
        // holds them, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.flSex, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.flPersonalBirthday, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.flPersonalJob, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.flPersonalAddress, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A missing llPersonMobileNumber throws here, like every other lookup in bind, because
        // each one is required.
        view = finder.findRequiredView(source, R.id.llPersonMobileNumber, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears exactly the fields assigned in bind. The click listeners stay on the views, which
     * still point back to target.
     */
    @Override public void unbind(T target) {
        target.appTitle = null;
        target.tvSave = null;
        target.edtNickName = null;
        target.llNickName = null;
        target.tvSex = null;
        target.ivAvatar = null;
        target.loadingAnimator = null;
        target.tvPersonalAddress = null;
        target.tvPersonalJob = null;
        target.tvPersonalBirthday = null;
        target.tvPersonalMobile = null;
        target.llPersonalMobile = null;
        target.tvPersonalMobileBind = null;
        target.viewPersonal = null;
    }
}
