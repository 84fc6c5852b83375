/*
 * Covers the ways customers are found: the tag grid, the search boxes of the customer lists, the
 * advanced and condition filters, the pick search that returns a Profile, and the contacts and
 * target-audience lists of PersonActivity. Each check waits on the names a RecyclerView shows and,
 * where something is saved, reads the row back from the server's store. The advanced and condition
 * exports both write into task 1, so the second export's check includes the first's targets.
 */
package cn.velravo.webexpo.butler;

import static cn.velravo.webexpo.butler.ShareJobsTestCase.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.pattern.dialog.ConfirmActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.AdvancedSearchActivity;
import cn.velravo.webexpo.butler.activity.ConditionSearchActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.PersonSearchActivity;
import cn.velravo.webexpo.butler.activity.PersonTagsActivity;
import cn.velravo.webexpo.butler.activity.TagActivity;
import cn.velravo.webexpo.butler.fragment.PersonFragment;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import network.user.model.Profile;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * Finding customers: by tag, by the advanced and condition searches (and their export into a
 * task), by the pick search, and the contacts and target audience lists.
 */
public class CustomerSearchTest extends CustomerTestCase {

    @Test
    public void aTagListsItsCustomersAndTheDetailAddsOne() {
        MainTabActivity main = openCustomers();
        main.findViewById(R.id.ll_tag_search_container).performClick();
        Intent intent = AppDriver.waitForStartedActivity();
        assertStarted(PersonTagsActivity.class, intent);
        Activity tags = AppDriver.start(intent);
        RecyclerView grid = (RecyclerView) tags.findViewById(R.id.rv_tags);
        RecyclerView persons = (RecyclerView) tags.findViewById(R.id.rv_person);
        // The grid is ready once the 媒体 tag shows; only then are its tags tapped.
        assertTrue(AppDriver.waitFor(() -> row(grid, R.id.tag_item, "媒体") != null));

        row(grid, R.id.tag_item, "VIP").findViewById(R.id.tag_item).performClick();
        // A tag lists exactly its customers, in this order, and the reminder text gives the tag
        // and the count.
        assertTrue(AppDriver.waitFor(() -> names(persons).equals(Arrays.asList("李明", "吴芳", "褚楠"))));
        assertEquals("VIP 共3人", text(tags, R.id.tv_remind));
        AppDriver.type(tags, R.id.search, "");
        row(grid, R.id.tag_item, "媒体").findViewById(R.id.tag_item).performClick();
        assertTrue(AppDriver.waitFor(() -> names(persons).equals(Arrays.asList("赵静", "冯丽"))));

        AppDriver.type(tags, R.id.search, "");
        row(grid, R.id.tag_item, "VIP").findViewById(R.id.tag_item).performClick();
        AppDriver.waitFor(() -> names(persons).contains("李明"));
        tapRow(persons, "李明");
        Intent detailIntent = AppDriver.waitForStartedActivity();
        assertStarted(PersonDetailActivity.class, detailIntent);
        Activity detail = AppDriver.start(detailIntent);
        // The detail joins the customer's tags with 、 in their stored order.
        assertEquals("VIP、采购商", text(detail, R.id.tv_people_tags));
        AppDriver.click(detail, R.id.tv_people_tags);
        Intent tagIntent = AppDriver.waitForStartedActivity();
        assertStarted(TagActivity.class, tagIntent);
        Activity editor = AppDriver.start(tagIntent);
        EditText input = (EditText) editor.findViewById(R.id.et_tag);
        // DONE on an empty field is refused with a toast; with text it adds the tag, and top_right
        // then saves the list.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppDriver.idle();
        assertEquals("请输入标签内容", AppDriver.latestToast());
        input.setText("重点客户");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppDriver.click(editor, R.id.top_right);
        assertTrue(AppDriver.waitFor(editor::isFinishing));

        JsonArray saved = sServer.store().find("persons", 1101).getAsJsonArray("tags");
        // The new tag is added after the existing two in the stored array.
        assertEquals("[\"VIP\",\"采购商\",\"重点客户\"]", saved.toString());
        returnResult(detail, tagIntent, editor);
        assertTrue(AppDriver.waitFor(() -> "VIP、采购商、重点客户".equals(text(detail, R.id.tv_people_tags))));
        // Saving also adds the new tag to the tags table.
        assertTrue(sServer.store().first("tags", "name", "重点客户") != null);
    }

    @Test
    public void searchesFindTheListsOwnCustomersAlsoByEmail() {
        MainTabActivity main = openCustomers();
        search(main, "王");
        // In the 客户 tab, 王 matches a single customer.
        assertTrue(AppDriver.waitFor(() -> names(list(main)).equals(Arrays.asList("王磊"))));

        Activity people = openAllCustomers(main);
        // Part of an e-mail address is enough to find a customer.
        search(people, "zhaojing@");
        assertTrue(AppDriver.waitFor(() -> names(list(people)).equals(Arrays.asList("赵静"))));
        // The one match for 福州 is a customer that the 客户 tab's own list leaves out, so only 全部客户
        // finds it.
        search(people, "福州");
        assertTrue(AppDriver.waitFor(() -> names(list(people)).equals(Arrays.asList("宋佳"))));
    }

