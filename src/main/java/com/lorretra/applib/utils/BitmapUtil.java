/*
 * Builds intents to pick an image from the gallery, take a photo and crop an image to a square
 * JPEG. Camera files are turned into FileProvider content URIs before cropping, while the crop
 * result is written to a file under the external storage root given as a file URI. The class keeps
 * no state; callers start the intents and handle the results.
 */
package com.lorretra.applib.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Intents for picking, taking and cropping a photo. A crop is written to external storage:
 * "small.jpg", or "small_<position>_<index>.jpg" when a position and index are given.
 */
public class BitmapUtil {
    /**
     * The FileProvider authority declared in the manifest.
     */
    public static final String AUTHORITY = "com.nvc.lighting.fileprovider";
    /**
     * Pixels for outputX and outputY; with aspect 1:1 the crop is 300 by 300.
     */
    private static final int CROP_SIZE = 300;

    public static Intent getPickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks from the shared image collection, any image type.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    public static Intent getCameraIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags let the camera app write to the output URI when it is a content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }

    public static Intent startPhotoZoom(Uri uri) {
        // The same name every time, so each crop overwrites the last.
        return cropIntent(uri, cropFile("/small.jpg"));
    }

    public static Intent startPhotoZoom(Uri uri, int position, int index) {
        // Position 2 and index 0 give "small_2_0.jpg", keeping several crops apart.
        return cropIntent(uri, cropFile("/small_" + position + "_" + index + ".jpg"));
    }

    /**
     * For a file the camera wrote: it is handed to the cropper through the FileProvider.
     */
    public static Intent startPhotoZoom(Context context, File file) {
        return startPhotoZoom(providerUri(context, file));
    }

    public static Intent startPhotoZoom(Context context, File file, int position, int index) {
        return startPhotoZoom(providerUri(context, file), position, index);
    }

    private static Uri providerUri(Context context, File file) {
        // The file must lie under a path the provider declares, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context.getApplicationContext(), AUTHORITY, file);
    }

    private static File cropFile(String name) {
        // Names begin with "/", so they join directly onto the storage root path.
        return new File(Environment.getExternalStorageDirectory().getPath() + name);
    }

    private static Intent cropIntent(Uri uri, File output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        // The result goes to the EXTRA_OUTPUT file instead of coming back as a bitmap in the
        // result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }
}
