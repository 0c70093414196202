// The stand-in backend: a plain stand-in for the app's HTTP API and socket server,
// for tests and the start command. These are the web pages that WebActivity opens.
package backend;

import static backend.StandInServer.toInt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The web pages (ranks, shops, account and document pages) as small HTML pages made from the
 * request: the page's name and the user its idx names (from the store), and the files a page
 * offers for download.
 */
final class WebRoutes {
    private static final String HTML = "text/html; charset=utf-8";

    private WebRoutes() {
    }

    static void install(StandInServer server) {
        Map<String, String> pages = new LinkedHashMap<>();
        pages.put("/Rank/giftStarRank", "Gift star ranking");
        pages.put("/Rank/RoomRank", "Room ranking");
        pages.put("/H5/Ranking/IntimateRank", "Intimacy ranking");
        pages.put("/H5/Ranking/FansRank", "Fans ranking");
        pages.put("/H5/User/VipIndex", "VIP privileges");
        pages.put("/Privilege/Unicomindex", "VIP privileges (Unicom)");
        pages.put("/H5/Mount/index", "Mount store");
        pages.put("/luckyidx/idx.aspx", "Lucky numbers");
        pages.put("/H5/Props/Index", "Props store");
        pages.put("/H5/user/MyLevel", "My level");
        pages.put("/Pay/Devote", "Contribution");
        pages.put("/H5/User/AnchorLevel", "Anchor level");
        pages.put("/Privacy.html", "Privacy policy");
        pages.put("/Pages/DrivingExplain.html", "Mount rules");
        pages.put("/Pages/Anchor/level_explicate.html", "Anchor level rules");
        pages.put("/vip/vipcontent.html", "VIP help");
        pages.put("/about/UserAgreeMent", "User agreement");
        // A guess: the app's red packet activity page, which its code names no path for.
        pages.put("/H5/RedPacket/Index", "Red packet activity");
        pages.forEach((path, name) -> server.route(path, params -> page(server, name, params)));
        // apiversion 1 is the earnings page, the others the exchange.
        server.route("/Pay/ExChange", params -> page(server,
                "1".equals(params.get("apiversion")) ? "Earnings" : "Exchange", params));
        // A room game's page (the path is a guess: the game list names it).
        server.route("/Game/Page", params -> page(server, params.getOrDefault("name", "Game"), params));
        server.route("/Download/File", params -> new StandInServer.Raw("application/octet-stream",
                "file " + params.getOrDefault("filename", "unnamed") + "\n"));
    }

    /** A page: its name and the user the request names (useridx, UserIdx or uid). */
    private static StandInServer.Raw page(StandInServer server, String name, Map<String, String> params) {
        String given = params.getOrDefault("useridx", params.getOrDefault("UserIdx", params.getOrDefault("uid", "")));
        Store.Account account = server.store().account(toInt(given));
        String user = account == null ? "No user " + escape(given)
                : "User " + account.idx() + ": " + escape(account.nickname());
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(name)
                + "</title></head><body><h1>" + escape(name) + "</h1><p id=\"user\">" + user + "</p>"
                + "<button onclick=\"window.android.closePage()\">Close</button></body></html>";
        return new StandInServer.Raw(HTML, html);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
