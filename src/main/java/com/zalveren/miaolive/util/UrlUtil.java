package com.zalveren.miaolive.util;

/**
 * The servers' addresses. DOMAINS are the domains the app looks its hosts up from, the base domain
 * the one it then uses. The debug page's test domain (host:port, switch "isTestDomian") sends
 * every request to that one server instead.
 */
public class UrlUtil {
    public static final String[] DOMAINS = {"", "yanyu.example", ""};
    /** The host that takes the anchors' streams. */
    public static final String PUSH_HOST = "push." + DOMAINS[1];

    /** The voice room's chat-top page on the H5 site. */
    public static final String CHAT_TOP = "/Room/ChatTop";

    private static String baseDomain = DOMAINS[1];

    public static void setBaseDomain(String domain) {
        baseDomain = domain;
    }

    public static String getBaseDomain() {
        return baseDomain;
    }

    private static String host(String prefix, String domain) {
        if (PrefsUtil.getBoolean("isTestDomian", false)) {
            return PrefsUtil.getString("test_doamin", "");
        }
        return prefix + domain;
    }

    /** The address that tells a domain's hosts. */
    public static String getDomainUrl(String domain, String path) {
        return "http://" + host("api.", domain) + path;
    }

    public static String getApiUrl(String path) {
        return "http://" + host("api.", baseDomain) + path;
    }

    public static String getServiceUrl(String path) {
        return "http://" + host("service.", baseDomain) + path;
    }

    /** The main site: web pages and the third-party logins. */
    public static String getUrl(String path) {
        return "http://" + host("www.", baseDomain) + path;
    }

    /** The H5 pages site: ranks, shops and the account pages. */
    public static String getPageUrl(String path) {
        return "http://" + host("m.", baseDomain) + path;
    }

    /** The alternate pages site, for builds that use the alt host (AppUtil.useAltHost). */
    public static String getAltUrl(String path) {
        return "http://" + host("alt.", baseDomain) + path;
    }

    /** The documents site: privacy policy and other fixed texts. */
    public static String getDocUrl(String path) {
        return "http://" + host("doc.", baseDomain) + path;
    }

    /** The international site: the overseas logins. */
    public static String getIntlUrl(String path) {
        return "http://" + host("intl.", baseDomain) + path;
    }

    /** The debug page's test domain, whatever the switch says. */
    public static String getTestUrl(String path) {
        return "http://" + PrefsUtil.getString("test_doamin", "") + path;
    }

    public static String buildUrl(String path) {
        return "http://" + host("pay.", baseDomain) + path;
    }
}
