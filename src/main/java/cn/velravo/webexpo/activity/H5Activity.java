package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import cn.velravo.webexpo.R;

/**
 * A web page inside the app: loads the "url" extra under the "title" extra. Links open in the same
 * view, and back goes back through the pages before it closes the screen.
 */
public class H5Activity extends WebExpoActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_web_view);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        mWebView = (WebView) findViewById(R.id.web_view);
        Utility.initWebview(this, mWebView, true);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            showCustomToast(getString(R.string.biz_no_link));
            return;
        }
        mWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClicked(View v) {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onLeftClicked(v);
    }
}
