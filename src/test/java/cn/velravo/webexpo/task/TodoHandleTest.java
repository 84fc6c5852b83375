package cn.velravo.webexpo.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.pattern.dialog.ConfirmActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.butler.activity.ExhibitorInfoActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.TodoDetailActivity;
import cn.velravo.webexpo.dialog.TodoHandleActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Handling a to-do (TodoHandleActivity) from the to-do list and from its detail, the detail's
 * links, copying a to-do to another task and deleting it.
 */
public class TodoHandleTest extends TaskTestCase {

    @Test
    public void completingAToDoKeepsItsResultNoteAndTwoPhotos() throws IOException {
        Activity todos = openTodos("邀约VIP客户");
        // Ticking the row's checkbox starts the handle screen rather than merely selecting the
        // row; started() returns that intent.
        row(todos, "李明").findViewById(R.id.cb_select).performClick();
        Intent request = started(todos);
        assertStarted(TodoHandleActivity.class, request);
        Activity handle = AppDriver.start(request);
        // find returns the result's TextView, and tap climbs to the nearest parent with a click
        // listener, so the list item itself is chosen.
        tap(find(handle.findViewById(R.id.lv_results), "婉拒"));
        AppDriver.type(handle, R.id.et_note, "已电话确认");
        AppDriver.click(handle, R.id.iv_photo);
        Intent picker = started(handle);
        // The picker's answer carries two file Uris in its ClipData, the first from newRawUri and
        // the second added after it.
        ClipData photos = ClipData.newRawUri("photos", Uri.fromFile(photo("a")));
        photos.addItem(new ClipData.Item(Uri.fromFile(photo("b"))));
        Intent picked = new Intent();
        picked.setClipData(photos);
        // The photos are delivered under the picker's own intent, and idle lets the screen process
        // them before the count is read.
        shadowOf(handle).receiveResult(picker, Activity.RESULT_OK, picked);
        AppDriver.idle();
        assertEquals("2张", ((TextView) handle.findViewById(R.id.tv_img_count)).getText().toString());
        AppDriver.click(handle, R.id.tv_complete);
        returnResult(todos, request, handle);

        AppDriver.waitFor(() -> !rows(todos).contains("李明"));
        // The to-do of task 1 whose target is 1101, the 李明 row just completed.
        JsonObject todo = todo(1, 1101);
        assertEquals(100, todo.get("status").getAsInt());
        // The chosen 婉拒 is expected stored as result 1, and the test expects status 100 once
        // completed.
        assertEquals(1, todo.get("result").getAsInt());
        assertEquals("已电话确认", todo.get("memo").getAsString());
        // The note is saved apart from the to-do, so the test waits for it before reading it.
        AppDriver.waitFor(() -> note(1101) != null);
        // The summary is "任务：" plus the task title, a newline, then the result text, ". " and the
        // note, so "婉拒" and "已电话确认" become the second line.
        assertEquals("任务：邀约VIP客户\n婉拒. 已电话确认", note(1101).get("summary").getAsString());
        assertEquals(2, note(1101).getAsJsonArray("sliderurls").size());
    }

    /**
     * Opens 陈晨's detail and checks its person link, then keeps the to-do open from there with a
     * note.
     */
    @Test
    public void keepingAToDoOpenFromItsDetailAssignsItToMe() {
        Activity detail = openDetail("邀约VIP客户", "陈晨");
        assertEquals("陈晨", ((TextView) detail.findViewById(R.id.tv_customer_name)).getText().toString());
        assertEquals("13900000013", ((TextView) detail.findViewById(R.id.tv_mobile)).getText().toString());
        AppDriver.click(detail, R.id.ll_customer_container);
        Intent person = started(detail);
        assertStarted(PersonDetailActivity.class, person);
        // The person is passed to PersonDetailActivity as a JSON string in key_contact, so a
        // substring match on the realname field is enough.
        assertTrue(person.getStringExtra("key_contact").contains("\"realname\":\"陈晨\""));

        detail.findViewById(R.id.cb_select).performClick();
        Intent request = started(detail);
        assertStarted(TodoHandleActivity.class, request);
        Activity handle = AppDriver.start(request);
        AppDriver.type(handle, R.id.et_note, "下周再联系");
        // tv_later keeps the to-do open instead of completing it.
        AppDriver.click(handle, R.id.tv_later);
        returnResult(detail, request, handle);

        // waitFor's boolean is asserted, so a timeout fails here; the detail finishes and the
        // server gains a memo.
        assertTrue(AppDriver.waitFor(() -> detail.isFinishing() && todo(1, 1103).has("memo")));
        JsonObject todo = todo(1, 1103);
        // Status stays 0, yet the to-do now carries uid 1001 and person 王经理, the signed-in staff
        // member.
        assertEquals(0, todo.get("status").getAsInt());
        assertEquals(1001, todo.get("uid").getAsLong());
        assertEquals("王经理", todo.getAsJsonObject("person").get("realname").getAsString());
        // Only the memo's ending is checked, where the typed note follows "备注:".
        assertTrue(todo.get("memo").getAsString().endsWith("备注:下周再联系"));
    }

