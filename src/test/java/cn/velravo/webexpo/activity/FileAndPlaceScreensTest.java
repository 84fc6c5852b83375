/*
 * Drives four standalone screens the way their callers start them, through Intent extras, and
 * checks what each gives back as a result, starts next or shows. The picture editor turns and
 * crops a PNG into a new file. The picture browser removes one of several paths and returns the
 * rest. The file screen opens or copies a link, and the place screen checks and returns typed
 * coordinates or hands them to a map app. Each test then starts the same screen with missing or
 * bad input and checks that it closes or shows a toast.
 */
package cn.velravo.webexpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.start.AppDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The picture editor, the picture browser, the event file and the place screens, each started as
 * its caller starts it.
 */
public class FileAndPlaceScreensTest extends AppTestCase {

    @Test
    public void pictureIsTurnedAndCroppedIntoANewFile() throws Exception {
        // The source is a real 300×200 PNG in the app's files directory, so the editor decodes a
        // known size.
        File picture = new File(AppDriver.context().getFilesDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The editor takes the picture's path from the "path" extra.
        Activity editor = AppDriver.start(new Intent(AppDriver.context(), EditPictureActivity.class).putExtra("path", picture.getPath()));
        // Turning right swaps the sides to 200×300, and the square crop then keeps the shorter
        // side, which gives 200×200.
        AppDriver.click(editor, R.id.tv_people_rotate_right);
        AppDriver.click(editor, R.id.tv_people_crop_square);
        AppDriver.click(editor, R.id.top_right);

        // Confirming finishes the editor and puts the new file's path in the "result" extra of the
        // result intent.
        assertTrue(editor.isFinishing());
        Bitmap result = BitmapFactory.decodeFile(shadowOf(editor).getResultIntent().getStringExtra("result"));
        assertEquals(200, result.getWidth());
        assertEquals(200, result.getHeight());
        // The source keeps its width of 300, so the edited picture went to another file and the
        // source was not overwritten.
        assertEquals(300, BitmapFactory.decodeFile(picture.getPath()).getWidth());

        // A path that cannot be decoded closes the editor at once with a toast.
        Activity unreadable = AppDriver.start(new Intent(AppDriver.context(), EditPictureActivity.class).putExtra("path", "/none.png"));
        assertTrue(unreadable.isFinishing());
        assertEquals("无法读取图片", AppDriver.latestToast());
    }

    @Test
    public void browsedPictureIsRemovedAndTheRestGoBack() {
        ArrayList<String> photos = new ArrayList<>(List.of("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        // Position 1 is zero-based, so the screen opens on b.jpg and the counter reads 2 of 3.
        Intent intent = new Intent(AppDriver.context(), ImageBrowserActivity.class)
                .putStringArrayListExtra("photos", photos).putExtra("editable", true).putExtra("position", 1);
        Activity browser = AppDriver.start(intent);
        TextView index = (TextView) browser.findViewById(R.id.tv_people_photo_index);
        assertEquals("2/3", index.getText().toString());

        // The delete removes b.jpg, and position 1 now holds c.jpg, so the counter reads 2 of 2.
        AppDriver.click(browser, R.id.top_right);
        assertEquals("2/2", index.getText().toString());
        browser.onBackPressed();
        // Going back returns only the remaining paths, in their original order.
        assertEquals(List.of("/sdcard/a.jpg", "/sdcard/c.jpg"), shadowOf(browser).getResultIntent().getStringArrayListExtra("photos"));
    }

    @Test
    public void eventFileOpensInAViewerOrIsCopied() {
        String url = "http://127.0.0.1/files/guide.pdf";
        Activity file = AppDriver.start(new Intent(AppDriver.context(), PdfActivity.class).putExtra("fileurl", url));
        // The file name shown is the last path segment of the "fileurl" extra.
        assertEquals("guide.pdf", ((TextView) file.findViewById(R.id.tv_file_name)).getText().toString());

        AppDriver.click(file, R.id.tv_open_file);
        // Opening hands the same URL to whatever app handles ACTION_VIEW, with no download first.
        Intent viewer = shadowOf(file).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(url, viewer.getDataString());
        AppDriver.click(file, R.id.tv_copy_link);
        ClipboardManager clipboard = (ClipboardManager) file.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the URL as the first item of the primary clip.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Without a "fileurl" extra the screen finishes as soon as it starts.
        assertTrue(AppDriver.start(new Intent(AppDriver.context(), PdfActivity.class)).isFinishing());
    }

    @Test
    public void placeIsEditedForTheEventOrShownOnTheMap() {
        // A "type" of "not_select" opens the editable form, and both coordinates start at 0.
        Intent edit = new Intent(AppDriver.context(), LocationActivity.class).putExtra("type", "not_select")
                .putExtra("latitude", 0d).putExtra("longtitude", 0d);
        Activity place = AppDriver.start(edit);
        // Latitude 95 is outside -90 to 90, so confirming shows a toast and returns nothing.
        AppDriver.type(place, R.id.et_people_latitude, "95");
        AppDriver.click(place, R.id.top_right);
        assertEquals("请输入有效的地址或经纬度", AppDriver.latestToast());
        AppDriver.type(place, R.id.et_people_latitude, "31.19");
        AppDriver.type(place, R.id.et_people_longitude, "121.30");
        AppDriver.type(place, R.id.et_people_address, "国家会展中心");
        AppDriver.click(place, R.id.top_right);
        Intent result = shadowOf(place).getResultIntent();
        // The result comes back under the same "longtitude" key that the caller uses.
        assertEquals(121.30, result.getDoubleExtra("longtitude", 0), 1e-9);
        assertEquals("国家会展中心", result.getStringExtra("address"));

        // With no "type" extra the screen only shows the place.
        Activity shown = AppDriver.start(new Intent(AppDriver.context(), LocationActivity.class)
                .putExtra("latitude", 31.19).putExtra("longtitude", 121.30).putExtra("address", "国家会展中心"));
        AppDriver.click(shown, R.id.tv_people_open_map);
        // The map link is a geo URI built from the coordinates, and 121.30 prints as 121.3 because
        // Java drops the trailing zero of a double.
        assertTrue(shadowOf(shown).getNextStartedActivity().getDataString().startsWith("geo:31.19,121.3?q="));
    }
}
