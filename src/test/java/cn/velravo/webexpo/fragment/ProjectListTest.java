/*
 * Drives the project list on the signed-in main screen and checks it against the stub server's
 * store. The first test inserts twenty events straight into the store and counts every stored
 * event. It then scrolls so the list loads the rest and compares the totals. The second test takes
 * a project offline and back online, checking the stored status and which row buttons show. Both
 * tests use ProjectDriver helpers to reach the list and poll with AppDriver.waitFor for loads that
 * finish later.
 */
package cn.velravo.webexpo.fragment;

import static cn.velravo.webexpo.fragment.ProjectDriver.projects;
import static cn.velravo.webexpo.fragment.ProjectDriver.row;
import static cn.velravo.webexpo.fragment.ProjectDriver.signedInMain;
import static cn.velravo.webexpo.fragment.ProjectDriver.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.pattern.dialog.ConfirmActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * The 项目 tab: the managed projects, page by page, and what each row offers.
 */
public class ProjectListTest extends AppTestCase {

    @Test
    public void listPagesThroughProjectsAndTheSwitchPromptNamesTheProjectsOrganization() {
        // No screen of this flavor creates a project: they are put in behind the app.
        for (int i = 1; i <= 20; i++) {
            // Each inserted event belongs to org 11 and has status 100, the value the second test
            // reads back as online; names run from 第1届 to 第20届.
            JsonObject event = new JsonObject();
            event.addProperty("orgid", 11);
            event.addProperty("fullname", "第" + i + "届供应链对接会");
            event.addProperty("status", 100);
            event.addProperty("pid", 0);
            sServer.store().insert("events", event);
        }
        // The count is taken after the inserts, so it includes the seed's events as well as the
        // twenty new ones; the first page shows only 20 of them.
        int total = sServer.store().all("events").size();
        Activity main = signedInMain();
        RecyclerView events = projects(main);
        assertEquals(20, events.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.in_search_container).getVisibility());

        // Scrolling to the last row of the first page triggers loading of the next page; waitFor
        // then polls until the adapter holds every stored event.
        events.scrollToPosition(19);
        AppDriver.waitFor(() -> events.getAdapter().getItemCount() == total);
        assertEquals(total, events.getAdapter().getItemCount());

        // 2025深圳国际电子展 belongs to 华南展览 while the current project belongs to 华东展览.
        Intent confirm = ProjectDriver.opensFromRow(main, row(events, 3), R.id.tv_set_as_current_project, ConfirmActivity.class);
        assertEquals("切换到项目[华南展览-2025深圳国际电子展]?", confirm.getStringExtra("content"));
    }

    @Test
    public void takingAProjectOfflineMakesItADraftAndOnlineAgainFormal() {
        RecyclerView events = projects(signedInMain());
        // Row 2 is event 203 in the store, the id the status checks below read.
        row(events, 2).findViewById(R.id.tv_set_as_offline_project).performClick();
        AppDriver.waitFor(() -> row(events, 2).findViewById(R.id.tv_set_as_online_project).getVisibility() == View.VISIBLE);
        // Going offline stores status 0, and the row then hides 设为当前项目 and shows the 上线 button.
        assertEquals(0, sServer.store().find("events", 203).get("status").getAsInt());
        assertEquals(View.GONE, row(events, 2).findViewById(R.id.tv_set_as_current_project).getVisibility());

        row(events, 2).findViewById(R.id.tv_set_as_online_project).performClick();
        AppDriver.waitFor(() -> row(events, 2).findViewById(R.id.tv_set_as_current_project).getVisibility() == View.VISIBLE);
        // Going back online restores status 100, which brings back 设为当前项目 and hides the 上线 button.
        assertEquals(100, sServer.store().find("events", 203).get("status").getAsInt());
        assertEquals(View.GONE, row(events, 2).findViewById(R.id.tv_set_as_online_project).getVisibility());
        assertEquals("2025广州国际照明展览会", text(row(events, 2), R.id.abbrname));
    }
}
