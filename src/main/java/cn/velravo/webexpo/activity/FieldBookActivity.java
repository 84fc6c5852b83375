/*
 * Presents the venue-booking entry screen: two images open FieldBookDetailActivity for the
 * exhibition or conference area, a list shows account managers fetched from the server, and the
 * top bar's right button offers a call to customer service. initViews starts the fetch and then
 * builds mSellerAdapter. The asynchronous response replaces the adapter's rows, and tapping a row
 * passes that Attendee as JSON to SalerDetailActivity. The three @BindView fields are filled by
 * FieldBookActivity_ViewBinding.
 */
package cn.velravo.webexpo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.widget.CircleImageView;
import android.pattern.widget.PhoneCallBottomPopupWindow;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.SalerDetailActivity;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldBookActivity extends WebExpoActivity {

    @BindView(R.id.iv_exhibit_center)
    ImageView ivExhibitCenter;
    @BindView(R.id.iv_conference_center)
    ImageView ivConferenceCenter;
    @BindView(R.id.rv_seller)
    RecyclerViewForScrollView rvSeller;

    /**
     * Holds the rows shown in rvSeller; it starts empty and is filled only by getSellerList's
     * success handler.
     */
    private BaseRecyclerViewAdapter<Attendee> mSellerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_field_book);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("场地预定");

        mTopView.setRightBackground(R.drawable.callphone);

        // The request runs asynchronously and its handler writes to mSellerAdapter, which is
        // assigned just below, so the adapter must exist before the response arrives. The
        // arguments map to start 0, num 100, eventid and type; since neither the event id nor the
        // type is -1, both are sent.
        getSellerList(0, 100, 1440859316, 10);

        mSellerAdapter = new BaseRecyclerViewAdapter<Attendee>(this, new ArrayList<Attendee>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_bigshot_book, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Attendee attendee = getItem(position);
                CircleImageView ivAvatar = holder.get(R.id.iv_avatar);
                TextView tvName = holder.get(R.id.tv_reserve_name);
                TextView tvCompany = holder.get(R.id.tv_reserve_company);
                TextView tvPlace = holder.get(R.id.tv_reserve_subject);
                TextView tvTime = holder.get(R.id.tv_reserve_time);
                // Visibility, text sizes and colour are set on every bind, so a recycled row
                // always carries this screen's styling rather than whatever the row layout
                // defines.
                tvTime.setVisibility(View.GONE);

                ivAvatar.setVisibility(View.VISIBLE);
                tvName.setTextSize(15);
                tvCompany.setTextSize(13);
                tvPlace.setTextSize(13);
                tvPlace.setTextColor(Color.rgb(114, 114, 114));

                // attendee.guest is read without a null check, so each Attendee in the list needs
                // a guest.
                NetworkUtils.displayPictureWithoutResize(attendee.guest.avatarurl, R.drawable.default_avatar, ivAvatar);
                tvName.setText(attendee.guest.realname);
                tvCompany.setText(attendee.guest.title);
                tvPlace.setText("负责：" + attendee.guest.department);
            }
        };
        rvSeller.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        rvSeller.setAdapter(mSellerAdapter);
        // Taps on a row's root_container land here. The Attendee is looked up by position and sent
        // as a JSON string under the key "attendee", which the detail screen must parse back into
        // a matching shape.
        mSellerAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View v1, Integer position, Object values) {
                Attendee attendee = mSellerAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("attendee", new Gson().toJson(attendee));
                startActivity(SalerDetailActivity.class, bundle);
            }
        });
    }


    @Override
    protected void initEvents() {
        super.initEvents();


    }

    /**
     * Both images lead to the same detail screen and differ only in the "flag" extra: 1 for the
     * exhibition halls, 2 for the conference floors. Any other view falls through to the base
     * class handler.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_exhibit_center:
                bundle.putInt("flag", 1);
                startActivity(FieldBookDetailActivity.class, bundle);
                break;
            case R.id.iv_conference_center:
                bundle.putInt("flag", 2);
                startActivity(FieldBookDetailActivity.class, bundle);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onRightClicked(View v) {
        // Pops up a bottom sheet, anchored on mRootView, that asks the user to confirm a call to
        // this fixed number.
        String serverTel = "+86(0000)0000 0000";
        PhoneCallBottomPopupWindow phoneCallBottomPopupWindow = new PhoneCallBottomPopupWindow();
        phoneCallBottomPopupWindow.popUpFromBottom(this, mRootView, serverTel, "是否要呼叫客服:\n" + serverTel + "?");
    }


    /**
     * 客户经理列表
     *
     * @param start
     * @param count
     * @param eventId
     */
    public void getSellerList(int start, int count, long eventId, int type) {
        // Starts from the shared system parameters from HttpConfig and adds paging; passing -1 for
        // eventId or type leaves that parameter out of the query.
        RequestParams requestParams = HttpConfig.getSystemParams();
        if (eventId != -1) {
            requestParams.put("eventid", eventId);
        }
        requestParams.put("start", start);
        requestParams.put("num", count);
        if (type != -1) {
            requestParams.put("type", type);
        }
        HttpRequest.get("/v2/event/guest/listing", requestParams, new HttpRequest.HttpResponseHandler(this, false) {
            @Override
            public void onSuccess(JSONObject jsonContent) {
                super.onSuccess(jsonContent);
                try {
                    // Only a response that HttpConfig accepts as successful is parsed; a missing
                    // "list" or "pagination" key throws a JSONException, which the catch below
                    // prints.
                    if (HttpConfig.isHttpResultSuccess(FieldBookActivity.this, jsonContent)) {
                        ArrayList<Attendee> attendees = new Gson().fromJson(jsonContent.getJSONArray("list").toString(), new TypeToken<List<Attendee>>() {
                        }.getType());
                        Pagination pagination = new Gson().fromJson(jsonContent.getJSONObject("pagination").toString(), Pagination.class);
                        // An empty list leaves the current rows untouched; a non-empty one clears
                        // them and adds the new items, skipping duplicates.
                        if (attendees.size() > 0) {
                            mSellerAdapter.clear();
                            mSellerAdapter.addAllWithoutDuplicate(attendees);
                        }
                    } else {
                        String errorMsg = jsonContent.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorType, JSONObject errorJson) {
                super.onFailure(errorType, errorJson);
            }
        });
    }
}
