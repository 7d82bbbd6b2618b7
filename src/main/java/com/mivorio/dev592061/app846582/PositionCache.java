/*
 * Hands out reusable elements per integer position; a subclass creates them through createElement
 * and takes them back through recycleElement. The first get or ensureCapacity call fixes the
 * layout. It is a linear array indexed by position when the wanted size fits. Otherwise it is a
 * circular array, where position modulo length picks the slot and a parallel positions array
 * records which position holds it. get reuses a slot's element for a new position after recycling
 * it, so no more elements exist than the array length.
 */
package com.mivorio.dev592061.app846582;

import java.util.Arrays;

/**
 * An array-backed cache for elements that might be sparse, optionally backed
 * by a circular buffer.
 */
public abstract class PositionCache<E>
{
    private int blockSize;

    private E[] elements;

    /**
     * The positions of elements if this cache is circular or null if it is
     * linear
     */
    private int[] positions;

    /** The item count */
    private int size;

    private int minCapacity;

    protected PositionCache(int blockSize, int minCapacity)
    {
        this.blockSize = blockSize;
        this.minCapacity = minCapacity;
    }

    protected abstract E createElement();

    public final void ensureCapacity(int capacity, int newSize)
    {
        if (elements != null && capacity > elements.length)
        {
            // Rounds up to the next multiple of blockSize strictly above capacity; with blockSize
            // 10, capacity 25 gives 30 and capacity 30 gives 40.
            int newCapacity = blockSize * (capacity / blockSize + 1);

            if (positions != null) // cache is circular
            {
                if (elements != null && elements.length >= positions.length)
                {
                    E[] nElements = newArray(newCapacity);
                    int[] nPositions = new int[newCapacity];
                    Arrays.fill(nPositions, -1);

                    for (int i = 0; i < positions.length; i++)
                    {
                        int pos = positions[i];

                        if (pos != -1)
                        {
                            // Slots are re-placed by their stored position, so position 13 moves
                            // from slot 5 of 8 to slot 13 of 16; slots marked -1 have their
                            // element recycled and not copied.
                            int pos2 = pos % newCapacity;

                            nElements[pos2] = elements[i];
                            nPositions[pos2] = pos;
                        }
                        else
                        {
                            E element = elements[i];

                            if (element != null)
                            {
                                recycleElement(element);
                            }
                        }
                    }

                    elements = nElements;
                    positions = nPositions;
                }
                else
                {
                    throw new IllegalStateException("positions.length > elements.length");
                }
            }
            else if (elements != null) // linear buffer: grow and keep contents
            {
                E[] nElements = newArray(newCapacity);
                System.arraycopy(elements, 0, nElements, 0, elements.length);
                elements = nElements;
            }
        }

        if (elements == null)
        {
            // The array is linear only when newSize fits in max(capacity, minCapacity); e.g.
            // blockSize 8, minCapacity 4, capacity 8 and newSize 20 builds a circular array of 8
            // with every position marked -1 (unused).
            if (newSize <= Math.max(capacity, minCapacity))
            {
                elements = newArray(Math.max(newSize, capacity));
                positions = null; // linear buffer
            }
            else
            {
                capacity = Math.max(capacity, blockSize);
                elements = newArray(capacity);
                positions = new int[capacity];
                Arrays.fill(positions, -1);
            }
        }

        size = newSize;
    }

    protected abstract void recycleElement(E element);

    protected abstract E[] newArray(int capacity);

    /**
     * Makes sure an element exists for the position, creating or recycling one as needed, and
     * returns it.
     */
    public final E get(int position)
    {
        // Passing the current length means ensureCapacity never grows the array here; it only
        // allocates on first use.
        int capacity = (elements != null) ? elements.length : blockSize;
        ensureCapacity(capacity, size);

        if (elements != null)
        {
            // The mode is chosen by comparing length with size, not by checking positions, so in
            // the linear case position must be below the length.
            if (elements.length >= size)
            {
                // linear buffer
                if (elements[position] == null)
                {
                    elements[position] = createElement();
                }
                return elements[position];
            }
            else
            {
                // circular buffer
                int pos = position % elements.length;

                if (elements[pos] != null)
                {
                    // A slot held by another position keeps its element object, which is recycled
                    // before being returned for the new position; without positions, every
                    // occupied slot is recycled.
                    if (positions == null || positions[pos] != position)
                    {
                        recycleElement(elements[pos]);
                    }
                }
                else
                {
                    elements[pos] = createElement();
                }

                if (positions != null)
                {
                    positions[pos] = position;
                }
                return elements[pos];
            }
        }
        return null;
    }
}
