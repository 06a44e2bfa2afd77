/*
 * Checks group chat behaviour around a public group named "help" that the test account creates
 * with one helper. setUp initialises the chat SDK, signs in as the owner and creates the group.
 * openGroupChat opens the group chat for that group. The first test follows the chat's group
 * button to the details screen, removes a member through a confirmation screen and polls until the
 * title's count drops. The second test destroys the group while its chat is open and expects the
 * chat to finish.
 */
package com.meltavio.redscarf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailsActivityTest {
    /**
     * Chat account names from ChatActivityTest.account; me owns the group and helper is its one
     * invited member.
     */
    String me;
    String helper;
    EMGroup group;

    @Before
    public void setUp() throws Exception {
        EMChat.getInstance().init(RuntimeEnvironment.getApplication());
        me = ChatActivityTest.account("owner");
        helper = ChatActivityTest.account("helper");
        // Login uses a callback that ignores its outcome, so the group is created right after the
        // call with no wait.
        EMChatManager.getInstance().login(me, "pw", ChatActivityTest.NO_CALLBACK);
        group = EMGroupManager.getInstance().createPublicGroup("help", "", new String[] { helper }, false);
    }

    /**
     * Chat type 2 together with a groupId opens the chat for this test's group, as the second
     * test's title check shows.
     */
    ChatActivity openGroupChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("groupId", group.getGroupId());
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /**
     * Reads the group_name view, which holds the group name followed by its member count.
     */
    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.group_name)).getText().toString();
    }

    @Test
    public void addsAndRemovesAMember() throws Exception {
        ChatActivity chat = openGroupChat();
        chat.findViewById(R.id.chat_group_btn).performClick();
        Intent details = shadowOf(chat).getNextStartedActivity();
        String added = ChatActivityTest.account("added");
        // The extra member is added after the details intent is captured, so the details screen
        // must pick it up when it builds its own list.
        EMGroupManager.getInstance().addUsersToGroup(group.getGroupId(), new String[] { added });

        GroupDetailsActivity activity = Robolectric.buildActivity(GroupDetailsActivity.class, details).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // Three members are owner, helper and added; the grid shows one cell more than that, with
        // the added account expected at position 2.
        assertEquals("help(3人)", title(activity));
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(added, grid.getAdapter().getItem(2));

        // Idling the main looper lets the grid lay out its children before getChildAt(2) is used.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(2).performLongClick();
        ShadowActivity.IntentForResult confirm = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlertDialog.class.getName(), confirm.intent.getComponent().getClassName());
        assertEquals(4, confirm.requestCode);
        // Answering the confirmation with RESULT_OK triggers the removal; the loop then polls up
        // to 200 times at 10 ms, about two seconds, idling the looper so the title update can run.
        shadowOf(activity).receiveResult(confirm.intent, Activity.RESULT_OK, new Intent());
        for (int i = 0; i < 200 && !title(activity).equals("help(2人)"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("help(2人)", title(activity));
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(!group.getMembers().contains(added));
    }

    @Test
    public void groupChatClosesWhenTheGroupIsDestroyed() throws Exception {
        ChatActivity chat = openGroupChat();
        assertEquals("help", ((TextView) chat.findViewById(R.id.name)).getText().toString());
        chat.sendText("hello group");
        // Destroying the group after a message has been sent must still close the open chat once
        // the main looper has run.
        EMGroupManager.getInstance().exitAndDeleteGroup(group.getGroupId());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.isFinishing());
    }
}
