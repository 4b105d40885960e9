/*
 * A single-method callback that hands over the parsed list of WIParent items.
 */
package com.quasatra.seven.interfaces;

import com.quasatra.seven.pojo.WIParent;

import java.util.List;

/**
 * Receives the items QScrollHelper.prepareWonderList parsed from an HTML string.
 */
public interface QcyclerCommunicator {
    void onWonderListParsed(List<WIParent> items);
}
