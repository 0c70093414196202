package com.zalveren.miaolive.net;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalveren.miaolive.manager.CatHouseAction;
import com.zalveren.miaolive.manager.CatHouseStatus;
import com.zalveren.miaolive.model.AddLockTime;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.BarrageLimit;
import com.zalveren.miaolive.model.BlessingBagInfo;
import com.zalveren.miaolive.model.BlessingBagResult;
import com.zalveren.miaolive.model.BlindBoxDraw;
import com.zalveren.miaolive.model.CancelLockRoom;
import com.zalveren.miaolive.model.CatHouseCustomAction;
import com.zalveren.miaolive.model.ExperienceInfo;
import com.zalveren.miaolive.model.FireworkFirecracker;
import com.zalveren.miaolive.model.FreeShotBarrage;
import com.zalveren.miaolive.model.GameMxMessage;
import com.zalveren.miaolive.model.GameSimpleNotice;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.GuardChargeMessage;
import com.zalveren.miaolive.model.InviteInfo;
import com.zalveren.miaolive.model.LiveChange;
import com.zalveren.miaolive.model.LockRoom;
import com.zalveren.miaolive.model.LockRoomInfo;
import com.zalveren.miaolive.model.LockRoomUpStream;
import com.zalveren.miaolive.model.LuckWinPackage;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.NewBlindStruct;
import com.zalveren.miaolive.model.NewYearAction;
import com.zalveren.miaolive.model.PkContribution;
import com.zalveren.miaolive.model.PkCrit;
import com.zalveren.miaolive.model.PkForwardEnd;
import com.zalveren.miaolive.model.PkTimeOut;
import com.zalveren.miaolive.model.PkVoiceState;
import com.zalveren.miaolive.model.PotentialInfo;
import com.zalveren.miaolive.model.RoomInvisible;
import com.zalveren.miaolive.model.RoomNotice;
import com.zalveren.miaolive.model.RoomStickerInfo;
import com.zalveren.miaolive.model.TgHTTPUserCharge;
import com.zalveren.miaolive.model.TodayCash;
import com.zalveren.miaolive.model.TodayContributeMvp;
import com.zalveren.miaolive.model.TopLineStruct;
import com.zalveren.miaolive.model.UpdateLotteryNum;
import com.zalveren.miaolive.model.VoiceGameInfo;
import com.zalveren.miaolive.model.WinBigPrize;
import com.zalveren.miaolive.model.event.Parameter;
import com.zalveren.miaolive.model.prop.UpdateProp;
import com.zalveren.miaolive.ui.voiceroom.model.Emoji;
import com.zalveren.miaolive.manager.SwitchManager;
import com.zalveren.miaolive.model.AnchorSendPushInfo;
import com.zalveren.miaolive.model.AnchorUpInfo;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.RecvAlterRtmpInfo;
import com.zalveren.miaolive.model.ChangeCdnInfo;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.DrawLotteryResultModel;
import com.zalveren.miaolive.model.EndPk;
import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.FireworkTransfer;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.Like;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.model.OperateViceOwner;
import com.zalveren.miaolive.model.PkEnd;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.PkVictor;
import com.zalveren.miaolive.model.RedPacketOpen;
import com.zalveren.miaolive.model.RedPacketProgress;
import com.zalveren.miaolive.model.RedPacketStatus;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.EventLogin;
import com.zalveren.miaolive.model.JoinLotterySuccess;
import com.zalveren.miaolive.model.TaskActiveReward;
import com.zalveren.miaolive.model.mytask.MyTask;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.ui.multiplayervideo.model.EnterRoomResult;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrCancelUpPhone;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrRoomSetting;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatOperateAdmin;
import com.zalveren.miaolive.ui.multiplayervideo.model.VoiceUpMic;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceAdminInvite;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomNotice;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceStreamInfo;
import com.zalveren.miaolive.ui.voiceroom.model.VrRoomSetting;


