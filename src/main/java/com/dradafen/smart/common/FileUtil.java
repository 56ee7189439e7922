/*
 * Caches bitmaps under an avatar folder inside the app's files directory, one PNG per URL.
 * avatarFile names each file from MD5Encode of the URL plus ".png", so reading, saving and
 * deleting the same URL all reach the same path. Saving creates the folder when needed and writes
 * the bitmap as PNG. Reading decodes the file only if it exists. Every method ignores an empty
 * URL. Write and delete failures are logged, not thrown.
 */
package com.dradafen.smart.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Avatar images cached in the app's files, one file per image URL.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";
    private static final String AVATAR_DIR = "avatar";

    private static File avatarFile(Context context, String url) {
        return new File(new File(context.getFilesDir(), AVATAR_DIR), MD5.MD5Encode(url) + ".png");
    }

    /**
     * The cached image for url, or null when there is none.
     */
    public static Bitmap getImageFile(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = avatarFile(context, url);
        // decodeFile also returns null for a file it cannot decode, so a caller sees null both for
        // a missing file and for an unreadable one.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static void saveImageFile(Context context, String url, Bitmap bitmap) {
        if (TextUtils.isEmpty(url) || bitmap == null) {
            return;
        }
        File file = avatarFile(context, url);
        File dir = file.getParentFile();
        // The mkdirs check runs only when the folder is missing; if mkdirs returns false, the
        // write is abandoned before a stream is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            LogUtil.e(TAG, "saveImageFile() cannot create " + dir);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here. The try-with-resources
            // closes the stream even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.e(TAG, "saveImageFile() " + e.getMessage());
        }
    }

    public static void deleteAvatarImageFile(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File file = avatarFile(context, url);
        // A missing file is not an error; only a failed delete of an existing file is logged.
        if (file.exists() && !file.delete()) {
            LogUtil.e(TAG, "deleteAvatarImageFile() cannot delete " + file);
        }
    }
}
