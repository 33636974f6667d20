package com.fenmetro.cyberdust.common.racomponents;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Implements a memory-bounded set of elements. Elements are kept in two
 * rotating sets; when the active set reaches its capacity, a fresh set
 * replaces the older one, so the oldest elements are eventually forgotten.
 * This allows us to track objects that we want to record that we have seen,
 * but for which we don't care to expend a lot of memory tracking.
 */
public class RACircularHashSet<E> {

    /**
     * Holds at most two generations. Anything in the set being replaced is dropped.
     */
    private Set<E> primarySet; //Primary set
    private Set<E> secondarySet; //Secondary set

    private int capacity; //Initial capacity of both sets and rotation threshold
    private Set<E> activeSet; //Convenience pointer to active set

    public RACircularHashSet(int capacity) {
        this.capacity = capacity;
        primarySet = new HashSet<E>(this.capacity);
        secondarySet = null;
        activeSet = primarySet;
    }

    /**
     * Rotates before adding, so the active set can hold exactly capacity items. Returns true for
     * an item that is only in the inactive set, because it is added to the active set again.
     */
    public boolean add(E o) {
        rotateIfFull();
        return activeSet.add(o);
    }

    public boolean addAll(Collection<? extends E> collection) {
        // Adds the whole batch first, so the active set can grow past capacity before one
        // rotation.
        boolean result = activeSet.addAll(collection);
        rotateIfFull();
        return result;
    }

    /**
     * Leaves activeSet where it was.
     */
    public void clear() {
        primarySet.clear();
        if (secondarySet != null) {
            secondarySet.clear();
        }
    }

    public boolean contains(Object o) {
        return primarySet.contains(o) ||
                (secondarySet != null && secondarySet.contains(o));
    }

    /**
     * Switches the active set, replacing the inactive one with a fresh set.
     */
    private void rotate() {
        // With capacity 2: a and b fill primary. Adding c starts a new secondary. After d, adding
        // e replaces primary, so a and b are forgotten.
        if (activeSet == primarySet) {
            //Primary full.  Rotate to secondary.
            secondarySet = new HashSet<E>(capacity);
            activeSet = secondarySet;
        } else {
            primarySet = new HashSet<E>(capacity);
            activeSet = primarySet;
        }
    }

    private void rotateIfFull() {
        if (activeSet.size() >= capacity) {
            rotate();
        }
    }


}
