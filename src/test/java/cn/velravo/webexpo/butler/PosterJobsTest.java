/*
 * UI tests of event posters, driven through helpers that tap views, start the screens the app asks
 * for and answer screens started for a result. Each test reaches the poster grid from the event
 * dashboard or from an exhibitor's company screen, acts on it, and checks the toasts and the rows
 * the test server's store holds afterwards. Tests that rewrite a seed poster save its row first
 * and write it back in a finally block, so later tests see the seed data again. The private
 * helpers read the share settings row for uid 1001 and feed text into an editor through its input
 * screen.
 */
package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.CompanyActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PosterPreviewActivity;
import cn.velravo.webexpo.butler.activity.PersonSearchActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.PosterMmsTemplateActivity;
import cn.velravo.webexpo.butler.activity.SetPosterActivity;
import cn.velravo.webexpo.butler.activity.SetPosterInputActivity;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.Gson;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import network.user.model.Profile;

import org.junit.Test;

public class PosterJobsTest extends ShareJobsTestCase {

    @Test
    public void postersAreCreatedEditedWithoutANewPictureAndDeleted() throws Exception {
        Activity posters = tap(dashboard(), R.id.tv_set_event_poster);
        GridView grid = (GridView) posters.findViewById(R.id.poster_list_gv);
        // The seed shows one poster in this event's grid; waiting for it makes sure the list has
        // loaded before any row is tapped.
        assertTrue(AppDriver.waitFor(() -> grid.getAdapter().getCount() == 1));

        // A new poster with its picture.
        Activity create = tap(posters, R.id.top_right);
        // Picks the seed's picture file as the new poster's picture, going through the gallery row
        // when an action sheet appears.
        pickPicture(create, R.id.iv_poster_picture);
        AppDriver.click(create, R.id.top_right);
        assertTrue(AppDriver.waitFor(create::isFinishing));
        assertEquals("设置海报成功", AppDriver.latestToast());
        // Posters 1 and 2 are seeded, with 2 being the company poster used below, so the created
        // one is looked up as id 3.
        JsonObject created = sServer.store().find("posters", 3);
        // No link was typed for the new poster, yet the stored link must be this one.
        assertEquals("http://wx.event.example/11", created.get("wxurl").getAsString());
        // The uploaded picture's URL begins with the loopback address, unlike the seed's relative
        // path checked further down.
        assertTrue(created.get("bgimgurl").getAsString().startsWith("http://127.0.0.1:"));
        // The editor's OK result is handed back to the grid by hand, after which the grid must
        // reload to 1 + 1 = 2 posters.
        answer(posters, create.getIntent(), Activity.RESULT_OK, null);
        assertTrue(AppDriver.waitFor(() -> grid.getAdapter().getCount() == 2));

        // The seed poster gets another link and keeps its picture; an empty link is refused.
        SetPosterActivity edit = (SetPosterActivity) tap(posters, grid.getAdapter().getView(0, null, grid).findViewById(R.id.poster_img));
        // Waits until the editor has drawn its QR code, which shows the seed poster has loaded
        // before its link is changed.
        assertTrue(AppDriver.waitFor(() -> ((ImageView) edit.findViewById(R.id.iv_qrcode)).getDrawable() != null));
        // An empty link is fed in through the link row's input screen, so saving must stop with
        // the prompt below instead of finishing.
        setText(edit, R.id.ll_poster_url, SetPosterActivity.REQUEST_CODE_POSTER_URL, "");
        AppDriver.click(edit, R.id.top_right);
        assertEquals("请输入海报URL", AppDriver.latestToast());
        setText(edit, R.id.ll_poster_url, SetPosterActivity.REQUEST_CODE_POSTER_URL, "http://share.example/expo");
        AppDriver.click(edit, R.id.top_right);
        assertTrue(AppDriver.waitFor(edit::isFinishing));
        assertEquals("编辑海报成功", AppDriver.latestToast());
        assertEquals("http://share.example/expo", sServer.store().find("posters", 1).get("wxurl").getAsString());
        // Only the link was changed, so the stored picture path must still be the seed's.
        assertEquals("/files/poster-1.png", sServer.store().find("posters", 1).get("bgimgurl").getAsString());

        // The new poster is removed.
        Activity delete = tap(posters, grid.getAdapter().getView(1, null, grid).findViewById(R.id.poster_img));
        // Row 1 is the poster created above, since the seed poster sits at row 0; deleting it must
        // remove id 3 from the store.
        AppDriver.click(delete, R.id.tv_del_poster);
        assertTrue(AppDriver.waitFor(delete::isFinishing));
        assertEquals("本数据已移除", AppDriver.latestToast());
        assertNull(sServer.store().find("posters", 3));
    }

