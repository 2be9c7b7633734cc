/*
 * Robolectric tests drive the app's audio focus native module through a real MainActivity launch
 * and check two sides: the "AudioFocus" events the module emits to JavaScript, and the focus
 * requests that the shadowed AudioManager records. start looks the module up among the running
 * React context's native modules, so the activity must be set up first. actions reads back the
 * recorded JS calls. granted asks for focus and returns the request the shadow holds, and the
 * tests compare that request by identity with the one later abandoned.
 */
package app.web2mobile.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Looper;

import app.web2mobile.MainActivity;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

@RunWith(RobolectricTestRunner.class)
public class AudioFocusNativeModuleTest {
  private ReactContext context;
  private AudioFocusNativeModule module;
  private ShadowAudioManager audio;

  @Before
  public void start() {
    // The activity is set up first, and only then are the React context and its native modules
    // read from the application's React host.
    Robolectric.buildActivity(MainActivity.class).setup();
    context = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
        .getCurrentReactContext();
    for (NativeModule nativeModule : context.getCatalystInstance().getNativeModules()) {
      // If no AudioFocusNativeModule is registered, module stays null and each test fails on its
      // first call to it.
      if (nativeModule instanceof AudioFocusNativeModule) module = (AudioFocusNativeModule) nativeModule;
    }
    audio = shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
  }

  /** The actions of the "AudioFocus" events JavaScript got. */
  private List<Object> actions() {
    List<Object> actions = new ArrayList<>();
    // Each recorded JS call is a list of method name, event name and payload map; only emits of
    // "AudioFocus" are kept, in call order.
    for (List<Object> call : context.getCatalystInstance().getJSCalls()) {
      if (call.get(0).equals("emit") && call.get(1).equals("AudioFocus")) {
        actions.add(((ReadableMap) call.get(2)).toHashMap().get("action"));
      }
    }
    return actions;
  }

  /** Asks for focus, which the device grants, and returns the request the device holds. */
  private AudioFocusRequest granted() {
    module.requestFocus();
    return audio.getLastAudioFocusRequest().audioFocusRequest;
  }

  @Test
  public void requestFocusFocusChangesAndAbandonFocus() {
    AudioFocusRequest request = granted();
    AudioManager.OnAudioFocusChangeListener device = audio.getLastAudioFocusRequest().listener;
    device.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
    device.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
    device.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
    // The leading "resume" comes from the grant inside granted; ducking and transient loss both
    // give "pause", and gain gives "resume".
    assertEquals(Arrays.<Object>asList("resume", "pause", "resume", "pause"), actions());

    module.abandonFocus();
    assertSame(request, audio.getLastAbandonedAudioFocusRequest());
  }

  @Test
  public void permanentLossPausesAndAbandonsFocus() {
    AudioFocusRequest request = granted();
    audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
    // A permanent loss adds "pause" twice after the grant's "resume", and the same request object
    // is abandoned without any call to abandonFocus.
    assertEquals(Arrays.<Object>asList("resume", "pause", "pause"), actions());
    assertSame(request, audio.getLastAbandonedAudioFocusRequest());
  }

  @Test
  public void noisyOutputPausesAndAbandonsFocus() {
    AudioFocusRequest request = granted();
    context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    // The noisy broadcast is delivered on the main looper, so the looper must be idled before the
    // events are read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.<Object>asList("resume", "pause"), actions());
    assertSame(request, audio.getLastAbandonedAudioFocusRequest());
  }

  @Test(expected = IllegalStateException.class)
  public void builderRefusesAMissingListener() {
    // Building a controller with no focus-change listener set is expected to throw
    // IllegalStateException.
    new AudioFocusController.Builder(context).build();
  }
}
