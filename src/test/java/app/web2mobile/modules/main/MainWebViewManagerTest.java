/*
 * Robolectric tests cover the React Native view manager that makes the app's main WebView, above
 * all how it handles popups. Links to configured redirect hosts open in a popup that moves into an
 * OAuth2 dialog fragment, other links load in the main view, and only one popup is allowed at a
 * time. A custom WebView shadow stands in for the missing engine: it supplies a main-looper
 * handler and answers requestFocusNodeHref with a chosen href. start creates the view through the
 * manager found in the React host and attaches it to the activity's content. setProp and popupFor
 * then drive the view the way React Native and the engine would.
 */
package app.web2mobile.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.web2mobile.MainActivity;
import app.web2mobile.R;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainWebViewManagerTest.ShadowFocusWebView.class)
public class MainWebViewManagerTest {
	/** Robolectric's WebView has no engine: this gives its handler and fills the focused link's href as a device does. */
	@Implements(WebView.class)
	public static class ShadowFocusWebView extends ShadowWebView {
		/**
		 * This field is static so popupFor can set it before the chrome client asks for the
		 * focused link; every WebView shadow answers with this one value.
		 */
		static String href;

		@Implementation
		protected Handler getHandler() {
			// Each call returns a fresh handler on the main looper, so messages posted to the
			// view's handler run when a test idles that looper.
			return new Handler(Looper.getMainLooper());
		}

		@Implementation
		protected void requestFocusNodeHref(Message hrefMsg) {
			// The href goes under the "url" key of the message's data bundle, the key a device's
			// engine fills.
			hrefMsg.getData().putString("url", href);
		}
	}

