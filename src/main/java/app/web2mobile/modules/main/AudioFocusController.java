/*
 * Manages Android audio focus for one player and turns focus changes into pause, resume,
 * decrease-volume and increase-volume callbacks on a listener that the Builder requires. It uses
 * an AudioFocusRequest on API 26 and above and the stream-based calls below that. The volumeDucked
 * flag links the paths: a duckable loss lowers the volume, and a later gain raises it instead of
 * resuming. When pause-on-noisy is enabled, a receiver for the audio-becoming-noisy broadcast is
 * registered while focus is held and unregistered on pauses, losses and abandonment.
 */
package app.web2mobile.modules.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * The controller is itself the platform focus listener, so the same object is registered by both
 * the API 26+ request and the legacy request.
 */
public final class AudioFocusController implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Android base context.
     */
    private final Context context;

    /**
     * Android AudioManager (Android Audio System).
     */
    private final AudioManager audioManager;

    /**
     * Focus request used on API 26 and above, null otherwise.
     */
    private final AudioFocusRequest audioFocusRequest;

    /**
     * Listener for Audio events Audio Manager.
     */
    private final OnAudioFocusChangeListener listener;

    /**
     * These Builder settings are fixed after construction. Usage, contentType, acceptsDelayedFocus
     * and pauseWhenDucked shape the API 26+ request. streamType is used only by the legacy
     * request, while durationHint feeds both. pauseWhenDucked and pauseWhenNoisy are checked again
     * on each focus change.
     */
    private final boolean acceptsDelayedFocus;
    private final boolean pauseWhenDucked;
    private final boolean pauseWhenNoisy;
    private final int usage;
    private final int contentType;
    private final int streamType;
    private final int durationHint;

    /**
     * Set when focus is abandoned via
     * @<pre>{@code abandonFocus()}</pre> and cleared when focus is granted again.
     */
    private boolean focusAbandoned;

    /**
     * We use this variable check if the volume is ducked or not.
     */
    private boolean volumeDucked;

    /**
     * Private so that instances come only from Builder.build, which has already rejected a null
     * listener.
     */
    private AudioFocusController(Builder builder) {
        this.context = builder.context;
        this.acceptsDelayedFocus = builder.acceptsDelayedFocus;
        this.pauseWhenDucked = builder.pauseWhenDucked;
        this.pauseWhenNoisy = builder.pauseOnAudioNoisy;
        this.listener = builder.listener;
        this.usage = builder.usage;
        this.contentType = builder.contentType;
        this.streamType = builder.stream;
        this.durationHint = builder.durationHint;
        this.focusAbandoned = false;
        this.volumeDucked = false;

        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

        final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(usage)
                        .setContentType(contentType)
                        .build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The request is kept as a field because abandonAudioFocusRequest must receive the
            // same object. The delayed-gain setting only takes effect through it.
            this.audioFocusRequest = new AudioFocusRequest.Builder(durationHint)
                    .setAudioAttributes(audioAttributes)
                    .setWillPauseWhenDucked(pauseWhenDucked)
                    .setAcceptsDelayedFocusGain(acceptsDelayedFocus)
                    .setOnAudioFocusChangeListener(this)
                    .build();
        } else {
            // Older versions request focus through the listener overload instead.
            this.audioFocusRequest = null;
        }

    }

    /**
     * Request audio focus.
     * Send resume event via listener when we get audio focus.
     * If we already ducked the volume, Then send increase volume via listener.
     */
    public void requestFocus() {
        // Picks the API by version; the legacy overload takes this object, the stream and the
        // duration hint directly. A failed or delayed result changes nothing here, and a delayed
        // grant arrives later as AUDIOFOCUS_GAIN.
        final int request = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                this.audioManager.requestAudioFocus(this.audioFocusRequest) :
                this.audioManager.requestAudioFocus(this, this.streamType, this.durationHint);
        if (request == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            this.listener.resume();
            this.registerReceiver();
            this.focusAbandoned = false;
            // Example: a duckable loss with pauseWhenDucked false set volumeDucked. A later
            // granted request both resumes and raises the volume, then clears the flag so the
            // volume is raised only once.
            if(volumeDucked) {
                this.listener.increaseVolume();
                this.volumeDucked = false;
            }
        }
    }

    /**
     * Abandon audio focus and stop listening for noisy audio.
     */
    public void abandonFocus() {
        // The abandon must use the same API family as the request so the system can match it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.audioManager.abandonAudioFocusRequest(this.audioFocusRequest);
        } else {
            this.audioManager.abandonAudioFocus(this);
        }
        this.focusAbandoned = true;
        // Once focus is released, noisy-output events no longer apply. unregisterReceiver
        // tolerates a receiver that was never registered.
        this.unregisterReceiver();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // A gain after ducking only restores the volume because playback was never paused.
                // Any other gain resumes and registers the noisy receiver again.
                if (this.volumeDucked) {
                    this.volumeDucked = false;
                    this.listener.increaseVolume();
                } else {
                    this.listener.resume();
                    this.registerReceiver();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // With pauseWhenDucked, a duckable loss is handled like a transient loss.
                // Otherwise the volume is lowered and volumeDucked records this for the next gain
                // or request.
                if (this.pauseWhenDucked) {
                    this.listener.pause();
                    this.unregisterReceiver();
                } else {
                    this.listener.decreaseVolume();
                    this.volumeDucked = true;
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                this.listener.pause();
                this.abandonFocus();
                this.unregisterReceiver();
                // falls through
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                this.listener.pause();
                this.unregisterReceiver();
                break;
        }
    }


    /**
     * Does nothing unless pause-on-noisy is enabled. The exception Android throws for a receiver
     * that is not registered is swallowed, so pause, loss and abandon paths can all call this
     * repeatedly.
     */
    private void unregisterReceiver() {
        if (this.pauseWhenNoisy) {
            try {
                this.context.unregisterReceiver(this.broadcastReceiver);
            } catch (Exception ignored) {}
        }
    }

    private void registerReceiver() {
        if (this.pauseWhenNoisy) {
            IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            try {
                this.context.registerReceiver(this.broadcastReceiver, intentFilter);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Output is about to become noisy, for example when headphones are unplugged. The controller
     * pauses and abandons focus, and abandonFocus also unregisters this receiver.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                listener.pause();
                abandonFocus();
            }
        }
    };


    /**
     * Defaults: delayed focus accepted, no pause on ducking or noise, unknown usage and content
     * type, the default stream and a full AUDIOFOCUS_GAIN hint. Only the listener must be set.
     */
    public static final class Builder {

        private final Context context;

        private boolean acceptsDelayedFocus;
        private boolean pauseWhenDucked;
        private boolean pauseOnAudioNoisy;

        private OnAudioFocusChangeListener listener;

        private int usage;
        private int contentType;
        private int stream;
        private int durationHint;

        public Builder(Context context) {
            this.context = context;

            this.acceptsDelayedFocus = true;
            this.pauseWhenDucked = false;
            this.pauseOnAudioNoisy = false;

            this.listener = null;
            this.usage = AudioAttributes.USAGE_UNKNOWN;
            this.durationHint = AudioManager.AUDIOFOCUS_GAIN;
            this.contentType = AudioAttributes.CONTENT_TYPE_UNKNOWN;
            this.stream = AudioManager.USE_DEFAULT_STREAM_TYPE;
        }

        public Builder setUsage(int usage) {
            this.usage = usage;
            return this;
        }

        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setAcceptsDelayedFocus(boolean acceptsDelayedFocusGain) {
            this.acceptsDelayedFocus = acceptsDelayedFocusGain;
            return this;
        }

        public Builder setPauseWhenDucked(boolean pauseWhenDucked) {
            this.pauseWhenDucked = pauseWhenDucked;
            return this;
        }

        public Builder setAudioFocusChangeListener(OnAudioFocusChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setStream(int stream) {
            this.stream = stream;
            return this;
        }

        public Builder setDurationHint(int durationHint) {
            this.durationHint = durationHint;
            return this;
        }

        public Builder setPauseWhenAudioIsNoisy(boolean pauseWhenNoisy) {
            this.pauseOnAudioNoisy = pauseWhenNoisy;
            return this;
        }

        /**
         * Fails early because every focus change calls the listener.
         */
        public AudioFocusController build() {
            if (this.listener == null) {
                throw new IllegalStateException("Listener cannot be null.");
            }
            return new AudioFocusController(this);
        }
    }

    /**
     * Audio Focus listener interface.
     */
    public interface OnAudioFocusChangeListener {
        /**
         * increaseVolume follows a gain or granted request after ducking. decreaseVolume follows a
         * duckable loss when pausing on duck is off.
         */
        void increaseVolume();
        void decreaseVolume();
        void pause();
        void resume();
    }
}
