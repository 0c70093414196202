// The stand-in backend: a plain stand-in for the app's HTTP API and socket server,
// for tests and the start command. This is its pay area: coin tiers, orders, purchase checks and
// balances, answered from what it stores.
package backend;

import static backend.StandInServer.toInt;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The pay area of one stand-in server. Coin tiers by platform (15 Google Play, 1 Alipay, 2 WeChat;
 * typeId 1 coins, 2 subscription); orders per user; a Google Play purchase is checked against the
 * order it names (its obfuscated profile id), credited once per purchase token (130 after that),
 * and adds the tier's coins to the user's balance, which socket command 1010 tells.
 */
public final class PayRoutes {
    private static final Map<StandInServer, PayRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final String SIGN_KEY = "YOUR_PAY_SIGN_KEY";
    private static final int CASH_4_CHARGE = 1010;
    private static final int GOOGLE_PLAY = 15;

    /** A tier: its store product id, platform, type, coins and price. */
    record Tier(String channel, int platform, int typeId, int cash, String money) {
    }

    /** An order of a user for a tier; paid once a purchase (token) was credited to it. */
    private static final class Order {
        final int orderId;
        final int idx;
        final String payType;
        final Tier tier;
        final String nonce = UUID.randomUUID().toString().replace("-", "");
        final long time = System.currentTimeMillis() / 1000;
        boolean paid;

        Order(int orderId, int idx, String payType, Tier tier) {
            this.orderId = orderId;
            this.idx = idx;
            this.payType = payType;
            this.tier = tier;
        }
    }

    private final Store store;
    private final List<Tier> tiers = List.of(
            new Tier("coin_60", GOOGLE_PLAY, 1, 60, "30"),
            new Tier("coin_300", GOOGLE_PLAY, 1, 300, "150"),
            new Tier("coin_980", GOOGLE_PLAY, 1, 980, "490"),
            new Tier("vip_month", GOOGLE_PLAY, 2, 0, "150"),
            new Tier("ali_60", 1, 1, 60, "6.00"),
            new Tier("ali_300", 1, 1, 300, "30.00"),
            new Tier("wx_60", 2, 1, 60, "6.00"),
            new Tier("wx_300", 2, 1, 300, "30.00"));
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, Long> balances = new HashMap<>();
    private final Map<Integer, Long> recharged = new HashMap<>();
    private final Set<String> creditedTokens = new HashSet<>();
    private final Map<Integer, String> subscriptions = new HashMap<>();
    private int nextOrderId = 100001;

    private PayRoutes(Store store) {
        this.store = store;
    }

    static void install(StandInServer server) {
        PayRoutes pay = new PayRoutes(server.store());
        INSTANCES.put(server, pay);
        server.route("/Pay/Index", p -> pay.tiers(toInt(p.get("platform")), toInt(p.get("typeId"))));
        server.route("/Pay/GoogleOrder", p -> Map.of("orderId",
                pay.createOrder(toInt(p.get("useridx")), "google", p.get("channel"), toInt(p.get("price")))));
        server.route("/Pay/Orders", p -> pay.unpaidOrders(toInt(p.get("useridx")), p.getOrDefault("payType", ""),
                toInt(p.get("start")), toInt(p.get("end"))));
        server.route("/Pay/GoogleVerify", p -> pay.credit(toInt(p.get("useridx")), toInt(p.get("orderId")),
                purchase(p)));
        server.route("/Pay/GoogleRestore", p -> pay.credit(toInt(p.get("useridx")), 0, purchase(p)));
        server.route("/Pay/GoogleSubscribe", p -> pay.subscribe(purchase(p)));
        server.command(CASH_4_CHARGE, (args, fromIdx) -> pay.cashAnswer(fromIdx));
        server.route("/Pay/H5/Index", p -> pay.rechargePage(toInt(p.get("useridx"))));
        // A guess: the recharge page's own order request, which the app does not name.
        server.route("/Pay/H5/Order", p -> Map.of("orderId", pay.pageOrder(toInt(p.get("useridx")), p.get("channel"))));
    }

    /** The pay area of a server. */
    public static PayRoutes of(StandInServer server) {
        return INSTANCES.get(server);
    }