import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The long-lived connection to the room server. Messages are lines of JSON: the app sends
 * {"cmd": n, "args": [..]}, the server answers {"cmd": n, "data": {..}}. It connects to the first
 * of its addresses that answers, on its own thread, and sends in order on that thread.
 * <p>
 * The numbers the app's screens send themselves (3017, 3050, 20052, 20640, 20642, 20917, 20918,
 * 20925, 21000, 31018, 31022, 31035) and those their switches receive are fixed by those screens;
 * every other send number below is a guess, and shares a number only with the receive of the same
 * meaning.
 */
public class BaseSocket {
    public static final int LOGIN = 1000;
    /** A multi-person room's manager change: (roomId, useridx, 0 revoke). */
    public static final int MULTI_ROOM_ADMIN = 1070;
    /** A multi-person room's settings save: (roomid, serverid, name, notice, countdown). */
    public static final int MULTI_ROOM_SETTING = 1071;
    /** A voice room's notice: (roomid, serverId, title, content). */
    public static final int VOICE_ROOM_NOTICE = 1073;
    /** A voice room's settings change: (VrRoomSetting as JSON). */
    public static final int VOICE_ROOM_SETTING = 1074;
    /** A voice room's manager change: (roomId, useridx, 0 revoke). */
    public static final int VOICE_ROOM_ADMIN = 1075;
    /** The room's tasks: (idx); answered with the user's task list under "tasks". */
    public static final int ROOM_TASKS = 3050;
    /** Enters a voice or multi-person room: (roomId, serverId, password); answered with an EnterRoomResult, then the room's users and seats. */
    public static final int VOICE_ENTER_ROOM = 31003;
    /** Leaves the voice room: (room kind); the others are told the user left. */
    public static final int VOICE_EXIT_ROOM = 31026;
    /** Asks for a mic seat (idx: the user's own), or as a manager seats a queued user (their idx). */
    public static final int VOICE_UP_MIC = 31017;
    /** Leaves the mic queue: (idx). */
    public static final int VOICE_CANCEL_UP_MIC = 31019;
    /** Asks for the mic queue: (idx). */
    public static final int VOICE_UP_MIC_LIST = 31020;
    /** Turns a seated user's microphone: (status, seat index, idx). */
    public static final int VOICE_SWITCH_AUDIO = 31024;
    /** Claims a done task's reward: args the task id. */
    public static final int TASK_REWARD = 3017;
    /** Signs in for today (the 7-day sign-in). */
    public static final int USER_SIGN = 3018;
    /** The user's hide settings: (idx, room hide, enter hide); the answer carries both states. */
    public static final int USER_HIDE = 1081;
    /** The user's master switch for go-live notifications of followed anchors. */
    public static final int NOTIFY_LIVE_STATUS = 1082;
    /** Asks for the signed-in user's coin balance; the answer's data carries "cash". */
    public static final int CASH_4_CHARGE = 1010;
    /** Enters a live room: (roomId, serverId); answered with the enter result, the mic and the users. */
    public static final int ENTER_ROOM = 20003;
    /** Leaves the live room; the others are told the user left. */
    public static final int EXIT_ROOM = 20006;
    /** Kicks a user out of the room: (idx). */
    public static final int KICK_OUT_USER = 20008;
    /** The watched anchor changed: (old anchor idx, new anchor idx). */
    public static final int SHOW_ENTER_LIVE_ROOM = 20011;
    /** Goes through a wormhole to another anchor's room: (anchor idx). */
    public static final int TRAVEL_WORMHOLE = 20012;
    /** The anchor leaves the mic. */
    public static final int DOWN_PHONE = 20015;
    /** Invites a user onto the mic (or the anchor itself): (idx, public 1/0, liveId, stream id). */
    public static final int INVITE_UP_PHONE = 20017;
    /** Answers a mic invitation: (inviter idx, invite type, 1 accept / 0 refuse, liveId, stream id). */
    public static final int REPLY_UP_PHONE = 20018;
    /** The anchor's position: (longitude, latitude). */
    public static final int SET_USER_POSITION = 20019;
    /** Likes the anchor: (anchor idx, taps). */
    public static final int LIKE = 20020;
    /** The push's network details: (super idx, text). */
    public static final int SEND_RTMP_INFO = 20021;
    /** The anchor's microphone on or off: (1/0). */
    public static final int CHANGE_AUDIO_STATUS = 20030;
    /** Makes a user vice owner of the room or revokes it: (idx, 1 make / 0 revoke). */
    public static final int OPERATE_VICE_OWNER = 20065;
    /** Invites another live anchor to a PK: (its idx, its roomId). A guess, as the PK invitation's own number. */
    public static final int PK_INVITE = 20600;
    /** Answers a PK invitation: (from idx, from roomId, 1 accept / 2 refuse, nickname, "", "", portrait, orderId, serverId). */
    public static final int PK_INVITE_RESPOND = 20601;
    /** Ends a PK: (self idx, other anchor idx, other roomId, 1, orderId). */
    public static final int END_PK = 20618;
    /** Invites the last PK's anchor again: (idx, roomId, nickname, "", "", portrait, serverId). */
    public static final int PK_REPEAT_INVITE = 20629;
    /** Answers a repeated PK invitation, as PK_INVITE_RESPOND. */
    public static final int PK_REPEAT_INVITE_RESPOND = 20630;
    /** Sends a barrage line: (content); the room is sent it as a 20039 and the sender its free count (20902). A guess. */
    public static final int SEND_BARRAGE = 20039;
    /** Sends a gift from the balance: (receiver idx, gift id, count); the room is sent the gift (20951). */
    public static final int SEND_GIFT = 20950;
    /** Opens a red packet: (red packet index); answered with what it gave or its state. */
    public static final int GET_RED_PACKAGE_RESULT = 20916;
    /** Grabs the anchor's blessing bag: (anchor idx); answered with the BlessingBagResult it gave. A guess. */
    public static final int GRAB_BLESSING_BAG = 20921;
    /** Draws the anchor's blind box: (anchor idx); answered with the BlindBoxDraw, or 99999207 short of coins. A guess. */
    public static final int BLIND_BOX_DRAW = 1102;
    /** The anchor's sticker on its room: (background id, text). A guess, as the sticker's own number. */
    public static final int ROOM_STICKER = 20900;
    /** Follows a hot gift: (anchor idx, gift id, 9, gift type). */
    public static final int FOLLOW_HOT_GIFT = 40032;
    /** Intercepts a hot gift: (anchor idx, gift id, 9, gift type). */
    public static final int INTERCEPT_HOT_GIFT = 40033;
    /** Claims a firework box's reward: (box index, sign). */
    public static final int GET_FIREWORK_REWARD = 40007;
    /** The anchor's push moved to another line: (liveId, stream id). */
    public static final int CHANGE_LIVE_LINE = 40013;
    /**
     * Received: the push line the anchor is to use now (ChangeCdnInfo). A guess, as the room
     * screens name no number for it; 40015 is their room notice.
     */
    public static final int CHANGE_CDN = 40019;
    /** Received: another push node for the anchor (RecvAlterRtmpInfo). A guess, as CHANGE_CDN. */
    public static final int ALTER_RTMP_INFO = 40020;
    /** Received: the server asks for the push's network details (AnchorSendPushInfo). A guess, as CHANGE_CDN. */
    public static final int ANCHOR_PUSH_INFO = 40021;

