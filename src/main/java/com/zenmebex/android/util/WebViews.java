/*
 * Loads an HTML string into the activity's WebView with the given id, as UTF-8 text/html with no
 * base URL.
 */
package com.zenmebex.android.util;

import android.app.Activity;
import android.webkit.WebView;

public final class WebViews {

    public static void displayContent(Activity activity, int viewId, String html) {
        final WebView webView = activity.findViewById(viewId);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
