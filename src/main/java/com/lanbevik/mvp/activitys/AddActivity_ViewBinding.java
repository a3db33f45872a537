/*
 * Connects AddActivity to the views of its layout. The constructor looks up each required view by
 * id and stores it in the activity's matching field. For six of them (back, publish, choice,
 * picture, video and video delete) it also installs a debouncing click listener that forwards to
 * the activity's onClick. Those six views are kept in this object as well, so unbind can detach
 * their listeners after the activity's fields have been cleared. The constructor runs on the UI
 * thread once the content view exists, and unbind may be called only once; a second call throws.
 */
package com.lanbevik.mvp.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbevik.humor.R;
import com.lanbevik.library.view.BGAProgressBar;
import com.lanbevik.library.view.SquareLayout;

/**
 * Holds the activity until unbind; a null target marks the bindings as already cleared.
 */
public class AddActivity_ViewBinding implements Unbinder {
  private AddActivity target;

  /**
   * Private references to the clickable views, kept apart from the activity's fields so that
   * removing listeners in unbind does not depend on those fields still being set.
   */
  private View addBackView;
  private View addPublishView;
  private View addChoiceView;
  private View addPictureView;
  private View addVideoView;
  private View videoDeleteView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  @UiThread
  public AddActivity_ViewBinding(AddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddActivity_ViewBinding(final AddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception whose message includes the given description when the
    // id is absent, and castView does the same when the view is not of the expected class, so a
    // mismatched layout fails here at bind time rather than as a later null pointer.
    view = Utils.findRequiredView(source, R.id.add_back, "field 'addBack' and method 'onClick'");
    target.addBack = Utils.castView(view, R.id.add_back, "field 'addBack'", ImageView.class);
    addBackView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops repeated clicks that
    // arrive in quick succession. All six listeners call the single onClick with the clicked view,
    // so the activity has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_publish, "field 'addPublish' and method 'onClick'");
    target.addPublish = Utils.castView(view, R.id.add_publish, "field 'addPublish'", TextView.class);
    addPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_choice, "field 'addChoice' and method 'onClick'");
    target.addChoice = Utils.castView(view, R.id.add_choice, "field 'addChoice'", TextView.class);
    addChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener use the combined find-and-cast call, since no separate
    // reference is needed for unbind.
    target.addEdit = Utils.findRequiredViewAsType(source, R.id.add_edit, "field 'addEdit'", EditText.class);
    target.addTvnum = Utils.findRequiredViewAsType(source, R.id.add_tvnum, "field 'addTvnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_picture, "field 'addPicture' and method 'onClick'");
    target.addPicture = Utils.castView(view, R.id.add_picture, "field 'addPicture'", RadioButton.class);
    addPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_video, "field 'addVideo' and method 'onClick'");
    target.addVideo = Utils.castView(view, R.id.add_video, "field 'addVideo'", RadioButton.class);
    addVideoView = view;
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
    videoDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoRelative = Utils.findRequiredViewAsType(source, R.id.video_relative, "field 'videoRelative'", SquareLayout.class);
    target.addProgress = Utils.findRequiredViewAsType(source, R.id.add_progress, "field 'addProgress'", BGAProgressBar.class);
    target.addPlayImg = Utils.findRequiredViewAsType(source, R.id.add_playImg, "field 'addPlayImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddActivity target = this.target;
    // The target is read and cleared before anything else, so a second unbind finds null and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed through the kept references, which releases the anonymous listeners
    // that each hold the activity.
    addBackView.setOnClickListener(null);
    addBackView = null;
    addPublishView.setOnClickListener(null);
    addPublishView = null;
    addChoiceView.setOnClickListener(null);
    addChoiceView = null;
    addPictureView.setOnClickListener(null);
    addPictureView = null;
    addVideoView.setOnClickListener(null);
    addVideoView = null;
    videoDeleteView.setOnClickListener(null);
    videoDeleteView = null;
  }
}
