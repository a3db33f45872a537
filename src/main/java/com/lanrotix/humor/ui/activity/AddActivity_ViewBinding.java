/*
 * Looks up the views of an AddActivity's layout by resource id, casts each to its field's type and
 * stores it on the activity. Nine of them also get a click listener that forwards to the
 * activity's onClick(View). The constructor does all the wiring and unbind undoes it, clearing the
 * activity's fields and then detaching each listener. The binder holds the activity from
 * construction until unbind, and unbind can run only once.
 */
package com.lanrotix.humor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrotix.humor.widget.SurfaceVideoView.SurfaceVideoView;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.view.BGAProgressBar;
import com.lanbevik.library.view.SquareLayout;

public class AddActivity_ViewBinding implements Unbinder {
  private AddActivity target;

  /**
   * Kept only so unbind can detach the listener, because unbind nulls target.addBack before it
   * reaches the listeners; the other eight ...ClickView fields follow the same rule.
   */
  private View addBackClickView;

  private View addPublishClickView;

  private View addChoiceClickView;

  private View addPictureClickView;

  private View addVideoClickView;

  private View videoDeleteClickView;

  private View videoviewClickView;

  private View addVideoviewImgClickView;

  private View videoRootFlClickView;

  @UiThread
  public AddActivity_ViewBinding(AddActivity target) {
    // Searches from the window's decor view, so each id is resolved across the whole activity
    // window; the activity's content must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddActivity_ViewBinding(final AddActivity target, View source) {
    // Held until unbind, which uses it both as the object whose fields get cleared and as the
    // marker that unbinding has not happened yet.
    this.target = target;

    View view;
    // The description text only feeds the error that findRequiredView raises when no view with
    // this id exists under source.
    view = Utils.findRequiredView(source, R.id.add_back, "field 'addBack' and method 'onClick'");
    // castView checks that the found view really is an ImageView and reports a mismatch using the
    // field description, so a layout type change fails here rather than at first use.
    target.addBack = Utils.castView(view, R.id.add_back, "field 'addBack'", ImageView.class);
    addBackClickView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled; every listener hands the clicked view on, so onClick must tell the nine sources
    // apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_publish, "field 'addPublish' and method 'onClick'");
    target.addPublish = Utils.castView(view, R.id.add_publish, "field 'addPublish'", TextView.class);
    addPublishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_choice, "field 'addChoice' and method 'onClick'");
    target.addChoice = Utils.castView(view, R.id.add_choice, "field 'addChoice'", TextView.class);
    addChoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step, and no reference is kept in the
    // binder because there is no listener to remove later.
    target.addEdit = Utils.findRequiredViewAsType(source, R.id.add_edit, "field 'addEdit'", EditText.class);
    target.addTvnum = Utils.findRequiredViewAsType(source, R.id.add_tvnum, "field 'addTvnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_picture, "field 'addPicture' and method 'onClick'");
    target.addPicture = Utils.castView(view, R.id.add_picture, "field 'addPicture'", RadioButton.class);
    addPictureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_video, "field 'addVideo' and method 'onClick'");
    target.addVideo = Utils.castView(view, R.id.add_video, "field 'addVideo'", RadioButton.class);
    addVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addRecycler = Utils.findRequiredViewAsType(source, R.id.add_recycler, "field 'addRecycler'", RecyclerView.class);
    target.addIsAnonymous = Utils.findRequiredViewAsType(source, R.id.add_isAnonymous, "field 'addIsAnonymous'", CheckBox.class);
    target.addVideoImg = Utils.findRequiredViewAsType(source, R.id.add_video_img, "field 'addVideoImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_delete, "field 'videoDelete' and method 'onClick'");
    target.videoDelete = Utils.castView(view, R.id.video_delete, "field 'videoDelete'", ImageView.class);
    videoDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoRelative = Utils.findRequiredViewAsType(source, R.id.video_relative, "field 'videoRelative'", SquareLayout.class);
    target.addProgress = Utils.findRequiredViewAsType(source, R.id.add_progress, "field 'addProgress'", BGAProgressBar.class);
    target.addPlayImg = Utils.findRequiredViewAsType(source, R.id.add_playImg, "field 'addPlayImg'", ImageView.class);
    // The video surface itself is clickable and shares the same onClick as the buttons, so the
    // activity receives taps on the playing video through that one method.
    view = Utils.findRequiredView(source, R.id.videoview, "field 'videoview' and method 'onClick'");
    target.videoview = Utils.castView(view, R.id.videoview, "field 'videoview'", SurfaceVideoView.class);
    videoviewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_videoview_img, "field 'addVideoviewImg' and method 'onClick'");
    target.addVideoviewImg = Utils.castView(view, R.id.add_videoview_img, "field 'addVideoviewImg'", ImageView.class);
    addVideoviewImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The enclosing frame is also clickable, so a tap on the video area may be reported with
    // either the frame's id or the inner view's id, depending on which view handles it.
    view = Utils.findRequiredView(source, R.id.video_root_fl, "field 'videoRootFl' and method 'onClick'");
    target.videoRootFl = Utils.castView(view, R.id.video_root_fl, "field 'videoRootFl'", FrameLayout.class);
    videoRootFlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before anything else so the binder stops referencing the activity even if a later
    // step throws.
    this.target = null;

    // After this block the activity's view fields read null, so any code still running in the
    // activity after unbind must check them.
    target.addBack = null;
    target.addPublish = null;
    target.addChoice = null;
    target.addEdit = null;
    target.addTvnum = null;
    target.addPicture = null;
    target.addVideo = null;
    target.addRecycler = null;
    target.addIsAnonymous = null;
    target.addVideoImg = null;
    target.videoDelete = null;
    target.videoRelative = null;
    target.addProgress = null;
    target.addPlayImg = null;
    target.videoview = null;
    target.addVideoviewImg = null;
    target.videoRootFl = null;

    // Uses the binder's own references, because the matching activity fields were nulled just
    // above.
    addBackClickView.setOnClickListener(null);
    addBackClickView = null;
    addPublishClickView.setOnClickListener(null);
    addPublishClickView = null;
    addChoiceClickView.setOnClickListener(null);
    addChoiceClickView = null;
    addPictureClickView.setOnClickListener(null);
    addPictureClickView = null;
    addVideoClickView.setOnClickListener(null);
    addVideoClickView = null;
    videoDeleteClickView.setOnClickListener(null);
    videoDeleteClickView = null;
    videoviewClickView.setOnClickListener(null);
    videoviewClickView = null;
    addVideoviewImgClickView.setOnClickListener(null);
    addVideoviewImgClickView = null;
    videoRootFlClickView.setOnClickListener(null);
    videoRootFlClickView = null;
  }
}
