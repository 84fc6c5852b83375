/*
 * Renders each PosterShare as a ranking row with the sharer's name, avatar, company and title,
 * plus read, forward and share-registration counts. The constructor registers two in-row click
 * handlers. Tapping the row container opens PersonDetailActivity for the poster's person, and
 * tapping the source text opens PersonListActivity keyed by the poster's uid. createView inflates
 * the row layout and bindView fills it. The enableAlphabet flag is passed straight through to the
 * AlphabetAdapter base.
 */
package cn.velravo.webexpo.butler.adapter;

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
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.adapter.AlphabetAdapter;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.PersonListActivity;
import cn.velravo.webexpo.model.PosterShare;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PosterReadRankAdapter extends AlphabetAdapter<PosterShare> {

    private BaseActivity mActivity;

    public PosterReadRankAdapter(final BaseActivity context, List<PosterShare> objects, boolean enableAlphabet) {
        super(context, objects, enableAlphabet);
        this.mActivity = context;

        // Handlers are keyed by view id and registered once for the whole adapter. The cast below
        // assumes the values argument is the clicked row's PosterShare.
        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                PosterShare poster = (PosterShare) values;
                // Fall back to the current event when the poster has no event of its own
                long eventId = poster.eventid == 0 ? MainTabActivity.sEvent.id : poster.eventid;
                Bundle bundle = new Bundle();
                bundle.putLong("event_id", eventId);
                // The person is sent as a JSON string so the detail screen can rebuild it from the
                // bundle. Gson turns a null person into the text "null".
                bundle.putString("key_contact", new Gson().toJson(poster.person));
                // Both flags are fixed to false for entries opened from this ranking.
                bundle.putBoolean("show_poster", false);
                bundle.putBoolean("import_organization", false);
                context.startActivity(PersonDetailActivity.class, bundle);
            }
        });

        setOnInViewClickListener(R.id.tv_source, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                PosterShare poster = (PosterShare) values;
                Bundle bundle = new Bundle();
                // The key is the poster's own uid, not the id of the attached person.
                bundle.putLong("uid", poster.uid);
                context.startActivity(PersonListActivity.class, bundle);
            }
        });
    }

    @Override
    public void bindView(RecyclerViewHolder viewHolder, int position) {

        PosterShare poster = getItem(position);

        TextView name = (TextView) viewHolder.get(R.id.name);
        ImageView avatar = (ImageView) viewHolder.get(R.id.avatar);
        TextView tvSource = (TextView) viewHolder.get(R.id.tv_source);
        TextView title = (TextView) viewHolder.get(R.id.tv_company_title);
        TextView tvReadCount = (TextView) viewHolder.get(R.id.tv_read_count);
        TextView tvForwardCounter = (TextView) viewHolder.get(R.id.tv_forward_count);
        TextView tvShareCount = (TextView) viewHolder.get(R.id.tv_share_count);

        // A row without a person has its whole view hidden through the holder, but the counters
        // below are still filled in.
        if (poster.person != null) {
            viewHolder.setVisibility(true);
            name.setText(poster.person.realname);
            // Java string concatenation prints null fields literally, so company null and title
            // "CEO" gives "null CEO".
            title.setText(poster.person.company + " " + poster.person.title);
            // The avatar is loaded asynchronously with rounded corners, and default_img is used as
            // the placeholder.
            ImageLoader.getInstance().displayImage(poster.person.avatarurl, avatar,
                    ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
        } else {
            viewHolder.setVisibility(false);
        }

        // Labels read reads, forwards and share registrations, taken from readnum, sharenum and
        // ordernum in that order.
        tvReadCount.setText("阅读数: " + poster.readnum);
        tvForwardCounter.setText("转发数: " + poster.sharenum);
        tvShareCount.setText("分享注册数: " + poster.ordernum);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent only supplies layout params and the RecyclerView
        // adds the view itself.
        return mInflater.inflate(R.layout.adapter_item_poster_share, parent, false);
    }
}
