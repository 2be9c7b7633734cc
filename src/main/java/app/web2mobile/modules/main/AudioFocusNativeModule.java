/*
 * Bridges audio focus to JavaScript. The constructor builds an AudioFocusController for media
 * music playback that pauses on ducking and on noisy output. JavaScript calls requestFocus and
 * abandonFocus through the bridge, and every controller callback is emitted as an "AudioFocus"
 * device event whose "action" field names the callback.
 */
package app.web2mobile.modules.main;

import android.media.AudioAttributes;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Used to listen Audio focus changes natively
 */
public class AudioFocusNativeModule extends ReactContextBaseJavaModule
        implements AudioFocusController.OnAudioFocusChangeListener {

    /**
     * Used to request, acquire and release audio focus from the OS
     */
    private AudioFocusController audioFocusController;

    /**
     * The controller lives as long as the module, so all JavaScript calls share one focus request.
     */
    public AudioFocusNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // Create audio controller
        audioFocusController = new AudioFocusController.Builder(reactContext)
                .setAudioFocusChangeListener(this)
                .setPauseWhenAudioIsNoisy(true)
                .setPauseWhenDucked(true)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setStream(AudioManager.STREAM_MUSIC)
                .build();
    }

    /**
     * Because pause-on-duck is set, a duckable loss arrives as pause and volumeDucked is never
     * set. The controller therefore never calls this method or increaseVolume.
     */
    @Override
    public void decreaseVolume() {
        sendEvent("decreaseVolume");
    }

    @Override
    public void increaseVolume() {
        sendEvent("increaseVolume");
    }

    @Override
    public void pause() {
        sendEvent("pause");
    }

    @Override
    public void resume() {
        sendEvent("resume");
    }

    @ReactMethod
    public void requestFocus() {
        audioFocusController.requestFocus();
    }

    @ReactMethod
    public void abandonFocus() {
        audioFocusController.abandonFocus();
    }

    /**
     * The device event emitter is used rather than a view, so any JavaScript subscriber to
     * "AudioFocus" receives these events.
     */
    private void sendEvent(String name) {
        WritableMap map = Arguments.createMap();
        map.putString("action", name);

        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("AudioFocus", map);
    }

    @NonNull
    @Override
    public String getName() {
        return "AudioFocusNativeModule";
    }
}