    private static final BaseSocket INSTANCE = new BaseSocket();
    private static final Gson GSON = new Gson();

    private final List<InetSocketAddress> addresses = new CopyOnWriteArrayList<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private Socket socket;
    private BufferedWriter out;
    private final Map<String, Object> appInfo = new HashMap<>();
    private volatile String token = "";

    /** The model each room message carries, by its command. */
    private static final Map<Integer, Type> ROOM_MESSAGES = new HashMap<>();

    static {
        Type users = new TypeToken<List<RoomUser>>() {
        }.getType();
        ROOM_MESSAGES.put(20003, Integer.class);
        ROOM_MESSAGES.put(20004, users);
        ROOM_MESSAGES.put(20005, RoomUser.class);
        ROOM_MESSAGES.put(20006, Integer.class);
        ROOM_MESSAGES.put(20007, Chat.class);
        ROOM_MESSAGES.put(20013, Chat.class);
        ROOM_MESSAGES.put(20015, LeaveInfo.class);
        ROOM_MESSAGES.put(20016, users);
        ROOM_MESSAGES.put(20023, Integer.class);
        ROOM_MESSAGES.put(20020, Like.class);
        ROOM_MESSAGES.put(20065, OperateViceOwner.class);
        ROOM_MESSAGES.put(20606, PkEnd.class);
        ROOM_MESSAGES.put(20613, PkInvite.class);
        ROOM_MESSAGES.put(20623, PkVictor.class);
        ROOM_MESSAGES.put(20801, LotteryDrawModel.class);
        ROOM_MESSAGES.put(20803, DrawLotteryResultModel.class);
        ROOM_MESSAGES.put(20912, RedPacketProgress.class);
        ROOM_MESSAGES.put(20913, RedPacketOpen.class);
        ROOM_MESSAGES.put(20914, RedPacketStatus.class);
        ROOM_MESSAGES.put(20951, Gift.class);
        ROOM_MESSAGES.put(40000, FireworkTransfer.class);
        ROOM_MESSAGES.put(40003, Firework.class);
        ROOM_MESSAGES.put(40006, Object.class);
        // The anchor's own room: on the mic, PK invitations, start and end.
        ROOM_MESSAGES.put(20010, AnchorUpInfo.class);
        ROOM_MESSAGES.put(20600, PkInvite.class);
        ROOM_MESSAGES.put(20629, PkInvite.class);
        ROOM_MESSAGES.put(20602, PkInvite.class);
        ROOM_MESSAGES.put(20618, EndPk.class);
        ROOM_MESSAGES.put(31003, EnterRoomResult.class);
        ROOM_MESSAGES.put(31004, VoiceStreamInfo.class);
        ROOM_MESSAGES.put(31005000, users);
        ROOM_MESSAGES.put(31009, RoomUser.class);
        ROOM_MESSAGES.put(31010, Integer.class);
        ROOM_MESSAGES.put(31017, VoiceUpMic.class);
        ROOM_MESSAGES.put(31018, VoiceUpMic.class);
        ROOM_MESSAGES.put(31019, MrCancelUpPhone.class);
        ROOM_MESSAGES.put(31020, users);
        ROOM_MESSAGES.put(31021, RoomUser.class);
        ROOM_MESSAGES.put(31022, VoiceAdminInvite.class);
        ROOM_MESSAGES.put(31023, Gift.class);
        ROOM_MESSAGES.put(31026, Integer.class);
        ROOM_MESSAGES.put(31029, Integer.class);
        // The rest of the numbers the room screens handle (TopLayerFragment.handleMessage,
        // LiveBroadcastFragment.onRoomMessage, VoiceRoomFragment.onMultiplayerEvent), each with the
        // type its case casts to; Object where the case reads nothing of it.
        Type intInt = new TypeToken<Parameter<Integer, Integer>>() {
        }.getType();
        ROOM_MESSAGES.put(20810, JoinLotterySuccess.class);
        ROOM_MESSAGES.put(20927, RoomUser.class);
        for (int cmd : new int[]{1037, 3039, 3119, 8000, 10000, 20022, 20037, 20038, 20610, 20702,
                20907, 31032, 40001, 40016, 99999207, 10008601}) {
            ROOM_MESSAGES.put(cmd, Object.class);
        }
        for (int cmd : new int[]{20026, 20036, 20915, 20925, 40032, 40033}) {
            ROOM_MESSAGES.put(cmd, Integer.class);
        }
        for (int cmd : new int[]{20029, 20031, 20033, 20035, 20052}) {
            ROOM_MESSAGES.put(cmd, intInt);
        }
        ROOM_MESSAGES.put(20030, new TypeToken<Parameter<Integer, Boolean>>() {
        }.getType());
        ROOM_MESSAGES.put(20032, new TypeToken<Parameter<Integer, Long>>() {
        }.getType());
        ROOM_MESSAGES.put(1103, NewBlindStruct.class);
        ROOM_MESSAGES.put(10001, RoomUser.class);
        ROOM_MESSAGES.put(20014, LuckyWin.class);
        ROOM_MESSAGES.put(20017, InviteInfo.class);
        ROOM_MESSAGES.put(20039, Barrage.class);
        ROOM_MESSAGES.put(20045, String.class);
        ROOM_MESSAGES.put(20047, ExperienceInfo.class);
        ROOM_MESSAGES.put(20078, GiftRain.class);
        ROOM_MESSAGES.put(20079, BarrageLimit.class);
        ROOM_MESSAGES.put(20109, LuckWinPackage.class);
        ROOM_MESSAGES.put(20608, PkTimeOut.class);
        ROOM_MESSAGES.put(20614, PkContribution.class);
        ROOM_MESSAGES.put(20631, PkInvite.class);
        ROOM_MESSAGES.put(20638, PkCrit.class);
        ROOM_MESSAGES.put(20640, PkForwardEnd.class);
        ROOM_MESSAGES.put(20644, PkVoiceState.class);
        ROOM_MESSAGES.put(20700, Gift.class);
        ROOM_MESSAGES.put(20701, UpdateProp.class);
        ROOM_MESSAGES.put(20802, UpdateLotteryNum.class);
        ROOM_MESSAGES.put(20822, GameMxMessage.class);
        ROOM_MESSAGES.put(20824, GameSimpleNotice.class);
        ROOM_MESSAGES.put(20840, GuardChargeMessage.class);
        ROOM_MESSAGES.put(20900, RoomStickerInfo.class);
        ROOM_MESSAGES.put(20902, FreeShotBarrage.class);
        ROOM_MESSAGES.put(20906, RoomInvisible.class);
        ROOM_MESSAGES.put(20908, PotentialInfo.class);
        ROOM_MESSAGES.put(20910, Emoji.class);
        ROOM_MESSAGES.put(20920, BlessingBagInfo.class);
        ROOM_MESSAGES.put(20921, BlessingBagResult.class);
        ROOM_MESSAGES.put(20922, BlessingBagInfo.class);
        ROOM_MESSAGES.put(20923, String.class);
        ROOM_MESSAGES.put(20924, TodayContributeMvp.class);
        ROOM_MESSAGES.put(20926, NewYearAction.class);
        ROOM_MESSAGES.put(20928, TodayCash.class);
        ROOM_MESSAGES.put(21000, LockRoom.class);
        ROOM_MESSAGES.put(21001, LockRoomInfo.class);
        ROOM_MESSAGES.put(21003, LockRoomUpStream.class);
        ROOM_MESSAGES.put(21004, AddLockTime.class);
        ROOM_MESSAGES.put(21005, LockRoomInfo.class);
        ROOM_MESSAGES.put(21006, CancelLockRoom.class);
        ROOM_MESSAGES.put(22000, CatHouseAction.class);
        ROOM_MESSAGES.put(22002, CatHouseStatus.class);
        ROOM_MESSAGES.put(31005, RoomUser.class);
        ROOM_MESSAGES.put(31006, Chat.class);
        ROOM_MESSAGES.put(31009000, RoomUser.class);
        ROOM_MESSAGES.put(31023000, Gift.class);
        ROOM_MESSAGES.put(31030, VoiceGameInfo.class);
        ROOM_MESSAGES.put(31031, VoiceGameInfo.class);
        ROOM_MESSAGES.put(31035, TopLineStruct.class);
        ROOM_MESSAGES.put(31039, Chat.class);
        ROOM_MESSAGES.put(40002, FireworkFirecracker.class);
        ROOM_MESSAGES.put(40013, LiveChange.class);
        ROOM_MESSAGES.put(40014, WinBigPrize.class);
        ROOM_MESSAGES.put(40015, RoomNotice.class);
        ROOM_MESSAGES.put(40018, RoomUser.class);
        ROOM_MESSAGES.put(10008600, CatHouseCustomAction.class);
    }

