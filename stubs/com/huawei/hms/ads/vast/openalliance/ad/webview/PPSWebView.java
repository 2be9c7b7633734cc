// Stand-in for the ad library's PPSWebView: a web view that loads the landing page and shows its
// error page view in place of a page that fails to load.
package com.huawei.hms.ads.vast.openalliance.ad.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.huawei.hms.ads.vast.openalliance.ad.inter.data.AdLandingPageData;

public class PPSWebView extends FrameLayout {
    private final WebView webView;

    private View errorPageView;

    private AdLandingPageData adLandingPageData;

    public PPSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showErrorPage();
            }
        });
        addView(webView);
    }

    public void setErrorPageView(View view) {
        errorPageView = view;
        view.setVisibility(GONE);
        addView(view);
    }

    public void setAdLandingPageData(AdLandingPageData data) {
        adLandingPageData = data;
    }

    public void loadPage(String url) {
        webView.loadUrl(url);
    }

    private void showErrorPage() {
        if (errorPageView != null) {
            webView.setVisibility(GONE);
            errorPageView.setVisibility(VISIBLE);
        }
    }

    public void onResume() {
        webView.onResume();
    }

    public void onStop() {
        webView.onPause();
    }

    public void destroy() {
        removeView(webView);
        webView.destroy();
    }
}
