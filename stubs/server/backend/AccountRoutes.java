// The stand-in backend: a plain stand-in for the app's HTTP API and socket server,
// for tests and the start command. This area answers the account requests: logout, account
// deletion and its review, authorising another app, and the phone-binding steps.
package backend;

import static backend.StandInServer.toInt;
import static backend.StandInServer.signedIn;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The account area's routes and its state. A request names its account by idx and the session
 * token the socket login issued; the token is not reachable here, so the first token seen after
 * each successful socket login of the account (counted from the received log) is taken as that
 * session's, and a logout ends it.
 */
public final class AccountRoutes {
    static final int LOGIN = 1000;
    static final int LOGOUT = 1001;

    private static final Map<StandInServer, AccountRoutes> AREAS = new WeakHashMap<>();

    /** A session: its token and the number of the account's logins it belongs to. */
    private record Session(String token, int login) {
    }

    /** A deletion application: 0 under review, 1 approved, 2 refused, with its message. */
    private record Application(int status, String msg) {
    }

    private final Store store;
    private final Map<Integer, Session> sessions = new HashMap<>();
    private final Map<Integer, Application> applications = new HashMap<>();
    private final Map<Integer, String> authorized = new HashMap<>();
    private final Map<Integer, String> securityAnswers = new HashMap<>();
    private final Map<Integer, String> tickets = new HashMap<>();
    private final Map<Integer, String> phones = new HashMap<>();

    private AccountRoutes(Store store) {
        this.store = store;
    }

    static void install(StandInServer server) {
        AccountRoutes area = new AccountRoutes(server.store());
        synchronized (AREAS) {
            AREAS.put(server, area);
        }
        server.command(LOGOUT, (args, fromIdx) -> {
            area.logout(fromIdx);
            return null;
        });
        server.route("/Account/Logout", area::applyForDeletion);
        server.route("/Account/LogoutStatus", area::deletionStatus);
        server.route("/Account/TokenAuthorize", area::authorize);
        server.route("/Phone/CheckQuestion", area::checkQuestion);
        server.route("/Phone/Finish", area::finishPhone);
    }

    /** The account area of a running server, for the operator's side (reviews, security answers). */
    public static AccountRoutes of(StandInServer server) {
        synchronized (AREAS) {
            return AREAS.get(server);
        }
    }

    /** The operator's review of an account's pending deletion application. */
    public synchronized void review(int idx, boolean approved, String msg) {
        Application a = applications.get(idx);
        if (a != null && a.status() == 0) {
            applications.put(idx, new Application(approved ? 1 : 2, msg));
        }
    }

    /** Sets the answer to an account's security question. */
    public synchronized void setSecurityAnswer(int idx, String answer) {
        securityAnswers.put(idx, answer);
    }

    /** The phone number bound to an account, or null. */
    public synchronized String phone(int idx) {
        return phones.get(idx);
    }

    /** The token last issued to another app for an account, or null. */
    public synchronized String authorizedToken(int idx) {
        return authorized.get(idx);
    }

    /** Whether an account's deletion application is under review. */
    public synchronized boolean deletionPending(int idx) {
        Application a = applications.get(idx);
        return a != null && a.status() == 0;
    }

    private synchronized void logout(int idx) {
        if (idx > 0) {
            sessions.put(idx, new Session("", logins(idx)));
        }
    }

    private synchronized Object applyForDeletion(Map<String, String> p) throws StandInServer.Refusal {
        int idx = signedIn(p);
        if (toInt(p.get("type")) != 2) {
            throw new StandInServer.Refusal(1, "unknown type");
        }
        Application a = applications.get(idx);
        if (a != null && a.status() != 2) {
            throw new StandInServer.Refusal(113, a.status() == 0 ? "注销申请审核中，请勿重复提交" : "账号已注销");
        }
        String msg = "注销申请已提交，请等待审核";
        applications.put(idx, new Application(0, msg));
        return msg;
    }

    private synchronized Object deletionStatus(Map<String, String> p) throws StandInServer.Refusal {
        int idx = signedIn(p);
        Application a = applications.get(idx);
        if (a == null) {
            throw new StandInServer.Refusal(115, "没有注销申请");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", a.status());
        data.put("msg", a.msg());
        return data;
    }

    private synchronized Object authorize(Map<String, String> p) throws StandInServer.Refusal {
        int idx = signedIn(p);
        String token = UUID.randomUUID().toString().replace("-", "");
        authorized.put(idx, token);
        return token;
    }

    private synchronized Object checkQuestion(Map<String, String> p) throws StandInServer.Refusal {
        int idx = signedIn(p);
        String answer = securityAnswers.get(idx);
        if (answer == null) {
            throw new StandInServer.Refusal(1, "未设置密保问题");
        }
        if (!answer.equals(p.getOrDefault("answer", ""))) {
            throw new StandInServer.Refusal(2, "密保答案错误");
        }
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(idx, ticket);
        return ticket;
    }

    private synchronized Object finishPhone(Map<String, String> p) throws StandInServer.Refusal {
        int idx = signedIn(p);
        String ticket = tickets.get(idx);
        if (ticket == null || !ticket.equals(p.get("ticket"))) {
            throw new StandInServer.Refusal(3, "请先回答密保问题");
        }
        String phone = p.getOrDefault("phone", "");
        if (!phone.matches("1\\d{10}")) {
            throw new StandInServer.Refusal(4, "手机号格式错误");
        }
        tickets.remove(idx);
        phones.put(idx, phone);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("idx", idx);
        user.put("pwd", store.account(idx).password());
        return user;
    }

    /** The idx of a request whose token is its account's session, else a refusal. */
    private int signedIn(Map<String, String> p) throws StandInServer.Refusal {
        int idx = toInt(p.get("idx"));
        String token = p.getOrDefault("token", "");
        int login = logins(idx);
        Session s = sessions.get(idx);
        if (login == 0 || token.isEmpty()) {
            throw new StandInServer.Refusal(401, "请先登录");
        }
        if (s == null || s.login() < login) {
            sessions.put(idx, new Session(token, login));
            return idx;
        }
        if (!s.token().equals(token)) {
            throw new StandInServer.Refusal(401, "请先登录");
        }
        return idx;
    }

    /** How many times the account has logged in over the socket with its password. */
    private int logins(int idx) {
        Store.Account account = store.account(idx);
        if (account == null || account.blocked()) {
            return 0;
        }
        int n = 0;
        for (Store.Received r : store.received()) {
            if (r.cmd() == LOGIN && r.args().size() >= 2 && toInt(r.args().get(0)) == idx
                    && account.password().equals(String.valueOf(r.args().get(1)))) {
                n++;
            }
        }
        return n;
    }

}
