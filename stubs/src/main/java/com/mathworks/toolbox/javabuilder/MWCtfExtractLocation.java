package com.mathworks.toolbox.javabuilder;

import java.io.File;

/**
 * Stand-in for the MATLAB Runtime's Java library: the folder a component's archive is extracted to.
 */
public class MWCtfExtractLocation {

    /**
     * Extracts to a folder under <code>java.io.tmpdir</code> named for the component's id.
     */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    private final String fPath;

    /**
     * Extracts the archive into the directory <code>path</code>.
     */
    public MWCtfExtractLocation(String path) {
        fPath = path;
    }

    /**
     * The folder to extract the archive of the component with the given id into.
     */
    public File getFolder(String componentId) {
        return fPath != null ? new File(fPath) : new File(System.getProperty("java.io.tmpdir"), componentId);
    }
}