    public static BaseSocket getInstance() {
        return INSTANCE;
    }

    /** What the app tells the server of itself when it logs in. */
    public void setAppInfo(String channel, String deviceId, String model, String version, boolean international) {
        appInfo.put("channel", channel);
        appInfo.put("deviceId", deviceId);
        appInfo.put("model", model);
        appInfo.put("version", version);
        appInfo.put("international", international);
    }

    /**
     * Adds an address to connect to. A test address replaces the others and the connection to
     * them.
     */
    public void addIP(String ip, int port, boolean isTest) {
        sender.execute(() -> {
            if (isTest) {
                addresses.clear();
                close();
            }
            addresses.add(new InetSocketAddress(ip, port));
            connect();
        });
    }

    public void sendMsg(int cmd, Object... args) {
        List<Object> list = new ArrayList<>();
        for (Object arg : args) {
            // ISO-8859-1 keeps every byte (ASCII ones unchanged); the server reads such text back the same way.
            list.add(arg instanceof byte[] ? new String((byte[]) arg, StandardCharsets.ISO_8859_1) : arg);
        }
        Map<String, Object> msg = new HashMap<>();
        msg.put("cmd", cmd);
        msg.put("args", list);
        sender.execute(() -> {
            if (!connect()) {
                onUnsent(cmd);
                return;
            }
            try {
                out.write(GSON.toJson(msg));
                out.write('\n');
                out.flush();
            } catch (IOException e) {
                close();
                onUnsent(cmd);
            }
        });
    }

