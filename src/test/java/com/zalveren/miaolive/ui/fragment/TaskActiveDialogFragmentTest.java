/*
 * Tests the daily task dialog over HomeActivity against a local server seeded before each test
 * with three plain tasks and one recharge task. logIn resets the click guard, sets the user,
 * points the socket at the local server and logs in. showDialog then waits until the list holds
 * five rows and the last one is laid out, because rows arrive asynchronously. state reads a row's
 * tv_state label, which the tests both click and compare, and marks reads the seven sign-in day
 * cells.
 */
package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.HomeRoutes;
import backend.Store;

import com.google.gson.Gson;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.AppTestSupport;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.RechargeH5Activity;
import com.zalveren.miaolive.util.ClickUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TaskActiveDialogFragmentTest extends AppTestSupport {
    private HomeRoutes home;
    private int idx;
    private HomeActivity activity;
    private TaskActiveDialogFragment dialog;

    @Before
    public void logIn() throws Exception {
        // The double-tap guard's last tap is from an earlier test's clock.
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Setting it to -500 puts the last tap far enough back that the first tap in this test is
        // not taken as a double tap.
        last.setLong(null, -500);
        idx = server.store().addAccount("pw", "user");
        // Only idx and loginType are given; the other User fields keep the defaults Gson leaves
        // for absent keys.
        User.set(new Gson().fromJson("{\"idx\": " + idx + ", \"loginType\": 1}", User.class));
        // The socket must know the local server's address and port before the login below, so the
        // login goes there.
        BaseSocket.getInstance().addIP("127.0.0.1", server.socketPort(), true);
        BaseSocket.getInstance().login(String.valueOf(idx), "pw", 1);
        home = HomeRoutes.of(server);
        home.addTask(1, "Daily", "Sign in", "", 10, true);
        home.addTask(2, "Daily", "Watch a live", "miaobo://profileView", 20, false);
        // Tasks 2 and 3 carry links in different letter case; the third test uses task 3 to show
        // an upper-case link is still handled.
        home.addTask(3, "Daily", "Close", "MIAOBO://CloseTaskView", 30, false);
        home.addRechargeTask(4, "Daily", "Recharge once", 40);
    }

    private RecyclerView showDialog() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        dialog = TaskActiveDialogFragment.newInstance();
        dialog.showDialog(activity.getSupportFragmentManager());
        await(() -> dialog.getView() != null);
        RecyclerView tasks = dialog.getView().findViewById(R.id.rv_task);
        // Waiting on findViewByPosition(4) as well as the count makes sure the last row is bound,
        // since state dereferences the laid-out view and would fail on null.
        await(() -> tasks.getAdapter().getItemCount() == 5 && tasks.getLayoutManager().findViewByPosition(4) != null);
        return tasks;
    }

    private static TextView state(RecyclerView tasks, int position) {
        // Returns null from findViewByPosition, and so throws here, for a row that is not laid
        // out.
        return tasks.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_state);
    }

    @Test
    public void claimingADoneTaskSendsTheClaimAndTheRowShowsClaimed() {
        // Task 2 is completed on the server before the dialog opens, so its first load already
        // shows Claim.
        home.completeTask(idx, 2);
        RecyclerView tasks = showDialog();
        assertEquals("Claim", state(tasks, 2).getText().toString());

        state(tasks, 2).performClick();
        await(() -> "Claimed".equals(state(tasks, 2).getText().toString()));

        boolean sent = false;
        for (Store.Received r : server.store().received()) {
            // Any received message with TASK_REWARD as command, this user as sender and 2 as first
            // argument satisfies the check; the order of messages does not matter.
            sent |= r.cmd() == BaseSocket.TASK_REWARD && r.fromIdx() == idx && ((Number) r.args().get(0)).intValue() == 2;
        }
        assertTrue(sent);
    }

    @Test
    public void theUsersOwnLineInARoomsChatLoadsTheTasksAgainAndARowClaimedMeanwhileNoLongerClaims() {
        RecyclerView tasks = showDialog();
        assertEquals("Claim", state(tasks, 1).getText().toString());
        // Both changes happen after the list was loaded, so the open dialog keeps the old states
        // until something makes it load again.
        home.completeTask(idx, 2);
        home.setSignRun(idx, 1, LocalDate.now(server.store().clock()));
        // Waits for the socket login to reach the server so the push below has a connection for
        // this user.
        await(() -> server.store().received().stream().anyMatch(r -> r.cmd() == BaseSocket.LOGIN));

        // A push of 20007 whose fromUserIdx is the user's own idx; the test expects this to make
        // the dialog load the tasks again.
        server.push(idx, 20007, Map.of("fromUserIdx", idx, "content", "hi"));

        await(() -> "Claim".equals(state(tasks, 2).getText().toString()));
        assertEquals("Claimed", state(tasks, 1).getText().toString());
        // Row 1 now shows Claimed, so this tap is expected to send nothing.
        state(tasks, 1).performClick();
        long answered = System.currentTimeMillis() + 500;
        // There is no answer to wait on, so the test lets 500 ms of wall time pass before checking
        // that no USER_SIGN message reached the server.
        await(() -> System.currentTimeMillis() > answered);
        assertTrue(server.store().received().stream().noneMatch(r -> r.cmd() == BaseSocket.USER_SIGN));
    }

    @Test
    public void aTaskNotDoneOpensTheRechargePageOrItsLinkWhateverItsCase() {
        RecyclerView tasks = showDialog();
        state(tasks, 4).performClick();
        assertEquals(RechargeH5Activity.class.getName(), awaitNextActivity(activity).getComponent().getClassName());

        // Moves the main looper's clock 600 ms past the tap on row 4, keeping the next tap apart
        // from it for the double-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("Go", state(tasks, 3).getText().toString());
        state(tasks, 3).performClick();

        // The close link must leave the dialog either removed or hidden; the combined condition
        // accepts either.
        assertFalse(dialog.isAdded() && dialog.isShowing());
    }

    @Test
    public void theSignInRowMarksTodayAndSigningInMarksItSigned() {
        // A two-day run ending yesterday: cells 0 and 1 are signed and cell 2 is today.
        home.setSignRun(idx, 2, LocalDate.now(server.store().clock()).minusDays(1));
        RecyclerView tasks = showDialog();
        RecyclerView days = dialog.getView().findViewById(R.id.rv_sign);
        await(() -> days.getLayoutManager().findViewByPosition(6) != null);
        // With a run of 2, cells 0 and 1 are selected and only cell 2 shows the today mark.
        assertEquals(List.of(true, true, false, false, false, false, false), marks(days, R.id.layout_sign_item));
        assertEquals(List.of(false, false, true, false, false, false, false), marks(days, R.id.iv_sign_current_day));

        state(tasks, 1).performClick();
        // Signing from row 1 should select cell 2; the test waits for that before the other
        // checks.
        await(() -> marks(days, R.id.layout_sign_item).get(2));

        // Once today is signed, no cell shows the today mark any more.
        assertEquals(List.of(false, false, false, false, false, false, false), marks(days, R.id.iv_sign_current_day));
        assertEquals("Claimed", state(tasks, 1).getText().toString());
    }

    @Test
    public void aFailedTaskListIsHandedToTheDialogWhichTellsANetworkError() {
        // With the server stopped the task request fails, and the dialog is expected to turn that
        // failure into the network error toast.
        server.stop();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        dialog = TaskActiveDialogFragment.newInstance();
        dialog.showDialog(activity.getSupportFragmentManager());

        // Waits for any toast first, then checks it is the network error.
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    /** Per day, whether the view is selected (the day cell) or shown (the today mark). */
    private static List<Boolean> marks(RecyclerView days, int id) {
        // A boxed array so List.of takes it as varargs; List.of rejects nulls, so all seven cells
        // must be laid out, which callers ensure by waiting for position 6.
        Boolean[] marks = new Boolean[7];
        for (int i = 0; i < 7; i++) {
            View view = days.getLayoutManager().findViewByPosition(i).findViewById(id);
            // The id decides what is read: the day cell's selected state, or whether the today
            // mark is visible.
            marks[i] = id == R.id.layout_sign_item ? view.isSelected() : view.getVisibility() == View.VISIBLE;
        }
        return List.of(marks);
    }
}
