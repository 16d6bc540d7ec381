package com.mathworks.toolbox.javabuilder.internal;

/**
 * Stand-in for the MATLAB Runtime's Java library: the name of a compiled function and the limits
 * of its outputs and inputs.
 */
public class MWFunctionSignature {

    /** The five values, as the constructor names them. */
    public final int maxReturns;
    public final boolean hasVarargout;
    public final String name;
    public final int maxInputs;
    public final boolean hasVarargin;

    /**
     * Creates a signature from its five values.
     */
    public MWFunctionSignature(int maxReturns, boolean hasVarargout, String name, int maxInputs,
                               boolean hasVarargin) {
        this.maxReturns = maxReturns;
        this.hasVarargout = hasVarargout;
        this.name = name;
        this.maxInputs = maxInputs;
        this.hasVarargin = hasVarargin;
    }
}