    /** Logs in; the answer comes as an EventLogin. */
    public void login(String idx, String password, int loginType) {
        sendMsg(LOGIN, idx, password, loginType, GSON.toJson(appInfo));
    }

    /** Asks the server for the coin balance after a recharge; the answer updates User's cash. */
    public void updateCash4Charge() {
        sendMsg(CASH_4_CHARGE);
    }

    /** Turns the go-live notifications of all followed anchors on or off for the user. */
    public void changeNotifyLiveStatus(boolean on) {
        sendMsg(NOTIFY_LIVE_STATUS, User.get().getIdx(), on ? 1 : 0);
    }

    /** Signs in for today; the answer comes as a TaskActiveReward. */
    public void userSign() {
        sendMsg(USER_SIGN);
    }

    public void enterRoom(int roomId, int serverId) {
        sendMsg(ENTER_ROOM, roomId, serverId);
    }

    public void exitRoom() {
        sendMsg(EXIT_ROOM);
    }

    public void enterVoiceRoom(int roomId, int serverId, String password) {
        sendMsg(VOICE_ENTER_ROOM, roomId, serverId, password);
    }

    /** Leaves the voice (2) or multi-person room. */
    public void exitRoom(int roomKind) {
        sendMsg(VOICE_EXIT_ROOM, roomKind);
    }

