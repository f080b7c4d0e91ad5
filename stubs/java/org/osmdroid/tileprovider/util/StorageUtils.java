// Stand-in for osmdroid's StorageUtils (org.osmdroid.tileprovider.util.StorageUtils): checks that
// a folder can be used to store map files.
package org.osmdroid.tileprovider.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class StorageUtils {
    private StorageUtils() {
    }

    /** True when folder exists or can be created and a file can be written in it. */
    public static boolean isWritable(File folder) {
        if (folder == null) {
            return false;
        }
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        File probe = null;
        try {
            probe = File.createTempFile("write", ".probe", folder);
            try (FileOutputStream out = new FileOutputStream(probe)) {
                out.write(0);
            }
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        } finally {
            if (probe != null) {
                probe.delete();
            }
        }
    }
}
