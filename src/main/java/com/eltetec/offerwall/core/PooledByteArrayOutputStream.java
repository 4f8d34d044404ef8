package com.eltetec.offerwall.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ByteArrayOutputStream whose buffers are taken from a ByteBufferPool and returned to it.
 */
public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
	/** Minimum size of the underlying buffer. */
	private static final int DEFAULT_SIZE = 256;

	/* Buffer pool for the buffers */
	private final ByteBufferPool pool;

	/** Creates a new byte array output stream. */
	public PooledByteArrayOutputStream(ByteBufferPool pool) {
		this(pool, DEFAULT_SIZE);
	}

	/**
	 * Creates a new byte array output stream, with a buffer capacity of
	 * the specified size, in bytes.
	 */
	public PooledByteArrayOutputStream(ByteBufferPool pool, int size) {
		this.pool = pool;
		// Never smaller than 256 bytes. A request for 100 gets a 256-byte buffer.
		buf = pool.getBuffer(Math.max(size, DEFAULT_SIZE));
	}

	/** Ensures there is enough space in the buffer for the given number of additional bytes. */
	private void ensureCapacity(int additional) {
		// Check if writing additional bytes would exceed the capacity of the buffer
		int newCapacity = count + additional;
		if (newCapacity <= buf.length) {
			return;
		}

		// Grow the buffer to twice the required capacity
		byte[] newBuf = pool.getBuffer(newCapacity * 2);
		System.arraycopy(buf, 0, newBuf, 0, count);
		// The old buffer is returned only after its bytes are copied.
		pool.returnBuffer(buf);
		buf = newBuf;
	}

	@Override
	public synchronized void write(byte[] buffer, int offset, int len) {
		// Growing first means super.write always finds room in a pooled buffer.
		ensureCapacity(len);
		super.write(buffer, offset, len);
	}

	@Override
	public synchronized void write(int oneByte) {
		ensureCapacity(1);
		super.write(oneByte);
	}

	/** Returns the buffer to the pool on close. */
	@Override
	public void close() throws IOException {
		pool.returnBuffer(buf);
		buf = null;
		super.close();
	}

	/** Make sure we release the buffer. */
	@Override
	public void finalize() {
		pool.returnBuffer(buf);
	}
}
