// Stand-in for the outside utility framework's file helper.
package org.kymjs.kjframe.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /** The file fileName in the folder folder of external storage; the folder is created if missing. */
    public static File getSaveFile(String folder, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
