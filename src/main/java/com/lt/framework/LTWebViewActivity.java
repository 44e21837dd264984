/*
 * Shows a web page: it reads TITLE and URL from the launching intent's extras, uses TITLE as the
 * window title and loads URL into a WebView that it builds in code and makes the whole content
 * view. The intent must carry both extras.
 */
package com.lt.framework;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 内置浏览器，加载Intent中的URL，标题取TITLE
 */
public class LTWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString("TITLE"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(bundle.getString("URL"));
    }
}
