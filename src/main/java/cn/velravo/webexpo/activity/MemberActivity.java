/*
 * Lists the current event's target members page by page, on top of WebExpoListActivity, which
 * supplies mAdapter, mStart, onGetListResult and onRefresh. getList builds its query from the
 * static current event and the page offset. Every outcome goes into onGetListResult: the parsed
 * page on success, or null on a server error or a failed request. Tapping a row sends the member
 * as JSON to MemberDetailActivity for a result, and an OK answer refreshes the list.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.PixelUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.activity.MemberDetailActivity;
import cn.velravo.webexpo.butler.model.PotentialPerson;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONObject;

/**
 * The butler's members (会员): the target members of the current event, page by page. A member
 * opens MemberDetailActivity (notes, add an order, remove); a removal there reloads the list.
 */
public class MemberActivity extends WebExpoListActivity {

    /**
     * The potential-person type of target members, as MemberDetailActivity removes them.
     */
    private static final int TYPE_MEMBER = 2;
    /**
     * Lets onActivityResult pick out answers from the member detail screen.
     */
    private static final int REQUEST_CODE_MEMBER_DETAIL = 601;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_member_title);

        // The adapter starts empty; rows come from the pages that getList delivers.
        mAdapter = new BaseRecyclerViewAdapter<PotentialPerson>(this, new ArrayList<PotentialPerson>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_biz_row, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Person person = getItem(position).person;
                ImageView ivPicture = holder.get(R.id.iv_picture);
                TextView tvTitle = holder.get(R.id.tv_title);
                TextView tvSubtitle = holder.get(R.id.tv_subtitle);
                TextView tvExtra = holder.get(R.id.tv_extra);
                // A member without a person record still gets a row. All four views are reset
                // there, because a recycled holder would otherwise keep the previous member's
                // avatar and text.
                if (person != null) {
                    NetworkUtils.displayAvatar(person.avatarurl, person.gender, ivPicture, PixelUtil.dp2px(48));
                    tvTitle.setText(Utils.getName(person));
                    tvSubtitle.setText(Utils.getCompanyAndTitle(person));
                    tvExtra.setText(person.cellphone);
                } else {
                    ivPicture.setImageResource(R.drawable.default_avatar);
                    tvTitle.setText("");
                    tvSubtitle.setText("");
                    tvExtra.setText("");
                }
            }
        };
        // The whole row container is the tap target; the full PotentialPerson goes as JSON under
        // "person".
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener<PotentialPerson>() {
            @Override
            public void onClick(View v, View v1, Integer position, PotentialPerson member) {
                Bundle bundle = new Bundle();
                bundle.putString("person", new Gson().toJson(member));
                startActivityForResult(MemberDetailActivity.class, bundle, REQUEST_CODE_MEMBER_DETAIL);
            }
        });
    }

    /**
     * GET /v1/potential/member/listing: the event's target members (list + pagination of
     * PotentialPerson).
     */
    @Override
    protected void getList() {
        RequestParams params = HttpConfig.getSystemParams();
        // The event id is read from MainTabActivity when each page is requested, so it follows the
        // user's current project.
        params.put("eventid", MainTabActivity.sEvent.id);
        params.put("type", TYPE_MEMBER);
        // mStart is the base class's paging offset; each request asks for one page of
        // NetworkConfig.COUNT_PER_PAGE rows.
        params.put("start", mStart);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        HttpRequest.get("/v1/potential/member/listing", params, new HttpRequest.HttpResponseHandler(this, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if (HttpConfig.isHttpResultSuccess(MemberActivity.this, response)) {
                    ListResult<PotentialPerson> result = new Gson().fromJson(response.toString(),
                            new TypeToken<ListResult<PotentialPerson>>() {}.getType());
                    onGetListResult(result);
                } else {
                    // Null tells the base class this load failed; both the server-error path and
                    // the network-failure path pass it.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answers from the detail screen stop here, whatever their result code; every other
        // request code goes to the base class.
        if (requestCode == REQUEST_CODE_MEMBER_DETAIL) {
            // The detail screen answers OK once the member was removed.
            if (resultCode == RESULT_OK) {
                onRefresh();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
