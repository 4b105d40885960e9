/*
 * Holds one store name with only a getter; nothing in the class assigns it, so it stays null
 * unless set reflectively.
 */
package com.quasatra.seven.app_config;

/**
 * One store an app variant is published in (an entry of AppVersionConfig.stores). The name is
 * one of FlavorConfig's STORE_* values.
 */
public class Store {
    private String name;

    public String getName() {
        return name;
    }
}