    /**
     * Creates an order of a user for the tier with this product id on the pay type's platform;
     * price must be the tier's coins. Returns the order id.
     */
    public synchronized int createOrder(int idx, String payType, String channel, int price)
            throws StandInServer.Refusal {
        if (store.account(idx) == null) {
            throw new StandInServer.Refusal(110, "The account does not exist.");
        }
        Tier tier = null;
        for (Tier t : tiers) {
            if (t.channel().equals(channel) && t.platform() == platform(payType) && t.typeId() == 1) {
                tier = t;
            }
        }
        if (tier == null) {
            throw new StandInServer.Refusal(111, "This product is not on sale.");
        }
        if (price != tier.cash()) {
            throw new StandInServer.Refusal(112, "The amount does not match the product.");
        }
        Order order = new Order(nextOrderId++, idx, payType, tier);
        orders.put(order.orderId, order);
        return order.orderId;
    }

    /** The coins of a user. */
    public synchronized long balance(int idx) {
        return balances.getOrDefault(idx, 0L);
    }

    /** Adds coins to a user's balance (a reward, a red packet's share, or a test's top-up). */
    public synchronized void credit(int idx, long coins) {
        balances.put(idx, balance(idx) + coins);
    }

    /** The coins a user bought in all (recharges, not top-ups). */
    synchronized long recharged(int idx) {
        return recharged.getOrDefault(idx, 0L);
    }

    /** What each user bought in all, now. */
    synchronized Map<Integer, Long> recharges() {
        return new HashMap<>(recharged);
    }

    /** Takes coins from a user's balance; false, and nothing taken, when it holds fewer. */
    synchronized boolean spend(int idx, long coins) {
        if (balance(idx) < coins) {
            return false;
        }
        balances.put(idx, balance(idx) - coins);
        return true;
    }

