package com.huawei.hms.ads.vast.player;

import android.graphics.Bitmap;

import com.huawei.hms.ads.vast.player.model.CreativeResource;

// Static bodies of the default methods of PlaybackListener
public final class PlaybackListenerDefaults {
  /**
   * Each method is the empty default body of the PlaybackListener method of the same name. listener
   * is the receiver, and every call does nothing.
   */
  public static void defaultOnSizeChanged(PlaybackListener listener, int width, int height) {}

  /**
   * The bitmap is ignored.
   */
  public static void defaultOnImageReady(PlaybackListener listener, Bitmap bitmap) {}

  /**
   * Neither the player nor the resource is used.
   */
  public static void defaultOnResumed(PlaybackListener listener, PlaybackController player, CreativeResource resource) {}

  public static void defaultOnBufferEnd(PlaybackListener listener) {}

  public static void defaultOnVolumeChanged(PlaybackListener listener, float volume) {}
}
