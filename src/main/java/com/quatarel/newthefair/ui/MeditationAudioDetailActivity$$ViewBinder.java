/*
 * Connects the views of the meditation audio layout to the activity's fields and sends their
 * clicks to one handler. bind looks up each required view by id in the source, casts it to the
 * field's type and stores it on the target. For clickable views it also installs a
 * DebouncingOnClickListener that forwards to target.onClick, where a switch on the view id decides
 * the action. unbind nulls the same fields so the activity stops holding the views. bind has to
 * run after the layout is set, because every lookup is a required one.
 */
package com.quatarel.newthefair.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

/**
 * The type parameter lets the binder serve the activity or a subclass; it can write the fields
 * directly because they have package access and live in the same package.
 */
public class MeditationAudioDetailActivity$$ViewBinder<T extends MeditationAudioDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, so a listener attaches to the same object that
    // was just cast into the field.
    View view;
    // The description string goes into the error ButterKnife raises when the id is absent from the
    // layout, which is why it names the field and, where there is one, the click method.
    view = finder.findRequiredView(source, R.id.vpVideoPager, "field 'vpVideoPager'");
    target.vpVideoPager = finder.castView(view, R.id.vpVideoPager, "field 'vpVideoPager'");
    view = finder.findRequiredView(source, R.id.llDotContainer, "field 'llDotContainer'");
    target.llDotContainer = finder.castView(view, R.id.llDotContainer, "field 'llDotContainer'");
    view = finder.findRequiredView(source, R.id.tvAudioTitle, "field 'tvAudioTitle'");
    target.tvAudioTitle = finder.castView(view, R.id.tvAudioTitle, "field 'tvAudioTitle'");
    view = finder.findRequiredView(source, R.id.tvAudioDescription, "field 'tvAudioDescription'");
    target.tvAudioDescription = finder.castView(view, R.id.tvAudioDescription, "field 'tvAudioDescription'");
    // ivAudioPlay is both a stored field and a click source, so its description names both the
    // field and onClick.
    view = finder.findRequiredView(source, R.id.ivAudioPlay, "field 'ivAudioPlay' and method 'onClick'");
    target.ivAudioPlay = finder.castView(view, R.id.ivAudioPlay, "field 'ivAudioPlay'");
    // The debouncing listener ignores clicks that follow one another too quickly, so a double tap
    // on play does not toggle playback twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // Every handler passes the clicked View unchanged, so a new clickable view needs a
          // listener here and a matching case in the activity's onClick switch.
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rlTimerDialogHide, "field 'rlTimerDialogHide'");
    target.rlTimerDialogHide = finder.castView(view, R.id.rlTimerDialogHide, "field 'rlTimerDialogHide'");
    view = finder.findRequiredView(source, R.id.llSeekBarView, "field 'llSeekBarView'");
    target.llSeekBarView = finder.castView(view, R.id.llSeekBarView, "field 'llSeekBarView'");
    view = finder.findRequiredView(source, R.id.sbMeditationSeekBar, "field 'sbMeditationSeekBar'");
    target.sbMeditationSeekBar = finder.castView(view, R.id.sbMeditationSeekBar, "field 'sbMeditationSeekBar'");
    view = finder.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tvStartTime, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tvEndTime, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tvTimerText, "field 'tvTimerText'");
    target.tvTimerText = finder.castView(view, R.id.tvTimerText, "field 'tvTimerText'");
    view = finder.findRequiredView(source, R.id.rlTimer, "field 'rlTimer' and method 'onClick'");
    target.rlTimer = finder.castView(view, R.id.rlTimer, "field 'rlTimer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rlVolume, "field 'rlVolume' and method 'onClick'");
    target.rlVolume = finder.castView(view, R.id.rlVolume, "field 'rlVolume'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rlManuscript, "field 'rlManuscript' and method 'onClick'");
    target.rlManuscript = finder.castView(view, R.id.rlManuscript, "field 'rlManuscript'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTimerDialogCancel, "field 'tvTimerDialogCancel' and method 'onClick'");
    target.tvTimerDialogCancel = finder.castView(view, R.id.tvTimerDialogCancel, "field 'tvTimerDialogCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTimerDialogSixtyMin, "field 'tvTimerDialogSixtyMin' and method 'onClick'");
    target.tvTimerDialogSixtyMin = finder.castView(view, R.id.tvTimerDialogSixtyMin, "field 'tvTimerDialogSixtyMin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTimerDialogThirtyMin, "field 'tvTimerDialogThirtyMin' and method 'onClick'");
    target.tvTimerDialogThirtyMin = finder.castView(view, R.id.tvTimerDialogThirtyMin, "field 'tvTimerDialogThirtyMin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTimerDialogFifteenMin, "field 'tvTimerDialogFifteenMin' and method 'onClick'");
    target.tvTimerDialogFifteenMin = finder.castView(view, R.id.tvTimerDialogFifteenMin, "field 'tvTimerDialogFifteenMin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTimerDialogClose, "field 'tvTimerDialogClose' and method 'onClick'");
    target.tvTimerDialogClose = finder.castView(view, R.id.tvTimerDialogClose, "field 'tvTimerDialogClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    // llTimerDialogView is only stored, with no listener, while llTimerDialog below also gets a
    // click that toggles the timer panel closed.
    view = finder.findRequiredView(source, R.id.llTimerDialogView, "field 'llTimerDialogView'");
    target.llTimerDialogView = finder.castView(view, R.id.llTimerDialogView, "field 'llTimerDialogView'");
    view = finder.findRequiredView(source, R.id.llTimerDialog, "field 'llTimerDialog' and method 'onClick'");
    target.llTimerDialog = finder.castView(view, R.id.llTimerDialog, "field 'llTimerDialog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rlVolumeDialog, "field 'rlVolumeDialog' and method 'onClick'");
    target.rlVolumeDialog = finder.castView(view, R.id.rlVolumeDialog, "field 'rlVolumeDialog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.sbMeditationVolumeSeekBar, "field 'sbMeditationVolumeSeekBar'");
    target.sbMeditationVolumeSeekBar = finder.castView(view, R.id.sbMeditationVolumeSeekBar, "field 'sbMeditationVolumeSeekBar'");
    view = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onClick'");
    target.rlShare = finder.castView(view, R.id.rlShare, "field 'rlShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rlMeditationContainer, "field 'rlMeditationContainer'");
    target.rlMeditationContainer = finder.castView(view, R.id.rlMeditationContainer, "field 'rlMeditationContainer'");
    // rlBack is looked up only for its click, so no field is assigned and unbind has no matching
    // line for it.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.vpVideoPager = null;
    target.llDotContainer = null;
    target.tvAudioTitle = null;
    target.tvAudioDescription = null;
    target.ivAudioPlay = null;
    target.rlTimerDialogHide = null;
    target.llSeekBarView = null;
    target.sbMeditationSeekBar = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTimerText = null;
    target.rlTimer = null;
    target.rlVolume = null;
    target.rlManuscript = null;
    target.tvTimerDialogCancel = null;
    target.tvTimerDialogSixtyMin = null;
    target.tvTimerDialogThirtyMin = null;
    target.tvTimerDialogFifteenMin = null;
    target.tvTimerDialogClose = null;
    target.llTimerDialogView = null;
    target.llTimerDialog = null;
    target.rlVolumeDialog = null;
    target.sbMeditationVolumeSeekBar = null;
    target.rlShare = null;
    target.rlMeditationContainer = null;
  }
}
