/*
 * Stand-in for android-image-cropper (com.theartofdev.edmodo.cropper, not served): only the
 * members this app calls. CropImageActivity crops without a UI (centred square) and returns at
 * once.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes the source image, keeps the largest centred square, writes it as a JPEG to the cache dir
 * and finishes with RESULT_OK and the file's Uri, or with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE
 * and the exception. EXIF orientation is not applied.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try {
            File output = cropToSquare((Uri) getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE));
            result.putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(output));
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            result.putExtra(CropImage.EXTRA_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        // Finishes at once, so RESULT_CANCELED, which the library returns when the user backs out,
        // never occurs here.
        finish();
    }

    private File cropToSquare(Uri source) throws IOException {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + source);
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size);
        File output = new File(getCacheDir(), "cropped-" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(output)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return output;
    }
}
