/*
 * Each entry file holds, in order, the key, the etag (empty for none), four timestamps, a counted
 * list of headers and the length-prefixed data. get reads in exactly the order put writes, so the
 * two must change together. totalSize tracks the bytes of all files, so put can decide whether to
 * prune without listing the directory each time. A new cache counts from zero, so initialize must
 * run before that count matches the disk. Every public method is synchronized on the cache.
 */
package com.eltetec.offerwall.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps responses as one file per key in the directory that the supplier gives when the cache is
 * used, not when it is built. When the files pass 5 MB the oldest are deleted.
 */
public class DiskBasedCache {
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private static final int DEFAULT_DISK_USAGE_BYTES = 5 * 1024 * 1024;
    /**
     * Pruning stops below 90% of the limit, 4,718,592 bytes, so the next small put does not start
     * another prune right away.
     */
    private static final float HYSTERESIS_FACTOR = 0.9f;

    /** Supplies the cache directory. */
    public interface FileSupplier {
        /**
         * Called on every file lookup; the returned directory is never stored.
         */
        File get();
    }

    /** A cached response with its expiry times in milliseconds since the epoch. */
    public static class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        /** After this time the entry is not used without asking the server. */
        public long ttl;
        /** After this time the entry is delivered, then refreshed from the network. */
        public long softTtl;
        public List<Header> allResponseHeaders;

        public boolean isExpired() {
            // Both checks compare with the wall clock, so changing the device time changes their
            // answers.
            return ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return softTtl < System.currentTimeMillis();
        }
    }

    private final FileSupplier rootDirectorySupplier;
    private final int maxCacheSizeInBytes;
    /**
     * Running byte count of the cache files; it stays zero until initialize counts what is on
     * disk.
     */
    private long totalSize = 0;

    public DiskBasedCache(FileSupplier rootDirectorySupplier) {
        this.rootDirectorySupplier = rootDirectorySupplier;
        this.maxCacheSizeInBytes = DEFAULT_DISK_USAGE_BYTES;
    }

    /** Creates the directory and counts the files already in it. */
    public synchronized void initialize() {
        File rootDirectory = rootDirectorySupplier.get();
        // When the directory cannot be made, totalSize is left unchanged.
        if (!rootDirectory.exists() && !rootDirectory.mkdirs()) {
            VolleyLog.e("Unable to create cache dir %s", rootDirectory.getAbsolutePath());
            return;
        }
        // Reset first, so a second call to initialize recounts instead of adding on top.
        totalSize = 0;
        File[] files = rootDirectory.listFiles();
        // listFiles returns null on an I/O error, and the count then stays zero.
        if (files != null) {
            for (File file : files) {
                totalSize += file.length();
            }
        }
    }

    /** The entry for key, or null when there is none or it cannot be read. */
    public synchronized Entry get(String key) {
        File file = getFileForKey(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(
                new BufferedInputStream(new FileInputStream(file)))) {
            // A different stored key means another key mapped to the same file name; that is a
            // miss, and the file is kept.
            if (!key.equals(in.readUTF())) {
                return null;
            }
            Entry entry = new Entry();
            String etag = in.readUTF();
            // put writes an empty string for a null etag, so an empty string reads back as null.
            entry.etag = etag.isEmpty() ? null : etag;
            entry.serverDate = in.readLong();
            entry.lastModified = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            int headerCount = in.readInt();
            entry.allResponseHeaders = new ArrayList<>(headerCount);
            for (int i = 0; i < headerCount; i++) {
                entry.allResponseHeaders.add(new Header(in.readUTF(), in.readUTF()));
            }
            // The length prefix sizes the array; readFully throws EOFException when the file is
            // shorter, and that lands in the catch.
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            VolleyLog.d("%s: %s", file.getAbsolutePath(), e.toString());
            // An unreadable file is deleted so that the next get does not fail on it again.
            remove(key);
            return null;
        }
    }

    public synchronized void put(String key, Entry entry) {
        File file = getFileForKey(key);
        // The length before writing, 0 for a new file, lets the size change be applied as a
        // difference.
        long oldLength = file.length();
        try (DataOutputStream out = new DataOutputStream(
                new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeUTF(key);
            out.writeUTF(entry.etag == null ? "" : entry.etag);
            out.writeLong(entry.serverDate);
            out.writeLong(entry.lastModified);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            List<Header> headers = entry.allResponseHeaders;
            out.writeInt(headers == null ? 0 : headers.size());
            if (headers != null) {
                for (Header header : headers) {
                    out.writeUTF(header.getName());
                    out.writeUTF(header.getValue());
                }
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            VolleyLog.d("Failed to write cache file %s", file.getAbsolutePath());
            // On failure the partial file is removed and its old size is taken off the count.
            file.delete();
            totalSize -= oldLength;
            return;
        }
        // Replacing a 1000-byte file with a 1500-byte one adds 500 to the count.
        totalSize += file.length() - oldLength;
        pruneIfNeeded();
    }

    public synchronized void remove(String key) {
        File file = getFileForKey(key);
        long length = file.length();
        // Only a successful delete changes the count.
        if (file.delete()) {
            totalSize -= length;
        }
    }

    /** Deletes the least recently written files until the total is below 90% of the limit. */
    private void pruneIfNeeded() {
        // Called after each put; nothing is deleted while the total stays under the limit.
        if (totalSize < maxCacheSizeInBytes) {
            return;
        }
        File[] files = rootDirectorySupplier.get().listFiles();
        if (files == null) {
            return;
        }
        // Oldest lastModified first; only put rewrites a file, so an entry counts as used when it
        // is written, not when it is read.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // The file just written has the newest time, so it is among the last to be deleted.
        for (File file : files) {
            long length = file.length();
            if (file.delete()) {
                totalSize -= length;
            }
            // The check follows each deletion, so at 5,300,000 bytes the oldest files go one by
            // one until the total is under 4,718,592.
            if (totalSize < maxCacheSizeInBytes * HYSTERESIS_FACTOR) {
                break;
            }
        }
    }

    /** The key is stored in the file as well, so two keys with the same hash never mix. */
    private File getFileForKey(String key) {
        // The name joins two hex hash codes, one per half of the key: a key of length 9 hashes
        // characters 0 to 3 and 4 to 8.
        int half = key.length() / 2;
        String name = Integer.toHexString(key.substring(0, half).hashCode())
                + Integer.toHexString(key.substring(half).hashCode());
        return new File(rootDirectorySupplier.get(), name);
    }
}
