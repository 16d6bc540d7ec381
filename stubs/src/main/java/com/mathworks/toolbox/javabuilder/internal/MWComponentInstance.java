package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWException;

/**
 * Stand-in for the MATLAB Runtime's Java library: the base of a compiled component, bound to its
 * own runtime instance.
 *
 * @param <T> The component's class
 */
public class MWComponentInstance<T> implements Disposable {

    /** The runtime instance that runs the component's functions. */
    protected final MWMCR fMCR;

    /**
     * Binds the component to its runtime instance.
     */
    protected MWComponentInstance(MWMCR mcr) throws MWException {
        fMCR = mcr;
    }

    /**
     * Frees the runtime instance.
     */
    public void dispose() {
        fMCR.dispose();
    }
}
