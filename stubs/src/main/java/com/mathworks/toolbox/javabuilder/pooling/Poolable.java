package com.mathworks.toolbox.javabuilder.pooling;

/**
 * Stand-in for the MATLAB Runtime's Java library: marks a component view that may be pooled.
 */
public interface Poolable {
}