    public void kickOutUser(int idx) {
        sendMsg(KICK_OUT_USER, idx);
    }

    public void showEnterLiveRoom(int oldAnchorIdx, int newAnchorIdx) {
        sendMsg(SHOW_ENTER_LIVE_ROOM, oldAnchorIdx, newAnchorIdx);
    }

    public void travelWormhole(int anchorIdx) {
        sendMsg(TRAVEL_WORMHOLE, anchorIdx);
    }

    public void downPhone() {
        sendMsg(DOWN_PHONE);
    }

    public void inviteUpPhone(int idx, int isPublic, int liveId, byte[] streamId) {
        sendMsg(INVITE_UP_PHONE, idx, isPublic, liveId, streamId);
    }

    public void replyUpPhone(int fromIdx, int inviteType, int accept, int liveId, byte[] streamId) {
        sendMsg(REPLY_UP_PHONE, fromIdx, inviteType, accept, liveId, streamId);
    }

    public void setUserPosition(double longitude, double latitude) {
        sendMsg(SET_USER_POSITION, longitude, latitude);
    }

    public void like(int anchorIdx, int count) {
        sendMsg(LIKE, anchorIdx, count);
    }

    public void sendRTMPInfo(int superIdx, byte[] info) {
        sendMsg(SEND_RTMP_INFO, superIdx, info);
    }