    @Test
    public void advancedAndConditionSearchesFindCustomersAndExportThemIntoATask() {
        Activity people = openAllCustomers();
        AppDriver.click(people, R.id.iv_filter);
        // popup() gives the filter popup's view, where the company word is typed before the full
        // search.
        View filter = popup();
        ((EditText) filter.findViewById(R.id.et_search_company)).setText("光电");
        filter.findViewById(R.id.tv_allsearch).performClick();
        Intent intent = AppDriver.waitForStartedActivity();
        assertStarted(AdvancedSearchActivity.class, intent);
        Activity advanced = AppDriver.start(intent);
        assertTrue(AppDriver.waitFor(() -> names(list(advanced)).equals(Arrays.asList("赵静", "陈晨"))));
        assertEquals("客户(2人)", text(advanced, R.id.tv_total_count));
        exportInto(advanced);
        // 1101 is not among the results, so it was already a target; the set is the old targets
        // plus the results, with no repeats.
        assertEquals(Arrays.asList(1101L, 1102L, 1103L), sorted(todoTargets(1)));
        // Exporting leaves the search's own results unchanged.
        assertEquals(Arrays.asList("赵静", "陈晨"), names(list(advanced)));

        AppDriver.click(people, R.id.top_condition_filter);
        popup().findViewById(R.id.no_phone).performClick();
        popup().findViewById(R.id.tv_allsearch).performClick();
        intent = AppDriver.waitForStartedActivity();
        assertStarted(ConditionSearchActivity.class, intent);
        // The no-phone choice reaches the condition search as strPhone 2.
        assertEquals(2, intent.getIntExtra("strPhone", 0));
        Activity condition = AppDriver.start(intent);
        assertTrue(AppDriver.waitFor(() -> names(list(condition)).equals(Arrays.asList("曹雪", "严峻"))));
        exportInto(condition);
        // The second export adds its two results to what task 1 already held.
        assertEquals(Arrays.asList(1101L, 1102L, 1103L, 1125L, 1126L), sorted(todoTargets(1)));
    }

    @Test
    public void aPickSearchShowsOnlyTheNewMatchesAndReturnsTheOnePicked() {
        Intent intent = new Intent(AppDriver.context(), PersonSearchActivity.class);
        intent.putExtra("title", "搜索用户");
        intent.putExtra("type", "1");
        // The intent can be built before signing in; only starting the screen comes after it.
        signIn(launchAndAgree(), "staff", "staff123");
        Activity search = AppDriver.start(intent);
        EditText box = (EditText) search.findViewById(R.id.search);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_search_person);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle();
        assertEquals("请输入搜索内容", AppDriver.latestToast());

        box.setText("李明");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Each search replaces the list with its own matches, so the second shows only the new
        // match.
        assertTrue(AppDriver.waitFor(() -> names(list).equals(Arrays.asList("李明"))));
        box.setText("赵静");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.waitFor(() -> names(list).equals(Arrays.asList("赵静"))));
        tapRow(list, "赵静");
        // Tapping a result finishes the screen at once and returns the picked Profile as a
        // Serializable extra.
        assertTrue(search.isFinishing());
        Profile picked = (Profile) shadowOf(search).getResultIntent().getSerializableExtra("profile");
        assertEquals(1102, picked.id);
    }

    @Test
    public void contactsAndTheTargetAudienceAreListed() {
        MainTabActivity main = openCustomers();
        main.findViewById(R.id.ll_connection_container).performClick();
        Intent intent = AppDriver.waitForStartedActivity();
        assertEquals(PersonFragment.TYPE_ROLEDEX, intent.getStringExtra("type"));
        Activity contacts = AppDriver.start(intent);
        // The contacts count of 30 includes the organization user that no customer list shows.
        assertTrue(AppDriver.waitFor(() -> "人脉用户(30人)".equals(contacts.getTitle().toString())));
        assertTrue(names(list(contacts)).contains("王经理"));

        // As the task's import menu opens it.
        Task task = new Task();
        // Only the task's id is set, and the screen gets it as Gson JSON, as the task's import
        // menu passes it.
        task.id = 1L;
        intent = new Intent(AppDriver.context(), PersonActivity.class);
        intent.putExtra("importing", true);
        intent.putExtra("type", "type_target_person");
        intent.putExtra("task", new Gson().toJson(task));
        Activity audience = AppDriver.start(intent);
        assertTrue(AppDriver.waitFor(() -> "目标观众(1人)".equals(audience.getTitle().toString())));
        tapRow(list(audience), "李明");
        // Picking a person finishes the screen with a result whose JSON string holds the person's
        // id.
        assertTrue(audience.isFinishing());
        assertTrue(shadowOf(audience).getResultIntent().getStringExtra("result").contains("\"id\":1101"));
    }

    private static Activity openAllCustomers() {
        return openAllCustomers(openCustomers());
    }

    /** Opens 全部客户 from the 客户 tab and waits for all its rows. */
    private static Activity openAllCustomers(MainTabActivity main) {
        main.findViewById(R.id.ll_total_customer).performClick();
        Activity people = AppDriver.start(AppDriver.waitForStartedActivity());
        // This wait is not asserted; the callers check the rows they need themselves.
        AppDriver.waitFor(() -> names(list(people)).size() == 28);
        return people;
    }

    /**
     * Exports the search's results into the task 邀约VIP客户 (id 1): the notice shows once the
     * server has made the to-dos.
     */
    private static void exportInto(Activity search) {
        search.findViewById(R.id.tv_export_task).performClick();
        Intent pick = AppDriver.waitForStartedActivity();
        // pickTask answers the picker as if task 邀约VIP客户 had been chosen, and the ConfirmActivity
        // that follows shows the export was done.
        shadowOf(search).receiveResult(pick, Activity.RESULT_OK, pickTask(pick, "邀约VIP客户"));
        assertStarted(ConfirmActivity.class, AppDriver.waitForStartedActivity());
    }

    /**
     * The target set has no fixed order, so it is sorted before it is compared with a list.
     */
    private static List<Long> sorted(java.util.Set<Long> values) {
        return values.stream().sorted().toList();
    }
}
