/*
 * Drives the company screens under Robolectric through AppDriver and checks both what they show
 * and the rows the test server's store ends up holding. Each step reads the intent a screen
 * launched with started(...), checks its extras, and only then runs it with AppDriver.start. A
 * child screen's result reaches its parent only when the test hands it over with
 * shadowOf(parent).receiveResult, and the parent's redraw is awaited after that.
 */
package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.CompanyActivity;
import cn.velravo.webexpo.activity.EnterpriseInfoActivity;
import cn.velravo.webexpo.activity.ExhibitorListActivity;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * A company's detail and its edits: the booth and memo of an event's exhibitor, the own company
 * (country and city), certifying a company of 企业客户.
 */
public class CompanyEditTest extends ExhibitorTestCase {

    @Test
    public void companyDetailFavouritesAndEditsItsBoothAndMemo() {
        mainScreen();
        // The exhibitor list is opened straight from an intent for event 201, not by navigating to
        // it, so mainScreen() only has to leave the app past its start.
        Intent intent = new Intent(AppDriver.context(), ExhibitorListActivity.class);
        intent.putExtra("title", "参会企业");
        intent.putExtra("event_id", 201L);
        Activity exhibitors = AppDriver.start(intent);
        waitShows(exhibitors, "上海智造科技有限公司");
        tapNear(exhibitors, "上海智造科技有限公司", R.id.root_container);
        // The tap only records the intent; starting it here is what brings up the company page,
        // and its class is asserted because the list could open other screens.
        Activity company = AppDriver.start(started(exhibitors));
        assertEquals(CompanyActivity.class, company.getClass());
        waitShows(company, "六轴工业机器人");
        AppDriver.click(company, R.id.iv_favorite);
        // The favourite is checked on the server rather than on screen: a favorites row with objid
        // 502, the company's id, must show up once the request completes.
        assertTrue(AppDriver.waitFor(() -> sServer.store().first("favorites", "objid", "502") != null));
        AppDriver.click(company, R.id.tv_poster);
        // The poster button is only checked for the screen it launches; PosterListActivity itself
        // is never run.
        assertEquals(PosterListActivity.class.getName(), started(company).getComponent().getClassName());

        menu(company, "编辑信息");
        Intent edit = started(company);
        // On an event's exhibitor page the menu item opens the editor in booth mode, unlike the
        // own-company edit below, which gets TYPE_EDIT_INFO.
        assertEquals(EditExhibitorActivity.TYPE_EDIT_BOOTH_INFO, edit.getIntExtra("type", 0));
        Activity editor = AppDriver.start(edit);
        // The editor is pre-filled with the stored booth A101, and waiting for it keeps the typing
        // from racing the load.
        waitShows(editor, "A101");
        AppDriver.type(editor, R.id.et_company_booth, "A102");
        AppDriver.click(editor, R.id.tv_submit);
        assertTrue(AppDriver.waitFor(editor::isFinishing));
        assertEquals("保存成功", AppDriver.latestToast());
        // The booth change is stored as a proceedings row tied to company 502, not on the company
        // row itself.
        JsonObject proceeding = last("proceedings");
        assertEquals("A102", proceeding.get("boothid").getAsString());
        assertEquals(502, proceeding.get("companyid").getAsLong());
        // Without this hand-off the page never sees the editor's result, and the wait for A102
        // below would time out.
        shadowOf(company).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        waitShows(company, "A102");
        // The refresh after the edit must leave the company name in place.
        assertEquals("上海智造科技有限公司", ((TextView) company.findViewById(R.id.tv_company)).getText().toString());

        AppDriver.click(company, R.id.iv_edit_memo);
        Intent memo = started(company);
        Activity memoEditor = AppDriver.start(memo);
        AppDriver.type(memoEditor, R.id.et_content, "智能制造，一站服务");
        // The memo editor saves from its top-right action instead of a submit button.
        AppDriver.click(memoEditor, R.id.top_right);
        assertTrue(AppDriver.waitFor(memoEditor::isFinishing));
        shadowOf(company).receiveResult(memo, Activity.RESULT_OK, shadowOf(memoEditor).getResultIntent());
        waitShows(company, "智能制造，一站服务");
        // Both the page text and the exhibitors row for company 502 must carry the new memo.
        assertEquals("智能制造，一站服务",
                sServer.store().first("exhibitors", "companyid", "502").get("memo").getAsString());
    }

