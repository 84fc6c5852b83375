/*
 * Tests accepting a friend invitation on the new-friends screen, which is reached from the
 * contacts tab once its new-message marker shows. It reuses contactsTab, row and friendRow from
 * ContactsFragmentTest. The invitor's action button reads 接受 before the tap; afterwards the store
 * holds the owner 1001, uid 1004 friend row, and the button reads 已是好友.
 */
package cn.velravo.webexpo.fragment;

import static cn.velravo.webexpo.fragment.ContactsFragmentTest.contactsTab;
import static cn.velravo.webexpo.fragment.ContactsFragmentTest.friendRow;
import static cn.velravo.webexpo.fragment.ContactsFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.velravo.webexpo.AppTestCase;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.NewMessageActivity;
import cn.velravo.webexpo.start.AppDriver;

import org.junit.Test;

/**
 * 新的朋友, on a server of its own: accepting makes the seed's invitor a friend.
 */
public class NewFriendsTest extends AppTestCase {

    @Test
    public void newFriendsScreenAcceptsAnInvitation() {
        Activity main = contactsTab();
        // The marker appears asynchronously, so it is polled before the entry is tapped.
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.iv_new_message).getVisibility() == View.VISIBLE));
        AppDriver.click(main, R.id.new_message_container);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertStarted(NewMessageActivity.class, intent);

        Activity newFriends = AppDriver.start(intent);
        TextView action = (TextView) row(newFriends, "赵静").findViewById(R.id.tv_people_action);
        assertEquals("接受", action.getText().toString());
        action.performClick();
        assertTrue(AppDriver.waitFor(() -> friendRow(1001, 1004) != null));
        // The row is looked up again inside the wait because the list may rebind after accepting,
        // and a view fetched before the tap could show old text.
        assertTrue(AppDriver.waitFor(() -> "已是好友".equals(((TextView) row(newFriends, "赵静")
                .findViewById(R.id.tv_people_action)).getText().toString())));
    }
}
