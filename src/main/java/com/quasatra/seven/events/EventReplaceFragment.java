/*
 * Describes a fragment swap: the fragment, a container id, whether to add the transaction to the
 * back stack, and an optional back-stack name. The constructors differ only in which of these they
 * set. Values they leave out keep their field defaults, so containerId is 0 and addToBackStack is
 * true unless passed. getNameForBackstack works out which name a back-stack entry should use.
 */
package com.quasatra.seven.events;

import android.support.v4.app.Fragment;

import com.quasatra.seven.util.Helper;

public class EventReplaceFragment {
    private Fragment fragment;
    private int containerId;
    /**
     * Defaults to true; only the boolean constructor or setAddToBackStack turns it off.
     */
    private boolean addToBackStack = true;
    private String backStackEntryName;

    public EventReplaceFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public EventReplaceFragment(Fragment fragment, int containerId) {
        this.fragment = fragment;
        this.containerId = containerId;
    }

    public EventReplaceFragment(Fragment fragment, int containerId, String backStackEntryName) {
        this.fragment = fragment;
        this.containerId = containerId;
        this.backStackEntryName = backStackEntryName;
    }

    public EventReplaceFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        this.fragment = fragment;
        this.containerId = containerId;
        this.addToBackStack = addToBackStack;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }

    public void setAddToBackStack(boolean addToBackStack) {
        this.addToBackStack = addToBackStack;
    }

    public String getBackStackEntryName() {
        return backStackEntryName;
    }

    public void setBackStackEntryName(String backStackEntryName) {
        this.backStackEntryName = backStackEntryName;
    }

    /**
     * Returns backStackEntryName when Helper.checkIfStringIsValid accepts it, otherwise the
     * fragment's simple class name, e.g. an unnamed FragmentAudioBook instance gives
     * "FragmentAudioBook"; that fallback needs fragment to be non-null.
     */
    public String getNameForBackstack(){
        if(Helper.checkIfStringIsValid(backStackEntryName))
            return backStackEntryName;
        else
            return fragment.getClass().getSimpleName();
    }
}
