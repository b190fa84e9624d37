/*
 * Wraps a DiskLruCache behind this class's own Snapshot and Editor types. Callers never touch the
 * library's classes directly. Reads go through get() and a Snapshot, which must be closed. Writes
 * go through edit() and an Editor, which must end in commit() or abort() before that key can be
 * edited again.
 */
package com.fentarex.cliped.utils;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The bitmap cache's journal-backed disk store, over DiskLruCache.
 */
public class DiskCache {
    private final DiskLruCache cache;

    private DiskCache(DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * Opens or creates the journal in the directory. The library discards the existing entries
     * when appVersion differs from the one recorded there, and valueCount fixes how many streams
     * each entry holds.
     */
    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskCache(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    public Snapshot get(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = cache.get(key);
        // A key with no readable entry yields null, not an empty Snapshot, so callers must
        // null-check.
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    public Editor edit(String key) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        // DiskLruCache returns null while another edit of the same key is open, and that null is
        // passed through unchanged.
        return editor == null ? null : new Editor(editor);
    }

    public long size() {
        return cache.size();
    }

    public void flush() throws IOException {
        cache.flush();
    }

    public void close() throws IOException {
        cache.close();
    }

    public static final class Snapshot {
        private final DiskLruCache.Snapshot snapshot;

        Snapshot(DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        /**
         * index must be below the valueCount given to open(). For example, with valueCount 1, only
         * index 0 is valid.
         */
        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }

        public void close() {
            snapshot.close();
        }
    }

    public static final class Editor {
        private final DiskLruCache.Editor editor;

        Editor(DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }
}