    public void changeAudioStatus(boolean on) {
        sendMsg(CHANGE_AUDIO_STATUS, on ? 1 : 0);
    }

    public void operateViceOwner(int idx, int op) {
        sendMsg(OPERATE_VICE_OWNER, idx, op);
    }

    public void pkInvite(int idx, int roomId) {
        sendMsg(PK_INVITE, idx, roomId);
    }

    public void pkInviteRespond(int fromIdx, int fromRoomId, int status, String nickname, String reserved1, String reserved2,
                                String portrait, long orderId, int serverId) {
        sendMsg(PK_INVITE_RESPOND, fromIdx, fromRoomId, status, nickname, reserved1, reserved2, portrait, orderId, serverId);
    }

    public void endPk(int selfIdx, int otherIdx, int otherRoomId, int flag, long orderId) {
        sendMsg(END_PK, selfIdx, otherIdx, otherRoomId, flag, orderId);
    }

    public void pkRepeatInvite(int idx, int roomId, String nickname, String reserved1, String reserved2, String portrait, int serverId) {
        sendMsg(PK_REPEAT_INVITE, idx, roomId, nickname, reserved1, reserved2, portrait, serverId);
    }

    public void pkRepeatInviteRespond(int fromIdx, int fromRoomId, int status, String nickname, String reserved1, String reserved2,
                                      String portrait, long orderId, int serverId) {
        sendMsg(PK_REPEAT_INVITE_RESPOND, fromIdx, fromRoomId, status, nickname, reserved1, reserved2, portrait, orderId, serverId);
    }

    public void sendGift(int toIdx, int giftId, int count) {
        sendMsg(SEND_GIFT, toIdx, giftId, count);
    }

    public void sendSticker(int bgId, String text) {
        sendMsg(ROOM_STICKER, bgId, text);
    }

    public void getRedPackageResult(int redPacketIndex) {
        sendMsg(GET_RED_PACKAGE_RESULT, redPacketIndex);
    }

    public void grabBlessingBag(int anchorIdx) {
        sendMsg(GRAB_BLESSING_BAG, anchorIdx);
    }

    public void drawBlindBox(int anchorIdx) {
        sendMsg(BLIND_BOX_DRAW, anchorIdx);
    }

    public void followHotGift(int anchorIdx, int giftId, int count, int giftType) {
        sendMsg(FOLLOW_HOT_GIFT, anchorIdx, giftId, count, giftType);
    }

    public void interceptHotGift(int anchorIdx, int giftId, int count, int giftType) {
        sendMsg(INTERCEPT_HOT_GIFT, anchorIdx, giftId, count, giftType);
    }

    public void getFireworkReward(int index, byte[] sign) {
        sendMsg(GET_FIREWORK_REWARD, index, sign);
    }

    public void changeLiveLine(int liveId, byte[] streamId) {
        sendMsg(CHANGE_LIVE_LINE, liveId, streamId);
    }

