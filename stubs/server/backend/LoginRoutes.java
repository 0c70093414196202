// The stand-in backend: a plain stand-in for the app's HTTP API and socket server,
// for tests and the start command. This area: the login pages' captcha, SMS codes and code login.
package backend;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The login pages' requests: a captcha challenge, the SMS code sent once the captcha's answer
 * carries a challenge this server issued, and the login by that code, which answers the phone's
 * account (created in the Store on its first login).
 */
public final class LoginRoutes {
    private static final Map<StandInServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private LoginRoutes() {
    }

    static void install(StandInServer server) {
        State state = new State(server.store());
        STATES.put(server, state);
        server.route("/Captcha/Register", params -> state.issueChallenge());
        server.route("/Sms/Send", state::sendCode);
        server.route("/Account/LoginByCode", state::loginByCode);
    }

    /** The SMS code a server last sent to a phone and that is still unused, or null. */
    public static String issuedCode(StandInServer server, String phone) {
        State state = STATES.get(server);
        return state == null ? null : state.code(phone);
    }

    /** Whether an account is a phone's, made by its code login. */
    static boolean phoneAccount(StandInServer server, int idx) {
        State state = STATES.get(server);
        return state != null && state.isPhoneAccount(idx);
    }

    /** One server's captcha challenges, SMS codes and phone accounts. */
    private static final class State {
        private final SecureRandom random = new SecureRandom();
        private final Store store;
        private final Set<String> challenges = new HashSet<>();
        private final Map<String, String> codes = new HashMap<>();
        private final Map<String, Integer> phoneAccounts = new HashMap<>();

        State(Store store) {
            this.store = store;
        }

        /** A new challenge, answerable once. */
        synchronized Map<String, Object> issueChallenge() {
            String challenge = randomHex(32);
            challenges.add(challenge);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("success", 1);
            data.put("gt", "stand-in-captcha");
            data.put("challenge", challenge);
            data.put("new_captcha", true);
            return data;
        }

        /** Sends (keeps) a new 6-digit code for the phone once the captcha's challenge checks out. */
        synchronized String sendCode(Map<String, String> params) throws StandInServer.Refusal {
            String challenge = params.getOrDefault("geetest_challenge", "");
            if (!challenges.remove(challenge)) {
                throw new StandInServer.Refusal(1, "captcha check failed");
            }
            String phone = params.getOrDefault("phone", "");
            if (!phone.matches("\\d{5,15}")) {
                throw new StandInServer.Refusal(1, "invalid phone number");
            }
            codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
            return "code sent";
        }

        /** The phone's account for its right code, which is then used up. */
        synchronized Map<String, Object> loginByCode(Map<String, String> params) throws StandInServer.Refusal {
            String phone = params.getOrDefault("phone", "");
            String code = codes.get(phone);
            if (code == null || !code.equals(params.get("code"))) {
                throw new StandInServer.Refusal(1, "wrong verification code");
            }
            codes.remove(phone);
            Integer idx = phoneAccounts.get(phone);
            if (idx == null) {
                String nickname = phone.length() > 7
                        ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
                idx = store.addAccount(randomHex(12), nickname);
                phoneAccounts.put(phone, idx);
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("idx", idx);
            user.put("pwd", store.account(idx).password());
            return user;
        }

        synchronized boolean isPhoneAccount(int idx) {
            return phoneAccounts.containsValue(idx);
        }

        synchronized String code(String phone) {
            return codes.get(phone);
        }

        private String randomHex(int length) {
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < length; i++) {
                hex.append(Character.forDigit(random.nextInt(16), 16));
            }
            return hex.toString();
        }
    }
}
