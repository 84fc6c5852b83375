/*
 * Picks one of two HTML pages bundled in the app's assets from the int extra and shows it in the
 * layout's web_view, titled to match.
 */
package cn.velravo.webexpo.activity;

import android.webkit.WebView;

import cn.velravo.webexpo.R;

/**
 * Shows the user agreement (extra_type 0) or the privacy policy (extra_type 1), shipped as
 * HTML in the app's assets.
 */
public class WebViewActivity extends WebExpoActivity {

    public static final String EXTRA_TYPE = "extra_type";
    public static final int TYPE_AGREEMENT = 0;
    public static final int TYPE_PRIVACY = 1;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here, before initViews runs, so web_view can be found there.
        addContentView(R.layout.activity_web_view);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // No extra means TYPE_AGREEMENT, and any value other than 1 (say 5) also shows the
        // agreement.
        boolean privacy = getIntent().getIntExtra(EXTRA_TYPE, TYPE_AGREEMENT) == TYPE_PRIVACY;
        setTitle(privacy ? R.string.privacy_policy : R.string.user_agreement);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.loadUrl(privacy ? "file:///android_asset/privacy.html" : "file:///android_asset/agreement.html");
    }
}
