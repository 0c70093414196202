package com.zalveren.miaolive.ui.fragment.drawlottery;

import androidx.core.util.Consumer;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.DrawLotteryResultModel;
import com.zalveren.miaolive.model.JoinLotterySuccess;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.model.UpdateLotteryNum;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.zalveren.miaolive.ui.fragment.drawlottery.banner.LotteryListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/** The room's lotteries: the ones drawing, by range, and the one the banner shows. */
public class LotteryManager {
    private static final LotteryManager INSTANCE = new LotteryManager();

    private final HashMap<Integer, LotteryDrawModel> lotteryMap = new HashMap<>();
    private LotteryDrawModel currentModel;
    private LotteryDrawModel updateModel;
    private DrawLotteryResultModel lastResult;
    private LotteryListener lotteryListener;
    private BaseDialogFragment joinDialog;

    public static LotteryManager getInstance() {
        return INSTANCE;
    }

    public HashMap<Integer, LotteryDrawModel> getLotteryMap() {
        return lotteryMap;
    }

    public LotteryDrawModel getCurrentModel() {
        return currentModel;
    }

    public void setCurrentModel(LotteryDrawModel model) {
        currentModel = model;
    }

    /** The latest lottery the server told of. */
    public LotteryDrawModel getUpdateModel() {
        return updateModel;
    }

    public void setLotteryListener(LotteryListener listener) {
        lotteryListener = listener;
    }

    /** Asks the server for the room's lotteries; each is held and handed to the callback. */
    public void requestLottery(Consumer<LotteryDrawModel> callback) {
        AccountApi.getLotteryList(AppHolder.getInstance().getCurrentAnchor().getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(models -> {
                    for (LotteryDrawModel model : models) {
                        lotteryMap.put(model.getLotteryRange(), model);
                        callback.accept(model);
                    }
                }, Throwable::printStackTrace);
    }

    /** Tells the banner anew of the lotteries held. */
    public void refresh() {
        notifyUpdate();
    }

    public void onLotteryDraw(LotteryDrawModel model) {
        updateModel = model;
        lotteryMap.put(model.getLotteryRange(), model);
        notifyUpdate();
    }

    /** A lottery's new number of entries, told to the join dialog. */
    public void updateLotteryNum(UpdateLotteryNum num) {
        EventBus.getDefault().post(num);
        notifyUpdate();
    }

    public void onJoinSuccess(JoinLotterySuccess event) {
        notifyUpdate();
    }

    /**
     * Whether a draw result belongs to a lottery held; that lottery is done with, its result kept,
     * and the banner's lottery leaves the banner.
     */
    public boolean checkResult(long lotId, DrawLotteryResultModel result) {
        if (!lotteryMap.values().removeIf(model -> model.getLotId() == lotId)) {
            return false;
        }
        lastResult = result;
        if (currentModel != null && currentModel.getLotId() == lotId) {
            currentModel = null;
            if (lotteryListener != null) {
                lotteryListener.onDelete();
            }
        }
        return true;
    }

    /** The last draw of a lottery held. */
    public DrawLotteryResultModel getLastResult() {
        return lastResult;
    }

    /** The join dialog open now, which a draw closes. */
    public void setJoinDialog(BaseDialogFragment dialog) {
        joinDialog = dialog;
    }

    /** Closes the join dialog, if one is open. */
    public void dismissDialog() {
        if (joinDialog != null && joinDialog.isAdded()) {
            joinDialog.dismissAllowingStateLoss();
        }
        joinDialog = null;
    }

    public void clear() {
        lotteryMap.clear();
        currentModel = null;
        updateModel = null;
    }

    public void release() {
        clear();
        lotteryListener = null;
    }

    private void notifyUpdate() {
        if (lotteryListener != null) {
            lotteryListener.onUpdate();
        }
    }
}
