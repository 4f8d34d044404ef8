/*
 * Immutable pair of a file name and its bytes. The array is stored as given, so later changes by
 * the caller show through getData.
 */
package com.eltetec.offerwall.core;

/**
 * A file sent as one part of a multipart request: its file name and bytes.
 */
public class FilePart {
    private final String fileName;
    private final byte[] data;

    public FilePart(String fileName, byte[] data) {
        this.fileName = fileName;
        this.data = data;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getData() {
        return data;
    }
}
