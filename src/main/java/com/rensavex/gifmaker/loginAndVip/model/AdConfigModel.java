/*
 * A response body parsed by the HTTP layer: code 200 means success and obj carries the key-value
 * payload. The login request is parsed into this class as well.
 */
package com.rensavex.gifmaker.loginAndVip.model;

import java.util.Map;

/**
 * The config server's answer to api/queryConfigByKey.
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }
}
