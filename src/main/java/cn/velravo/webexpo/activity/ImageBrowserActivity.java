/*
 * Pages through a list of picture paths with a ViewPager backed by PhotoPagerAdapter. The adapter
 * reads mPhotos directly, so deleting from that list and calling notifyDataSetChanged removes the
 * page. showIndex keeps the counter, the no-photo text and the delete button in step with the list
 * after each page change or deletion.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

/**
 * Shows the pictures of the "photos" extra (web addresses or local paths) one per page, starting
 * at "position". When "editable" is set the top bar removes the picture shown, and leaving the
 * screen returns RESULT_OK with the remaining list as "photos".
 */
public class ImageBrowserActivity extends WebExpoActivity {

    private ViewPager vpPhotos;
    private TextView tvIndex;
    private TextView tvNoPhoto;
    /**
     * The one list shared by the adapter, the counter and the result; deletions change it in
     * place.
     */
    private ArrayList<String> mPhotos;
    private boolean mEditable;
    private PhotoPagerAdapter mAdapter;

    /**
     * The address the image loader needs: local paths become file:// addresses, anything else is
     * used as given.
     */
    public static String toImageUri(String path) {
        if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_image_browser);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.people_photos);
        // A missing extra becomes an empty list, so the size checks and the adapter never see
        // null.
        mPhotos = getIntent().getStringArrayListExtra("photos");
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        mEditable = getIntent().getBooleanExtra("editable", false);
        if (mEditable) {
            mTopView.setRightText(getString(R.string.people_delete));
        }

        vpPhotos = (ViewPager) findViewById(R.id.vp_people_photos);
        tvIndex = (TextView) findViewById(R.id.tv_people_photo_index);
        tvNoPhoto = (TextView) findViewById(R.id.tv_people_no_photo);
        mAdapter = new PhotoPagerAdapter();
        vpPhotos.setAdapter(mAdapter);
        vpPhotos.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Positions outside the list are ignored and the pager stays on the first page.
        if (position > 0 && position < mPhotos.size()) {
            vpPhotos.setCurrentItem(position, false);
        }
        showIndex();
    }

    private void showIndex() {
        if (mPhotos.isEmpty()) {
            tvIndex.setText("");
            tvNoPhoto.setVisibility(View.VISIBLE);
            // Once the list is empty, the delete button is disabled.
            if (mEditable) {
                mTopView.setRightEnabled(false);
            }
        } else {
            // The pager counts from 0, so the third of five pictures reads "3/5".
            tvIndex.setText((vpPhotos.getCurrentItem() + 1) + "/" + mPhotos.size());
            tvNoPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the picture shown.
     */
    @Override
    public void onRightClicked(View v) {
        if (!mEditable || mPhotos.isEmpty()) {
            return;
        }
        // The picture removed is the one on the current page.
        mPhotos.remove(vpPhotos.getCurrentItem());
        // This makes the pager ask getItemPosition about each page it holds.
        mAdapter.notifyDataSetChanged();
        showIndex();
    }

    @Override
    public void onLeftClicked(View v) {
        // The top-bar back goes through onBackPressed, so it also returns the edited list.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only an editable browser sets a result; a read-only one returns none.
        if (mEditable) {
            Intent data = new Intent();
            data.putStringArrayListExtra("photos", mPhotos);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(ImageBrowserActivity.this);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The path is kept on the view so getItemPosition can find the page's picture again.
            view.setTag(mPhotos.get(position));
            NetworkUtils.displayPictureWithoutResize(toImageUri(mPhotos.get(position)), R.drawable.default_img, view);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages whose picture was removed are rebuilt; the others stay.
         */
        @Override
        public int getItemPosition(Object object) {
            // For example, deleting "b" from [a, b, c] moves c's page to index 1, and b's page
            // gets POSITION_NONE and is removed.
            int index = mPhotos.indexOf(((View) object).getTag());
            return index < 0 ? POSITION_NONE : index;
        }
    }
}
