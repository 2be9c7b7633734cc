package app.web2mobile;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test
  public void name() {
    assertEquals("web2mobile", RuntimeEnvironment.getApplication().getString(R.string.app_name));
  }
}
