package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.pattern.dialog.ConfirmActivity;
import android.support.v7.widget.RecyclerView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.fragment.PersonFragment;
import cn.velravo.webexpo.start.AppDriver;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The 客户 tab's lists: my customers with their totals, all customers, and their export into a
 * task.
 */
public class CustomerListTest extends CustomerTestCase {

    @Test
    public void myCustomersComeInPagesWithTheirTotalsAndTheTotalOpensAllCustomers() {
        MainTabActivity main = openCustomers();
        RecyclerView list = list(main);

        // 26 customers in pages of 20; the organization's own users are none of them.
        assertTrue(AppDriver.waitFor(() -> names(list).size() == 26));
        List<String> names = names(list);
        // As many distinct names as rows shows the second page repeats no one from the first.
        assertEquals(26, new HashSet<>(names).size());
        assertTrue(names.contains("李明") && names.contains("严峻"));
        assertFalse(names.contains("王经理") || names.contains("新员工") || names.contains("宋佳"));
        assertEquals("全部客户(26人)", text(main, R.id.tv_person_title));
        assertTrue(AppDriver.waitFor(() -> "26".equals(text(main, R.id.tv_total_customer))));
        // No fixture customer counts as added this month.
        assertEquals("0", text(main, R.id.tv_month_increase));

        main.findViewById(R.id.ll_total_customer).performClick();
        Intent all = AppDriver.waitForStartedActivity();
        assertStarted(PersonActivity.class, all);
        assertEquals(PersonFragment.TYPE_PERSON_ALL, all.getStringExtra("type"));
        Activity people = AppDriver.start(all);
        // 全部客户 lists 28 people, taking in one the 客户 tab leaves out while still leaving out the
        // organization user.
        assertTrue(AppDriver.waitFor(() -> names(list(people)).size() == 28));
        assertTrue(names(list(people)).contains("宋佳"));
        assertFalse(names(list(people)).contains("王经理"));
        assertEquals("客户(28人)", text(people, R.id.tv_total_count));
    }

    @Test
    public void exportingMyOrAllCustomersMakesTheTaskToDos() {
        MainTabActivity main = openCustomers();
        main.findViewById(R.id.tv_myclient_export).performClick();
        Intent pick = AppDriver.waitForStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, pickTask(pick, "邀约VIP客户"));

        // Task 1 held 李明 and 赵静; now it holds each of the 26 once.
        assertStarted(ConfirmActivity.class, AppDriver.waitForStartedActivity());
        assertEquals(26, todoTargets(1).size());
        assertTrue(todoTargets(1).contains(1126L));
        // The task's numtodo counter on the server is updated to match the new to-dos.
        assertEquals(26, sServer.store().find("tasks", 1).get("numtodo").getAsInt());

        main.findViewById(R.id.ll_total_customer).performClick();
        Activity people = AppDriver.start(AppDriver.waitForStartedActivity());
        // This wait is not asserted; a short list would show up as the wrong count in the asserts
        // below.
        AppDriver.waitFor(() -> names(list(people)).size() == 28);
        people.findViewById(R.id.tv_export_task).performClick();
        pick = AppDriver.waitForStartedActivity();
        shadowOf(people).receiveResult(pick, Activity.RESULT_OK, pickTask(pick, "邀约VIP客户"));
        assertStarted(ConfirmActivity.class, AppDriver.waitForStartedActivity());
        // Exporting all 28 grows task 1 to 28 targets, so the 26 already there are not added
        // twice.
        assertEquals(28, todoTargets(1).size());
        assertTrue(todoTargets(1).contains(1127L));
    }

    @Test
    public void importingAProjectsTicketOrdersMakesTheTaskToDos() {
        signIn(launchAndAgree(), "staff", "staff123");
        // As the project list's ticket count opens them.
        Intent intent = new Intent(AppDriver.context(), PersonActivity.class);
        intent.putExtra("type", PersonFragment.TYPE_ORDER);
        intent.putExtra("event_id", 201L);
        // The orders screen needs only the event's id and pid from this JSON, as the project list
        // passes it.
        intent.putExtra("event", "{\"id\":201,\"pid\":0}");
        intent.putExtra("scope", 0);
        intent.putExtra("event_stats", "{}");
        Activity orders = AppDriver.start(intent);
        // More than one bound child is what shows that orders have loaded.
        assertTrue(AppDriver.waitFor(() -> names(list(orders)) != null && list(orders).getChildCount() > 1));

        orders.findViewById(R.id.tv_import_task).performClick();
        Intent pick = AppDriver.waitForStartedActivity();
        shadowOf(orders).receiveResult(pick, Activity.RESULT_OK, pickTask(pick, "会前准备"));
        assertTrue(AppDriver.waitFor(() -> "导入完成".equals(AppDriver.latestToast())));
        // The expected targets are every stored order of event 201, taken from the store so the
        // check holds however many the fixtures hold.
        Set<Long> expected = sServer.store().all("orders").stream().filter(o -> o.has("eventid") && o.get("eventid").getAsLong() == 201)
                .map(o -> o.get("id").getAsLong()).collect(Collectors.toSet());
        // The project's orders go into task 3, the one picked as 会前准备.
        assertEquals(expected, todoTargets(3));
        assertTrue(expected.contains(701L));
    }
}
