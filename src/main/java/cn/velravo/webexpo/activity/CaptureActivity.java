/*
 * Reads a QR code either from the camera or from the text field. The camera opens in onResume or
 * after the permission answer, and the preview needs both the camera and the surface. For that
 * reason openCamera and surfaceCreated each call startPreview, and whichever runs second starts
 * it. Each preview frame goes to onPreviewFrame. The first frame that decodes releases the camera
 * and returns the text; otherwise onPause releases it.
 */
package cn.velravo.webexpo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.velravo.webexpo.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Reads a QR code: the camera's preview frames are decoded until one holds a code, or the code is
 * typed or pasted; it goes back with RESULT_OK as the "QR_CODE" extra.
 */
public class CaptureActivity extends WebExpoActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA = 1;

    private EditText etCode;
    private SurfaceHolder mHolder;
    private Camera mCamera;
    /**
     * Frame size read once from the camera's parameters; onPreviewFrame needs it to read the raw
     * frame bytes.
     */
    private Camera.Size mPreviewSize;
    /**
     * One reader serves every frame and is reset after each failed decode.
     */
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_capture);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.people_qr_title);
        etCode = (EditText) findViewById(R.id.et_people_qr_code);
        etCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    returnCode();
                    return true;
                }
                return false;
            }
        });
        ((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
        // Until the permission is granted, openCamera returns without doing anything.
        if (!cameraGranted()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera after each pause; the guard in openCamera makes a repeated call do
        // nothing.
        openCamera();
    }

    @Override
    protected void onPause() {
        // The camera is held exclusively, so it is freed on every pause and reopened in onResume.
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results are not read, because openCamera checks the
        // permission again and returns if it was denied.
        openCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that startPreview will not bind a camera to a surface that is gone.
        mHolder = null;
    }

    /**
     * Opens the back camera once the permission is granted; its preview starts with the surface.
     */
    private void openCamera() {
        // An open camera or a missing permission means there is nothing to do. This keeps repeated
        // calls from onResume and from the permission answer harmless.
        if (mCamera != null || !cameraGranted()) {
            return;
        }
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            // in use by another app: the code can still be typed
            return;
        }
        // Camera.open() returns null on a device without a back-facing camera.
        if (mCamera == null) {
            return;
        }
        mPreviewSize = mCamera.getParameters().getPreviewSize();
        // Turns only the shown preview 90 degrees; the bytes passed to onPreviewFrame stay
        // unrotated.
        mCamera.setDisplayOrientation(90);
        startPreview();
    }

    private boolean cameraGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void startPreview() {
        if (mCamera == null || mHolder == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
        } catch (IOException e) {
            // If the surface can't be attached, the preview stays off and the code can still be
            // typed.
            return;
        }
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is removed first, so no frame reaches onPreviewFrame after release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Decodes the frame (NV21: its luminance comes first); a frame without a code waits for the next.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            // The whole frame, from offset 0,0 at the full preview width and height, is read as
            // grayscale and binarized before the reader sees it.
            String code = mReader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
                    mPreviewSize.width, mPreviewSize.height, 0, 0, mPreviewSize.width, mPreviewSize.height, false)))).getText();
            // Released before returning, so no further frames are decoded while the activity
            // finishes.
            releaseCamera();
            returnCode(code);
        } catch (ReaderException e) {
            mReader.reset();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_people_qr_confirm) {
            returnCode();
            return;
        }
        super.onClick(v);
    }

    private void returnCode() {
        // A typed code is trimmed; an empty one shows a toast and keeps the screen open.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showCustomToast(getString(R.string.people_qr_empty));
            return;
        }
        hideSoftInputView();
        returnCode(code);
    }

    private void returnCode(String code) {
        Intent data = new Intent();
        data.putExtra("QR_CODE", code);
        setResult(RESULT_OK, data);
        finish();
    }
}
