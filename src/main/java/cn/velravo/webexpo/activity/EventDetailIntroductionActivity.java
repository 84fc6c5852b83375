/*
 * Shows an event's rich-text content in a WebView by reading an HTML template from assets,
 * substituting the event's content into it and loading the result. initViews parses the "event"
 * extra and configures the WebView through Utility.initWebview before calling readHtmlFormAssets,
 * so the view is set up before any data is loaded into it.
 */
package cn.velravo.webexpo.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.model.EventItem;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

public class EventDetailIntroductionActivity extends WebExpoActivity {

    @BindView(R.id.webview) WebView webview;
    private EventItem mEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_event_detail_introduction);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("活动详情介绍");
        mEvent = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);
        Utility.initWebview(this, webview);
        readHtmlFormAssets();
    }

    /**
     * 读取 assets 中的 HTML 模板，填入活动内容后加载
     */
    @SuppressWarnings("deprecation")
    private void readHtmlFormAssets() {
        try {
            InputStream in;
            @SuppressWarnings("ConstantConditions")
            AssetManager am = getAssets();
            in = am.open("style/newscontents.html");
            // The template is read in one call into a buffer sized by available().
            int lenght = in.available();
            byte[] buffer = new byte[lenght];
            in.read(buffer);
            in.close();
            // With null or empty content nothing is loaded, and the WebView stays blank.
            if (!TextUtils.isEmpty(mEvent.content)) {
                String data = new String(buffer, "utf-8");
                // Every occurrence of the literal text html_content in the template is replaced by
                // the event content.
                data = data.replace("html_content", mEvent.content);
                webview.loadData(data, "text/html;charset=utf-8", null);
            }

        } catch (IOException e) {
            // A failed asset read is rethrown unchecked, so it propagates out of initViews instead
            // of being reported on screen.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}
