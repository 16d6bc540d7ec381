package com.mathworks.toolbox.javabuilder;

/**
 * Stand-in for the MATLAB Runtime's Java library: an object that holds resources until disposed.
 */
public interface Disposable {

    /**
     * Frees the resources held by this object.
     */
    void dispose();
}
