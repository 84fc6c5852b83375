/*
 * Edits the current project's event through PublishEventActivity, including the runtime permission
 * prompt and the image chooser. The test first checks that publishing without a picture is
 * refused. It then grants the permissions the tap requested and feeds the chooser a 12×8 PNG
 * written to the cache directory, and the preview must show that picture. After saving, it reads
 * event 201 from the stub store. It checks the new subject and summary, the opentime and that the
 * logo URL contains /files/.
 */
package cn.velravo.webexpo.fragment;

import static cn.velravo.webexpo.fragment.ProjectDriver.openEventDetail;
import static cn.velravo.webexpo.fragment.ProjectDriver.opens;
import static cn.velravo.webexpo.fragment.ProjectDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.PublishEventActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Editing the project's event (event detail → 编辑) with a picture from the image picker.
 */
public class PublishEventTest extends AppTestCase {

    @Test
    public void editedEventIsPublishedWithThePickedPicture() throws IOException {
        Activity form = AppDriver.start(opens(openEventDetail(), R.id.tv_event_edit, PublishEventActivity.class));
        assertEquals("2025上海国际工业博览会", text(form, R.id.et_event_subject));
        assertEquals("上海国家会展中心", text(form, R.id.tv_location));
        AppDriver.click(form, R.id.top_right);
        // Publishing is refused without a picture even though the subject and location are already
        // filled in.
        assertEquals("请选择活动图片", AppDriver.latestToast());

        // The first tap asks for the storage and camera permissions; granting them opens the picker.
        AppDriver.click(form, R.id.iv_picture);
        // The permissions are taken from the activity's own request rather than listed here.
        String[] asked = shadowOf(form).getLastRequestedPermission().requestedPermissions;
        shadowOf(form.getApplication()).grantPermissions(asked);
        // One grant result is passed for each of the two permissions the first tap asks for.
        form.onRequestPermissionsResult(shadowOf(form).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppDriver.idle();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // The chooser returns RESULT_OK with a file URI to the generated picture, which becomes
        // the form's image.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(form))));
        AppDriver.idle();
        // A width of 12 shows the preview holds the generated bitmap.
        assertEquals(12, ((BitmapDrawable) ((ImageView) form.findViewById(R.id.iv_picture)).getDrawable()).getBitmap().getWidth());

        AppDriver.type(form, R.id.et_event_subject, "2025上海国际工业博览会（秋季）");
        AppDriver.type(form, R.id.et_event_summary, "工业自动化、机器人与智能制造展");
        AppDriver.click(form, R.id.top_right);
        AppDriver.waitFor(form::isFinishing);
        assertEquals("成功发布活动", AppDriver.latestToast());
        JsonObject event = sServer.store().find("events", 201);
        assertEquals("2025上海国际工业博览会（秋季）", event.get("fullname").getAsString());
        assertEquals("工业自动化、机器人与智能制造展", event.get("summary").getAsString());
        // No field in this test sets opentime; the stored value is still checked against this
        // fixed number.
        assertEquals(1758067200, event.get("opentime").getAsLong());
        // The test checks only that the stored logo URL contains /files/.
        assertTrue(event.get("logourl").getAsString().contains("/files/"));
    }

    private static File picture(Activity activity) throws IOException {
        File file = new File(activity.getCacheDir(), "poster.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is 12×8 ARGB, saved as PNG; PNG is lossless and ignores the quality
            // argument of 100.
            Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
