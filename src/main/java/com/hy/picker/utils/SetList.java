package com.hy.picker.utils;

import java.util.ArrayList;

/**

 * Subclass of "ArrayList".<br/>
 * It is implement to "Set" Properties. <br/>
 * Does not allow to store the same data.
 */
public class SetList<E> extends ArrayList<E> {

    /**
     * Elements are unique by equals.
     */
    private static final long serialVersionUID = 1434324234L;

    /**
     * @return Does not allow to store the same data; an equal element is
     *         replaced and false is returned.
     */
    @Override
    public boolean add(E e) {
        // Null is rejected here, but add(int, E) does not reject it.
        if (e == null) {
            return false;
        }
        if (this.size() == 0) {
            return super.add(e);
        }
        boolean hasSame = false;
        int index = -1;
        for (int i = 0; i < this.size(); i++) {
            // Linear scan, so each add costs O(n).
            if (this.get(i).equals(e)) {
                hasSame = true;
                index = i;
                break;
            }
        }
        if (!hasSame) {
            return super.add(e);
        } else {
            // The new instance replaces the equal one in its old position; the size is unchanged
            // and false is returned.
            this.set(index, e);
        }

        return false;
    }

    /**
     * Inserts the specified element at the specified position in this list.
     * Shifts the element currently at that position (if any) and any subsequent
     * elements to the right (adds one to their indices).
     * If an equal element already exists, it is replaced in place instead.
     *
     * @param index
     *          index at which the specified element is to be inserted
     * @param e
     *          element to be inserted
     * @throws IndexOutOfBoundsException
     *           {@inheritDoc}
     */
    @Override
    public void add(int index, E e) {
        // An equal element is replaced where it already sits and index is ignored; index is only
        // range-checked when inserting.
        int index2 = indexOf(e);
        if (index2 != -1) {
            set(index2, e);
        } else {
            super.add(index, e);
        }

    }
}
