/*
 * Two lists hold the same buffers: one in return order for eviction and one sorted by length for
 * lookup, and currentSize is the sum of their lengths. getBuffer takes the smallest fitting buffer
 * out of both lists or allocates a new one. returnBuffer inserts the buffer into both lists and
 * evicts the oldest until the total fits. Both methods are synchronized, so one pool can be shared
 * between threads.
 */
package com.eltetec.offerwall.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps returned byte arrays for reuse, up to sizeLimit bytes in total. When the limit is passed the
 * least recently returned buffers are dropped. A buffer from getBuffer may be longer than asked.
 */
public class ByteBufferPool {
    private static final Comparator<byte[]> BY_SIZE = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] a, byte[] b) {
            return a.length - b.length;
        }
    };

    /**
     * The oldest returned buffer is at index 0 and is evicted first.
     */
    private final List<byte[]> buffersByLastUse = new LinkedList<>();
    private final List<byte[]> buffersBySize = new ArrayList<>(64);
    private final int sizeLimit;
    private int currentSize = 0;

    public ByteBufferPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public synchronized byte[] getBuffer(int len) {
        // A linear scan of the sorted list, so the first match is the smallest buffer of at least
        // len bytes; with buffers of 512 and 2048 bytes, asking for 1000 returns the 2048 one.
        for (int i = 0; i < buffersBySize.size(); i++) {
            byte[] buf = buffersBySize.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                buffersBySize.remove(i);
                buffersByLastUse.remove(buf);
                return buf;
            }
        }
        // When nothing fits, a fresh array is allocated; it is not counted in currentSize until it
        // is returned.
        return new byte[len];
    }

    /** A null buffer, or one larger than the whole pool, is ignored. */
    public synchronized void returnBuffer(byte[] buf) {
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        buffersByLastUse.add(buf);
        // binarySearch returns minus the insertion point minus one when no equal length exists,
        // and the next line turns that back into the insertion point: with lengths [100, 300], a
        // new 200 gives -2, so pos 1.
        int pos = Collections.binarySearch(buffersBySize, buf, BY_SIZE);
        if (pos < 0) {
            pos = -pos - 1;
        }
        buffersBySize.add(pos, buf);
        currentSize += buf.length;
        // The new buffer is at most sizeLimit and sits last in the return order, so the loop stops
        // before evicting it.
        while (currentSize > sizeLimit) {
            byte[] oldest = buffersByLastUse.remove(0);
            // remove(Object) compares arrays by identity, so only this exact buffer leaves the
            // sorted list.
            buffersBySize.remove(oldest);
            currentSize -= oldest.length;
        }
    }
}