    @Test
    public void editsTheOwnCompanyWithItsCountryAndCity() {
        // Starts from the first tab of 企业客户, so the company opened is a certified one.
        Activity page = certifiedCompany("会展服务有限公司");
        menu(page, "编辑信息");
        Intent edit = started(page);
        assertEquals(EditExhibitorActivity.TYPE_EDIT_INFO, edit.getIntExtra("type", 0));
        Activity editor = AppDriver.start(edit);
        // Tapping the country field launches a picker for a result rather than editing inline; the
        // same holds for the city.
        AppDriver.click(editor, R.id.et_country);
        Intent country = started(editor);
        Activity countries = AppDriver.start(country);
        pickItem(countries, R.id.lv_people_country, "中国香港(HK +852)");
        shadowOf(editor).receiveResult(country, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        AppDriver.click(editor, R.id.et_city);
        Intent city = started(editor);
        Activity cities = AppDriver.start(city);
        pickItem(cities, R.id.lv_people_city, "上海市");
        // The city screen is tapped twice on the same label, and pickItem fails if the label is
        // missing, so it must still be listed after the first tap; the saved row then carries both
        // a province and a city.
        pickItem(cities, R.id.lv_people_city, "上海市");
        shadowOf(editor).receiveResult(city, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // An empty name stops the submit with a toast and leaves the editor open for the retry
        // below.
        AppDriver.type(editor, R.id.et_company, "");
        AppDriver.click(editor, R.id.tv_submit);
        assertEquals("请输入公司名称", AppDriver.latestToast());

        AppDriver.type(editor, R.id.et_company, "会展服务集团有限公司");
        AppDriver.click(editor, R.id.tv_submit);
        assertTrue(AppDriver.waitFor(editor::isFinishing));
        assertEquals("修改成功", AppDriver.latestToast());
        // Company 501 is the one opened from the certified tab, and the country and city picks are
        // expected on its row.
        JsonObject saved = row("companies", 501);
        assertEquals("会展服务集团有限公司", saved.get("fullname").getAsString());
        assertEquals("HK", saved.get("countrycode").getAsString());
        assertEquals(31, saved.get("province").getAsInt());
        assertEquals(3101, saved.get("city").getAsInt());
    }

    @Test
    public void certifiesAnUncertifiedCompany() {
        Activity companies = businessTile(mainScreen(), "企业客户");
        waitShows(companies, "会展服务有限公司");
        ((TabLayout) companies.findViewById(R.id.tl_top_bar_center)).getTabAt(1).select();
        // The second tab holds the uncertified company, which is not on the first.
        waitShows(companies, "杭州光电股份有限公司");
        tapNear(companies, "杭州光电股份有限公司", R.id.root_container);
        Intent open = started(companies);
        // A company from this tab opens EnterpriseInfoActivity in certify mode; the button clicked
        // next belongs to that mode.
        assertEquals(EnterpriseInfoActivity.TYPE_CERTIFY_ENTERPRISE, open.getIntExtra("type", 0));
        Activity page = AppDriver.start(open);
        AppDriver.click(page, R.id.tv_certify_enterprise);
        Activity editor = AppDriver.start(started(page));
        AppDriver.click(editor, R.id.tv_submit);
        assertTrue(AppDriver.waitFor(editor::isFinishing));
        assertEquals("企业认证成功", AppDriver.latestToast());
        // Certifying is checked on the company's stored status, which must become 100.
        assertEquals(100, row("companies", 503).get("status").getAsInt());
    }

    /** 业务 → 企业客户 → 认证企业 → the company's page. */
    private static Activity certifiedCompany(String name) {
        Activity companies = businessTile(mainScreen(), "企业客户");
        waitShows(companies, name);
        tapNear(companies, name, R.id.root_container);
        return AppDriver.start(started(companies));
    }

    /**
     * Clicks the first item whose adapter value equals text, through performItemClick with a row
     * view built by getView, so the list's item listener runs as it would on a tap. The position
     * also serves as the id. If nothing matches it throws AssertionError, so a wrong label fails
     * the test instead of clicking nothing.
     */
    private static void pickItem(Activity activity, int listId, String text) {
        ListView list = (ListView) activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                // getView with a null convertView builds a fresh row, so items outside the visible
                // part of the list can be clicked as well.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // Lets the work posted by the click run before the caller goes on.
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }
}
