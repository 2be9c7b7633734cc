/*
 * Extends the community React Native WebView manager into a "MainWebView" component whose web
 * database lives under the app files directory and whose chrome client handles new-window requests
 * for OAuth2 sign-in. The props browserUserAgent and oauth2RedirectHosts are stored on MainWebView
 * and pushed into MainWebChromeClient, which wraps whatever chrome client the base manager
 * installs. When a page opens a window, a link to a host outside the redirect list loads in the
 * main web view, and other requests get a popup WebView. Once that popup navigates to a redirect
 * host it is shown in an OAuth2Fragment, and closing the window or dismissing the fragment
 * releases it.
 */
package app.web2mobile.modules.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.reactnativecommunity.webview.RNCWebViewManager;

import java.io.File;
import java.util.Locale;
import java.util.Map;

final public class MainWebViewManager extends RNCWebViewManager {
	private final String LOG_TAG = this.getClass().getSimpleName();
	private static final String REACT_CLASS = "MainWebView";

	@Override
	protected RNCWebView createRNCWebViewInstance(ThemedReactContext reactContext) {
		// Returns the subclass so the two custom props have a view to land on.
		return new MainWebView(reactContext);
	}

	@Override
	protected WebView createViewInstance(ThemedReactContext reactContext) {
		// Database storage is enabled and pointed at a file in the app's files directory.
		WebView wv = super.createViewInstance(reactContext);
		WebSettings webSettings = wv.getSettings();
		webSettings.setDatabaseEnabled(true);
		webSettings.setDatabasePath(new File(reactContext.getFilesDir(), "webview.db").getAbsolutePath());
		return wv;
	}

	@Override
	protected void addEventEmitters(@NonNull ThemedReactContext reactContext, @NonNull WebView view) {
		// Installs MainWebViewClient instead of calling the base implementation. That client adds
		// nothing beyond its constructor.
		view.setWebViewClient(new MainWebViewClient(view));

	}

	private final class MainWebViewClient extends RNCWebViewClient {
		public MainWebViewClient(WebView view) {
			super(view);
		}
	}

	@Override
	public String getName() {
		return REACT_CLASS;
	}

	/**
	 * The value is stored on the view and forwarded to the chrome client if one already exists; a
	 * client created later picks it up.
	 */
	@ReactProp(name = "browserUserAgent")
	public void setBrowserUserAgent(MainWebView view, String value) {
			view.setBrowserUserAgent(value);
	}

	@ReactProp(name = "oauth2RedirectHosts")
	public void setOauth2RedirectHosts(MainWebView view, ReadableArray value) {
		view.setOauth2RedirectHosts(value);
	}

	private final class MainWebView extends RNCWebView {
		private String browserUserAgent;
		private ReadableArray oauth2RedirectHosts;
		private MainWebChromeClient mainWebChromeClient;

		public MainWebView(ThemedReactContext reactContext) {
			super(reactContext);

		}

		@Override
		public void setWebChromeClient(WebChromeClient client) {
			// The instanceof check stops the wrapper from wrapping itself. Any other client is
			// wrapped once and given the stored props, so props set before the client existed
			// still apply.
			if(client instanceof MainWebChromeClient) {
				super.setWebChromeClient(client);
				return;
			}

			this.mainWebChromeClient = new MainWebChromeClient((ReactContext) this.getContext(), this, client);
			this.mainWebChromeClient.setBrowserUserAgent(this.browserUserAgent);
			this.mainWebChromeClient.setOauth2RedirectHosts(this.oauth2RedirectHosts);
			super.setWebChromeClient(this.mainWebChromeClient);
		}

		public void setBrowserUserAgent(String userAgent) {
			this.browserUserAgent = userAgent;

			if(this.mainWebChromeClient != null) {
				this.mainWebChromeClient.setBrowserUserAgent(this.browserUserAgent);
			}
		}

		public void setOauth2RedirectHosts(ReadableArray oauth2RedirectHosts) {
			this.oauth2RedirectHosts = oauth2RedirectHosts;

			if(this.mainWebChromeClient != null) {
				this.mainWebChromeClient.setOauth2RedirectHosts(this.oauth2RedirectHosts);
			}
		}
	}

	private final class MainWebChromeClient extends RNCWebChromeClient {
		/**
		 * Only the video-poster and custom-view callbacks are delegated to this client; everything
		 * else comes from RNCWebChromeClient.
		 */
		private WebChromeClient originalClient;

