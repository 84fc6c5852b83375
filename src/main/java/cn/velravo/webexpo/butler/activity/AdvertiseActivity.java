/*
 * Lists the current event's advertisements page by page and opens SetAdvertiseActivity to add or
 * edit one. initViews builds an adapter that starts empty and sets the row tap. getList asks for
 * one page of MainTabActivity.sEvent's ads from offset mStart. It passes the parsed ListResult, or
 * null when no page was parsed, to the base class's onGetListResult. The right button and the row
 * tap both use REQUEST_CODE_SET_ADVERTISE, and onActivityResult handles that code itself,
 * reloading through onRefresh only on RESULT_OK.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONObject;

/**
 * The advertisements (广告) of the current event: picture, title and link, page by page. The top
 * bar's right button adds one and tapping one edits it, both in SetAdvertiseActivity; a saved
 * advertisement reloads the list.
 */
public class AdvertiseActivity extends WebExpoListActivity {

    /**
     * The add and edit requests share this code, so onActivityResult can take both results without
     * telling them apart and keeps them from the superclass.
     */
    public static final int REQUEST_CODE_SET_ADVERTISE = 701;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_advertise_title);
        mTopView.setRightText(getString(R.string.biz_add));

        // The list begins empty; rows only arrive through the pages that getList hands to
        // onGetListResult.
        mAdapter = new BaseRecyclerViewAdapter<Advertise>(this, new ArrayList<Advertise>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_biz_row, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                // A row shows the cover picture, the title, the link URL as subtitle and the
                // creation time as extra text. ctime is multiplied by 1000L before formatting, so
                // it is read as seconds: for example ctime 90 becomes 90000 ms. The long literal
                // keeps the product in long arithmetic. A ctime of 0 or less leaves the extra text
                // empty instead of formatting a zero time.
                Advertise advertise = getItem(position);
                ImageView ivPicture = holder.get(R.id.iv_picture);
                NetworkUtils.displayPicture(advertise.coverurl, R.drawable.default_img, ivPicture);
                ((TextView) holder.get(R.id.tv_title)).setText(advertise.title);
                ((TextView) holder.get(R.id.tv_subtitle)).setText(advertise.linkurl);
                ((TextView) holder.get(R.id.tv_extra)).setText(advertise.ctime > 0
                        ? Utility.getDateTimeByMillisecond(advertise.ctime * 1000L) : "");
            }
        };
        // Taps are caught on the row's ll_root_container. The tapped row travels as a JSON string
        // under "advertise", so SetAdvertiseActivity works on a parsed copy. This list only
        // changes when the RESULT_OK reload runs.
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener<Advertise>() {
            @Override
            public void onClick(View v, View v1, Integer position, Advertise advertise) {
                Bundle bundle = new Bundle();
                bundle.putString("advertise", new Gson().toJson(advertise));
                startActivityForResult(SetAdvertiseActivity.class, bundle, REQUEST_CODE_SET_ADVERTISE);
            }
        });
    }

    /**
     * GET /v1/ad/listing: the event's advertisements (list + pagination of Advertise).
     */
    @Override
    protected void getList() {
        // The request is built from the shared system parameters plus the event id, the offset
        // mStart and the page size COUNT_PER_PAGE. MainTabActivity.sEvent must be set before this
        // runs.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", MainTabActivity.sEvent.id);
        params.put("start", mStart);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        HttpRequest.get("/v1/ad/listing", params, new HttpRequest.HttpResponseHandler(this, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // The reply is checked by isHttpResultSuccess rather than by the transport
                // outcome. Every path calls onGetListResult exactly once, with null whenever no
                // page was parsed, and then shows the server message.
                if (HttpConfig.isHttpResultSuccess(AdvertiseActivity.this, response)) {
                    // The anonymous TypeToken subclass keeps the generic type
                    // ListResult<Advertise>. Without it Gson could not know the element type of
                    // the list.
                    ListResult<Advertise> result = new Gson().fromJson(response.toString(),
                            new TypeToken<ListResult<Advertise>>() {}.getType());
                    onGetListResult(result);
                } else {
                    onGetListResult(null);
                    showCustomToast(HttpConfig.getMessage(response));
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                onGetListResult(null);
                showCustomToast(HttpConfig.getMessage(response));
            }
        });
    }

    @Override
    public void onRightClicked(View v) {
        // No bundle is passed here, so SetAdvertiseActivity gets no "advertise" extra; that is
        // what separates an add from an edit.
        startActivityForResult(SetAdvertiseActivity.class, REQUEST_CODE_SET_ADVERTISE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This request code is handled here whatever the result code is. Any result other than
        // RESULT_OK, such as a cancel, leaves the list as it is. Other request codes go on to the
        // superclass.
        if (requestCode == REQUEST_CODE_SET_ADVERTISE) {
            if (resultCode == RESULT_OK) {
                onRefresh();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An advertisement of an event: its title, the page it links to and its picture (coverurl;
     * uploaded as filecover).
     */
    public static class Advertise {
        /**
         * The only field that equals and hashCode look at.
         */
        public long id;
        public long eventid;
        public String title;
        public String linkurl;
        public String coverurl;
        /**
         * Creation time in seconds, as bindView multiplies it by 1000 for display.
         */
        public long ctime;

        /**
         * Equal when the ids match, so a reloaded page does not list one twice.
         */
        @Override
        public boolean equals(Object o) {
            // An exact class match is used rather than instanceof, so a subclass instance never
            // equals an Advertise. All fields except id are ignored, so an edited and an unedited
            // copy of the same ad compare equal.
            return o != null && o.getClass() == getClass() && ((Advertise) o).id == id;
        }

        @Override
        public int hashCode() {
            // Hashes the id alone, which keeps it consistent with equals.
            return Long.hashCode(id);
        }
    }
}