    /** The ids of a user's orders, oldest first. */
    public synchronized List<Integer> orderIds(int idx) {
        List<Integer> ids = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.idx == idx) {
                ids.add(o.orderId);
            }
        }
        return ids;
    }

    public synchronized boolean paid(int orderId) {
        Order order = orders.get(orderId);
        return order != null && order.paid;
    }

    /** The product a user subscribed to, or null. */
    public synchronized String subscription(int idx) {
        return subscriptions.get(idx);
    }

    /**
     * The recharge page: a button for each coin tier of Alipay and WeChat Pay, which makes the tier's
     * order and then asks the app (its JS bridge, window.android) to pay it with its channel.
     */
    private synchronized StandInServer.Raw rechargePage(int idx) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>Recharge</title></head><body><h1>Recharge</h1>");
        for (Tier t : tiers) {
            String payType = t.platform() == 1 ? "alipay" : "weixin";
            if (t.typeId() == 1 && t.platform() != GOOGLE_PLAY) {
                html.append("<button onclick=\"fetch('/Pay/H5/Order?useridx=").append(idx).append("&channel=")
                        .append(t.channel()).append("').then(function () { window.android.pay('").append(payType)
                        .append("', '").append(t.money()).append("'); })\">").append(t.cash()).append(" coins, ")
                        .append(payType).append(" ").append(t.money()).append("</button>");
            }
        }
        return new StandInServer.Raw("text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    /** The recharge page's order of a tier; it takes the place of the user's unpaid ones of its channel. */
    private synchronized int pageOrder(int idx, String channel) throws StandInServer.Refusal {
        for (Tier t : tiers) {
            if (t.channel().equals(channel) && t.platform() != GOOGLE_PLAY) {
                String payType = t.platform() == 1 ? "alipay" : "weixin";
                orders.values().removeIf(o -> o.idx == idx && o.payType.equals(payType) && !o.paid);
                return createOrder(idx, payType, channel, t.cash());
            }
        }
        throw new StandInServer.Refusal(111, "This product is not on sale.");
    }

    private synchronized List<Map<String, Object>> tiers(int platform, int typeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Tier t : tiers) {
            if (t.platform() == platform && t.typeId() == typeId) {
                Map<String, Object> tier = new LinkedHashMap<>();
                tier.put("channelStr", t.channel());
                tier.put("cash", t.cash());
                tier.put("money", t.money());
                list.add(tier);
            }
        }
        return list;
    }

    /** A user's unpaid orders of a pay type, from position start to end (not included). */
    private synchronized List<Map<String, Object>> unpaidOrders(int idx, String payType, int start, int end)
            throws StandInServer.Refusal {
        if (store.account(idx) == null) {
            throw new StandInServer.Refusal(110, "The account does not exist.");
        }
        List<Order> unpaid = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.idx == idx && o.payType.equals(payType) && !o.paid) {
                unpaid.add(o);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = Math.max(0, start); i < Math.min(end, unpaid.size()); i++) {
            list.add("weixin".equals(payType) ? weixinOrder(unpaid.get(i)) : alipayOrder(unpaid.get(i)));
        }
        return list;
    }

    private static Map<String, Object> alipayOrder(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("partner", "YOUR_ALIPAY_PARTNER");
        m.put("seller_id", "YOUR_ALIPAY_SELLER");
        m.put("orderId", String.valueOf(o.orderId));
        m.put("subject", o.tier.cash() + " coins");
        m.put("body", o.tier.cash() + " coins");
        m.put("price", o.tier.money());
        m.put("notify_url", "/Pay/AlipayNotify");
        m.put("sign", sign(o.orderId + "&" + o.tier.money()));
        return m;
    }

    private static Map<String, Object> weixinOrder(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mchId", "YOUR_WX_MCH_ID");
        m.put("payId", "wx" + o.orderId + o.nonce.substring(0, 8));
        m.put("nonceStr", o.nonce);
        m.put("timeStamp", String.valueOf(o.time));
        m.put("sign", sign(o.orderId + "&" + o.nonce + "&" + o.time));
        return m;
    }

    /**
     * Checks a Google Play purchase against the order it names (or orderId when it names none):
     * the user's own Google order for the purchased product, not paid yet, and a purchase token not
     * credited before (130). Then adds the tier's coins.
     */
    private synchronized Map<String, Object> credit(int idx, int orderId, JsonObject purchase)
            throws StandInServer.Refusal {
        String token = string(purchase, "purchaseToken");
        if (token.isEmpty()) {
            throw new StandInServer.Refusal(120, "The purchase is not valid.");
        }
        if (creditedTokens.contains(token)) {
            throw new StandInServer.Refusal(130, "This purchase has already been credited.");
        }
        String profile = string(purchase, "obfuscatedProfileId");
        Order order = orders.get(profile.matches("\\d+") ? Integer.parseInt(profile) : orderId);
        if (order == null || order.idx != idx || !order.payType.equals("google")) {
            throw new StandInServer.Refusal(121, "The order does not exist.");
        }
        if (!order.tier.channel().equals(string(purchase, "productId"))) {
            throw new StandInServer.Refusal(122, "The purchase does not match the order.");
        }
        if (order.paid) {
            throw new StandInServer.Refusal(130, "This order has already been credited.");
        }
        order.paid = true;
        creditedTokens.add(token);
        long cash = balance(idx) + order.tier.cash();
        balances.put(idx, cash);
        recharged.merge(idx, (long) order.tier.cash(), Long::sum);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", order.orderId);
        data.put("cash", cash);
        return data;
    }

    /** Records a subscription of the account the purchase names; each token counts once (130). */
    private synchronized Map<String, Object> subscribe(JsonObject purchase) throws StandInServer.Refusal {
        String token = string(purchase, "purchaseToken");
        String product = string(purchase, "productId");
        int idx = toInt(string(purchase, "obfuscatedAccountId"));
        boolean offered = tiers.stream().anyMatch(t -> t.channel().equals(product) && t.typeId() == 2);
        if (token.isEmpty() || !offered || store.account(idx) == null) {
            throw new StandInServer.Refusal(120, "The purchase is not valid.");
        }
        if (!creditedTokens.add(token)) {
            throw new StandInServer.Refusal(130, "This purchase has already been credited.");
        }
        subscriptions.put(idx, product);
        return Map.of("product", product);
    }

    private synchronized Map<String, Object> cashAnswer(int fromIdx) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (fromIdx == 0) {
            data.put("code", 1);
            data.put("msg", "not logged in");
        } else {
            data.put("code", 0);
            data.put("cash", balance(fromIdx));
        }
        return data;
    }

    private static int platform(String payType) {
        return switch (payType) {
            case "google" -> GOOGLE_PLAY;
            case "alipay" -> 1;
            case "weixin" -> 2;
            default -> -1;
        };
    }

    private static JsonObject purchase(Map<String, String> params) throws StandInServer.Refusal {
        try {
            return JsonParser.parseString(params.getOrDefault("purchaseData", "")).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new StandInServer.Refusal(120, "The purchase is not valid.");
        }
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private static String sign(String text) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(sha.digest((SIGN_KEY + text).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

}