		/**
		 * A non-null value means a popup is in progress, and further window requests are refused.
		 */
		private WebView oauth2WebkitView;
		/**
		 * Set only after the popup reaches a redirect host; while it is set, popup navigation is
		 * no longer intercepted.
		 */
		private OAuth2Fragment oauth2Fragment;

		private String browserUserAgent; // User-agent used by the OAuth2 popup WebView
		private ReadableArray oauth2RedirectHosts;

		public MainWebChromeClient(ReactContext reactContext, WebView webView, WebChromeClient originalClient) {
			super(reactContext, webView);

			this.originalClient = originalClient;
		}

		public void setBrowserUserAgent(String userAgent) {
			this.browserUserAgent = userAgent;
		}

		public void setOauth2RedirectHosts(ReadableArray oauth2RedirectHosts) {
			this.oauth2RedirectHosts = oauth2RedirectHosts;
		}

		@Override
		public Bitmap getDefaultVideoPoster() {
			if (this.originalClient != null) {
				return this.originalClient.getDefaultVideoPoster();
			}
			return null;
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			if (this.originalClient != null) {
				this.originalClient.onShowCustomView(view, callback);
			}
		}

		@Override
		public void onHideCustomView() {
			if (this.originalClient != null) {
				this.originalClient.onHideCustomView();
			}
		}

		@Override
		public boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
			// Check if the url contains oauth2 redirect hosts
			String url = null;
			// Asks the WebView for the href of the focused node; the message data carries it under
			// "url" when available.
			final Message msg = view.getHandler().obtainMessage();
			view.requestFocusNodeHref(msg);
			if(msg.getData() != null) {
				url = msg.getData().getString("url");
			}

			if(url != null) {
				try {
					final Uri uri = Uri.parse(url);
					final String host = uri.getHost();
					// Only a parsed host outside the redirect list is sent to the main web view. A
					// missing url, a missing host or a parse failure falls through to creating the
					// popup.
					if (host != null && !this.isRedirectHost(host)) {
						this.handleUrlInNewWindow(url);
						return false;
					}
				} catch (Exception ignored) {}
			}

			try {
				// Only one popup exists at a time.
				if (this.oauth2WebkitView != null) {
					return false;
				}

				// Create a new WebView and wait for the redirection
				this.oauth2WebkitView = new WebView(this.mReactContext);
				this.oauth2WebkitView.setVerticalScrollBarEnabled(false);
				this.oauth2WebkitView.setHorizontalScrollBarEnabled(false);

				final WebSettings settings = this.oauth2WebkitView.getSettings();
				settings.setJavaScriptEnabled(true);
				settings.setSavePassword(true);
				settings.setSaveFormData(true);
				settings.setAppCacheEnabled(true);

				settings.setAppCachePath(this.mReactContext.getCacheDir().getAbsolutePath());
				settings.setSupportMultipleWindows(false);
				settings.setDomStorageEnabled(true); // Enable DOM storage API

				// A null browserUserAgent leaves the popup on the default WebView user agent.
				settings.setUserAgentString(this.browserUserAgent);

				final CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// Third-party cookies are enabled per WebView, which this API allows only from
					// Lollipop on.
					cookieManager.setAcceptThirdPartyCookies(this.oauth2WebkitView, true);
				}


				// Handle navigation inside the popup window
				this.oauth2WebkitView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, final String url) {
						// After the fragment is shown, every navigation stays in the popup.
						if (oauth2Fragment != null) {
							return false;
						}

						final Uri uri = Uri.parse(url);
						final String host = uri.getHost();

						if (host == null) {
							return false;
						}

						// If the host is a redirect host, we show the OAuth2 Fragment
						if (isRedirectHost(host)) {
							// Reaching a redirect host shows the popup in the fragment and lets
							// this navigation continue inside it.
							showOAuth2Fragment();
							return false;
						}

						// Other urls are loaded in the main webview
						handleUrlInNewWindow(url);
						// True stops the popup from loading a url that was handed to the main web
						// view.
						return true;
					}

					@Override
					public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
						final String url = request.getUrl().toString();
						String userAgent = null;

						final Map<String, String> requestHeaders = request.getRequestHeaders();
						if (requestHeaders != null) {
							userAgent = requestHeaders.get("User-Agent");
						}