    @Test
    public void theEditorShowsAPosterWithoutABackgroundAndOneWithAPlainNotice() {
        // The seed row is saved so the finally block can restore it whichever assertion fails.
        JsonObject before = sServer.store().find("posters", 1);
        try {
            JsonObject bare = new JsonObject();
            // An explicit JSON null, not a missing key, is written so the stored poster loses its
            // background URL.
            bare.add("bgimgurl", JsonNull.INSTANCE);
            sServer.store().update("posters", 1, bare);
            Activity posters = tap(dashboard(), R.id.tv_set_event_poster);
            GridView grid = (GridView) posters.findViewById(R.id.poster_list_gv);
            assertTrue(AppDriver.waitFor(() -> grid.getAdapter().getCount() == 1));
            Activity edit = tap(posters, grid.getAdapter().getView(0, null, grid).findViewById(R.id.poster_img));
            // Even without a background, the editor must still draw the QR code.
            assertTrue(AppDriver.waitFor(() -> ((ImageView) edit.findViewById(R.id.iv_qrcode)).getDrawable() != null));

            // Another type's extdata is its notice as plain text.
            JsonObject plain = new JsonObject();
            plain.addProperty("type", 20);
            plain.addProperty("extdata", "扫码报名参观");
            // The row is changed while the editor is still open; handing the editor's OK result
            // back then makes the grid reload the changed row.
            sServer.store().update("posters", 1, plain);
            answer(posters, edit.getIntent(), Activity.RESULT_OK, null);
            // Polls the adapter until the reloaded poster carries type 20, so the next tap opens
            // the changed poster rather than the old one.
            assertTrue(AppDriver.waitFor(() -> ((Poster) grid.getAdapter().getItem(0)).type == 20));
            Activity notice = tap(posters, grid.getAdapter().getView(0, null, grid).findViewById(R.id.poster_img));
            assertTrue(AppDriver.waitFor(() -> "扫码报名参观".equals(text(notice.getWindow().getDecorView(), R.id.tv_scan_notice))));
        } finally {
            // Puts poster 1's saved fields back for the tests that follow.
            sServer.store().update("posters", 1, before);
        }
    }

