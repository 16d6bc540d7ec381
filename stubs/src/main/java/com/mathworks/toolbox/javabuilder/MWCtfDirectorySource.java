package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the MATLAB Runtime's Java library: reads the archive from a directory, or from a
 * path that names the archive itself.
 */
public class MWCtfDirectorySource implements MWCtfSource {

    private final String fPath;

    /**
     * Reads from the directory, or the <code>.ctf</code> file, at <code>path</code>.
     */
    public MWCtfDirectorySource(String path) {
        fPath = path;
    }

    /**
     * Opens <code>path/componentName.ctf</code>, or the path itself where it names a
     * <code>.ctf</code> file.
     */
    public InputStream open(String componentName) throws MWException {
        File archive = fPath.endsWith(".ctf") ? new File(fPath) : new File(fPath, componentName + ".ctf");
        try {
            return new FileInputStream(archive);
        } catch (IOException e) {
            throw new MWException("No archive at " + archive.getAbsolutePath());
        }
    }
}
