package com.lordafen.yyb.libs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    private final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    /**
     * Saves the bitmap as name.png in the app's picture folder and returns the file's path.
     */
    public String saveBitmap(String name, Bitmap bitmap) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // External storage can be unavailable; then the app's internal files folder is used.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // The same name overwrites the earlier file.
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream closes even when compress throws.
            out.close();
        }
        return file.getAbsolutePath();
    }
}
