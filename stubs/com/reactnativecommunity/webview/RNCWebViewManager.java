// Stand-in for react-native-webview's RNCWebViewManager (with its RNCWebView, RNCWebViewClient and
// RNCWebChromeClient): makes the web view, gives it a chrome client and its event emitters.
package com.reactnativecommunity.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class RNCWebViewManager extends ViewManager<WebView> {

  @Override
  public String getName() {
    return "RNCWebView";
  }

  protected RNCWebView createRNCWebViewInstance(ThemedReactContext reactContext) {
    return new RNCWebView(reactContext);
  }

  @Override
  protected WebView createViewInstance(ThemedReactContext reactContext) {
    RNCWebView webView = createRNCWebViewInstance(reactContext);
    webView.setWebChromeClient(new RNCWebChromeClient(reactContext, webView));
    addEventEmitters(reactContext, webView);
    return webView;
  }

  /**
   * Empty in this stub, so no RNCWebViewClient is ever set and getRNCWebViewClient stays null;
   * react-native-webview's manager sets an RNCWebViewClient on the view here.
   */
  protected void addEventEmitters(ThemedReactContext reactContext, WebView view) {
  }

  protected static class RNCWebView extends WebView {
    private RNCWebViewClient mRNCWebViewClient;

    public RNCWebView(ThemedReactContext reactContext) {
      super(reactContext);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
      super.setWebViewClient(client);
      if (client instanceof RNCWebViewClient) {
        mRNCWebViewClient = (RNCWebViewClient) client;
      }
    }

    public RNCWebViewClient getRNCWebViewClient() {
      return mRNCWebViewClient;
    }
  }

  protected static class RNCWebViewClient extends WebViewClient {
    public RNCWebViewClient(WebView webView) {
    }
  }

  protected static class RNCWebChromeClient extends WebChromeClient {
    protected ReactContext mReactContext;
    protected WebView mWebView;

    public RNCWebChromeClient(ReactContext reactContext, WebView webView) {
      mReactContext = reactContext;
      mWebView = webView;
    }
  }
}
