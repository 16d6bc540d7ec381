package com.example.hearingaidapp.soundprocessing;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * This is the poolable counterpart of SoundProcessing; it keeps only the varargin processSound and
 * dispose, and reports failures as RemoteException.
 */
public interface SoundProcessingRemote extends Poolable {

    /**
     * Provides the interface for calling the <code>processSound</code> MATLAB function
     * where the caller specifies the input as a varargin of
     * arguments and the output as an <code>Object</code> array of arguments.
     *
     * @param nargout The desired number of returns from the function
     * @param rhs The inputs to the MATLAB function
     * @return The outputs from the MATLAB function
     * @throws RemoteException An error occurred during the method call
     */
    Object[] processSound(int nargout, Object... rhs)
        throws RemoteException;

    /**
     * Frees the native resources associated with this object
     * @throws RemoteException An error occurred during the method
     */
    void dispose() throws RemoteException;
}