    @Test
    public void companyPosterPreviewCarriesTheQrContactAndShares() {
        PosterPreviewActivity preview = companyPosterPreview();
        ImageView qr = (ImageView) preview.findViewById(R.id.iv_qrcode);
        // The QR code is waited for before the title is read, since it only appears once the
        // preview has loaded.
        assertTrue(AppDriver.waitFor(() -> qr.getDrawable() != null));
        assertEquals("展位号: A101", text(preview.getWindow().getDecorView(), R.id.tv_title));

        // The contact to share with, then the public flag.
        AppDriver.click(preview, R.id.iv_contact_avatar);
        // Tapping the avatar starts the person search for a result, and that intent is what gets
        // answered below.
        Intent search = AppDriver.waitForStartedActivity();
        assertStarted(PersonSearchActivity.class, search);
        // The contact is built from the store's person 1101, so it matches what the search screen
        // would return.
        Profile contact = new Gson().fromJson(sServer.store().find("persons", 1101), Profile.class);
        answer(preview, search, Activity.RESULT_OK, new Intent().putExtra("profile", contact));
        assertEquals("李明", text(preview.getWindow().getDecorView(), R.id.tv_contact_name));
        // Choosing the contact must save its id, 1101, as aliasuid in the settings row; the save
        // is waited for because it goes through the server.
        assertTrue(AppDriver.waitFor(() -> "1101".equals(setting("aliasuid"))));
        AppDriver.click(preview, R.id.check_contact);
        // The check box then sets ispublic to "1" in the same row.
        assertTrue(AppDriver.waitFor(() -> "1".equals(setting("ispublic"))));

        // Each sheet row is reached by reopening the top-right menu: 0 copies the link, 1 saves
        // the image, 2 opens the MMS template screen and 3 opens the system chooser.
        AppDriver.click(preview, R.id.top_right);
        popupItem(0);
        assertEquals("链接已复制", AppDriver.latestToast());
        ClipboardManager clipboard = (ClipboardManager) preview.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is compared whole, including id 201 and posterid 2.
        assertEquals("http://share.example/event/poster?id=201&u=q7f3k1001&posterid=2&type=1016",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AppDriver.click(preview, R.id.top_right);
        popupItem(1);
        assertEquals("图片已保存", AppDriver.latestToast());
        AppDriver.click(preview, R.id.top_right);
        popupItem(2);
        Intent template = AppDriver.waitForStartedActivity();
        assertStarted(PosterMmsTemplateActivity.class, template);
        AppDriver.click(preview, R.id.top_right);
        popupItem(3);
        assertEquals(Intent.ACTION_CHOOSER, AppDriver.waitForStartedActivity().getAction());
    }

    @Test
    public void aCompanyPosterWithAPhotoAndNoNameShowsTheAvatar() {
        // Poster 2's row is saved before the change so the finally block can put it back.
        JsonObject before = sServer.store().find("posters", 2);
        JsonObject photoOnly = new JsonObject();
        // The extdata lays out a QR code, a tip text and a photo slot but no name entry; with a
        // photo slot present, the avatar view must show.
        photoOnly.addProperty("extdata", "{\"qr\":{\"cx\":\"0.5\",\"cy\":\"0.8\",\"w\":\"100\"},"
                + "\"tips\":{\"text\":\"扫码参观展位\",\"color\":\"#000000\"},\"photo\":{\"cx\":\"0.3\",\"cy\":\"0.5\",\"w\":\"80\"}}");
        sServer.store().update("posters", 2, photoOnly);
        try {
            PosterPreviewActivity preview = companyPosterPreview();
            assertTrue(AppDriver.waitFor(() -> "扫码参观展位".equals(text(preview.getWindow().getDecorView(), R.id.tv_scan_notice))));
            assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_avatar).getVisibility());
        } finally {
            sServer.store().update("posters", 2, before);
        }
    }

    /** The exhibitor's 企业海报 → its poster's preview. */
    private static PosterPreviewActivity companyPosterPreview() {
        // The main screen is brought up first and serves as the context for the company poster
        // entry point.
        MainTabActivity main = mainScreen();
        Exhibitor exhibitor = new Gson().fromJson(sServer.store().find("exhibitors", 1), Exhibitor.class);
        // The entry point only asks for the list screen; the test reads that request and starts
        // the list itself.
        CompanyActivity.companyPoster(main, exhibitor);
        Intent list = AppDriver.waitForStartedActivity();
        assertStarted(PosterListActivity.class, list);
        Activity posters = AppDriver.start(list);
        GridView grid = (GridView) posters.findViewById(R.id.poster_list_gv);
        // The message carries the count seen, so a failure shows how many posters the exhibitor's
        // list held.
        assertTrue("posters: " + grid.getAdapter().getCount(), AppDriver.waitFor(() -> grid.getAdapter().getCount() == 1));
        return (PosterPreviewActivity) tap(posters, grid.getAdapter().getView(0, null, grid).findViewById(R.id.poster_img));
    }

    private static String setting(String field) {
        JsonObject row = sServer.store().first("share_settings", "uid", "1001");
        // Returns null when the row lacks the field, so callers can wait for a field to appear.
        return row.has(field) ? row.get(field).getAsString() : null;
    }

    /** Opens the input screen from the row, types the text there and brings it back. */
    private static void setText(Activity editor, int rowId, int requestCode, String text) {
        // Tapping the row starts the text input screen for a result, which is answered with the
        // text under the "result" extra, as that screen would.
        AppDriver.click(editor, rowId);
        Intent input = AppDriver.waitForStartedActivity();
        assertStarted(SetPosterInputActivity.class, input);
        answer(editor, input, Activity.RESULT_OK, new Intent().putExtra("result", text));
    }
}