    /**
     * On the completed list the checkbox opens a popup rather than the handle screen; choosing
     * 移到未完成 resets 赵静's to-do to status 0.
     */
    @Test
    public void aCompletedToDoMovesBackToOpen() {
        Activity todos = openTodos("邀约VIP客户");
        TextView handled = (TextView) todos.findViewById(R.id.tv_handled);
        ((Spanned) handled.getText()).getSpans(0, handled.length(), ClickableSpan.class)[0].onClick(handled);
        Activity done = AppDriver.start(started(todos));
        row(done, "赵静").findViewById(R.id.cb_select).performClick();
        choose("移到未完成");

        AppDriver.waitFor(() -> !rows(done).contains("赵静"));
        assertEquals(0, todo(1, 1102).get("status").getAsInt());
    }

    /**
     * Copying keeps the to-do in its own task 2 and adds one for the same target 1102 to task 3,
     * raising task 3's numtodo to 1.
     */
    @Test
    public void aToDoCopiedToAnotherTaskStaysAndCanBeDeleted() {
        Activity detail = openDetail("展后回访", "赵静");
        AppDriver.click(detail, R.id.ll_copy_container);
        Intent pick = started(detail);
        assertStarted(TaskActivity.class, pick);
        Activity tasks = AppDriver.start(pick);
        row(tasks, "会前准备").findViewById(R.id.ll_root_container).performClick();
        // The task picker's result, carrying the tapped task, goes back to the detail screen that
        // asked for it.
        returnResult(detail, pick, tasks);
        AppDriver.waitFor(() -> "已添加至目标任务".equals(AppDriver.latestToast()));
        assertNotNull(todo(2, 1102));
        assertEquals("赵静", todo(3, 1102).getAsJsonObject("targeter").get("realname").getAsString());
        assertEquals(1, sServer.store().find("tasks", 3).get("numtodo").getAsInt());

        AppDriver.click(detail, R.id.ll_delete_container);
        Intent confirm = started(detail);
        assertStarted(ConfirmActivity.class, confirm);
        // ConfirmActivity is never opened; RESULT_OK is handed straight to the detail screen, as
        // if the user agreed.
        shadowOf(detail).receiveResult(confirm, Activity.RESULT_OK, new Intent());
        AppDriver.waitFor(() -> "本数据已移除".equals(AppDriver.latestToast()));
        assertNull(todo(2, 1102));
        assertNotNull(todo(3, 1102));
        // Deleting removes only task 2's to-do and lowers its numtodo to 0; the copy in task 3
        // stays.
        assertEquals(0, sServer.store().find("tasks", 2).get("numtodo").getAsInt());
    }

    @Test
    public void anExhibitorToDoLinksToTheExhibitor() {
        Activity detail = openDetail("跟进目标展商", "赵静");
        AppDriver.click(detail, R.id.ll_customer_container);
        Intent exhibitor = started(detail);
        assertStarted(ExhibitorInfoActivity.class, exhibitor);
        // The exhibitor travels as a JSON string, matched on its companyid field.
        assertTrue(exhibitor.getStringExtra("exhibitor").contains("\"companyid\":503"));
    }

    private static Activity openDetail(String task, String person) {
        Activity todos = openTodos(task);
        row(todos, person).findViewById(R.id.ll_root_container).performClick();
        Intent detail = started(todos);
        assertStarted(TodoDetailActivity.class, detail);
        return AppDriver.start(detail);
    }

    /**
     * The note on a to-do of the person, as handling one writes it.
     */
    private static JsonObject note(long objid) {
        // Only notes whose summary starts with "任务：" count, so other notes on the same person are
        // skipped.
        return sServer.store().all("notes").stream().filter(n -> n.get("objid").getAsLong() == objid
                && n.get("summary").getAsString().startsWith("任务：")).findFirst().orElse(null);
    }

    /**
     * A real 4×4 PNG on disk, so the handle screen gets an image it can read; createTempFile keeps
     * each name distinct.
     */
    private static File photo(String name) throws IOException {
        File file = File.createTempFile("photo-" + name, ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
