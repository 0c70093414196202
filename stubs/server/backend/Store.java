// The stand-in backend: a plain stand-in for the app's HTTP API and socket server,
// for tests and the start command. This is the state it answers from.
package backend;

import java.security.SecureRandom;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Thread-safe state of the stand-in backend: accounts, settings, kid modes and logs of what it
 * received.
 */
public class Store {

    /** One account, as a snapshot; changes replace it in the store. */
    public record Account(int idx, String password, String nickname, int level, String photo,
            int loginType, boolean blocked, String blockMessage) {
    }

    /** What the update check offers. */
    public record Update(String version, boolean force, String url, String content) {
    }

    /** One startup ad. */
    public record StartupAd(String image, String link, int seconds) {
    }

    /**
     * One user's kid mode: mode 1 when kid mode applies to the user, the guardian password (empty
     * when none protects the user), serviceState 1 when today's use is locked.
     */
    public record Kid(int mode, String password, int serviceState) {
    }

    /** One socket message received, with the idx logged in on its connection (0 if none). */
    public record Received(int cmd, List<Object> args, int fromIdx) {
    }

    private static final String ALPHANUMERICS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Account> accounts = new HashMap<>();
    private final Map<String, Integer> guests = new HashMap<>();
    private final List<StartupAd> startupAds = new ArrayList<>();
    private final List<Received> received = new ArrayList<>();
    private final List<String> loginErrors = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Kid> kids = new HashMap<>();
    private final Map<Integer, int[]> hides = new HashMap<>();
    private int nextIdx = 10001;
    private Update update = new Update("1.0", false, "", "");
    private boolean auditStatus;
    private boolean mainland = true;
    private boolean domainLookupFails;
    private int kidMode = 1;
    private Clock clock = Clock.systemDefaultZone();

    /** Creates an account (loginType 1, level 0, no photo) and returns its idx. */
    public synchronized int addAccount(String password, String nickname) {
        return createAccount(password, nickname, 1);
    }

    private int createAccount(String password, String nickname, int loginType) {
        int idx = nextIdx++;
        accounts.put(idx, new Account(idx, password, nickname, 0, "", loginType, false, ""));
        return idx;
    }

    /** Returns the account with this idx, or null. */
    public synchronized Account account(int idx) {
        return accounts.get(idx);
    }

    /** Sets the level and photo url of an existing account. */
    public synchronized void setProfile(int idx, int level, String photo) {
        Account a = accounts.get(idx);
        accounts.put(idx, new Account(idx, a.password(), a.nickname(), level, photo, a.loginType(),
                a.blocked(), a.blockMessage()));
    }

    /** Blocks an existing account; logging in then answers this message. */
    public synchronized void block(int idx, String msg) {
        Account a = accounts.get(idx);
        accounts.put(idx, new Account(idx, a.password(), a.nickname(), a.level(), a.photo(),
                a.loginType(), true, msg));
    }

    /**
     * Returns the guest account of a device, creating it on first request
     * (nickname "Guest" + idx, a random 12-character password, loginType 0).
     */
    public synchronized Account guestAccount(String deviceId) {
        Integer idx = guests.get(deviceId);
        if (idx == null) {
            StringBuilder password = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                password.append(ALPHANUMERICS.charAt(random.nextInt(ALPHANUMERICS.length())));
            }
            idx = createAccount(password.toString(), "Guest" + nextIdx, 0);
            guests.put(deviceId, idx);
        }
        return accounts.get(idx);
    }

    /** Sets what the update check offers. */
    public synchronized void setLatestVersion(String version, boolean force, String url,
            String content) {
        this.update = new Update(version, force, url, content);
    }

    public synchronized Update update() {
        return update;
    }

    /** Adds a startup ad. */
    public synchronized void addStartupAd(String image, String link, int seconds) {
        startupAds.add(new StartupAd(image, link, seconds));
    }

    public synchronized List<StartupAd> startupAds() {
        return new ArrayList<>(startupAds);
    }

    public synchronized void setAuditStatus(boolean auditStatus) {
        this.auditStatus = auditStatus;
    }

    public synchronized boolean auditStatus() {
        return auditStatus;
    }

    public synchronized void setMainland(boolean mainland) {
        this.mainland = mainland;
    }

    public synchronized boolean mainland() {
        return mainland;
    }

    public synchronized void setDomainLookupFails(boolean fails) {
        this.domainLookupFails = fails;
    }

    public synchronized boolean domainLookupFails() {
        return domainLookupFails;
    }

    /** Sets the kid mode that users first seen get (1, kid mode applies, unless set). */
    public synchronized void setKidMode(int mode) {
        this.kidMode = mode;
    }

    /** The kid state of a user of a platform; a user first seen has the kid mode and no password. */
    public synchronized Kid kid(int platform, String userId) {
        return kids.getOrDefault(platform + ":" + userId, new Kid(kidMode, "", 0));
    }

    /** Keeps the kid state of a user of a platform from now on and returns it. */
    public synchronized Kid syncKid(int platform, String userId) {
        return kids.computeIfAbsent(platform + ":" + userId, k -> new Kid(kidMode, "", 0));
    }

    /** Sets a user's guardian password; the empty password takes the protection off. */
    public synchronized void setKidPassword(int platform, String userId, String password) {
        Kid k = syncKid(platform, userId);
        kids.put(platform + ":" + userId, new Kid(k.mode(), password, k.serviceState()));
    }

    /** Locks (1) or unlocks (0) a user's use for today. */
    public synchronized void setKidServiceState(int platform, String userId, int serviceState) {
        Kid k = syncKid(platform, userId);
        kids.put(platform + ":" + userId, new Kid(k.mode(), k.password(), serviceState));
    }

    /** Sets a user's hide states: room hide (not among a room's audience), then enter hide. */
    public synchronized void setHide(int idx, int roomHide, int enterHide) {
        hides.put(idx, new int[]{roomHide, enterHide});
    }

    /** A user's hide states, room hide then enter hide; both 0 until set. */
    public synchronized int[] hide(int idx) {
        return hides.getOrDefault(idx, new int[2]).clone();
    }

    /** Sets the clock the kid curfew (22:00-6:00) is read from. */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    public synchronized Clock clock() {
        return clock;
    }

    /** Appends a socket message to the received log. */
    public synchronized void addReceived(int cmd, List<Object> args, int fromIdx) {
        List<Object> copy = Collections.unmodifiableList(new ArrayList<>(args));
        received.add(new Received(cmd, copy, fromIdx));
    }

    /** Returns a copy of the socket messages received, in order. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** Appends an HTTP path and query to the request log. */
    public synchronized void addRequest(String pathAndQuery) {
        requests.add(pathAndQuery);
    }

    /** Returns a copy of the HTTP paths and queries received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Keeps a batch of the app's failed-login reports (a JSON array). */
    public synchronized void addLoginErrors(String reports) {
        loginErrors.add(reports);
    }

    public synchronized List<String> loginErrors() {
        return new ArrayList<>(loginErrors);
    }
}
