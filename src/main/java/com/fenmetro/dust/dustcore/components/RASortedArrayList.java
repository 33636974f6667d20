package com.fenmetro.dust.dustcore.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * An ArrayList kept in comparator order. A null comparator means natural ordering, so the elements
 * must then be Comparable.
 */
public class RASortedArrayList<T> extends ArrayList<T> {

	private static final long serialVersionUID = -1131961127138657379L;
	// maintain a reference to the comparator for this list
	private Comparator            comparator;

	public RASortedArrayList() {
	}

	public RASortedArrayList(Collection collection) {
		addAll(collection);
	}

	public RASortedArrayList(Comparator comparator) {
		this.setComparator(comparator);
	}

	public RASortedArrayList(int size) {
		super(size);
	}

	/**
	 * The collection is added and sorted by natural order before the comparator is set and the
	 * list resorted, so its elements must be Comparable as well.
	 */
	public RASortedArrayList(Collection collection, Comparator comparator) {
		this.addAll(collection);
		this.setComparator(comparator);
	}

	public RASortedArrayList(int size, Comparator comparator) {
		super(size);
		this.setComparator(comparator);
	}

	public int addGettingIdex(Object object) {

		int result = this.addObject(object);

		return result < 0 ? -1 : result;
	}

	// insert each element at the proper location
	public boolean add(Object[] object) {

		for (Object anObject : object) {
			this.addObject(anObject);
		}

		return true;
	}

	// insert the element at the proper location; an equal one is kept, as addAll keeps it
	public boolean add(T object) {
		int index = Collections.binarySearch(this, object, comparator);
		super.add(index < 0 ? -index - 1 : index, object);
		return true;
	}

	// inserting at a given index would break the sorted ordering
	public void add(int index, T object) {
		throw new UnsupportedOperationException("Specifying index not allowed. List maintains sorted ordering.");
	}

	// add each element of the specified collection to this list and sort
	public boolean addAll(Collection collection) {
		// Existing elements equal to any incoming one are removed first, so the incoming copies
		// replace them. Duplicates inside the collection itself are kept.
		this.removeAll(collection);
		boolean result = super.addAll(collection);
		Collections.sort(this, comparator);

		return result;
	}

	// add each element of the specified collection to this list and sort
	public boolean addAll(int index, Collection collection) {
		return this.addAll(collection);
	}

	public int addItem(Object object) {
		return this.addObject(object);
	}

	// insert the element at the proper location
	@SuppressWarnings("unchecked")
	public int addObject(Object object) {
		// A miss returns -(insertion point) - 1. Searching 4 in [1, 3, 5] gives -3, so 4 goes in
		// at index 2. An element that compares equal is not added, and its index is returned
		// instead.
		int index = Collections.binarySearch(this, object, comparator);
        if (index < 0){
            index = -index - 1;
            super.add(index, (T) object);
        }

		return index;
	}

	public Comparator getComparator() {
		return comparator;
	}

	public int getIndex(Object object) {

		return Collections.binarySearch(this, object, comparator);
	}

	public void setComparator(Comparator comparator) {
		this.comparator = comparator;
		Collections.sort(this, comparator);
	}

}
