package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

/**
 * Stand-in for the MATLAB Runtime's Java library: where a component's archive (a zip) is read from.
 */
public interface MWCtfSource {

    /**
     * Opens the archive <code>componentName.ctf</code>; where there is none, the MWException names
     * where it looked.
     */
    InputStream open(String componentName) throws MWException;
}