						// A page requested with the WebView user-agent ("; wv") is reloaded through loadUrl,
						// so that it is sent again with the browser user agent when one is set
						if (userAgent != null && userAgent.contains("; wv") && request.isForMainFrame() && browserUserAgent != null) {
							// shouldInterceptRequest runs off the UI thread, so loadUrl is posted
							// to the activity. Returning null lets the WebView load the
							// intercepted request itself.
							final Activity activity = mReactContext.getCurrentActivity();
							if(activity != null) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										view.loadUrl(url);
									}
								});
								return null;
							}
						}
						return super.shouldInterceptRequest(view, request);
					}

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
						// Keeps the fragment title in step with the popup page; before the
						// fragment exists this does nothing.
						updateOAuth2FragmentTitle(view.getTitle());
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						updateOAuth2FragmentTitle(view.getTitle());
					}
				});

				this.oauth2WebkitView.setWebChromeClient(new WebChromeClient() {
					@Override
					public void onCloseWindow(WebView window) {
						// window.close() from the page closes the fragment, or drops the popup if
						// the fragment never appeared.
						closeOAuth2Fragment();
					}
				});


				// Hands the popup to WebView through the transport in resultMsg; sending the
				// message completes creation, and returning true reports that a window was made.
				final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(this.oauth2WebkitView);
				resultMsg.sendToTarget();

				return true;
			} catch (Exception e) {
				return false;
			}
		}

		private boolean isRedirectHost(String host) {
			// An empty or absent list matches nothing, so every link with a host goes to the main
			// web view.
			if(host == null || this.oauth2RedirectHosts == null || this.oauth2RedirectHosts.size() == 0) {
				return false;
			}

			final String normalizedHost = host.toLowerCase(Locale.ROOT);
			boolean found = false;

			for (int i = 0; i < this.oauth2RedirectHosts.size(); i++) {
				final String redirectHost = this.oauth2RedirectHosts.getString(i);
				if (redirectHost == null || redirectHost.isEmpty()) {
					continue;
				}
				final String expectedHost = redirectHost.toLowerCase(Locale.ROOT);
				// Matching is case-insensitive and covers the exact host or any subdomain. An
				// entry x matches x and login.x but not loginx, because the suffix test needs the
				// dot.
				if(normalizedHost.equals(expectedHost) || normalizedHost.endsWith("." + expectedHost)) {
					found = true;
					break;
				}
			}
			return found;
		}


		/**
		 * Needs a popup and a current activity; the activity is cast to AppCompatActivity to reach
		 * its support fragment manager.
		 */
		private void showOAuth2Fragment() {
			if(this.oauth2WebkitView == null) {
				return;
			}

			final AppCompatActivity activity = (AppCompatActivity) this.mReactContext.getCurrentActivity();
			if (activity == null) {
				return;
			}

			final WebView webkitView = this.oauth2WebkitView;
			// A view can have only one parent, so the popup is detached before the fragment takes
			// it.
			if (webkitView.getParent() != null) {
				((ViewGroup) webkitView.getParent()).removeView(webkitView);
			}

			this.oauth2Fragment = new OAuth2Fragment(webkitView);
			this.oauth2Fragment.setOnAuthFragmentListener(new OAuth2Fragment.OnAuthFragmentListener() {
				@Override
				public void onDismiss() {
					closeOAuth2Fragment();
				}
			});
			this.oauth2Fragment.show(activity.getSupportFragmentManager(), "oauth2_fragment");
		}

		private void clearOauth2View() {
			this.oauth2WebkitView = null;
		}

		/**
		 * Reached from the popup's onCloseWindow and the fragment's dismiss listener. Both paths
		 * end with the popup reference cleared, so the next window request can build a new popup.
		 */
		private void closeOAuth2Fragment() {
			if (this.oauth2Fragment == null) {
				// A popup that closes itself before the fragment shows is dropped as well.
				this.clearOauth2View();
				return;
			}

			this.oauth2Fragment.dismiss();
			this.oauth2Fragment = null;
			this.clearOauth2View();
		}

		private void updateOAuth2FragmentTitle(final String title) {
			if (this.oauth2Fragment == null) {
				return;
			}
			this.oauth2Fragment.updateTitle(title);
		}

		private void handleUrlInNewWindow(String url) {
			if (this.oauth2WebkitView != null) {
				this.oauth2WebkitView = null;
			}

			final RNCWebView mWebView = (RNCWebView) this.mWebView;
			// The RNCWebViewClient gets the first say through shouldOverrideUrlLoading. The main
			// web view loads the url only when that client does not take it or is missing.
			if (mWebView.getRNCWebViewClient() == null || !mWebView.getRNCWebViewClient().shouldOverrideUrlLoading(mWebView, url)) {
				mWebView.loadUrl(url);
			}
		}
	}
}
