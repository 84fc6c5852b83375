/*
 * Walks from the main screen into the first event's dashboard and opens the access-control
 * scanner. It then feeds the scanner's camera synthetic preview frames. A frame without a code
 * must leave the scanner open. A frame with a QR code must return that code and release the
 * camera. Once the result reaches the dashboard, the stub server must record admission 303 as
 * checked in. showFrame builds these frames by painting a ZXing-encoded QR code into the luminance
 * plane of an NV21 buffer.
 */
package cn.velravo.webexpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.EventMeetingInfoActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.srx.widget.PullToLoadView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class CaptureActivityTest extends AppTestCase {

    @Test
    public void accessControlScanChecksTheScannedCodeIn() throws WriterException {
        Activity main = mainScreen();
        RecyclerView events = ((PullToLoadView) main.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        // The event list fills from the stub server after the screen starts, so the test waits for
        // its first row.
        assertTrue(AppDriver.waitFor(() -> events.getChildCount() > 0));
        events.getChildAt(0).findViewById(R.id.root).performClick();
        // Robolectric only records started activities, and each one is built afterwards with
        // AppDriver.start.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertStarted(EventMeetingInfoActivity.class, intent);
        Activity dashboard = AppDriver.start(intent);

        AppDriver.click(dashboard, R.id.tv_access_control);
        Intent scan = shadowOf(dashboard).getNextStartedActivity();
        assertStarted(CaptureActivity.class, scan);
        Activity capture = AppDriver.start(scan);
        // A frame without a code must not finish the scanner.
        showFrame(capture, null);
        assertFalse(capture.isFinishing());
        Camera camera = showFrame(capture, "QR303");
        // The scanned text comes back as the QR_CODE extra of the scanner's result.
        assertEquals("QR303", shadowOf(capture).getResultIntent().getStringExtra("QR_CODE"));
        assertTrue(shadowOf(camera).isReleased());
        // This delivers the scanner's result to the dashboard, whose handling leads to the
        // check-in request that the next wait observes.
        AppDriver.returnResult(dashboard, scan, capture);

        // Admission 303 in the stub store shows chkin 1 once the server has handled the check-in.
        assertTrue(AppDriver.waitFor(() -> sServer.store().find("admissions", 303).get("chkin").getAsInt() == 1));
    }

    /**
     * The scan screen's camera, granted when the screen asks for it, hands the screen a preview
     * frame (NV21) showing the QR code of the text, or no code for null; returns the camera.
     */
    public static Camera showFrame(Activity capture, String text) throws WriterException {
        // If the scanner asked for the camera permission, it is granted and the grant is reported
        // back, as the system would do.
        ShadowActivity.PermissionsRequest asked = shadowOf(capture).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(capture.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            capture.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        SurfaceView preview = capture.findViewById(R.id.sv_preview);
        // Robolectric's fake surface does not announce itself, so its callbacks are invoked by
        // hand; after this, the scanner's mCamera field holds the camera read below.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds width*height luminance bytes followed by half as many interleaved chroma
        // bytes; for example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 fills the chroma bytes, and the luminance plane is then overwritten with 230 as a
        // light background.
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, size.width * size.height, (byte) 230);
        if (text != null) {
            // The code is a square half the preview height on a side, placed a quarter of the
            // height down and a quarter of the width across; at 640x480 that is 240x240 at
            // (160,120).
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    // Dark modules become luminance 20, addressed row by row within the luminance
                    // plane.
                    if (code.get(x, y)) frame[(y + size.height / 4) * size.width + x + size.width / 4] = 20;
                }
            }
        }
        // The frame goes to the preview callback the scanner registered, and idling then runs
        // whatever that callback posted to the main looper.
        shadowOf(camera).invokePreviewCallback(frame);
        AppDriver.idle();
        return camera;
    }
}
