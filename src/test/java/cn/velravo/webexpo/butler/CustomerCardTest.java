/*
 * Covers the 客户 tab of MainTabActivity and the customer screens it opens, checking what they show
 * against rows in the test server's store. A card photo is made in the test: a vCard is encoded
 * into a QR code with ZXing and written as a PNG where PhotoUtils keeps the last picture, before
 * the camera's result is delivered. The daily and monthly counts are checked against todays(),
 * which works them out from the store. Results from child screens are handed to their parents with
 * returnResult.
 */
package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.pattern.util.PhotoUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.BusinessCardActivity;
import cn.velravo.webexpo.activity.ContactDetailActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.NoteActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.PersonStatisticsActivity;
import cn.velravo.webexpo.dialog.BusinessCardParseActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Adding customers (form, card photo), editing one, searching them, the new ones of a period, and
 * the customer detail: card, call, message, e-mail, notes, delete.
 */
public class CustomerCardTest extends CustomerTestCase {

    @Test
    public void searchFindsCustomersAndANewOneIsAmongTodaysAndThisMonths() {
        MainTabActivity main = openCustomers();
        EditText search = (EditText) main.findViewById(R.id.search);
        // Searching with an empty box is refused with a toast instead of a request.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle();
        assertEquals("请输入搜索内容", AppDriver.latestToast());
        search.setText("杭州");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 杭州 matches two customers, and they are expected in this order.
        assertTrue(AppDriver.waitFor(() -> names(list(main)).equals(Arrays.asList("赵静", "陈晨"))));
        AppDriver.click(main, R.id.cancel_search);
        // At least 26 is enough to show that cancelling brought back the full list.
        assertTrue(AppDriver.waitFor(() -> names(list(main)).size() >= 26));

        // 手动添加 opens the card form; what it saves is a customer added today.
        AppDriver.click(main, R.id.fab_add_person);
        tapInPopup("手动添加");
        Intent form = AppDriver.waitForStartedActivity();
        assertStarted(BusinessCardActivity.class, form);
        // The form is opened with from set to 2 when it is reached through 手动添加.
        assertEquals(2, form.getIntExtra("from", 0));
        Activity card = AppDriver.start(form);
        AppDriver.type(card, R.id.et_name, "林涛");
        AppDriver.type(card, R.id.et_cell_phone, "13900000061");
        AppDriver.type(card, R.id.et_company, "常熟纺织有限公司");
        AppDriver.click(card, R.id.top_right);
        assertTrue(AppDriver.waitFor(card::isFinishing));
        // The main tab only reloads after the form's result is handed to it.
        returnResult(main, form, card);
        assertTrue(AppDriver.waitFor(() -> names(list(main)).contains("林涛")));
        // The expected count comes from the store after the save, so the check holds whatever
        // number of fixture customers happen to be dated today.
        String today = String.valueOf(todays().size());
        assertTrue(AppDriver.waitFor(() -> today.equals(text(main, R.id.tv_day_increase))));
        // The monthly count is expected to equal the daily one here.
        assertEquals(today, text(main, R.id.tv_month_increase));

        AppDriver.click(main, R.id.ll_day_increase);
        Intent intent = AppDriver.waitForStartedActivity();
        assertStarted(PersonStatisticsActivity.class, intent);
        assertEquals("today", intent.getStringExtra("duration"));
        Activity period = AppDriver.start(intent);
        assertTrue(AppDriver.waitFor(() -> names(list(period)).contains("林涛")));
        // The period list must match todays() exactly, in the order the store lists them, and not
        // just include the new customer.
        assertEquals(todays(), names(list(period)));
        assertEquals("今日新增用户(" + today + "人)", period.getTitle().toString());
    }

    @Test
    public void aCardPhotoAddsACustomerAndTheFormEditsOne() throws Exception {
        MainTabActivity main = openCustomers();
        AppDriver.click(main, R.id.fab_add_person);
        // No camera runs; the capture intent only has to carry ACTION_IMAGE_CAPTURE.
        tapInPopup("相机");
        Intent camera = AppDriver.waitForStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture has to exist at the path PhotoUtils reports before the result is delivered,
        // since the parse screen opened next reads that file.
        writeCard(new File(PhotoUtils.getLastPicturePath()));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());

