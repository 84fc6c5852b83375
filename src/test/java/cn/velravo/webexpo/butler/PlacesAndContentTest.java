/*
 * UI tests for the news, advertisement and survey screens of the 业务 tab and for the
 * business-circle channels, built on the ShareJobsTestCase helpers. Each test opens a screen, taps
 * a list row or a button, checks the next screen's title, list text or url extra, and for forms
 * checks the saved row in sServer's store. Forms first need an empty submit rejected with a toast,
 * then a picture picked so a cover url gets stored, and then the caller gets RESULT_OK so its list
 * reflects the change. Circle entries are chosen by their row position in rv_list.
 */
package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.BuyFoodActivity;
import cn.velravo.webexpo.activity.FloorDetailInfoActivity;
import cn.velravo.webexpo.activity.H5Activity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class PlacesAndContentTest extends ShareJobsTestCase {

    @Test
    public void newsArticleOpensInAWebPage() {
        Activity news = business(8);
        View article = row(list(news), 1);
        // Row 1 of the news list is the article whose url the web page must receive.
        assertEquals("观展交通指南", text(article, R.id.tv_title));
        Activity page = tap(news, article.findViewById(R.id.ll_root_container));
        assertTrue(page instanceof H5Activity);
        assertEquals("http://share.example/article/2", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void advertisementIsAddedWithItsPictureAndRetitled() throws Exception {
        Activity ads = business(4);
        Activity add = tap(ads, R.id.top_right);
        AppDriver.click(add, R.id.tv_submit);
        // Submitting with no title only shows the title-hint string as a toast; nothing is saved
        // and the screen stays open.
        assertEquals(add.getString(R.string.biz_advertise_title_hint), AppDriver.latestToast());
        AppDriver.type(add, R.id.et_title, "展会直通车");
        AppDriver.type(add, R.id.et_link, "http://share.example/bus");
        pickPicture(add, R.id.ll_img_container);
        AppDriver.click(add, R.id.tv_submit);
        assertTrue(AppDriver.waitFor(add::isFinishing));
        JsonObject saved = sServer.store().first("ads", "title", "展会直通车");
        String picture = saved.get("coverurl").getAsString();
        // The cover url points at the local test server, so the picked picture was uploaded there
        // before saving.
        assertTrue(picture.startsWith("http://127.0.0.1:"));
        // Sends RESULT_OK back to the ads screen; the edit below taps row 0 and checks the ad by
        // saved's id, so row 0 must be the ad just added.
        answer(ads, add.getIntent(), Activity.RESULT_OK, null);

        Activity edit = tap(ads, row(list(ads), 0).findViewById(R.id.ll_root_container));
        AppDriver.type(edit, R.id.et_title, "展会接驳车");
        AppDriver.click(edit, R.id.tv_submit);
        assertTrue(AppDriver.waitFor(edit::isFinishing));
        JsonObject edited = sServer.store().find("ads", saved.get("id").getAsLong());
        assertEquals("展会接驳车", edited.get("title").getAsString());
        // Editing only the title keeps the uploaded cover url unchanged.
        assertEquals(picture, edited.get("coverurl").getAsString());
    }

    @Test
    public void surveysOpenAndANewFormIsCreated() throws Exception {
        Activity surveys = business(7);
        Activity detail = tap(surveys, row(list(surveys), 0).findViewById(R.id.ll_root_container));
        // The survey detail shows the survey's subject as its title.
        assertEquals("观众满意度调查", text(detail.getWindow().getDecorView(), R.id.top_title));

        Activity create = tap(surveys, R.id.tv_create_question);
        AppDriver.click(create, R.id.sumit_form);
        assertEquals("请输入名称", AppDriver.latestToast());
        AppDriver.type(create, R.id.et_question_name, "参展商反馈表");
        AppDriver.type(create, R.id.et_desc, "展后一周内填写");
        pickPicture(create, R.id.ll_img_container);
        AppDriver.click(create, R.id.sumit_form);
        assertTrue(AppDriver.waitFor(create::isFinishing));
        JsonObject form = sServer.store().first("surveys", "subject", "参展商反馈表");
        assertEquals("展后一周内填写", form.get("memo").getAsString());
        assertTrue(form.get("coverurl").getAsString().startsWith("http://127.0.0.1:"));
        answer(surveys, create.getIntent(), Activity.RESULT_OK, null);
        // After the new form's result comes back, the list holds two items: the existing survey
        // and the new one.
        assertTrue(AppDriver.waitFor(() -> list(surveys).getAdapter().getItemCount() == 2));
    }

    @Test
    public void circleChannelsOpenTheFoodListAndArticlePages() {
        Activity circle = businessCircle();
        RecyclerView entries = (RecyclerView) circle.findViewById(R.id.rv_list);
        // Entry 0 of the circle opens the food channel, whose first row opens BuyFoodActivity.
        Activity eat = tap(circle, row(entries, 0).findViewById(R.id.ll_root_container));
        assertEquals("吃在杭博", text(eat.getWindow().getDecorView(), R.id.top_title));
        Activity food = tap(eat, row(list(eat), 0).findViewById(R.id.root));
        assertTrue(food instanceof BuyFoodActivity);
        assertEquals("生煎包", text(row((RecyclerView) food.findViewById(R.id.rv_list), 0), R.id.tv_title));

        Activity travel = tap(circle, row(entries, 1).findViewById(R.id.ll_root_container));
        View guide = row(list(travel), 0);
        assertEquals("观展交通指南", text(guide, R.id.abbrname));
        // The travel channel lists only the transport guide, and it opens the same article url the
        // news list does.
        assertEquals(1, list(travel).getAdapter().getItemCount());
        Activity page = tap(travel, guide.findViewById(R.id.root));
        assertTrue(page instanceof H5Activity);
        assertEquals("http://share.example/article/2", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void circleHotelsVenueBookingAndMembership() {
        // A second hotel, 青浦宾馆, is stored with one slider picture and one room 大床房 before the
        // circle opens, so the hotel list shows it as row 1.
        JsonObject inn = new JsonObject();
        inn.addProperty("name", "青浦宾馆");
        inn.add("sliderurls", new JsonArray());
        inn.getAsJsonArray("sliderurls").add("inn-1.jpg");
        JsonObject innRoom = new JsonObject();
        // insert returns the stored row with its new id, which becomes the room's poiid.
        innRoom.addProperty("poiid", sServer.store().insert("pois", inn).get("id").getAsLong());
        innRoom.addProperty("name", "大床房");
        sServer.store().insert("rooms", innRoom);
        Activity circle = businessCircle();
        RecyclerView entries = (RecyclerView) circle.findViewById(R.id.rv_list);
        Activity hotels = tap(circle, row(entries, 3).findViewById(R.id.ll_root_container));
        View hotel = row(list(hotels), 0);
        assertEquals("上海市 青浦区", text(hotel, R.id.tv_hotel_province));
        Activity rooms = tap(hotels, hotel.findViewById(R.id.ll_root_container));
        assertEquals("标准间", text(row((RecyclerView) rooms.findViewById(R.id.rv_list), 0), R.id.tv_title));
        // The tapped hotel's rooms alone.
        Activity innRooms = tap(hotels, row(list(hotels), 1).findViewById(R.id.ll_root_container));
        RecyclerView innList = (RecyclerView) innRooms.findViewById(R.id.rv_list);
        assertEquals("大床房", text(row(innList, 0), R.id.tv_title));
        // Exactly one room, because 大床房 is the only room stored with the inn's poiid.
        assertEquals(1, innList.getAdapter().getItemCount());

        // Entry 4 opens the venue, whose rv_seller lists the venue managers with their names and
        // areas.
        Activity venue = tap(circle, row(entries, 4).findViewById(R.id.ll_root_container));
        RecyclerView managers = (RecyclerView) venue.findViewById(R.id.rv_seller);
        assertEquals("孙丽", text(row(managers, 0), R.id.tv_reserve_name));
        assertEquals("负责：会议中心", text(row(managers, 1), R.id.tv_reserve_subject));
        Activity floors = tap(venue, R.id.iv_exhibit_center);
        View first = row((RecyclerView) floors.findViewById(R.id.rv_floor), 0);
        assertEquals("展厅一层", text(first, R.id.tv_floor));
        // The floor row's tv_floor_detail opens the floor plan titled with that floor's name.
        Activity plan = tap(floors, first.findViewById(R.id.tv_floor_detail));
        assertTrue(plan instanceof FloorDetailInfoActivity);
        assertEquals("展厅一层", text(plan.getWindow().getDecorView(), R.id.top_title));

        // Entry 5 opens the membership list.
        Activity members = tap(circle, row(entries, 5).findViewById(R.id.ll_root_container));
        assertEquals("普通会员", text(row((RecyclerView) members.findViewById(R.id.rv_member), 0), R.id.tv_member_type));
    }

    /** 业务 tab: the business circle link under the grid. */
    private static Activity businessCircle() {
        MainTabActivity main = mainScreen();
        main.showTab(MainTabActivity.TAB_BUSINESS);
        // Lets the tab switch take effect before tv_business_circles is tapped.
        AppDriver.idle();
        return tap(main, R.id.tv_business_circles);
    }
}
