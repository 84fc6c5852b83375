/*
 * Collects a text note and a set of picked photo paths, then posts them through NoteController for
 * the object given by the "type" and "objid" extras. Photo picking runs behind a storage and
 * camera permission check in the generated NoteActivityPermissionsDispatcher, which calls
 * selectPicture once permission is granted. mPhotos is the single list of paths: the picker adds
 * to it, the image browser may replace it, and showPhotos rebuilds the thumbnail row after each
 * change. The top bar's right button sends the note, and onPostNote closes the screen on success.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ImageBrowserActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.model.Note;

import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Writes a follow-up note (跟进记录) with optional photos about one object: "type" (0 a customer,
 * the default) and its id "objid". Returns RESULT_OK with the text as "note" once it is posted.
 */
@RuntimePermissions
public class NoteActivity extends WebExpoActivity implements INoteCallback {

    /**
     * Matches the image browser's answer in onActivityResult to this screen's own request.
     */
    private static final int REQUEST_CODE_BROWSE_PHOTOS = 120;

    private EditText etNote;
    private LinearLayout llPhotos;
    private int mObjType;
    private long mObjId;
    /**
     * Local file paths in pick order; the image browser's answer may replace the whole list.
     */
    private ArrayList<String> mPhotos = new ArrayList<>();
    private NoteController mNoteController = new NoteController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_note);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.people_add_note);
        mTopView.setRightText(getString(R.string.people_publish));
        // When the extras are absent the type defaults to 0 and the id to -1; both go to postNote
        // unchanged.
        mObjType = getIntent().getIntExtra("type", 0);
        mObjId = getIntent().getLongExtra("objid", -1);
        etNote = (EditText) findViewById(R.id.et_people_note);
        llPhotos = (LinearLayout) findViewById(R.id.ll_people_note_photos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_people_note_add_photo:
                // The call goes through the dispatcher instead of calling selectPicture directly,
                // so the permission request happens first.
                NoteActivityPermissionsDispatcher.selectPictureWithPermissionCheck(this);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    void selectPicture() {
        AndroidImagePicker.getInstance().pickMulti(this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
            @Override
            public void onImagePickComplete(List<ImageItem> items) {
                for (ImageItem item : items) {
                    // Empty paths and paths already in the list are skipped, so picking the same
                    // photo twice adds it only once.
                    if (!TextUtils.isEmpty(item.path) && !mPhotos.contains(item.path)) {
                        mPhotos.add(item.path);
                    }
                }
                showPhotos();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the dispatcher never learns the user's answer, and selectPicture
        // would not run after a grant.
        NoteActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * One thumbnail per picked photo; tapping one opens them all in the browser, where photos can
     * be removed.
     */
    private void showPhotos() {
        llPhotos.removeAllViews();
        // 72 dp converted to pixels; e.g. at density 2.0 each thumbnail is 144 px square with a
        // right gap of 144/8 = 18 px.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mPhotos.size(); i++) {
            // position is copied into a final local so that each listener opens the browser at its
            // own photo.
            final int position = i;
            String path = mPhotos.get(i);
            ImageView view = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 8;
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            NetworkUtils.displayPicture(ImageBrowserActivity.toImageUri(path), R.drawable.default_img, view, size);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NoteActivity.this, ImageBrowserActivity.class);
                    // The browser gets the current list and may edit it; its answer comes back in
                    // onActivityResult.
                    intent.putStringArrayListExtra("photos", mPhotos);
                    intent.putExtra("editable", true);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, REQUEST_CODE_BROWSE_PHOTOS);
                }
            });
            llPhotos.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_BROWSE_PHOTOS) {
            // Only an OK answer that carries a photos list replaces mPhotos; a cancel or a missing
            // list keeps the current photos.
            if (resultCode == RESULT_OK && data != null && data.getStringArrayListExtra("photos") != null) {
                mPhotos = data.getStringArrayListExtra("photos");
                showPhotos();
            }
            // Browser results end here; other request codes go to the base class.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRightClicked(View v) {
        String note = etNote.getText().toString().trim();
        // A note may be text only, photos only, or both; only a note with neither is refused.
        if (TextUtils.isEmpty(note) && mPhotos.isEmpty()) {
            showCustomToast(getString(R.string.people_note_empty));
            return;
        }
        mNoteController.postNote(note, mObjType, mObjId, mPhotos);
    }

    @Override
    public void onPostNote(boolean success, String message) {
        if (success) {
            Intent data = new Intent();
            // The returned note is read from the field again when the answer arrives, trimmed the
            // same way as when posting.
            data.putExtra("note", etNote.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
        } else {
            // An empty message falls back to the generic failure text.
            showCustomToast(TextUtils.isEmpty(message) ? getString(R.string.people_note_failed) : message);
        }
    }

    /**
     * Note lists are not loaded on this screen.
     */
    @Override
    public void onGetNoteList(boolean success, ArrayList<Note> notes, Pagination pagination, String message) {
    }
}