    /** The session token of the last login. */
    public String getToken() {
        return token;
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    private void onUnsent(int cmd) {
        if (cmd == LOGIN) {
            EventBus.getDefault().post(new EventLogin(-1, "socket unavailable", null));
        }
    }

    private boolean connect() {
        if (isConnected()) {
            return true;
        }
        for (InetSocketAddress address : addresses) {
            Socket s = new Socket();
            try {
                s.connect(address, 5000);
                socket = s;
                out = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
                Thread reader = new Thread(() -> read(s), "socket-reader");
                reader.setDaemon(true);
                reader.start();
                return true;
            } catch (IOException e) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    private void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    private void read(Socket s) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject msg = JsonParser.parseString(line).getAsJsonObject();
                int cmd = msg.get("cmd").getAsInt();
                Type roomMessage = ROOM_MESSAGES.get(cmd);
                if (roomMessage != null) {
                    EventBus.getDefault().post(new EventRoomMessage(cmd, GSON.fromJson(msg.get("data"), roomMessage)));
                    continue;
                }
                JsonObject data = msg.has("data") ? msg.getAsJsonObject("data") : new JsonObject();
                if (cmd == LOGIN) {
                    onLogin(data);
                } else if (cmd == BLIND_BOX_DRAW) {
                    EventBus.getDefault().post(GSON.fromJson(data, BlindBoxDraw.class));
                } else if (cmd == CHANGE_CDN) {
                    EventBus.getDefault().post(GSON.fromJson(data, ChangeCdnInfo.class));
                } else if (cmd == ALTER_RTMP_INFO) {
                    EventBus.getDefault().post(GSON.fromJson(data, RecvAlterRtmpInfo.class));
                } else if (cmd == ANCHOR_PUSH_INFO) {
                    EventBus.getDefault().post(GSON.fromJson(data, AnchorSendPushInfo.class));
                } else if (cmd == CASH_4_CHARGE && data.has("cash")) {
                    User.get().setCash(data.get("cash").getAsLong());
                    EventBus.getDefault().postSticky(new TgHTTPUserCharge(data.get("cash").getAsLong()));
                } else if (cmd == USER_HIDE && isDone(data)) {
                    User.get().setEnterHideState(data.get("enterHideState").getAsInt());
                    User.get().setRoomHideState(data.get("roomHideState").getAsInt());
                } else if (cmd == ROOM_TASKS && data.has("tasks")) {
                    EventBus.getDefault().postSticky(GSON.fromJson(data.get("tasks"), MyTask.class));
                } else if (cmd == TASK_REWARD || cmd == USER_SIGN) {
                    EventBus.getDefault().post(GSON.fromJson(data, TaskActiveReward.class));
                } else if (cmd == VOICE_ROOM_SETTING) {
                    VrRoomSetting setting = GSON.fromJson(data, VrRoomSetting.class);
                    EventBus.getDefault().post(setting);
                    EventBus.getDefault().post(new EventRoomMessage(cmd, setting));
                } else if (cmd == MULTI_ROOM_SETTING) {
                    EventBus.getDefault().post(GSON.fromJson(data, MrRoomSetting.class));
                } else if (cmd == VOICE_ROOM_NOTICE && isDone(data)) {
                    EventBus.getDefault().post(new EventRoomMessage(cmd, GSON.fromJson(data, VoiceRoomNotice.class)));
                } else if ((cmd == MULTI_ROOM_ADMIN || cmd == VOICE_ROOM_ADMIN) && isDone(data)) {
                    EventBus.getDefault().post(new EventRoomMessage(cmd, GSON.fromJson(data, VideoChatOperateAdmin.class)));
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Whether a reply tells of a change made (code 0) rather than a refusal. */
    private static boolean isDone(JsonObject data) {
        return !data.has("code") || data.get("code").getAsInt() == 0;
    }

    private void onLogin(JsonObject data) {
        int code = data.has("code") ? data.get("code").getAsInt() : -1;
        User user = code == 0 ? GSON.fromJson(data.get("user"), User.class) : null;
        if (user != null && user.getToken() != null) {
            token = user.getToken();
        }
        if (user != null && data.getAsJsonObject("user").has("switches")) {
            SwitchManager.getInstance().setConfigs(GSON.fromJson(data.getAsJsonObject("user").get("switches"), BaseConfig[].class));
        }
        String msg = data.has("msg") ? data.get("msg").getAsString() : "";
        EventBus.getDefault().post(new EventLogin(code, msg, user));
    }
}
