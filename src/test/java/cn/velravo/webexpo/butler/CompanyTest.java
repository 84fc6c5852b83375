/*
 * Exercises the 企业客户 lists, a company's page with its employees, orders and notes, and a contact's
 * own companies, then finding, joining and creating a company. Screens are reached through the
 * business tile or by building the activity intent directly with a fixture row turned into Person
 * or Profile by Gson. One test holds the main looper so that a tab's answer is still waiting when
 * the other tab is selected, then clears the auth token to see the failed load reported. openFound
 * is shared by the two tests that open a company from the find screen.
 */
package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.pattern.BaseApplication;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EnterpriseInfoActivity;
import cn.velravo.webexpo.activity.FindCompanyActivity;
import cn.velravo.webexpo.butler.activity.EmployeeActivity;
import cn.velravo.webexpo.butler.activity.MyCompanyActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.WorkerActivity;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.Gson;
import com.srx.widget.PullToLoadView;

import network.user.model.Person;
import network.user.model.Profile;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/**
 * 企业客户 and a company's page: its employees, booth orders and notes, adding an employee, its
 * staff; a person's companies, finding, joining and creating a company.
 */
public class CompanyTest extends ExhibitorTestCase {

    @Test
    public void companyPageShowsEmployeesOrdersNotesAndAddsAnEmployee() {
        Activity companies = businessTile(mainScreen(), "企业客户");
        // 共2个 is the certified tab's total, shown only once its load has been answered, so the tap
        // that follows finds the rows bound.
        waitShows(companies, "共2个");
        tapNear(companies, "上海智造科技有限公司", R.id.root_container);
        Activity page = AppDriver.start(started(companies));
        waitShows(page, "1个订单");
        waitShows(page, "李明");
        // The notes are the RecyclerView inside PullToLoadView, and the wait is on the adapter
        // count because only bound rows show text.
        RecyclerView notes = ((PullToLoadView) page.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        assertTrue(AppDriver.waitFor(() -> notes.getAdapter().getItemCount() == 2));
        // The second note is scrolled into view before its text is awaited; scrolling back and
        // idling returns the page to its first row before the add button is clicked.
        notes.scrollToPosition(1);
        waitShows(page, "初步沟通，有意向扩大展位");
        notes.scrollToPosition(0);
        AppDriver.idle();

        AppDriver.click(page, R.id.iv_add);
        // The search screen is never run: its intent is taken from the shadow, and a Profile built
        // from persons row 1103 is returned as if it had been picked there.
        Intent search = shadowOf(page).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        data.putExtra("profile", new Gson().fromJson(row("persons", 1103), Profile.class));
        shadowOf(page).receiveResult(search, Activity.RESULT_OK, data);
        assertTrue(AppDriver.waitFor(() -> "已加入".equals(AppDriver.latestToast())));
        // Joining moves person 1103 into company 502 on the server.
        assertEquals(502, row("persons", 1103).get("companyid").getAsLong());

        // Tapping an employee on the page opens the employee list, not the person; the person
        // opens from that list.
        tapNear(page, "李明", R.id.ll_person_container);
        Activity employees = AppDriver.start(started(page));
        assertEquals(EmployeeActivity.class, employees.getClass());
        waitShows(employees, "陈晨");
        tapNear(employees, "陈晨", R.id.root_container);
        Activity employee = AppDriver.start(started(employees));
        assertEquals(PersonDetailActivity.class, employee.getClass());
        waitShows(employee, "陈晨");

        // The overflow entry 员工列表 opens a different screen, WorkerActivity, from the same page.
        menu(page, "员工列表");
        Activity staff = AppDriver.start(started(page));
        assertEquals(WorkerActivity.class, staff.getClass());
        waitShows(staff, "李明");
    }

    @Test
    public void eachCompanyTabKeepsItsOwnCompaniesAndAFailedLoadIsTold() throws InterruptedException {
        Activity companies = businessTile(mainScreen(), "企业客户");
        TabLayout tabs = (TabLayout) companies.findViewById(R.id.tl_top_bar_center);
        RecyclerView list = ((PullToLoadView) companies.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        waitShows(companies, "上海智造科技有限公司");
        // 未认证企业, then 认证企业 again before the first answer is taken in: each list its own
        // companies, once.
        tabs.getTabAt(1).select();
        // Under Robolectric's paused looper the answer for tab 1 is a message on the main queue.
        // The loop waits up to 250 × 20 ms = 5 s for the queue to grow past its size at this
        // point, so the second tab is selected while that answer is still waiting to run.
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        int queued = queue.internalGetSize();
        for (int i = 0; i < 250 && queue.internalGetSize() == queued; i++) {
            Thread.sleep(20); // until its answer waits on the main looper
        }
        tabs.getTabAt(0).select();
        // At least 2 may appear early; settle then lets the late answer of the other tab run, and
        // exactly 2 afterwards shows it was not added to this tab's list.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() >= 2));
        AppDriver.settle(300);
        assertEquals(AppDriver.describe(companies), 2, list.getAdapter().getItemCount());

        // With the token cleared the next load fails, and the failure must reach the user as the
        // toast 未授权.
        BaseApplication.getInstance().clearAuthToken();
        tabs.getTabAt(1).select();
        assertTrue(AppDriver.waitFor(() -> "未授权".equals(AppDriver.latestToast())));
    }

    @Test
    public void aCompanyFoundFromTheCompanySearchOffersNoJoinWithoutAPerson() {
        Activity companies = businessTile(mainScreen(), "企业客户");
        waitShows(companies, "共2个");
        AppDriver.click(companies, R.id.search_container);
        Activity find = AppDriver.start(started(companies));
        Activity page = openFound(find, "智造", "上海智造科技有限公司");
        waitShows(page, "跟进记录");
        // The page opened from the company search got no person, so it has no join row to offer.
        assertEquals(View.GONE, page.findViewById(R.id.ll_join_company).getVisibility());
    }

    @Test
    public void aPersonsCompaniesFindJoinAndCreateACompany() {
        mainScreen();
        Intent intent = new Intent(AppDriver.context(), MyCompanyActivity.class);
        // The screen gets its contact as a Person built from persons row 1101, as other screens
        // pass it.
        intent.putExtra("key_contact", new Gson().fromJson(row("persons", 1101), Person.class));
        Activity mine = AppDriver.start(intent);
        waitShows(mine, "李明的公司");
        waitShows(mine, "上海智造科技有限公司");
        tapNear(mine, "上海智造科技有限公司", R.id.ll_company_container);
        Intent open = started(mine);
        assertEquals(EnterpriseInfoActivity.class.getName(), open.getComponent().getClassName());
        // The company extra is a JSON string, so it is parsed back to check that id 502 was
        // passed.
        assertEquals(502, new Gson().fromJson(open.getStringExtra("company"), Company.class).id);

        AppDriver.click(mine, R.id.ll_create_company);
        Activity find = AppDriver.start(started(mine));
        assertEquals(FindCompanyActivity.class, find.getClass());
        Activity page = openFound(find, "光电", "杭州光电股份有限公司");
        // Here the find screen was opened for a person, so the page offers a join, and joining
        // moves person 1101 to company 503.
        AppDriver.click(page, R.id.tv_join_company);
        assertTrue(AppDriver.waitFor(() -> "已加入".equals(AppDriver.latestToast())));
        assertEquals(503, row("persons", 1101).get("companyid").getAsLong());

        // Creating goes back to the find screen, which is still open under the company page.
        AppDriver.click(find, R.id.tv_create_company);
        Intent create = started(find);
        Activity editor = AppDriver.start(create);
        AppDriver.type(editor, R.id.et_company, "明远咨询有限公司");
        AppDriver.click(editor, R.id.tv_submit);
        assertTrue(AppDriver.waitFor(editor::isFinishing));
        assertEquals("明远咨询有限公司", last("companies").get("fullname").getAsString());
        shadowOf(find).receiveResult(create, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // Once the new company's result arrives, the find screen finishes on its own.
        assertTrue(find.isFinishing());
    }

    /** Searches the word on the find screen (once its own first search is answered) and opens the company found. */
    private static Activity openFound(Activity find, String word, String company) {
        // The find screen runs a search of its own on opening, and it is answered before the word
        // is typed.
        waitForAnswers();
        // The search helper comes from ShareJobsTestCase and is shared across test classes.
        ShareJobsTestCase.search(find, word);
        waitShows(find, company);
        tapNear(find, company, R.id.ll_company_container);
        return AppDriver.start(started(find));
    }
}
