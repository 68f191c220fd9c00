/*
 * Walks the source forward from index 0, except for descriptors, whose index counts the elements
 * still remaining, down from the element count. The next method moves the cursor, and only view
 * groups support remove; every other kind throws.
 */
package app.typed.tags;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.AbstractList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * One iterator for several sources. Kind 0 is a DescriptorNode, 1 a ViewGroup, 2 an
 * AbstractList, and anything else an Object array.
 */
public class MultiIterator implements Iterator, KMappedMarker {
    public final int kind;
    public final Object source;
    /**
     * Serves as a forward cursor for kinds 1 to 3 and as a remaining-element count for kind 0.
     */
    public int index = 0;

    public MultiIterator(int kind, Object source) {
    this.kind = kind;
    this.source = source;
    }

    public MultiIterator(DescriptorNode descriptorNode) {
    this.kind = 0;
    this.source = descriptorNode;
    // Starts at the count, so hasNext only has to test whether any elements remain.
    this.index = descriptorNode.getElementCount();
    }

    public MultiIterator(Object[] objArr) {
        this.kind = 3;
        Intrinsics.checkNotNullParameter(objArr, "array");
        this.source = objArr;
    }

    @Override
    public final boolean hasNext() {
    switch (kind) {
    case 0:
        return this.index > 0;
    case 1:
        return index < ((ViewGroup) source).getChildCount();
    case 2:
        return index < ((AbstractList) source).getSize();
    default:
        return index < ((Object[]) source).length;
    }
    }

    @Override
    public final Object next() {
    switch (kind) {
    case 0:
        DescriptorNode descriptor = (DescriptorNode) this.source;
        // The position is the count minus index, and index is decremented afterwards. With 3
        // elements, index goes 3, 2, 1, yielding elements 0, 1 and 2, and then hasNext stops at 0.
        return descriptor.getElementDescriptor(descriptor.getElementCount() - this.index--);
    case 1:
        // There is no hasNext check here. An out-of-range getChildAt returns null, which becomes
        // an IndexOutOfBoundsException, and index has still been advanced.
        View child = ((ViewGroup) this.source).getChildAt(index++);
        if (child == null) {
        throw new IndexOutOfBoundsException();
        } else {
        return child;
        }
    case 2:
        if (!hasNext()) {
        throw new NoSuchElementException();
        } else {
        return ((AbstractList) source).get(index++);
        }
    default:
        try {
        return ((Object[]) source)[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
        // The index is incremented before the failed access, so it is stepped back to stay at the
        // array length.
        index--;
        throw new NoSuchElementException(e.getMessage());
        }
    }
    }

    @Override
    public final void remove() {
    switch (kind) {
    case 0:
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    case 1:
        ((ViewGroup) source).removeViewAt(--index);
        break;
    case 2:
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    default:
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
    }
}
