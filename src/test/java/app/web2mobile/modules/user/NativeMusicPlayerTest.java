/*
 * Robolectric tests cover the native music player module. play opens an audio picker activity and
 * settles its promise once the user answers; the picked files then play in turn through
 * MediaPlayer and loop back to the first. Every MediaPlayer created is captured, in creation
 * order, through the shadow's create listener, so tests can check each player's data source and
 * state. Picker answers are fed back through the activity's shadow, and answer polls for up to 500
 * rounds of 10 ms, idling the main looper each round, until the promise settles.
 */
package app.web2mobile.modules.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.web2mobile.MainActivity;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.kbeanie.multipicker.api.callbacks.AudioPickerCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NativeMusicPlayerTest {
  /**
   * Each test gets a fresh folder for its track files.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private ActivityController<MainActivity> controller;
  private NativeMusicPlayer player;
  /**
   * Filled by the create listener set in start; index i holds the shadow of the i-th MediaPlayer
   * made.
   */
  private final List<ShadowMediaPlayer> players = new ArrayList<>();

  /** Records how a promise settles: its value, or its rejection's message. */
  private static class Result implements Promise {
    /**
     * Resolutions and rejections share one list, so their order across calls can be asserted; a
     * rejection records only its message.
     */
    final List<Object> settled = new ArrayList<>();

    public void resolve(Object value) { settled.add(value); }

    public void reject(String code, String message) { settled.add(message); }
  }

  @Before
  public void start() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    for (NativeModule module : ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
        .getReactInstanceManager().getCurrentReactContext().getCatalystInstance().getNativeModules()) {
      if (module instanceof NativeMusicPlayer) player = (NativeMusicPlayer) module;
    }
    // The listener is registered after the activity is set up, so only players created during a
    // test are recorded.
    ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
  }

  /** A one-second audio file the device can play (described to the player's shadow). */
  private File track(String name) throws Exception {
    File file = folder.newFile(name);
    // MediaInfo(1000, 0) gives the file a 1000 ms duration and no preparation delay, so the shadow
    // can prepare and play it.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new MediaInfo(1000, 0));
    return file;
  }

  /** Answers the open picker as the device does once the user is done with it. */
  private Result answer(Result result, int resultCode, Intent data) throws Exception {
    // Taking the pending picker request uses it up, so the next pick sees only its own request.
    IntentForResult request = shadowOf(controller.get()).getNextStartedActivityForResult();
    shadowOf(controller.get()).receiveResult(request.intent, resultCode, data);
    // 500 rounds of 10 ms give the promise about five seconds to settle before the caller checks
    // it.
    for (int i = 0; i < 500 && result.settled.isEmpty(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return result;
  }

  private Result pick(int resultCode, Intent data) throws Exception {
    Result result = new Result();
    player.play(result);
    return answer(result, resultCode, data);
  }

  private static Intent picked(File... files) {
    // The first file starts the ClipData and the rest are added as items; calling this with no
    // files throws.
    ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
    for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
    Intent data = new Intent();
    data.setClipData(clip);
    return data;
  }

  @Test
  public void playPicksAudioFilesAndLoopsThroughThem() throws Exception {
    File a = track("a.mp3"), b = track("b.mp3");
    Result result = new Result(), busy = new Result();
    player.play(result);
    IntentForResult request = shadowOf(controller.get()).peekNextStartedActivityForResult();
    assertEquals(9777, request.requestCode);
    assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
    assertEquals("audio/*", request.intent.getType());
    player.play(busy);
    // A second play while the picker is still open is rejected at once.
    assertEquals(Arrays.<Object>asList("Already presenting media picker"), busy.settled);

    assertEquals(Arrays.<Object>asList(true), answer(result, Activity.RESULT_OK, picked(a, b)).settled);
    // Two one-second idles let a.mp3 and then b.mp3 play to the end, and playback loops back to a,
    // so there are three players (a, b, a) and the third is started.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    for (int i = 0; i < 3; i++) {
      assertEquals(DataSource.toDataSource((i == 1 ? b : a).getPath()), players.get(i).getDataSource());
    }
    assertEquals(State.STARTED, players.get(2).getState());
  }

  @Test
  public void isPlayingStopAndHostLifecycle() throws Exception {
    File a = track("a.mp3");
    pick(Activity.RESULT_OK, picked(a));
    Result answers = new Result();
    // isPlaying resolves true while a track is playing.
    player.isPlaying(answers);
    // Pausing the host activity pauses playback, and resuming it starts playback again.
    controller.pause();
    assertEquals(State.PAUSED, players.get(0).getState());
    controller.resume();
    assertEquals(State.STARTED, players.get(0).getState());
    player.stop(answers);
    assertEquals(State.END, players.get(0).getState());
    player.isPlaying(answers);
    player.stop(answers);
    // In order: isPlaying true, the first stop true, isPlaying false once stop has released the
    // player, and a second stop rejected with "Not playing".
    assertEquals(Arrays.<Object>asList(true, true, false, "Not playing"), answers.settled);

    pick(Activity.RESULT_OK, picked(a));
    // Destroying the host releases the player of the second pick.
    controller.pause().stop().destroy();
    assertEquals(State.END, players.get(1).getState());
  }

  @Test
  public void emptyCancelledAndFailedPicks() throws Exception {
    // An OK result with no picked data and a cancelled pick both resolve false rather than reject.
    assertEquals(Arrays.<Object>asList(false), pick(Activity.RESULT_OK, new Intent()).settled);
    assertEquals(Arrays.<Object>asList(false), pick(Activity.RESULT_CANCELED, null).settled);

    Result failed = new Result();
    player.play(failed);
    assertNotNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    ((AudioPickerCallback) field(field(player, "audioPicker"), "callback")).onError("No audio");
    assertEquals(Arrays.<Object>asList("No audio"), failed.settled);
  }

  private static Object field(Object owner, String name) throws Exception {
    // getDeclaredField looks only at the object's own runtime class, not its superclasses, so the
    // field must be declared there.
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }
}
