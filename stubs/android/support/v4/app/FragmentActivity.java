// Stand-in for support-v4's FragmentActivity (not served): the activity type the multipicker AAR's
// classes name, an Activity as the real one is.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
