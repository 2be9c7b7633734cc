package com.huawei.hms.ads.vast.player;

import android.graphics.Bitmap;

import com.huawei.hms.ads.vast.player.model.CreativeResource;

// Static bodies of the default methods of PlaybackListener
public final class PlaybackListener$_CC {
  /**
   * Each method is the empty default body of the PlaybackListener method of the same name. this_
   * is the receiver, and every call does nothing.
   */
  public static void $default$onSizeChanged(PlaybackListener this_, int width, int height) {}

  public static void $default$onImageReady(PlaybackListener this_, Bitmap bitmap) {}

  public static void $default$onResumed(PlaybackListener this_, PlaybackController player, CreativeResource resource) {}

  public static void $default$onBufferEnd(PlaybackListener this_) {}

  public static void $default$onVolumeChanged(PlaybackListener this_, float volume) {}
}
