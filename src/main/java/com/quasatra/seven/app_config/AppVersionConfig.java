/*
 * Plain data holder for one app variant's settings: app name, language code, an in-app billing
 * flag and a list of stores. Field and accessor names keep snake_case. The no-arg constructor
 * leaves every field null, and the billing flag is a boxed Boolean, so callers must allow for null
 * as well as true or false.
 */
package com.quasatra.seven.app_config;

import java.util.List;

public class AppVersionConfig {
    private String app_name;
    private String language_code;
    private Boolean has_inapp_billing;
    /**
     * Stored by reference from the constructor or setter, not copied.
     */
    private List<Store> stores;

    public AppVersionConfig() {
    }

    public AppVersionConfig(String app_name, String language_code, Boolean has_inapp_billing, List<Store> stores) {
        this.app_name = app_name;
        this.language_code = language_code;
        this.has_inapp_billing = has_inapp_billing;
        this.stores = stores;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public Boolean getHas_inapp_billing() {
        return has_inapp_billing;
    }

    public void setHas_inapp_billing(Boolean has_inapp_billing) {
        this.has_inapp_billing = has_inapp_billing;
    }

    public List<Store> getStores() {
        return stores;
    }

    public void setStores(List<Store> stores) {
        this.stores = stores;
    }
}
