/*
 * Stores ad resources as files under one root folder, with one folder per key and one file per
 * name, as a process-wide singleton. Every lookup goes through file, which creates the key's
 * folder first, so even read, hasFile or getFilePath leave an empty folder behind. Text is UTF-8,
 * all writes end in saveBytes, and read and openStream give null on failure.
 */
package com.sdk.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The on-disk cache: one root folder under java.io.tmpdir (the app's cache folder on Android),
 * one subfolder per key, one file per name.
 */
public final class ResourceCache {
    private static final ResourceCache instance = new ResourceCache();
    /**
     * java.io.tmpdir is read once when the class loads, so the root stays fixed for the life of
     * the process.
     */
    private final File rootDir = new File(System.getProperty("java.io.tmpdir"), "adcache");

    public static ResourceCache getInstance() {
        return instance;
    }

    public File getRootDir() {
        return rootDir;
    }

    private File file(String key, String name) {
        File dir = new File(rootDir, key);
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * Returns null when the file is absent or unreadable.
     */
    public String read(String dir, String name) {
        try {
            return new String(Files.readAllBytes(file(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public void write(String dir, String name, String text) {
        saveBytes(dir, name, text.getBytes(StandardCharsets.UTF_8));
    }

    public void remove(String dir, String name) {
        deleteFile(file(dir, name));
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public void deleteFile(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion;
        // children go first because File.delete removes only an empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public void clear() {
        // This deletes the root folder itself; the next call to file recreates the folders through
        // mkdirs.
        deleteFile(rootDir);
    }

    public void saveBitmap(String key, String id, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; the whole image is held in
        // memory before writing.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        saveBytes(key, id, out.toByteArray());
    }

    /**
     * Writes beside the file and then renames, so hasFile never sees a file half written.
     */
    public void saveBytes(String key, String id, byte[] bytes) {
        try {
            // The temporary file is id plus .part in the same key folder, so the rename stays
            // inside one directory.
            File part = file(key, id + ".part");
            Files.write(part.toPath(), bytes);
            part.renameTo(file(key, id));
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when the file is absent.
     */
    public InputStream openStream(String key, String id) {
        try {
            return new FileInputStream(file(key, id));
        } catch (Exception e) {
            return null;
        }
    }

    public boolean hasFile(String key, String id) {
        return file(key, id).isFile();
    }

    public String getFilePath(String key, String id) {
        return file(key, id).getAbsolutePath();
    }
}
