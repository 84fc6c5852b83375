/*
 * Drives the contacts tab of the main screen through its UI against the test server, then checks
 * both what the screen shows and the rows in the server's store. Every test starts from
 * contactsTab, which selects the tab and waits until the seeded friends and the application's
 * profile have loaded. The friends, names and row helpers read what the lists currently hold,
 * while invitations and friendRow count or look up rows in the store. Scanning goes through scan
 * and then returnScan, which share the mScan field, so returnScan must follow a scan call.
 * NewFriendsTest reuses contactsTab, friendRow and row.
 */
package cn.velravo.webexpo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.pattern.adapter.BaseListAdapter;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.CaptureActivity;
import cn.velravo.webexpo.activity.CaptureActivityTest;
import cn.velravo.webexpo.activity.ContactDetailActivity;
import cn.velravo.webexpo.activity.ExtendConnectionActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.SearchFriendActivity;
import cn.velravo.webexpo.start.AppDriver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.srx.widget.PullToLoadView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Person;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ContactsFragmentTest extends AppTestCase {

    /**
     * Intent that started the capture screen. scan sets it and returnScan reads it to deliver the
     * capture result back to main; it is null until scan has run.
     */
    private Intent mScan;

    @Test
    public void friendsShowFilterAndOpenTheirDetail() {
        Activity main = contactsTab();
        // Once loading has finished, the authentication notice must stay hidden for this signed-in
        // user.
        assertEquals(View.GONE, main.findViewById(R.id.tv_need_authentication).getVisibility());

        // Typing one character narrows the alphabet list to the single friend whose name contains
        // it. Cancelling restores the full list, which is checked with containsAll so that extra
        // friends do not fail the check.
        AppDriver.type(main, R.id.search, "李");
        assertEquals(List.of("李明"), friends(main));
        AppDriver.click(main, R.id.cancel_search);
        assertTrue(friends(main).containsAll(List.of("李明", "新员工")));

        ListView list = (ListView) main.findViewById(R.id.alphabet_list);
        // The adapter's list order is its row order, so a name's index in friends() is the
        // position to pass to getView. Building the row view directly makes the check independent
        // of which rows are on screen.
        int position = friends(main).indexOf("李明");
        list.getAdapter().getView(position, null, list).findViewById(R.id.root).performClick();
        // The click records the start of the detail screen without running it. The intent is then
        // started by hand so the rendered text can be searched for the friend's company and email.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertStarted(ContactDetailActivity.class, detail);
        String screen = AppDriver.describe(AppDriver.start(detail));
        assertTrue(screen, screen.contains("上海智造科技有限公司") && screen.contains("liming@example.com"));
    }

    @Test
    public void scanningAnInvitorsQrCodeMakesHerAFriend() throws Exception {
        Activity main = contactsTab();
        Activity capture = scan(main);
        // An empty manual code is rejected with a prompt toast and the screen stays open.
        AppDriver.click(capture, R.id.tv_people_qr_confirm);
        assertEquals("请输入二维码内容", AppDriver.latestToast());

        // An unknown code is accepted and the capture screen finishes. After its result reaches
        // main, the lookup fails asynchronously and a not-found toast appears, so the toast is
        // polled with waitFor.
        AppDriver.type(capture, R.id.et_people_qr_code, "nobody");
        AppDriver.click(capture, R.id.tv_people_qr_confirm);
        returnScan(main, capture);
        assertTrue(AppDriver.waitFor(() -> "不存在".equals(AppDriver.latestToast())));

        // A new scan is needed because the previous capture screen has finished.
        // CaptureActivityTest.showFrame supplies the code as if it had been scanned.
        capture = scan(main);
        CaptureActivityTest.showFrame(capture, "q5z2j1102");
        returnScan(main, capture);
        assertTrue(AppDriver.waitFor(() -> friends(main).contains("赵静")));
        assertEquals("邀请已发送!", AppDriver.latestToast());
        // Friendship is stored as two directed rows, one per owner, so both are checked: owner
        // 1004 with uid 1001, and owner 1001 with uid 1004.
        assertNotNull(friendRow(1004, 1001));
        assertNotNull(friendRow(1001, 1004));
    }

    @Test
    public void extendConnectionsInvitesPeopleWhoAreNotFriends() {
        Activity main = contactsTab();
        AppDriver.click(main, R.id.connection_container);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertStarted(ExtendConnectionActivity.class, intent);

        Activity extend = AppDriver.start(intent);
        // The row lookup is used only for its wait, so the negative check below runs against a
        // filled list and not an empty one.
        row(extend, "陈晨");
        assertFalse(names(extend).contains("李明") || names(extend).contains("新员工") || names(extend).contains("王经理"));
        // Invitations are counted before and after the tap, so the check holds whatever number of
        // invitations to that phone number the seed already holds.
        long sent = invitations("13900000013");
        row(extend, "陈晨").findViewById(R.id.tv_people_action).performClick();
        // The invite is sent asynchronously, so the new count is polled instead of read at once.
        assertTrue(AppDriver.waitFor(() -> invitations("13900000013") == sent + 1));
    }

    @Test
    public void searchedPhoneNumberIsInvitedFromTheSearchScreen() {
        Activity main = contactsTab();
        // A partial number still matches one existing friend and the invite button stays disabled.
        // The full number matches no friend, and tapping invite then starts the search screen.
        AppDriver.type(main, R.id.search, "1390000001");
        assertEquals(List.of("李明"), friends(main));
        assertFalse(main.findViewById(R.id.tv_invite).isEnabled());
        AppDriver.type(main, R.id.search, "13900000013");
        assertTrue(friends(main).isEmpty());
        AppDriver.click(main, R.id.tv_invite);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertStarted(SearchFriendActivity.class, intent);

        Activity search = AppDriver.start(intent);
        // Waits until the searched person is listed before using the search screen's own invite
        // button.
        row(search, "陈晨");
        long sent = invitations("13900000013");
        AppDriver.click(search, R.id.tv_people_invite);
        assertTrue(AppDriver.waitFor(() -> invitations("13900000013") == sent + 1));
    }

    @Test
    public void imPortraitClickOpensThatFriendsDetail() {
        Activity main = contactsTab();
        // The IM library's conversation listener is called directly with user id 1003, as if a
        // portrait had been tapped in a private chat.
        RongIM.getConversationBehaviorListener().onUserPortraitClick(main, Conversation.ConversationType.PRIVATE, new UserInfo("1003"));

        // The started intent is recorded on the application and not on main, so it is read from
        // the application's shadow.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertStarted(ContactDetailActivity.class, detail);
        // The contact travels as Gson JSON under key_contact. Decoding it confirms that id 1003
        // resolved to the expected friend, and the started detail screen must show that friend's
        // phone number.
        Person person = new Gson().fromJson(detail.getStringExtra("key_contact"), Person.class);
        assertEquals("李明", person.realname);
        assertTrue(AppDriver.describe(AppDriver.start(detail)).contains("13900000011"));
    }

    /**
     * The main screen on its 人脉 tab, once the friends are shown.
     */
    static Activity contactsTab() {
        Activity main = mainScreen();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(MainTabActivity.TAB_CONTACTS).select();
        // Idling lets the tab switch take effect and the fragment start loading before the polls
        // below begin.
        AppDriver.idle();
        // Both waits are asserted, so callers can rely on the friend list and the application
        // profile being loaded. A timeout fails the test at this point.
        assertTrue(AppDriver.waitFor(() -> friends(main).containsAll(List.of("李明", "新员工"))));
        assertTrue(AppDriver.waitFor(() -> WebExpoApplication.getInstance().mPersonProfile != null));
        return main;
    }

    private static long invitations(String contact) {
        // Counts every stored invite whose contact field equals the given value. An invite row
        // with no contact field would throw here and not be skipped.
        return sServer.store().all("friend_invites").stream().filter(i -> contact.equals(i.get("contact").getAsString())).count();
    }

    static List<String> friends(Activity main) {
        // Names are read from the adapter's backing list and not from rendered rows, so friends
        // who are off screen are included. Each item is cast to Person and adds its fullname, in
        // list order.
        BaseListAdapter<?> adapter = (BaseListAdapter<?>) ((ListView) main.findViewById(R.id.alphabet_list)).getAdapter();
        List<String> names = new ArrayList<>();
        for (Object friend : adapter.getList()) {
            names.add(((Person) friend).fullname);
        }
        return names;
    }

    /**
     * Opens the scan screen from the top bar's add menu.
     */
    private Activity scan(Activity main) {
        AppDriver.click(main, R.id.top_right);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_bases_scan_friend).performClick();
        // The intent is kept in the field because returnScan needs this exact intent to hand the
        // capture result back to main.
        mScan = shadowOf(main).getNextStartedActivity();
        assertStarted(CaptureActivity.class, mScan);
        return AppDriver.start(mScan);
    }

    private void returnScan(Activity main, Activity capture) {
        // The capture screen must have finished by itself once a code was accepted. Its result is
        // then delivered to main as the answer to mScan.
        assertTrue(capture.isFinishing());
        AppDriver.returnResult(main, mScan, capture);
    }

    static JsonObject friendRow(long owner, long uid) {
        // Returns the first friends row with the given owner and uid, or null if there is none.
        // Direction matters: friendRow(1001, 1004) and friendRow(1004, 1001) are different rows.
        return sServer.store().all("friends").stream().filter(f -> f.get("ownerid").getAsLong() == owner
                && f.get("uid").getAsLong() == uid).findFirst().orElse(null);
    }

    private static RecyclerView list(Activity screen) {
        return ((PullToLoadView) screen.findViewById(R.id.mPullToLoadView)).getRecyclerView();
    }

    private static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(screen);
        // Only attached child views are read, so this lists the rows currently laid out, in
        // on-screen order, and not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_people_name)).getText().toString());
        }
        return names;
    }

    /**
     * The shown row of the named person, once the list has it.
     */
    static View row(Activity screen, String name) {
        // indexOf gives a child index, which matches getChildAt because both walk the same
        // attached children. If a name appears twice, the first row is returned; if it never
        // appears, the assert fails.
        assertTrue(AppDriver.waitFor(() -> names(screen).contains(name)));
        return list(screen).getChildAt(names(screen).indexOf(name));
    }
}
