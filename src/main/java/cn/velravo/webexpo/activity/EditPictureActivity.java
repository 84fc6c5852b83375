/*
 * Loads a picture from a file path and lets the user rotate it by quarter turns or crop it to a
 * centred square, any number of times. The current bitmap is saved to a new file when the top
 * bar's right text is tapped. mBitmap holds the single current image. Each edit builds a new
 * bitmap, and show() displays it and recycles the previous one. If loading fails the screen
 * finishes at once, and the handlers check mBitmap for null because clicks can still arrive.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.pattern.util.BitmapUtil;
import android.pattern.util.PhotoUtils;
import android.view.View;
import android.widget.ImageView;

import cn.velravo.webexpo.R;

/**
 * Edits the picture at the "path" extra: turns it a quarter either way and crops it to its
 * centred square. The top bar saves the result as a new file and returns RESULT_OK with its path
 * as "result"; the original file is left as it was.
 */
public class EditPictureActivity extends WebExpoActivity {

    private ImageView ivPicture;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_edit_picture);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.people_edit_picture_title);
        mTopView.setRightText(getString(R.string.people_done));
        ivPicture = (ImageView) findViewById(R.id.iv_people_picture);
        mBitmap = BitmapUtil.getBitmapFromSDcard(getIntent().getStringExtra("path"));
        // An unreadable picture ends the screen without setting a result, so the caller gets the
        // default RESULT_CANCELED.
        if (mBitmap == null) {
            showCustomToast(getString(R.string.people_picture_unreadable));
            finish();
            return;
        }
        ivPicture.setImageBitmap(mBitmap);
    }

    @Override
    public void onClick(View v) {
        // Without a bitmap the edit buttons do nothing and only the base handling runs.
        if (mBitmap == null) {
            super.onClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_people_rotate_left:
                rotate(-90);
                break;
            case R.id.tv_people_rotate_right:
                rotate(90);
                break;
            case R.id.tv_people_crop_square:
                cropSquare();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void rotate(int degrees) {
        Matrix matrix = new Matrix();
        // With a 90-degree rotation, a 400×300 bitmap becomes 300×400. The true flag filters the
        // result.
        matrix.postRotate(degrees);
        show(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    private void cropSquare() {
        // For 400×300, side is 300 and the crop starts at x (400-300)/2=50, y 0, keeping the
        // middle 300×300.
        int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        // An already square bitmap is left alone: no new bitmap is made and nothing is recycled.
        if (side == mBitmap.getWidth() && side == mBitmap.getHeight()) {
            return;
        }
        show(Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2, (mBitmap.getHeight() - side) / 2, side, side));
    }

    private void show(Bitmap bitmap) {
        // Bitmap.createBitmap may return its source object. This identity check keeps the image on
        // screen from being recycled.
        if (bitmap != mBitmap) {
            ivPicture.setImageBitmap(bitmap);
            // The old bitmap is recycled only after the view has switched to the new one, so the
            // view never holds a recycled bitmap.
            mBitmap.recycle();
            mBitmap = bitmap;
        }
    }

    @Override
    public void onRightClicked(View v) {
        if (mBitmap == null) {
            return;
        }
        String path = PhotoUtils.savePhotoToSDCard(mBitmap);
        // A null path means saving failed; the screen stays open so the user can try again.
        if (path == null) {
            showCustomToast(getString(R.string.people_picture_save_failed));
            return;
        }
        Intent data = new Intent();
        data.putExtra("result", path);
        setResult(RESULT_OK, data);
        finish();
    }
}
