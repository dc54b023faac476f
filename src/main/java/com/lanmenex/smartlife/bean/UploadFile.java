package com.lanmenex.smartlife.bean;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A file sent as one part of a multipart request, under the part's name. The request names the
 * part's content type by the file's extension (image/jpeg for the callers' .jpg files, as the
 * mime argument says).
 */
public class UploadFile extends File {
    private final String part;

    public UploadFile(String path, String part, String mime) throws FileNotFoundException {
        super(path);
        // A missing path or a directory fails here, at construction, not later at upload.
        if (!isFile()) {
            throw new FileNotFoundException(path);
        }
        this.part = part;
    }

    /**
     * The part name the file is sent under.
     */
    public String getPart() {
        return part;
    }
}
