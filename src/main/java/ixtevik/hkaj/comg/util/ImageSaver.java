/*
 * Renders a view into a bitmap and writes it as a PNG to the public pictures directory, then asks
 * the media scanner to index the file.
 */
package ixtevik.hkaj.comg.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageSaver {

    /**
     * The view as it is drawn now.
     */
    public static Bitmap captureView(View view) {
        // A view that is not laid out yet has width or height 0, and createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG into the pictures folder. Returns the file, or null when it
     * cannot be written.
     */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The name is calligraphy_ followed by the millisecond clock and .png.
        File file = new File(dir, "calligraphy_" + System.currentTimeMillis() + ".png");
        // mkdirs also returns false when the folder already exists; a real failure shows up as the
        // IOException below.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return file;
    }
}
