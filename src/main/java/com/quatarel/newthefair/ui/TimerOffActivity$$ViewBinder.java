/*
 * Wires TimerOffActivity to its layout. It looks up the title, five option containers and five
 * check-mark images by id, casts each into its field, and sends clicks on the five containers and
 * the back view to the activity's onClick. unbind nulls the eleven fields but removes no listener.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class TimerOffActivity$$ViewBinder<T extends TimerOffActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description when the id is missing from source, so
   * all twelve lookups must succeed before bind returns. The title field uses the shared appTitle
   * id rather than an id of its own name.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.appTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.flTimedOffNormal, "field 'flTimedOffNormal' and method 'onClick'");
    target.flTimedOffNormal = finder.castView(view, R.id.flTimedOffNormal, "field 'flTimedOffNormal'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same pattern repeats for each option. The field and the listener share one lookup, which
    // is why the description names both.
    view = finder.findRequiredView(source, R.id.flTimedOffListenThisAudio, "field 'flTimedOffListenThisAudio' and method 'onClick'");
    target.flTimedOffListenThisAudio = finder.castView(view, R.id.flTimedOffListenThisAudio, "field 'flTimedOffListenThisAudio'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flTimedOffFifteenMinute, "field 'flTimedOffFifteenMinute' and method 'onClick'");
    target.flTimedOffFifteenMinute = finder.castView(view, R.id.flTimedOffFifteenMinute, "field 'flTimedOffFifteenMinute'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flTimedOffThirtyMinute, "field 'flTimedOffThirtyMinute' and method 'onClick'");
    target.flTimedOffThirtyMinute = finder.castView(view, R.id.flTimedOffThirtyMinute, "field 'flTimedOffThirtyMinute'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flTimedOffSixtyMinute, "field 'flTimedOffSixtyMinute' and method 'onClick'");
    target.flTimedOffSixtyMinute = finder.castView(view, R.id.flTimedOffSixtyMinute, "field 'flTimedOffSixtyMinute'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check-mark images get no listener, and only the activity changes their visibility.
    view = finder.findRequiredView(source, R.id.ivTimedOffNormal, "field 'ivTimedOffNormal'");
    target.ivTimedOffNormal = finder.castView(view, R.id.ivTimedOffNormal, "field 'ivTimedOffNormal'");
    view = finder.findRequiredView(source, R.id.ivTimedOffListenThisAudio, "field 'ivTimedOffListenThisAudio'");
    target.ivTimedOffListenThisAudio = finder.castView(view, R.id.ivTimedOffListenThisAudio, "field 'ivTimedOffListenThisAudio'");
    view = finder.findRequiredView(source, R.id.ivTimedOffFifteenMinute, "field 'ivTimedOffFifteenMinute'");
    target.ivTimedOffFifteenMinute = finder.castView(view, R.id.ivTimedOffFifteenMinute, "field 'ivTimedOffFifteenMinute'");
    view = finder.findRequiredView(source, R.id.ivTimedOffThirtyMinute, "field 'ivTimedOffThirtyMinute'");
    target.ivTimedOffThirtyMinute = finder.castView(view, R.id.ivTimedOffThirtyMinute, "field 'ivTimedOffThirtyMinute'");
    view = finder.findRequiredView(source, R.id.ivTimedOffSixtyMinute, "field 'ivTimedOffSixtyMinute'");
    target.ivTimedOffSixtyMinute = finder.castView(view, R.id.ivTimedOffSixtyMinute, "field 'ivTimedOffSixtyMinute'");
    // The back view is looked up only for its listener and is not stored in a field.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.tvTitle = null;
    target.flTimedOffNormal = null;
    target.flTimedOffListenThisAudio = null;
    target.flTimedOffFifteenMinute = null;
    target.flTimedOffThirtyMinute = null;
    target.flTimedOffSixtyMinute = null;
    target.ivTimedOffNormal = null;
    target.ivTimedOffListenThisAudio = null;
    target.ivTimedOffFifteenMinute = null;
    target.ivTimedOffThirtyMinute = null;
    target.ivTimedOffSixtyMinute = null;
  }
}
