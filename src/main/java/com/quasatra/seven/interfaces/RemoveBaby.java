/*
 * A callback that receives the uuid string of the baby whose row was deleted.
 */
package com.quasatra.seven.interfaces;

/**
 * Told by AdapterBabies when the delete button of a baby's row is tapped.
 */
public interface RemoveBaby {
    void onBabyRemoved(String uuid);
}
