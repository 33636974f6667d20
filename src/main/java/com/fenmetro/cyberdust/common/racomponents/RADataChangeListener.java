package com.fenmetro.cyberdust.common.racomponents;

/**
 * The data arrives as Object, so the receiver must know its real type.
 */
public interface RADataChangeListener {

    /**
     * Called when a dataset has changed
     *
     * @param data the modified data
     */
    public void dataChanged(Object data);

}
