package com.garlavio.p2p.webactivity;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.utils.JumpUtils;

/**
 * What WebActivity and WebFragment do alike: load a page in their WebView, open links of the app's
 * own scheme as screens, and read the article id and help flag from the page's query.
 */
final class WebPage {

    private WebPage() {
    }

    /**
     * Loads url; when pageTitle is given it shows the title the page brings.
     */
    static void load(WebView web, String url, final TextView pageTitle) {
        WebSettings settings = web.getSettings();
        // Pages get JavaScript and DOM storage (localStorage).
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Links of the app's own scheme open a screen and the WebView does not load them;
                // false lets it load every other link itself.
                if (link != null && link.startsWith(OdyApplication.SCHEME + "://")) {
                    JumpUtils.ToActivity(link);
                    return true;
                }
                return false;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (pageTitle != null) {
                    pageTitle.setText(title);
                }
            }
        });
        // A null or empty URL loads nothing and leaves the view as it was.
        if (!TextUtils.isEmpty(url)) {
            web.loadUrl(url);
        }
    }

    /**
     * The article a page shows: its "arcId" query parameter, or null.
     */
    static String arcId(String url) {
        String id = query(url, "arcId");
        // An empty "arcId=" counts as no article.
        return TextUtils.isEmpty(id) ? null : id;
    }

    /**
     * 1 for a help page (query "help=1"), else 0.
     */
    static int help(String url) {
        // Only the exact value "1" counts; "help=true" gives 0.
        return "1".equals(query(url, "help")) ? 1 : 0;
    }

    private static String query(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // Opaque URIs such as "mailto:x" have no query, and getQueryParameter throws on them.
        return uri.isHierarchical() ? uri.getQueryParameter(name) : null;
    }
}
