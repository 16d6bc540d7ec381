package com.mathworks.toolbox.javabuilder;

import java.rmi.RemoteException;

/**
 * Stand-in for the MATLAB Runtime's Java library: the checked error of every call. It is a
 * RemoteException, so a component can serve as its own poolable remote view.
 */
public class MWException extends RemoteException {

    /**
     * Creates an error with the given message.
     */
    public MWException(String message) {
        super(message);
    }
}
