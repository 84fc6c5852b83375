/*
 * Lists people who shared an event poster, each with the number of admissions recorded against
 * their share. Tapping a row opens that person's detail page for the share's event. Tapping the
 * count opens the recommendation list for the sharer's uid. Rows whose share has no person are
 * hidden instead of removed.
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
import cn.velravo.webexpo.butler.activity.PosterRecommendListActivity;
import cn.velravo.webexpo.model.PosterShare;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PosterInvitationAdapter extends AlphabetAdapter<PosterShare> {

    private final BaseActivity mActivity;

    public PosterInvitationAdapter(final BaseActivity context, List<PosterShare> list, boolean withAlphabet) {
        super(context, list, withAlphabet);
        mActivity = context;

        // Opens person details with poster display and organisation import both turned off.
        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                PosterShare share = (PosterShare) values;
                long eventid = share.eventid;
                // fall back to the current event when the share has none
                if (eventid == 0) eventid = MainTabActivity.sEvent.id;
                Bundle bundle = new Bundle();
                bundle.putLong("event_id", eventid);
                bundle.putString("key_contact", new Gson().toJson(share.person));
                bundle.putBoolean("show_poster", false);
                bundle.putBoolean("import_organization", false);
                context.startActivity(PersonDetailActivity.class, bundle);
            }
        });

        // A tap on the count text opens the shares recommended through this user's uid.
        setOnInViewClickListener(R.id.tv_source, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                PosterShare share = (PosterShare) values;
                Bundle bundle = new Bundle();
                bundle.putLong("uid", share.uid);
                context.startActivity(PosterRecommendListActivity.class, bundle);
            }
        });
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        final PosterShare share = getItem(position);
        TextView nameTextView = (TextView) holder.get(R.id.name);
        ImageView imageView = (ImageView) holder.get(R.id.avatar);
        TextView countTextView = (TextView) holder.get(R.id.tv_source);
        TextView extraTextView = (TextView) holder.get(R.id.tv_company_title);

        // A share without a person still takes up a position but is made invisible. Visibility is
        // set on both branches because holders are recycled.
        if (share.person != null) {
            holder.setVisibility(true);
            nameTextView.setText(share.person.realname);
            countTextView.setText("" + share.admissionnum);
            // A null company or title is printed as the literal text "null" because of string
            // concatenation.
            extraTextView.setText(share.person.company + "  " + share.person.title);
            // The avatar loads rounded, with default_img as the placeholder.
            ImageLoader.getInstance().displayImage(share.person.avatarurl, imageView, ImageLoadOptions
                    .getRoundedBitmapOptions(R.drawable.default_img));
        } else {
            holder.setVisibility(false);
        }

    }

    @Override
    public View createView(ViewGroup parent, int ViewType) {
        return mInflater.inflate(R.layout.adapter_item_poster_invitation, parent, false);
    }

}
