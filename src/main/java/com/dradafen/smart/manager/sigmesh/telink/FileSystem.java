/*
 * Reads and writes one Java-serialized object per file under context.getFilesDir(). On failure it
 * prints the stack trace and returns null or false instead of throwing.
 */
package com.dradafen.smart.manager.sigmesh.telink;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serialized objects as files in the app's files directory.
 */
public class FileSystem {

    /**
     * Null when the file is missing or cannot be read.
     */
    public static Object readAsObject(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        // try-with-resources closes the stream on every path. A stored object whose class no
        // longer matches fails to deserialize, and that also ends in null.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean writeAsObject(Context context, String fileName, Serializable object) {
        File file = new File(context.getFilesDir(), fileName);
        // Opening the stream replaces the whole file. Every object reachable from object must be
        // Serializable, or writeObject throws and false is returned.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
