/*
 * Shows notes in a RecyclerView, each with a target person, an optional source user, a summary, a
 * time and a photo or photo set. Tapping the target avatar opens that person's detail screen for
 * the event id given to the constructor. Tapping the photo opens the image browser on the note's
 * pictures. bindView may move a note's user into its person slot, changing the list item, before
 * it decides which parts to show.
 */
package cn.velravo.webexpo.butler.adapter;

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

public class NoteAdapter extends BaseRecyclerViewAdapter<Note> {

    /**
     * eventId is captured by the avatar listener and sent with every detail screen it opens.
     */
    public NoteAdapter(final BaseActivity activity, ArrayList<Note> dataList, final long eventId) {
        super(activity, dataList);
        setOnInViewClickListener(R.id.iv_target_avatar, new OnInternalClickListener() {
            @Override
            public void onClick(View view, View convertView, Integer position, Object entity) {
                Note note = (Note) entity;
                Bundle bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(note.person));
                bundle.putLong("event_id", eventId);
                activity.startActivity(PersonDetailActivity.class, bundle);
            }
        });
        setOnInViewClickListener(R.id.iv_photo, new OnInternalClickListener() {
            @Override
            public void onClick(View view, View convertView, Integer position, Object entity) {
                Note note = (Note) entity;
                Intent intent = new Intent(activity, ImageBrowserActivity.class);
                // Uses the photo set when it has entries; otherwise the browser gets a one-item
                // list holding photourl.
                if (note.sliderurls != null && note.sliderurls.size() > 0) {
                    intent.putStringArrayListExtra("photos", note.sliderurls);
                } else {
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(note.photourl);
                    intent.putStringArrayListExtra("photos", photos);
                }
                // The browser opens read-only.
                intent.putExtra("editable", false);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public View createView(ViewGroup viewGroup, int i) {
        return mInflater.inflate(R.layout.adapter_item_note, viewGroup, false);
    }

    @Override
    public void bindView(RecyclerViewHolder viewHolder, int position) {
        Note data = getItem(position);
        ImageView ivTargetAvatar = (ImageView) viewHolder.get(R.id.iv_target_avatar);
        ImageView ivSourceAvatar = (ImageView) viewHolder.get(R.id.iv_source_avatar);
        ImageView ivPhoto = (ImageView) viewHolder.get(R.id.iv_photo);
        TextView tvSummary = (TextView) viewHolder.get(R.id.tv_summary);
        TextView tvTargetName = (TextView) viewHolder.get(R.id.tv_target_name);
        TextView tvSourceName = (TextView) viewHolder.get(R.id.tv_source_name);
        TextView tvSourceTitle = (TextView) viewHolder.get(R.id.tv_source_title);
        TextView tvSourceCompany = (TextView) viewHolder.get(R.id.tv_source_company);
        TextView tvTime = (TextView) viewHolder.get(R.id.tv_time);
        TextView tvCount = (TextView) viewHolder.get(R.id.tv_count);
        TextView tvTargetCompany = (TextView) viewHolder.get(R.id.tv_target_company);
        LinearLayout llSourceContainer = (LinearLayout) viewHolder.get(R.id.ll_source_container);

        // Without a person the note's user becomes the target
        if (data.person == null) {
            // Because user is cleared in the same step, later binds of this item skip this swap
            // and keep the source section hidden.
            data.person = data.user;
            data.user = null;
        }
        // The source section shows only when a user remains and objid differs from the signed-in
        // profile id. When user is null the section is hidden, so its views, which are not
        // refreshed in that case, are not seen.
        if (data.objid != MainTabActivity.sProfile.id && data.user != null) {
            llSourceContainer.setVisibility(View.VISIBLE);
        } else {
            llSourceContainer.setVisibility(View.GONE);
        }
        if (data.user != null) {
            ImageLoader.getInstance().displayImage(data.user.avatarurl,
                    ivSourceAvatar, ImageLoadOptions.getOptions());
            Utils.setNameView(tvSourceName, data.user);
            // A non-empty title is wrapped in parentheses; an empty one clears the view.
            if (!"".equals(data.user.title)) {
                tvSourceTitle.setText("(" + data.user.title + ")");
            } else {
                tvSourceTitle.setText("");
            }
            tvSourceCompany.setText(data.user.company);
        }
        if (data.person != null) {
            tvTargetCompany.setText(data.person.company);
            ImageLoader.getInstance().displayImage(data.person.avatarurl,
                    ivTargetAvatar, ImageLoadOptions.getOptions());
        } else {
            // Without a person the company is cleared and a null URL is passed to ImageLoader for
            // the avatar, so a recycled row does not keep the previous picture.
            tvTargetCompany.setText("");
            ImageLoader.getInstance().displayImage(null,
                    ivTargetAvatar, ImageLoadOptions.getOptions());
        }

        // Both are hidden first and turned on below only as needed, since recycled rows may have
        // them visible.
        ivPhoto.setVisibility(View.GONE);
        tvCount.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(data.photourl)) {
            ivPhoto.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(data.photourl,
                    ivPhoto, ImageLoadOptions.getOptions());
        }

        // A photo set overrides photourl: its first image is loaded into the same view, and the
        // count appears only for more than one, so three urls show "3张".
        if (data.sliderurls != null && data.sliderurls.size() > 0) {
            ivPhoto.setVisibility(View.VISIBLE);
            if (data.sliderurls.size() > 1) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(data.sliderurls.size() + "张");
            }
            ImageLoader.getInstance().displayImage(data.sliderurls.get(0),
                    ivPhoto, ImageLoadOptions.getOptions());
        }

        tvSummary.setText(data.summary);

        Utils.setNameView(tvTargetName, data.person);

        // ctime is formatted by Utils.getTime.
        tvTime.setText(Utils.getTime(data.ctime));
    }
}
