/*
 * Shows a list of Note entries, optionally preceded by a header row that a caller-supplied
 * BindHeadListener fills in. getItemViewType decides whether position 0 is the header, and
 * createView inflates the matching layout. bindView either hands the header holder to the listener
 * or fills a note row. Taps on the target avatar open PersonDetailActivity with the note's person
 * as JSON, and taps on the photo open ImageBrowserActivity with the note's images.
 */
package cn.velravo.webexpo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ImageBrowserActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseInfoAdapter extends BaseRecyclerViewAdapter<Note> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    private BaseActivity mActivity;
    private BindHeadListener mBindHeadListener;
    /**
     * Set after the first header bind, so the listener runs at most once per adapter, even if the
     * header row is bound again later.
     */
    private boolean mIsHeadBinded;

    public EnterpriseInfoAdapter(final BaseActivity context, List<Note> list, BindHeadListener bindHeadListener) {
        super(context, list);
        mActivity = context;
        mBindHeadListener = bindHeadListener;

        setOnInViewClickListener(R.id.iv_target_avatar, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View ParentV, Integer position, Object values) {
                Note note = (Note) values;
                Bundle bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(note.person));
                context.startActivity(PersonDetailActivity.class, bundle);
            }
        });
        setOnInViewClickListener(R.id.iv_photo, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View ParentV, Integer position, Object values) {
                Note note = (Note) values;
                Intent intent = new Intent(context, ImageBrowserActivity.class);
                // Prefers the whole sliderurls list. When it is null or empty, photourl is wrapped
                // in a one-element list, so the browser always receives a "photos" list.
                if (note.sliderurls != null && note.sliderurls.size() > 0) {
                    intent.putStringArrayListExtra("photos", note.sliderurls);
                } else {
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(note.photourl);
                    intent.putStringArrayListExtra("photos", photos);
                }
                intent.putExtra("editable", false);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // With no listener there is no header, so every position, including 0, is a note row. With
        // a listener, only position 0 is TYPE_HEAD.
        if (mBindHeadListener == null) {
            return TYPE_ITEM;
        } else if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return mActivity.getLayoutInflater().inflate(R.layout.enterprise_info_header, parent, false);
        }
        return mActivity.getLayoutInflater().inflate(R.layout.adapter_item_note, parent, false);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        int type = getItemViewType(position);

        // Header holders return before the note binding below, and after the first bind the
        // listener is not called again.
        if (type == TYPE_HEAD) {
            if (!mIsHeadBinded) {
                if (mBindHeadListener != null)
                    mBindHeadListener.bindHeadView(holder);
                mIsHeadBinded = true;
            }
            return;
        }

        Note note = getItem(position);

        ImageView ivAvatar = (ImageView) holder.get(R.id.iv_target_avatar);
        ImageView ivSourceAvatar = (ImageView) holder.get(R.id.iv_source_avatar);
        ImageView ivPhoto = (ImageView) holder.get(R.id.iv_photo);

        TextView tvSummary = (TextView) holder.get(R.id.tv_summary);
        TextView tvName = (TextView) holder.get(R.id.tv_target_name);
        TextView tvSourceName = (TextView) holder.get(R.id.tv_source_name);
        TextView tvSourceTitle = (TextView) holder.get(R.id.tv_source_title);
        TextView tvSourceCompany = (TextView) holder.get(R.id.tv_source_company);
        TextView tvTime = (TextView) holder.get(R.id.tv_time);
        TextView tvCount = (TextView) holder.get(R.id.tv_count);
        TextView tvCompany = (TextView) holder.get(R.id.tv_target_company);
        LinearLayout llSourceContainer = (LinearLayout) holder.get(R.id.ll_source_container);

        // When person is missing, user is moved into person and cleared. This changes the Note
        // itself, so later binds of the same item find person set and user null, and the source
        // block is hidden.
        if (note.person == null) {
            note.person = note.user;
            note.user = null;
        }

        // Hidden when objid equals the id of the profile held in MainTabActivity.sProfile, or when
        // no user is left after the swap above.
        if (note.objid == MainTabActivity.sProfile.id || note.user == null) {
            llSourceContainer.setVisibility(View.GONE);
        } else {
            llSourceContainer.setVisibility(View.VISIBLE);
        }

        // The source fields are written only when user is present. An empty title clears the label
        // instead of showing empty brackets.
        if (note.user != null) {
            ImageLoader.getInstance().displayImage(note.user.avatarurl, ivSourceAvatar, ImageLoadOptions.getOptions());
            Utils.setNameView(tvSourceName, note.user);

            if (!"".equals(note.user.title))
                tvSourceTitle.setText("(" + note.user.title + ")");
            else
                tvSourceTitle.setText("");

            tvSourceCompany.setText(note.user.company);
        }

        // With no person, the company text is cleared and a null URL is passed to the loader for
        // the avatar view.
        if (note.person != null) {
            tvCompany.setText(note.person.company);
            ImageLoader.getInstance().displayImage(note.person.avatarurl, ivAvatar, ImageLoadOptions.getOptions());
        } else {
            tvCompany.setText("");
            ImageLoader.getInstance().displayImage(null, ivAvatar, ImageLoadOptions.getOptions());
        }

        // Both views start hidden on each bind so a recycled row does not keep them. sliderurls
        // override photourl because they are applied second. With three slider URLs, the first
        // image shows with a count of 3 plus its suffix; a single slider URL shows the image
        // without a count.
        ivPhoto.setVisibility(View.GONE);
        tvCount.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(note.photourl)) {
            ivPhoto.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(note.photourl, ivPhoto, ImageLoadOptions.getOptions());
        }
        if (note.sliderurls != null && note.sliderurls.size() > 0) {
            ivPhoto.setVisibility(View.VISIBLE);
            if (note.sliderurls.size() > 1) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(note.sliderurls.size() + "张");
            }
            ImageLoader.getInstance().displayImage(note.sliderurls.get(0), ivPhoto, ImageLoadOptions.getOptions());
        }

        tvSummary.setText(note.summary);

        Utils.setNameView(tvName, note.person);

        tvTime.setText(Utils.getTime(note.ctime));
    }

    /**
     * Supplied by the owning screen to fill the header row. Passing null to the constructor
     * removes the header row entirely.
     */
    public interface BindHeadListener {
        void bindHeadView(RecyclerViewHolder holder);
    }
}
