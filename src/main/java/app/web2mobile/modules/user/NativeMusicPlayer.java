/*
 * Lets the JavaScript side pick one or more audio files with a system picker and plays them in a
 * loop through a single MediaPlayer. play opens the picker and holds its promise until
 * onActivityResult passes the result to the picker, whose callback settles that promise through
 * handleAudiosChoose or handleAudioPickerError. playAudioFile advances a wrapping index into the
 * chosen list, replaces the player and prepares it asynchronously; onPrepared starts it and
 * onCompletion moves on to the next track. Host lifecycle callbacks pause, resume and release the
 * shared player, and stop clears it together with the list.
 */
package app.web2mobile.modules.user;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.kbeanie.multipicker.api.AudioPicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.AudioPickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenAudio;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.ReactNativeVideoBridge;
import com.safedk.android.utils.Logger;

import java.util.Collections;
import java.util.List;

public class NativeMusicPlayer extends ReactContextBaseJavaModule
        implements LifecycleEventListener, ActivityEventListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private final String LOG_TAG = getClass().getCanonicalName();
    private static final String NATIVE_MUSIC_PLAYER_ERROR = "error_music_player";

    private AudioPicker audioPicker;
    /**
     * Pending promise from play; it is non-null only while the picker is open, and that blocks a
     * second play call.
     */
    private Promise playPromise;
    private List<ChosenAudio> audios;
    /**
     * Index of the current track in audios; it is -1 before the first track so that the first
     * increment lands on 0.
     */
    private int audioIndex;
    private MediaPlayer mediaPlayer;
    /**
     * Set once the current player is prepared; until then onPrepared, not a resume, starts it.
     */
    private boolean prepared;

    public NativeMusicPlayer(ReactApplicationContext reactContext) {
        super(reactContext);

        // Registering here lets the module follow host pause, resume and destroy, and receive the
        // picker's activity result.
        reactContext.addLifecycleEventListener(this);
        reactContext.addActivityEventListener(this);
    }

    @Override
    public void onHostResume() {
        // Playback always restarts on resume, so a prepared player that was never paused by the
        // host is also started here.
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            ReactNativeVideoBridge.MediaPlayerStart(mediaPlayer);
        }
    }

    @Override
    public void onHostPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onHostDestroy() {
        if (mediaPlayer != null) {
            ReactNativeVideoBridge.MediaPlayerStop(mediaPlayer);
            // Set to null after release so that later lifecycle callbacks and isPlaying see no
            // player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // PICK_AUDIO (9777) is the request code used by the audio picker
        if (requestCode == Picker.PICK_AUDIO && resultCode == Activity.RESULT_OK) {
            // The picker is only fed a successful result; a cancelled pick settles playPromise as
            // an empty pick, so play can be called again.
            audioPicker.submit(data);
        } else if (requestCode == Picker.PICK_AUDIO) {
            handleAudiosChoose(Collections.<ChosenAudio>emptyList());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        ReactNativeVideoBridge.MediaPlayerStart(mediaPlayer);
    }

    /**
     * Loops the list, because after the last track playAudioFile wraps back to index 0.
     */
    public void handleCompletion(MediaPlayer player) {
        playAudioFile();
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @ReactMethod
    public void isPlaying(Promise promise) {
        // Resolves true whenever a player object exists, including while it is paused or still
        // preparing.
        promise.resolve(mediaPlayer != null);
    }

    @ReactMethod
    public void play(Promise promise) {
        if (playPromise != null) {
            promise.reject(NATIVE_MUSIC_PLAYER_ERROR, "Already presenting media picker");
            return;
        }

        audioPicker = new AudioPicker(getCurrentActivity());
        audioPicker.allowMultiple();
        audioPicker.setAudioPickerCallback(new AudioPickerCallback() {
            @Override
            public void onAudiosChosen(List<ChosenAudio> list) {
                handleAudiosChoose(list);
            }

            @Override
            public void onError(String message) {
                handleAudioPickerError(message);
            }
        });
        audioPicker.pickAudio();
        // Stored after the picker is launched; the result arrives later through onActivityResult.
        playPromise = promise;
    }

    @ReactMethod
    public void stop(Promise promise) {
        // stop playback
        if (mediaPlayer == null) {
            promise.reject(NATIVE_MUSIC_PLAYER_ERROR, "Not playing");
            return;
        }

        ReactNativeVideoBridge.MediaPlayerStop(mediaPlayer);
        mediaPlayer.release();
        mediaPlayer = null;
        audios = null;
        // Reset to -1 so that a later list again starts from index 0.
        audioIndex = -1;
        promise.resolve(true);
    }

    private void handleAudiosChoose(List<ChosenAudio> list) {
        // Dropped so that onActivityResult no longer refers to the finished picker.
        audioPicker = null;

        if (list.size() > 0) {
            audios = list;
            audioIndex = -1;
            playAudioFile();
        }
        // An empty pick resolves false and leaves any current playback running; a first track that
        // fails to load resolves false too.
        playPromise.resolve(list.size() > 0 && mediaPlayer != null);
        playPromise = null;
    }

    private void handleAudioPickerError(String message) {
        audioPicker = null;
        playPromise.reject(NATIVE_MUSIC_PLAYER_ERROR, message);
        playPromise = null;
    }

    private void playAudioFile() {
        // With three tracks and index 2, (2 + 1) % 3 gives 0, so playback wraps to the first
        // track; with one track it replays index 0 each time.
        audioIndex = (audioIndex + 1) % audios.size();
        if (mediaPlayer != null) {
            // The previous player is released before a new one is built, so no more than one
            // player is held at a time.
            mediaPlayer.release();
        }
        // Cleared so that onHostResume does not start the new player before it is ready.
        prepared = false;
        try {
            ChosenAudio chosen = audios.get(audioIndex);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setDataSource(chosen.getOriginalPath());
            // Preparation runs asynchronously, and onPrepared starts playback once the track is
            // ready.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A track that fails to load leaves no player, and playback ends without moving to the
            // next track. The player made for it is released.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.d("ReactNative|SafeDK: Execution> Lapp/web2mobile/modules/user/NativeMusicPlayer;->onCompletion(Landroid/media/MediaPlayer;)V");
        CreativeInfoManager.onVideoCompleted("com.facebook.react", mp);
        // Logs and reports completion first, then moves on to the next track.
        handleCompletion(mp);
    }
}
