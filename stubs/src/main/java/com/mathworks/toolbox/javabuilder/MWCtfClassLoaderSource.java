package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

/**
 * Stand-in for the MATLAB Runtime's Java library: reads the archive as a class-path resource
 * beside a class.
 */
public class MWCtfClassLoaderSource implements MWCtfSource {

    private final Class<?> fClass;

    /**
     * Reads the archive beside the given class.
     */
    public MWCtfClassLoaderSource(Class<?> beside) {
        fClass = beside;
    }

    /**
     * Opens the resource <code>componentName.ctf</code> beside the class.
     */
    public InputStream open(String componentName) throws MWException {
        InputStream archive = fClass.getResourceAsStream(componentName + ".ctf");
        if (archive == null) {
            throw new MWException("No archive " + componentName + ".ctf beside " + fClass.getName()
                + " on the class path");
        }
        return archive;
    }
}