        Intent parseIntent = AppDriver.waitForStartedActivity();
        assertStarted(BusinessCardParseActivity.class, parseIntent);
        Activity parse = AppDriver.start(parseIntent);
        // The parse result shows the phone read from the QR code's vCard.
        assertTrue(text(parse, R.id.tv_bases_parse_result).contains("13900000051"));
        AppDriver.click(parse, R.id.tv_bases_parse_save);
        assertTrue(AppDriver.waitFor(parse::isFinishing));
        JsonObject added = sServer.store().first("persons", "realname", "林晓");
        assertEquals("苏州光学有限公司", added.get("company").getAsString());
        // The saved customer carries cuid 1001, the same value todays() filters on.
        assertEquals(1001, added.get("cuid").getAsLong());
        returnResult(main, parseIntent, parse);
        assertTrue(AppDriver.waitFor(() -> names(list(main)).contains("林晓")));

        // Its detail shows the card; the form edits it.
        tapRow(list(main), "林晓");
        Activity detail = AppDriver.start(AppDriver.waitForStartedActivity());
        // The card block is hidden until the detail loads the card, so its visibility is what the
        // test waits on.
        assertTrue(AppDriver.waitFor(() -> detail.findViewById(R.id.ll_business_card_container).getVisibility() == View.VISIBLE));
        assertEquals("苏州光学有限公司", text(detail, R.id.tv_business_card));
        AppDriver.click(detail, R.id.top_right);
        Intent edit = AppDriver.waitForStartedActivity();
        assertStarted(BusinessCardActivity.class, edit);
        Activity card = AppDriver.start(edit);
        assertEquals("林晓", text(card, R.id.et_name));
        // An empty name stops the save with a toast and leaves the form open.
        AppDriver.type(card, R.id.et_name, "");
        AppDriver.click(card, R.id.top_right);
        assertEquals("请输入名字", AppDriver.latestToast());
        AppDriver.type(card, R.id.et_name, "林晓");
        AppDriver.type(card, R.id.et_title, "销售总监");
        AppDriver.click(card, R.id.top_right);
        assertTrue(AppDriver.waitFor(card::isFinishing));
        returnResult(detail, edit, card);
        assertTrue(AppDriver.waitFor(() -> "销售总监".equals(text(detail, R.id.tv_title))));
        long id = added.get("id").getAsLong();
        // The new title must be stored on the persons row and on the user_companies row whose
        // personid is the customer's id as a string.
        assertEquals("销售总监", sServer.store().find("persons", id).get("title").getAsString());
        assertEquals("销售总监", sServer.store().first("user_companies", "personid", String.valueOf(id)).get("title").getAsString());
    }

    @Test
    public void theDetailCallsWritesTakesNotesAndDeletes() {
        MainTabActivity main = openCustomers();
        tapRow(list(main), "吴芳");
        Intent intent = AppDriver.waitForStartedActivity();
        assertStarted(PersonDetailActivity.class, intent);
        Activity detail = AppDriver.start(intent);
        assertEquals("南京新材料科技有限公司", text(detail, R.id.tv_company));
        // This customer's detail hides the message action, while the contact detail at the end
        // shows it.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_send_msg).getVisibility());
        AppDriver.click(detail, R.id.tv_cellphone);
        // Tapping the phone or the e-mail launches an intent whose data is a tel: or mailto: URI
        // built from the customer's fields.
        assertEquals(Uri.parse("tel:13900000015"), AppDriver.waitForStartedActivity().getData());
        AppDriver.click(detail, R.id.tv_email);
        assertEquals(Uri.parse("mailto:wufang@example.com"), AppDriver.waitForStartedActivity().getData());

        // Notes: none yet; one written with NoteActivity is listed with its writer.
        assertTrue(AppDriver.waitFor(() -> detail.findViewById(R.id.tv_people_no_note).getVisibility() == View.VISIBLE));
        AppDriver.click(detail, R.id.tv_people_add_note);
        Intent noteIntent = AppDriver.waitForStartedActivity();
        assertStarted(NoteActivity.class, noteIntent);
        // objid is the customer's id, 1105, the same id that is gone from the store after the
        // delete below.
        assertEquals(1105, noteIntent.getLongExtra("objid", 0));
        Activity note = AppDriver.start(noteIntent);
        AppDriver.click(note, R.id.top_right);
        // A note with neither text nor picture is refused with a toast.
        assertEquals("请输入跟进内容或添加图片", AppDriver.latestToast());
        AppDriver.type(note, R.id.et_people_note, "已寄送展位图");
        AppDriver.click(note, R.id.top_right);
        assertTrue(AppDriver.waitFor(note::isFinishing));
        returnResult(detail, noteIntent, note);
        RecyclerView notes = (RecyclerView) detail.findViewById(R.id.rv_people_notes);
        // row(...) gives the row whose tv_summary shows the text, or null until the list has been
        // refreshed.
        assertTrue(AppDriver.waitFor(() -> row(notes, R.id.tv_summary, "已寄送展位图") != null));
        assertEquals("王经理", ((android.widget.TextView) row(notes, R.id.tv_summary, "已寄送展位图")
                .findViewById(R.id.tv_source_name)).getText().toString());

        AppDriver.click(detail, R.id.tv_delete_contact);
        // Deleting finishes the detail, and persons 1105 no longer exists on the server.
        assertTrue(AppDriver.waitFor(detail::isFinishing));
        assertNull(sServer.store().find("persons", 1105));

        // A contact opened from the contacts tab also texts the phone.
        intent = new Intent(AppDriver.context(), ContactDetailActivity.class);
        // The contact is passed as a raw JSON string, so only id, name and cellphone are set.
        intent.putExtra("key_contact", "{\"id\":1102,\"realname\":\"赵静\",\"cellphone\":\"13900000012\"}");
        Activity contact = AppDriver.start(intent);
        AppDriver.click(contact, R.id.tv_send_msg);
        assertEquals(Uri.parse("smsto:13900000012"), AppDriver.waitForStartedActivity().getData());
        // Sending a message launches an smsto: intent and leaves the contact screen open.
        assertFalse(contact.isFinishing());
    }

    /**
     * The names of staff's customers the server holds as added today.
     */
    private static List<String> todays() {
        // Midnight is the start of today in the JVM's zone, as epoch seconds, the unit the ctime
        // values are compared in.
        long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        // Rows without cuid are skipped by the has check before getAsLong could fail on them;
        // toList keeps the store's order, which the period list is compared against.
        return sServer.store().all("persons").stream()
                .filter(p -> p.has("cuid") && p.get("cuid").getAsLong() == 1001 && p.get("ctime").getAsLong() >= midnight)
                .map(p -> p.get("realname").getAsString()).toList();
    }

    /**
     * A photo of a business card whose QR code holds its contact details.
     */
    private static void writeCard(File file) throws Exception {
        // The vCard has the name, company, title, phone and e-mail the parse must find; its title
        // is the one the form later replaces.
        String vcard = "BEGIN:VCARD\nVERSION:3.0\nN:林晓\nORG:苏州光学有限公司\nTITLE:销售经理\n"
                + "TEL;TYPE=CELL:13900000051\nEMAIL:linxiao@example.com\nEND:VCARD";
        // The UTF-8 hint makes the Chinese fields be encoded as UTF-8 bytes rather than in the
        // encoder's default charset.
        BitMatrix matrix = new QRCodeWriter().encode(vcard, BarcodeFormat.QR_CODE, 400, 400,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // The image is the same 400 × 400 size as the matrix, so each module maps to exactly one
        // pixel: black where the bit is set, white elsewhere.
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The picture's folder may not exist yet in a fresh test run, and ImageIO.write needs it
        // in place.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }
}
