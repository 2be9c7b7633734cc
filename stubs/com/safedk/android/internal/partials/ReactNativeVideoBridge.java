// Stand-in for SafeDK's ReactNativeVideoBridge (not served by any registry here): it starts and stops
// the player it is given, as the calls it wraps would.
package com.safedk.android.internal.partials;

import android.media.MediaPlayer;

public class ReactNativeVideoBridge {
    public static void MediaPlayerStart(MediaPlayer player) {
        player.start();
    }

    public static void MediaPlayerStop(MediaPlayer player) {
        player.stop();
    }
}
