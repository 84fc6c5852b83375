/*
 * Shows a list of Attendee rows, each with a rounded avatar, name, title and company, and opens
 * AttendeeDetailActivity when a row's root container is tapped. The constructor registers the tap
 * handler with the base adapter. The base adapter holds the list and calls createView to inflate
 * each row and bindView to fill it for a position.
 */
package cn.velravo.webexpo.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.AttendeeDetailActivity;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AttendeeAdapter extends AlphabetAdapter<Attendee> {

    public AttendeeAdapter(final BaseActivity activity, List<Attendee> list, boolean hasAlphabet) {
        super(activity, list, hasAlphabet);
        // The tapped item arrives as values and is serialized with Gson into the "attendee" extra,
        // so the detail screen receives a JSON string rather than the object itself.
        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View ParentV, Integer position, Object values) {
                Bundle bd = new Bundle();
                bd.putString("attendee", new Gson().toJson(values));
                activity.startActivity(AttendeeDetailActivity.class, bd);
            }
        });
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_attendee, parent, false);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        Attendee attendee = getItem(position);

        ImageView ivAvatar = (ImageView) holder.get(R.id.iv_attendee_avatar);
        ImageView ivDivider = (ImageView) holder.get(R.id.iv_divider);
        TextView tvName = (TextView) holder.get(R.id.tv_attendee_name);
        TextView tvTitle = (TextView) holder.get(R.id.tv_attendee_title);
        TextView tvCompany = (TextView) holder.get(R.id.tv_attendee_company);

        // The rounded-bitmap options are built with default_img as their drawable, and
        // attendee.avatarurl is passed to the shared ImageLoader instance.
        ImageLoader.getInstance().displayImage(attendee.avatarurl, ivAvatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));

        Utils.setNameView(tvName, attendee);
        tvTitle.setText(attendee.title);
        tvCompany.setText(attendee.company);

        // Only the last row hides its divider; with five items, position 4 is GONE and positions 0
        // to 3 are VISIBLE. The else branch matters because a recycled view may still carry an
        // earlier GONE.
        if (position == getItemCount() - 1) {
            ivDivider.setVisibility(View.GONE);
        } else {
            ivDivider.setVisibility(View.VISIBLE);
        }

    }

}
