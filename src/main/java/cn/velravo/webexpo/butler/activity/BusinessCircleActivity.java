/*
 * Shows a three-column grid of six fixed service entries and opens the screen each entry names
 * when it is tapped. initViews builds the entry list once, in display order. An adapter then draws
 * each cell's icon and label from its Entry's resource ids. The click listener reads the tapped
 * Entry and starts its target class. Only a non-zero channel is passed along.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.CommunityMemberActivity;
import cn.velravo.webexpo.activity.FieldBookActivity;
import cn.velravo.webexpo.activity.HZGBServiceListActivity;
import cn.velravo.webexpo.activity.HotelListActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;

import java.util.ArrayList;

/**
 * The business circle (商圈) around the venue: a grid of its services. Eating, travel and shopping
 * are the news channels 100, 101 and 102 of HZGBServiceListActivity; then hotels, venue booking
 * and the community membership.
 */
public class BusinessCircleActivity extends WebExpoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_biz_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_business_circle_title);

        // Order here is grid order, left to right then down, so the six entries fill two rows of
        // three.
        ArrayList<Entry> entries = new ArrayList<>();
        entries.add(new Entry(R.string.biz_circle_eat, R.drawable.right_icon13, HZGBServiceListActivity.class, 100));
        entries.add(new Entry(R.string.biz_circle_travel, R.drawable.right_icon5, HZGBServiceListActivity.class, 101));
        entries.add(new Entry(R.string.biz_circle_shop, R.drawable.right_icon6, HZGBServiceListActivity.class, 102));
        entries.add(new Entry(R.string.biz_circle_hotel, R.drawable.right_icon2, HotelListActivity.class, 0));
        entries.add(new Entry(R.string.biz_circle_venue, R.drawable.booth_business, FieldBookActivity.class, 0));
        entries.add(new Entry(R.string.biz_circle_member, R.drawable.memb_business, CommunityMemberActivity.class, 0));

        BaseRecyclerViewAdapter<Entry> adapter = new BaseRecyclerViewAdapter<Entry>(this, entries) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_grid_business, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Entry entry = getItem(position);
                ImageView ivPicture = holder.get(R.id.iv_picture);
                TextView tvName = holder.get(R.id.tv_business_name);
                ivPicture.setImageResource(entry.iconResId);
                tvName.setText(entry.nameResId);
            }
        };
        adapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener<Entry>() {
            @Override
            public void onClick(View v, View v1, Integer position, Entry entry) {
                Bundle bundle = null;
                // Channel 0 means no channel: such entries start their screen with a null bundle,
                // so no "channel" extra is sent.
                if (entry.channel != 0) {
                    bundle = new Bundle();
                    bundle.putInt("channel", entry.channel);
                }
                startActivity(entry.target, bundle);
            }
        });
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        // The span count of 3 fixes the columns; a seventh entry would start a third row.
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(adapter);
    }

    /**
     * One grid entry: its label, its icon and the screen it opens, with the news channel for
     * HZGBServiceListActivity (0 for the others).
     */
    private static class Entry {
        final int nameResId;
        final int iconResId;
        final Class<?> target;
        final int channel;

        Entry(int nameResId, int iconResId, Class<?> target, int channel) {
            this.nameResId = nameResId;
            this.iconResId = iconResId;
            this.target = target;
            this.channel = channel;
        }
    }
}
