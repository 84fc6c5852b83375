/*
 * UI tests of the share statistics: the event's ranking of staff by poster reads and by
 * registrations, the people a sharer brought in, the admission pass shown for one of them, and an
 * exhibitor's ranking. Screens are reached through the dashboard or started straight from an
 * intent carrying the extras they read, after mainScreen() has brought the app up. Checks compare
 * the rows and the summary line against the seed data on the test server.
 */
package cn.velravo.webexpo.butler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.pattern.dialog.ConfirmActivity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.AdmissionQRCodeActivity;
import cn.velravo.webexpo.activity.PayResultPosterActivity;
import cn.velravo.webexpo.butler.activity.PosterRecommendListActivity;
import cn.velravo.webexpo.butler.activity.PosterShareExhibitorActivity;
import cn.velravo.webexpo.start.AppDriver;

import org.junit.Test;

public class ShareStatisticsTest extends ShareJobsTestCase {

    @Test
    public void eventRankingListsReadsAndInvitationsDownToTheAdmissionPass() {
        Activity ranking = tap(dashboard(), R.id.tv_poster_statistics);
        RecyclerView rows = list(ranking);
        assertEquals("王经理", text(row(rows, 0), R.id.name));
        assertEquals("新员工", text(row(rows, 1), R.id.name));
        // The summary line totals every sharer: the two listed have 26 reads between them.
        assertEquals("共有2人分享，总计阅读26次。", text(ranking.getWindow().getDecorView(), R.id.tv_total_count));
        // A second search replaces the first instead of narrowing it further, so each name finds
        // one row.
        search(ranking, "新员工");
        assertEquals(1, rows.getAdapter().getItemCount());
        search(ranking, "王经理");
        assertEquals("王经理", text(row(rows, 0), R.id.name));
        assertEquals(1, rows.getAdapter().getItemCount());

        ((TabLayout) ranking.findViewById(R.id.tl_top_bar_center)).getTabAt(1).select();
        AppDriver.idle();
        RecyclerView invitations = list(ranking);
        assertEquals("2", text(row(invitations, 0), R.id.tv_source));
        assertEquals("0", text(row(invitations, 1), R.id.tv_source));
        // The sources 2 and 0 add up to the registration total of 2.
        assertEquals("共有2人分享，总计注册数2。", text(ranking.getWindow().getDecorView(), R.id.tv_total_count));

        // Whom the staff's shares brought in.
        Activity recommended = tap(ranking, row(invitations, 0).findViewById(R.id.tv_source));
        RecyclerView people = list(recommended);
        assertEquals("李明", text(row(people, 0), R.id.name));
        assertEquals("赵静", text(row(people, 1), R.id.name));
        assertEquals(2, people.getAdapter().getItemCount());
    }

    @Test
    public void admissionPassShowsItsQrIsSavedAndMadeIntoAPoster() {
        mainScreen();
        // The recommendation list is started directly for uid 1001, with the id passed as a long.
        Activity recommended = AppDriver.start(new Intent(AppDriver.context(), PosterRecommendListActivity.class).putExtra("uid", 1001L));
        // Row 1 is the second person, and tapping it opens that person's admission pass.
        Activity pass = tap(recommended, row(list(recommended), 1).findViewById(R.id.root_container));
        assertTrue(pass instanceof AdmissionQRCodeActivity);
        assertEquals("赵静", text(pass.getWindow().getDecorView(), R.id.name));
        assertTrue(((ImageView) pass.findViewById(R.id.iv_qrcode)).getDrawable() != null);

        // The top-right action saves the pass image and reports it through a confirm dialog whose
        // text arrives in the content extra.
        AppDriver.click(pass, R.id.top_right);
        Intent saved = AppDriver.waitForStartedActivity();
        assertStarted(ConfirmActivity.class, saved);
        assertEquals("成功保存到手机！", saved.getStringExtra("content"));

        // The pass can also be turned into a poster that shows the same name and its own QR code.
        Activity poster = tap(pass, R.id.tv_generate_poster);
        assertTrue(poster instanceof PayResultPosterActivity);
        assertEquals("赵静", text(poster.getWindow().getDecorView(), R.id.tv_name));
        assertTrue(((ImageView) poster.findViewById(R.id.iv_qrcode)).getDrawable() != null);
    }

    @Test
    public void exhibitorRankingListsTheCompanysShares() {
        mainScreen();
        // Kind 1 with objid 502 picks an exhibitor's ranking; both extras are passed as longs.
        Activity ranking = AppDriver.start(new Intent(AppDriver.context(), PosterShareExhibitorActivity.class)
                .putExtra("kind", 1L).putExtra("objid", 502L));
        View first = row(list(ranking), 0);
        assertEquals("李明", text(first, R.id.name));
        assertEquals("阅读数: 9", text(first, R.id.tv_read_count));
        assertEquals(1, list(ranking).getAdapter().getItemCount());
        // With one sharer, the total of 9 reads equals that row's count.
        assertEquals("共有1人分享，总计阅读9次。", text(ranking.getWindow().getDecorView(), R.id.tv_total_count));
    }
}
