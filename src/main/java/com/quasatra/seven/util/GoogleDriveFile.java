/*
 * Pairs a path with a MIME type; the path has a setter and the type does not, so only the location
 * can change after construction.
 */
package com.quasatra.seven.util;

import java.io.File;

/**
 * A file moving to or from Drive: a local path (or just a Drive title) and its MIME type, which
 * may be null.
 */
public class GoogleDriveFile {
    private String filepath;
    private String mimetype;

    public GoogleDriveFile(String filepath, String mimetype) {
        this.filepath = filepath;
        this.mimetype = mimetype;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getMimetype() {
        return mimetype;
    }

    /**
     * The last path segment, used as the Drive title; a bare title comes back unchanged.
     */
    public String getFilenameFromPath() {
        // For example "/x/avatars/backup.zip" gives "backup.zip"; File only splits the string
        // here, so the file need not exist.
        return new File(filepath).getName();
    }
}
