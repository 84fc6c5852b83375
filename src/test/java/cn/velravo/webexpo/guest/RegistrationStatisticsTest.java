/*
 * Follows registrations from the dashboard's registration count, split by ticket type, by province
 * and by country, and from a statistic row to the people it counts. The second test changes one
 * stored admission's country before it opens the screens and writes the country back at the end.
 */
package cn.velravo.webexpo.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.RegisterStatisticActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.StatisticActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;

public class RegistrationStatisticsTest extends GuestTestCase {

    @Test
    public void dashboardOpensRegistrationsByTicketAndProvince() {
        Activity dashboard = openDashboard();
        Activity register = tapAndOpen(dashboard, dashboard.findViewById(R.id.tv_sign_up_count));
        assertTrue(register instanceof RegisterStatisticActivity);
        // Three registrations in all, which the province rows below split 2 + 1.
        assertEquals("注册人数3人", text(register, R.id.tv_sign_up_count));
        RecyclerView tickets = register.findViewById(R.id.rv_ticket);
        assertTrue(AppDriver.waitFor(() -> count(tickets) == 2));
        assertTrue(rows(tickets), rows(tickets).contains("普通观众票: 1") && rows(tickets).contains("VIP票: 1"));

        // a ticket's registrants, in the review tabs: none waits for review, 赵静 holds a VIP ticket
        Activity vip = tapAndOpen(register, rowWith(tickets, "VIP票").findViewById(R.id.ll_root_container));
        RecyclerView holders = list(vip);
        assertTrue(AppDriver.waitFor(() -> count(holders) == 1));
        TabLayout tabs = vip.findViewById(R.id.tab_layout);
        // The first tab showed only the header, since nobody waits for review. The second tab adds
        // the one VIP holder, making two rows.
        tabs.getTabAt(1).select();
        assertTrue(AppDriver.waitFor(() -> count(holders) == 2));
        assertTrue(rows(holders), rows(holders).contains("赵静") && !rows(holders).contains("李明"));

        Activity provinces = tapAndOpen(register, register.findViewById(R.id.tv_province_statistic));
        assertTrue(provinces instanceof StatisticActivity);
        RecyclerView stats = provinces.findViewById(R.id.rv_list);
        assertTrue(AppDriver.waitFor(() -> count(stats) == 2));
        // rows puts a space after each TextView and a newline after each row, so each row ends in
        // a space before its newline. Removing that space leaves exact lines to compare.
        assertEquals("上海市: 2\n浙江省: 1\n", rows(stats).replace(" \n", "\n"));

        // Child 0 is the province with two registrants, listed first.
        Activity shanghai = tapAndOpen(provinces, stats.getChildAt(0).findViewById(R.id.ll_root_container));
        assertTrue(shanghai instanceof PersonActivity);
        RecyclerView people = list(shanghai);
        assertTrue(AppDriver.waitFor(() -> rows(people).contains("陈晨")));
        // Both people of that province appear, and the VIP holder from the other province does
        // not.
        assertTrue(rows(people), rows(people).contains("李明") && !rows(people).contains("赵静"));
    }

    @Test
    public void aCountryOutsideTheAppsListOpensItsRegistrants() {
        JsonObject canada = new JsonObject();
        canada.addProperty("countryname", "加拿大");
        // Admission 303 now names a country outside the app's own list, and the country statistic
        // must still show it.
        sServer.store().update("admissions", 303, canada);
        Activity dashboard = openDashboard();
        Activity register = tapAndOpen(dashboard, dashboard.findViewById(R.id.tv_sign_up_count));
        Activity countries = tapAndOpen(register, register.findViewById(R.id.tv_country_statistic));
        RecyclerView stats = countries.findViewById(R.id.rv_list);
        assertTrue(AppDriver.waitFor(() -> rows(stats).contains("加拿大: 1")));
        // Here only the started intent is checked: it must target the people screen, and its
        // country extra must carry the tapped name.
        tap(rowWith(stats, "加拿大").findViewById(R.id.ll_root_container));
        Intent people = shadowOf(countries).getNextStartedActivity();
        assertStarted(PersonActivity.class, people);
        assertEquals("加拿大", people.getStringExtra("country"));
        // Writes the country back to the store after the checks.
        canada.addProperty("countryname", "中国");
        sServer.store().update("admissions", 303, canada);
    }
}
