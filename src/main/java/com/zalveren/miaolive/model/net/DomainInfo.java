package com.zalveren.miaolive.model.net;

/**
 * A domain's hosts: the API host and the socket host and port.
 */
public class DomainInfo {
    private String api;
    private String ws;
    private int wsport;

    public String getApi() {
        return api;
    }

    public String getWs() {
        return ws;
    }

    public void setWs(String ws) {
        this.ws = ws;
    }

    public int getWsport() {
        return wsport;
    }

    public void setWsport(int wsport) {
        this.wsport = wsport;
    }
}
