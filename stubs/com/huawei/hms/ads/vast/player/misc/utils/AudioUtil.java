// Stand-in for the VAST library's AudioUtil: volume conversions.
package com.huawei.hms.ads.vast.player.misc.utils;

import android.content.Context;
import android.media.AudioManager;

public final class AudioUtil {
    private AudioUtil() {
    }

    /**
     * The music stream's volume as a media player volume, 0..1.
     */
    public static float convertVolumeOfMusicToMediaPlayer(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