	private MainActivity activity;
	private ReactApplicationContext context;
	private MainWebViewManager manager;
	private WebView view;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ReactInstanceManager host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
		context = (ReactApplicationContext) host.getCurrentReactContext();
		for (ViewManager viewManager : host.getOrCreateViewManagers(context)) {
			if (viewManager instanceof MainWebViewManager) {
				manager = (MainWebViewManager) viewManager;
			}
		}
		// The view is given React tag 1, and the ThemedReactContext ties it to the test activity.
		view = manager.createView(1, new ThemedReactContext(context, activity));
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
	}

	/** Sets a prop as React Native does, through the manager's @ReactProp setter. */
	private void setProp(String name, Object value) throws Exception {
		// getMethods includes inherited public methods, so a setter declared on a superclass is
		// found too; each setter whose prop name matches is invoked with the view and the raw
		// value.
		for (Method method : MainWebViewManager.class.getMethods()) {
			ReactProp prop = method.getAnnotation(ReactProp.class);
			if (prop != null && prop.name().equals(name)) {
				method.invoke(manager, view, value);
			}
		}
	}

	/** The engine's popup request for a link to href; returns the popup made, or null when refused. */
	private WebView popupFor(String href) {
		ShadowFocusWebView.href = href;
		WebView.WebViewTransport transport = view.new WebViewTransport();
		// onCreateWindow is called as the engine calls it for a user-gesture popup that is not a
		// dialog; the new window must be handed back through the transport carried in the result
		// message.
		boolean created = shadowOf(view).getWebChromeClient().onCreateWindow(view, false, true,
			Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
		// The chrome client's boolean answer must agree with whether a WebView was placed in the
		// transport, so a refused popup makes this helper return null.
		assertEquals(created, transport.getWebView() != null);
		return transport.getWebView();
	}

	private OAuth2Fragment shownFragment(WebView popup, String url) {
		// A false return means the popup loads the redirect-host URL itself; idling the main
		// looper lets the fragment transaction commit before the lookup by tag.
		assertFalse(shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, url));
		shadowOf(Looper.getMainLooper()).idle();
		return (OAuth2Fragment) activity.getSupportFragmentManager().findFragmentByTag("oauth2_fragment");
	}

	@Test
	public void viewHasDatabaseStorageAndPropsReachItsChromeClient() throws Exception {
		assertEquals("MainWebView", view.getClass().getSimpleName());
		assertTrue(view.getSettings().getDatabaseEnabled());
		// Database storage is enabled and points at webview.db in the app's files directory.
		assertEquals(new File(context.getFilesDir(), "webview.db").getAbsolutePath(), view.getSettings().getDatabasePath());

		setProp("browserUserAgent", "Browser/1.0");
		setProp("oauth2RedirectHosts", JavaOnlyArray.of("example.com"));
		// The browserUserAgent prop set on the main view reaches the settings of the popups it
		// opens.
		assertEquals("Browser/1.0", popupFor("https://example.com/login").getSettings().getUserAgentString());

		view.setWebChromeClient(new WebChromeClient());
		// Even after a plain WebChromeClient is set, the view still makes popups that use the
		// browser user agent; later tests set a new client this way to get past the one-popup
		// limit.
		assertEquals("Browser/1.0", popupFor("https://example.com/login").getSettings().getUserAgentString());
	}

	@Test
	public void redirectPopupShowsInTheDialogAndClosingAllowsANewOne() throws Exception {
		setProp("oauth2RedirectHosts", JavaOnlyArray.of("example.com"));
		WebView popup = popupFor("https://auth.example.com/start");
		// While the first popup is open, a second popup request is refused.
		assertNull(popupFor("https://auth.example.com/again"));

		OAuth2Fragment fragment = shownFragment(popup, "https://example.com/authorize");
		assertTrue(fragment.getDialog().isShowing());
		// The popup WebView itself is reparented into the dialog's oauth2_content container.
		assertSame(fragment.getView().findViewById(R.id.oauth2_content), popup.getParent());
		popup.loadUrl("https://example.com/consent");
		shadowOf(popup).getWebViewClient().onPageFinished(popup, "https://example.com/consent");
		// Once a page finishes loading, the dialog's title shows the popup's page title.
		assertEquals(popup.getTitle(), ((TextView) fragment.getView().findViewById(R.id.oauth2_title)).getText().toString());

		// When the page closes its own window, the fragment is removed after the looper runs, and
		// the slot is freed for the next popup.
		shadowOf(popup).getWebChromeClient().onCloseWindow(popup);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(fragment.isAdded());

		WebView second = popupFor("https://example.com/start");
		fragment = shownFragment(second, "https://example.com/authorize");
		// The dialog's close button also removes the fragment and frees the slot.
		fragment.getView().findViewById(R.id.oauth2_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(fragment.isAdded());
		WebView third = popupFor("https://example.com/start");
		assertNotNull(third);
		// A popup that closes itself before it reaches a redirect host makes room too.
		shadowOf(third).getWebChromeClient().onCloseWindow(third);
		assertNotNull(popupFor("https://example.com/start"));
	}

	/** The URL the popup loads after its engine sends a request with the WebView's own user agent. */
	private String reloaded(WebView popup, String url, boolean mainFrame) {
		// The fake request is a GET that carries the WebView's own user agent header; the helper
		// then returns the URL the popup last loaded, or null if it loaded nothing.
		shadowOf(popup).getWebViewClient().shouldInterceptRequest(popup, new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse(url); }
			public boolean isForMainFrame() { return mainFrame; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return false; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return Collections.singletonMap("User-Agent", "Mozilla/5.0 (Linux; Android 15; wv)"); }
		});
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(popup).getLastLoadedUrl();
	}

	@Test
	public void popupReloadsItsPageWithTheBrowserUserAgentOnly() throws Exception {
		setProp("oauth2RedirectHosts", JavaOnlyArray.of("example.com"));
		// With no browser user agent set, even a main-frame request is not reloaded.
		assertNull(reloaded(popupFor("https://example.com/start"), "https://example.com/page", true));

		setProp("browserUserAgent", "Browser/1.0");
		view.setWebChromeClient(new WebChromeClient());
		WebView popup = popupFor("https://example.com/start");
		// A subresource request is not reloaded; only the main-frame page is loaded again, with
		// the browser user agent.
		assertNull(reloaded(popup, "https://example.com/style.css", false));
		assertEquals("https://example.com/page", reloaded(popup, "https://example.com/page", true));
	}

	@Test
	public void otherHostsLoadInTheMainView() throws Exception {
		setProp("oauth2RedirectHosts", JavaOnlyArray.of("example.com"));
		assertNull(popupFor("https://other.org/page"));
		// A refused popup for a non-redirect host is loaded in the main view instead.
		assertEquals("https://other.org/page", shadowOf(view).getLastLoadedUrl());

		WebView popup = popupFor("https://example.com/start");
		WebViewClient client = shadowOf(popup).getWebViewClient();
		// A popup that navigates off the redirect hosts is cancelled with true and the URL goes to
		// the main view; the next assertion shows this also frees the popup slot.
		assertTrue(client.shouldOverrideUrlLoading(popup, "https://other.org/next"));
		assertEquals("https://other.org/next", shadowOf(view).getLastLoadedUrl());
		assertNotNull(popupFor("https://example.com/start"));
	}

	@Test
	public void redirectHostsMatchExactlyOrAsSubdomainsInAnyCase() throws Exception {
		// Hosts match without regard to case: a URL host matches when it equals a listed host or
		// ends in "." plus that host, so badexample.com and example.com.other.org do not match.
		setProp("oauth2RedirectHosts", JavaOnlyArray.of("Example.COM"));
		for (String url : new String[] {"https://example.com/a", "https://login.EXAMPLE.com/b"}) {
			// A fresh chrome client before each popup keeps the one-popup limit from refusing the
			// second matching URL.
			view.setWebChromeClient(new WebChromeClient());
			assertNotNull(url, popupFor(url));
		}
		for (String url : new String[] {"https://badexample.com/c", "https://example.com.other.org/d"}) {
			assertNull(url, popupFor(url));
			assertEquals(url, shadowOf(view).getLastLoadedUrl());
		}
	}
}
