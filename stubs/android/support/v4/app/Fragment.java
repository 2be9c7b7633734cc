// Stand-in for support-v4's Fragment (not served): only its type, which the multipicker AAR's Fragment
// overloads name; the app picks from an Activity, so no member of it is reached.
package android.support.v4.app;

public class Fragment {
}
