// Stand-in for the crop screen of com.theartofdev.edmodo.cropper: crops the middle of the given image
// to the asked aspect ratio, saves it in the cache dir and returns its uri.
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

public class CropImageActivity extends Activity {

    /** Larger images are read scaled down until their longer side fits this. */
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
        int aspectX = intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
        int aspectY = intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        try {
            Uri result = crop(source, aspectX, aspectY);
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, result));
        } catch (Exception e) {
            // The library also returns an intent carrying the error with this code; this stub
            // returns no data, so CropImage.getActivityResult gives null for a failed crop.
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        }
        finish();
    }

    private Uri crop(Uri source, int aspectX, int aspectY) throws IOException {
        if (source == null) {
            throw new IOException("No image to crop");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(source, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("Cannot read the image at " + source);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = Math.max(1, (int) ((long) height * aspectX / aspectY));
            } else {
                cropHeight = Math.max(1, (int) ((long) width * aspectY / aspectX));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open " + source);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
