package cn.velravo.webexpo.activity;

import cn.velravo.webexpo.model.EventItem;

import com.google.gson.Gson;

/**
 * The poster preview opened from the poster list to share a poster: PosterPreviewActivity for the
 * event passed as JSON in "event" (the current event without it), with the same "mPosterItem",
 * "person", "admission", "company" and "exhibitor" extras.
 */
public class PosterPreviewTestActivity extends PosterPreviewActivity {

    @Override
    protected void initViews() {
        super.initViews();
        EventItem event = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);
        if (event != null) {
            mEventItem = event;
        }
    }
}
