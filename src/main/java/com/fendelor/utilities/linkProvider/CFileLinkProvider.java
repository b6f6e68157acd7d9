package com.fendelor.utilities.linkProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Server addresses and SDK app ids/keys. Each is read from a system property, so a run points
 * the app at a server of its choice; the defaults point at this machine (loopback).
 * {@code connecto.server.url} is the REST base (empty path, trailing slash); the websocket and
 * analytics URLs follow it unless set themselves.
 */
@Singleton
public class CFileLinkProvider {

    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

    @Inject
    public CFileLinkProvider() {
    }

    private static String setting(String name, String defaultValue) {
        String value = System.getProperty(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public String getProdBaseUrl() {
        String url = setting("connecto.server.url", DEFAULT_SERVER_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public String getWebSocketProd() {
        return setting("connecto.websocket.url", getProdBaseUrl().replaceFirst("^http", "ws") + "ws");
    }

    public String prodEloAnalalytics() {
        return setting("connecto.analytics.url", getProdBaseUrl() + "events/");
    }

    public String getGlobalConfigProdKey() {
        return setting("connecto.globalConfig.key", "local-global-config");
    }

    public String getMixPanelProdToken() {
        return setting("connecto.mixpanel.token", "local-mixpanel-token");
    }

    public String getMixPanelServerUrl() {
        return setting("connecto.mixpanel.url", getProdBaseUrl() + "mixpanel");
    }

    public String getPriraDorProdAppId() {
        return setting("connecto.prirador.appId", "local-prirador-app");
    }

    public String getProdAgoraAppId() {
        return setting("connecto.agora.appId", "local-agora-app");
    }

    public String getAppsFlyerAppId() {
        return setting("connecto.appsflyer.appId", "local-appsflyer-app");
    }

    /** AppsFlyer's URLs are "https://" + prefix + its host names: a prefix naming this machine sends them here. */
    public String getAppsFlyerHostPrefix() {
        return setting("connecto.appsflyer.hostPrefix", getProdBaseUrl().replaceFirst("^https?://", ""));
    }

    public String getAppsFlyerHost() {
        return setting("connecto.appsflyer.host", "appsflyersdk.com");
    }

    public String getFreshDeskAppId() {
        return setting("connecto.freshdesk.appId", "local-freshdesk-app");
    }

    public String getFreshDeskAppKey() {
        return setting("connecto.freshdesk.appKey", "local-freshdesk-key");
    }

    public String getFreshDeskDomain() {
        return setting("connecto.freshdesk.domain", "127.0.0.1");
    }
}
