/*
 * Lists the stored accounts, at most six, and lets the user switch to, delete or add one. Tapping
 * an account outside edit mode starts a switch login and remembers the account in selectedUser.
 * The outcome arrives later as an EventLogin on the main thread, which saves the credentials,
 * reloads the list, clears per-user caches and dismisses the wait dialog. A row's child click
 * deletes an account, or for the current account asks to log out. Adding an account opens
 * LoginActivity and clears selectedUser, so that login is not treated as a switch.
 */
package com.zalveren.miaolive.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huodong.yanyu.R;
import com.app.ui.activity.ActivityTitle;
import com.tg.base.crypto.AesUtil;
import com.tg.base.util.ToastUtil;
import com.zalveren.album.OnRecyclerItemClickListener;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.OnItemClickListener;
import com.zalveren.miaolive.databinding.ActivitySwitchAccountBinding;
import com.zalveren.miaolive.analytics.AnalyticsLogger;
import com.zalveren.miaolive.db.UserStore;
import com.zalveren.miaolive.listener.LoadingHost;
import com.zalveren.miaolive.manager.ChatManager;
import com.zalveren.miaolive.manager.UserInfoManager;
import com.zalveren.miaolive.manager.UserSessionManager;
import com.zalveren.miaolive.manager.FriendManager;
import com.zalveren.miaolive.manager.RoomManager;
import com.zalveren.miaolive.model.EventLogin;
import com.zalveren.miaolive.model.SimpleUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.adapter.SwitchAccountAdapter;
import com.zalveren.miaolive.ui.fragment.WaitDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class SwitchAccountActivity extends BaseActivity implements OnRecyclerItemClickListener<SimpleUser>,
        OnItemClickListener, LoadingHost {

    /**
     * Must match the key SplashActivity uses to decrypt the stored password during auto-login.
     */
    private static final String AES_KEY = "YOUR_AES_KEY_PLACEHOLDER_32BYTES";

    private ActivitySwitchAccountBinding binding;
    private SwitchAccountAdapter adapter;
    /**
     * Backing list shared with the adapter; reloadAccounts refills it in place so the adapter sees
     * the changes.
     */
    private List<SimpleUser> accounts;
    /**
     * Account of the pending switch. It is null when no switch is pending or after Add account,
     * which stops onEvent from saving credentials for it.
     */
    private SimpleUser selectedUser;
    private WaitDialog waitDialog;
    /**
     * Toggled from the menu; while it is true, tapping a row starts no switch.
     */
    private boolean editMode;

    @Override
    protected ActivityTitle initTitle() {
        return new ActivityTitle(R.string.switch_account);
    }

    /**
     * Registering with EventBus here lets login results reach onEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = bindingInflate(R.layout.activity_switch_account);
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * The adapter is built over the same accounts list that reloadAccounts fills, then the list is
     * loaded.
     */
    private void initView() {
        accounts = new ArrayList<>();
        adapter = new SwitchAccountAdapter(this, accounts, editMode);
        adapter.setOnItemClickListener(this);
        adapter.setOnChildClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        reloadAccounts();
        binding.addAccount.setOnClickListener(this::onAddAccountClick);
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull @NotNull Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        menu.findItem(R.id.menu_id_complete).setTitle(R.string.edit);
        return true;
    }

    /**
     * The complete menu item doubles as an Edit/Complete toggle: it flips editMode, its own title
     * and the tip text, then redraws every row.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_complete) {
            editMode = !editMode;
            item.setTitle(editMode ? R.string.complete : R.string.edit);
            binding.tips.setText(editMode ? R.string.switch_delete_account : R.string.switch_login_account);
            if (adapter != null) {
                adapter.setEditMode(editMode);
                adapter.notifyDataSetChanged();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tapping the current account asks before logging out, and confirming also removes it from the
     * store. Any other account is deleted at once, and the list is reloaded.
     */
    @Override
    public void onClick(View v, int position) {
        SimpleUser user = accounts.get(position);
        int userId = user.getIdx();
        if (userId == User.get().getIdx()) {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.logout_tip)
                    .setPositiveButton(R.string.user_out, (dialogInterface, which) -> onLogoutConfirm(userId, dialogInterface, which))
                    .setNegativeButton(R.string.logout_cancel, this::onLogoutCancel)
                    .setCancelable(false)
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return;
        }
        UserStore.getInstance(this).delete(userId);
        reloadAccounts();
    }

    /**
     * A successful login with a selected user counts as a switch. The credentials are saved and
     * per-user caches are cleared. The wait dialog is dismissed for every event type, including
     * failures.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogin event) {
        if (event.isSuccess() && selectedUser != null) {
            String userId = String.valueOf(selectedUser.getIdx());
            String password = decryptPassword(selectedUser.getPassword());
            UserSessionManager.getInstance(this).saveLogin(userId, password, selectedUser.getLoginType(), false, false);
            reloadAccounts();
            ToastUtil.show(R.string.switch_account_success);
            ChatManager.getInstance().clear();
            UserInfoManager.getInstance().clear();
            UserInfoManager.getInstance().setLoaded(false);
            FriendManager.getInstance(this).refresh();
            RoomManager.getInstance().reset();
            AppHolder.getInstance().setRefreshFollowList(true);
        }
        dismissWaitDialog();
    }

    /**
     * The currently logged-in account is ignored. The wait dialog is shown before switchLogin, so
     * onEvent can dismiss it whatever the result.
     */
    @Override
    public void onItemClick(ViewGroup viewGroup, View view, SimpleUser user, int position) {
        if (user.isCurrentLogin()) {
            return;
        }
        if (waitDialog == null) {
            waitDialog = new WaitDialog();
        }
        if (!editMode) {
            showWaitDialog();
            selectedUser = user;
            String userId = String.valueOf(user.getIdx());
            String password = decryptPassword(user.getPassword());
            UserSessionManager.getInstance(this).switchLogin(userId, password, user.getLoginType(), false, false);
        }
    }

    /**
     * Works as a toggle: a dialog that is already added or showing is dismissed instead of being
     * shown again.
     */
    @Override
    public void showWaitDialog() {
        WaitDialog dialog = waitDialog;
        if (dialog == null) {
            dialog = new WaitDialog();
            waitDialog = dialog;
        }
        if (!dialog.isAdded() && !dialog.isShowing()) {
            dialog.showWithTag(getSupportFragmentManager(), WaitDialog.class.getSimpleName());
        } else {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Dismisses only a dialog that is showing; dismissAllowingStateLoss lets this run even after
     * state has been saved.
     */
    @Override
    public void dismissWaitDialog() {
        WaitDialog dialog = waitDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Keeps six accounts. When more are stored, the sixth entry's time is passed to deleteBefore
     * and the shown list is cut to its first six, in the order getUsers returns. Example: with 8
     * stored, the time at index 5 is used and indices 6 and 7 are dropped from the list.
     */
    private void reloadAccounts() {
        List<SimpleUser> stored = UserStore.getInstance(this).getUsers();
        if (stored.size() > 6) {
            long oldest = stored.get(5).getTime();
            UserStore.getInstance(this).deleteBefore(oldest);
        }
        if (stored.size() > 6) {
            stored.subList(6, stored.size()).clear();
        }
        accounts.clear();
        accounts.addAll(stored);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * At six accounts a toast refuses. Otherwise LoginActivity opens with isFlagBack true, and the
     * user info cache is cleared.
     */
    private void onAddAccountClick(View v) {
        if (accounts.size() >= 6) {
            ToastUtil.show(R.string.switch_account_num_much);
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.putExtra("isFlagBack", true);
            startActivity(loginIntent);
            selectedUser = null;
            UserInfoManager.getInstance().clear();
        }
    }

    /**
     * Removes the account from the store first, then ends the session.
     */
    private void onLogoutConfirm(int userId, DialogInterface dialogInterface, int which) {
        UserStore.getInstance(this).delete(userId);
        UserSessionManager.getInstance(this).logout();
    }

    /**
     * Cancelling only records two analytics events.
     */
    private void onLogoutCancel(DialogInterface dialogInterface, int which) {
        MobclickAgent.onEvent(this, "cancel_login_out");
        AnalyticsLogger.onLogoutCancel();
    }

    /**
     * Base64.decode expects NO_WRAP input and throws IllegalArgumentException on invalid Base64.
     * When decryption returns null, the stored string is returned unchanged.
     */
    private String decryptPassword(String cipher) {
        AesUtil aes = AesUtil.getInstance();
        String plain = aes.decrypt(AES_KEY.getBytes(), Base64.decode(cipher, Base64.NO_WRAP));
        return plain != null ? plain : cipher;
    }
}
