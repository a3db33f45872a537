/*
 * Decides at stop time whether to pause or release the shared GSYVideoManager player: a
 * HomeKeyWatcher sets pressedHome when home is pressed, so that stop only pauses and any other
 * stop releases. onStart restarts watching, clears the flag and resumes playback.
 */
package com.lanbevik.mvp.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.lanbevik.common.base.BaseFragment;
import com.lanbevik.common.utils.HomeKeyWatcher;

public abstract class CompatHomeKeyFragment extends BaseFragment {

  private HomeKeyWatcher mHomeKeyWatcher;
  /**
   * 是否点击了home键
   */
  private boolean pressedHome;

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mHomeKeyWatcher = new HomeKeyWatcher(getActivity());
    mHomeKeyWatcher.setOnHomePressedListener(() -> pressedHome = true);
    pressedHome = false;
    mHomeKeyWatcher.startWatch();
  }

  @Override
  public void onStart() {
    mHomeKeyWatcher.startWatch();
    // Cleared on each start so only a home press since this start counts at the next stop.
    pressedHome = false;
    super.onStart();
    GSYVideoManager.onResume();
  }

  @Override
  public void onStop() {
    if (pressedHome) {
      //不用释放资源，可以保留视频播放资源
      GSYVideoManager.onPause();
    } else {
      GSYVideoManager.instance().releaseMediaPlayer();
    }
    super.onStop();
    mHomeKeyWatcher.stopWatch();
  }

}
