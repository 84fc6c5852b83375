/*
 * Covers two screens reached from the signed-in user's profile. In the first test, reselecting a
 * business card on the authentication screen leads to a camera capture. That capture is saved as
 * the user's company card, with the row checked on the server. In the second test, the user's QR
 * code image is read back with ZXing and its text is compared to a fixed value from the test data.
 */
package cn.velravo.webexpo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.pattern.util.PhotoUtils;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileOutputStream;

import org.junit.Test;

public class MyCardTest extends AppTestCase {

    @Test
    public void cardPhotographedOnEntryIsSavedAsMyCompanyCard() throws Exception {
        Activity main = mainScreen();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(MainTabActivity.TAB_CONTACTS).select();
        // Opening the contacts tab loads the person profile, which the authentication screen reads
        // its name from.
        assertTrue(AppDriver.waitFor(() -> WebExpoApplication.getInstance().mPersonProfile != null));
        Activity auth = AppDriver.start(new Intent(main, AuthenticationActivity.class));
        assertEquals("姓名: 王经理", ((TextView) auth.findViewById(R.id.tv_name)).getText().toString());
        AppDriver.click(auth, R.id.tv_reselect_bc);
        // The first screen started by reselecting is answered with RESULT_OK and no data, and only
        // then is the card screen started.
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivity(), Activity.RESULT_OK, null);
        Intent request = shadowOf(auth).getNextStartedActivity();
        assertStarted(BusinessCardActivity.class, request);

        Activity card = AppDriver.start(request);
        Intent camera = shadowOf(card).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write to the path that PhotoUtils last handed out, so the test can
        // play the camera by writing there.
        assertEquals(PhotoUtils.getLastPicturePath(), ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(PhotoUtils.getLastPicturePath())) {
            // A 320×200 JPEG written to that path stands in for the photo before the capture
            // result is delivered.
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(card).receiveResult(camera, Activity.RESULT_OK, null);
        // After the capture the photo is shown, so the picture was read from that path.
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_business_card).getVisibility());

        AppDriver.click(card, R.id.top_right);
        // Saving without a name shows a toast and stays on the screen.
        assertEquals("请输入名字", AppDriver.latestToast());
        AppDriver.type(card, R.id.et_name, "王经理");
        AppDriver.type(card, R.id.et_company, "会展服务有限公司");
        AppDriver.type(card, R.id.et_title, "项目总监");
        AppDriver.click(card, R.id.top_right);
        // Saving uploads the card and then closes the screen, so the test waits for the close and
        // does not check it at once.
        assertTrue(AppDriver.waitFor(card::isFinishing));
        assertEquals("名片已保存", AppDriver.latestToast());
        JsonObject company = sServer.store().first("user_companies", "title", "项目总监");
        // The row belongs to user 1001 and company 501, and the stored card path contains
        // "/files/", so the photo was uploaded.
        assertEquals(1001, company.get("uid").getAsLong());
        assertEquals(501, company.get("companyid").getAsLong());
        assertTrue(company.get("filebizcard").getAsString().contains("/files/"));
        // The card screen's result goes back to the authentication screen, which then closes.
        AppDriver.returnResult(auth, request, card);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void myQrCodeEncodesTheUsersToken() throws Exception {
        Activity main = mainScreen();
        // The QR screen reads the static profile, so it is started only once the main screen has
        // loaded that profile.
        assertTrue(AppDriver.waitFor(() -> MainTabActivity.sProfile != null));
        Activity screen = AppDriver.start(new Intent(main, MyQRCodeActivity.class));

        assertEquals("签到时请出示此二维码", ((TextView) screen.findViewById(R.id.tv_qr_notice)).getText().toString());
        assertEquals("王经理", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // getPixels copies the ARGB pixels in rows so that ZXing can binarise them and decode the
        // code.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("q7f3k1001", new QRCodeReader().decode(image).getText());
    }
}
