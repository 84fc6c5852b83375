/*
 * Checks a project's check-in figures as staff see them. openCheckIn goes from the main screen to
 * the dashboard and then to the check-in screen, and each test taps on from there to a list and
 * asserts on the text of its rows. The expected counts and names are the test server's stored
 * data. Lists fill after their screen starts, so each test polls with AppDriver.waitFor before it
 * reads them. count includes the header row that holds the search field, so a list of n people
 * counts n + 1.
 */
package cn.velravo.webexpo.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.EntranceGuardStatusStatisticActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.QiandaoActivity;
import cn.velravo.webexpo.butler.activity.StatisticActivity;
import cn.velravo.webexpo.start.AppDriver;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * The check-in dashboard (签到) of the current project and the lists of registrants it opens:
 * checked in, not checked in, by check point, by region; the gate statistics; the badge list.
 */
public class RegistrantListTest extends GuestTestCase {

    @Test
    public void checkInCountsByPointAndTheGates() {
        Activity checkIn = openCheckIn();
        // Two registrants checked in and one did not, three in all, which matches the registration
        // count the other guest test reads.
        assertEquals("签到总人数2人", text(checkIn, R.id.tv_sign_in_count));
        assertEquals("未签到总人数1人", text(checkIn, R.id.tv_unsign_in_count));
        // Unlike the two counts above, this line is polled before it is compared.
        assertTrue(AppDriver.waitFor(() -> text(checkIn, R.id.tv_total_count).equals("签到总人次2次   应急码0次")));
        RecyclerView points = checkIn.findViewById(R.id.rv_sign);
        assertTrue(AppDriver.waitFor(() -> rows(points).contains("1号馆入口: 1") && rows(points).contains("2号馆入口: 1")));
        ImageView bar = rowWith(points, "1号馆入口").findViewById(R.id.iv_progress);
        // Each check point's bar is filled by its share of all check-ins. One of two gives 0.5,
        // read through reflection from the drawable's private mProgress field.
        assertEquals(0.5f, (float) ReflectionHelpers.getField(bar.getDrawable(), "mProgress"), 0.001f);

        Activity gates = tapAndOpen(checkIn, checkIn.findViewById(R.id.top_right));
        assertTrue(gates instanceof EntranceGuardStatusStatisticActivity);
        RecyclerView entrances = gates.findViewById(R.id.rv_entrance);
        // Each entrance shows its share of the two passages, so 1 of 2 reads 50%.
        assertTrue(AppDriver.waitFor(() -> rows(entrances).contains("1号馆入口 1人次 (50%)")));
        assertEquals("通行总人次：2", text(gates, R.id.tv_total_count));

        Activity point = tapAndOpen(checkIn, rowWith(points, "2号馆入口").findViewById(R.id.ll_root_container));
        assertTrue(point instanceof PersonActivity);
        // Two rows: the header and the one person who checked in at this point.
        assertTrue(AppDriver.waitFor(() -> count(list(point)) == 2));
        assertTrue(rows(list(point)).contains("赵静"));
    }

    @Test
    public void checkedInAndNotCheckedInListsWithSearch() {
        Activity checkIn = openCheckIn();
        Activity signedIn = tapAndOpen(checkIn, checkIn.findViewById(R.id.tv_sign_in_count));
        RecyclerView people = list(signedIn);
        // Three rows: the header and the two people who checked in.
        assertTrue(AppDriver.waitFor(() -> count(people) == 3));
        assertEquals("来宾签到", signedIn.getTitle().toString());
        assertTrue(rows(people).contains("李明") && rows(people).contains("赵静"));
        // An empty search only raises the prompt toast.
        search(people, "");
        assertEquals("请输入搜索内容", AppDriver.latestToast());
        search(people, "赵");
        // Searching one character leaves the header and the single match.
        assertTrue(AppDriver.waitFor(() -> count(people) == 2));
        assertTrue(rows(people).contains("赵静"));

        Activity notSignedIn = tapAndOpen(checkIn, checkIn.findViewById(R.id.tv_unsign_in_count));
        // The header and the one registrant who has not checked in.
        assertTrue(AppDriver.waitFor(() -> count(list(notSignedIn)) == 2));
        assertTrue(rows(list(notSignedIn)).contains("陈晨"));
    }

    @Test
    public void checkInsByProvinceListThePeopleOfOneProvince() {
        Activity checkIn = openCheckIn();
        Activity provinces = tapAndOpen(checkIn, checkIn.findViewById(R.id.tv_sign_province_statistic));
        assertTrue(provinces instanceof StatisticActivity);
        RecyclerView stats = provinces.findViewById(R.id.rv_list);
        // Two province rows, with one check-in each.
        assertTrue(AppDriver.waitFor(() -> count(stats) == 2));
        assertTrue(rows(stats), rows(stats).contains("上海市: 1") && rows(stats).contains("浙江省: 1"));

        // Tapping a province row's container opens the people counted in that row.
        Activity zhejiang = tapAndOpen(provinces, rowWith(stats, "浙江省").findViewById(R.id.ll_root_container));
        RecyclerView people = list(zhejiang);
        // The header and that province's one checked-in registrant, whose row carries the check-in
        // time label.
        assertTrue(AppDriver.waitFor(() -> count(people) == 2));
        assertTrue(rows(people), rows(people).contains("赵静") && rows(people).contains("签到时间："));
        // The search brings up a registrant who was not in the province's list before the search.
        search(people, "李");
        assertTrue(AppDriver.waitFor(() -> rows(people).contains("李明")));
    }

    @Test
    public void badgeListOfTheProject() {
        // Signs in first; the badge list is then started directly with the extras below.
        mainScreen();
        // as a project row's badge count opens it (in the lists that show that bar)
        Activity badges = AppDriver.start(new Intent(AppDriver.context(), PersonActivity.class)
                .putExtra("type", "type_badge").putExtra("event_id", 201L).putExtra("scope", 0));
        RecyclerView people = list(badges);
        // Two rows for event 201's badge list, one of which shows the ticket type.
        assertTrue(AppDriver.waitFor(() -> count(people) == 2));
        assertEquals("制证人员", badges.getTitle().toString());
        assertTrue(rows(people), rows(people).contains("李明") && rows(people).contains("普通观众票"));
    }

    /**
     * Opens the dashboard and taps its check-in count, which must open the check-in screen.
     */
    private static Activity openCheckIn() {
        Activity dashboard = openDashboard();
        Activity checkIn = tapAndOpen(dashboard, dashboard.findViewById(R.id.tv_sign_in_count));
        assertTrue(checkIn instanceof QiandaoActivity);
        return checkIn;
    }

    /**
     * Types the word into the header's search field, sends the search action a keyboard's search
     * key would send, and lets pending work run.
     */
    private static void search(RecyclerView list, String word) {
        // Child 0 is the header, and it exists only once the list has been laid out, which each
        // caller's earlier count or rows call does.
        EditText search = list.getChildAt(0).findViewById(R.id.search);
        search.setText(word);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle();
    }
}
