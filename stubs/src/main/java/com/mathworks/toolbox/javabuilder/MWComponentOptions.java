package com.mathworks.toolbox.javabuilder;

/**
 * Stand-in for the MATLAB Runtime's Java library: where a component's archive is read from and
 * extracted to.
 */
public class MWComponentOptions {

    private final MWCtfExtractLocation fExtractLocation;

    private MWCtfSource fCtfSource;

    /**
     * Options that extract to <code>extractLocation</code> the archive read from
     * <code>ctfSource</code>; a <code>null</code> source leaves it to the component.
     */
    public MWComponentOptions(MWCtfExtractLocation extractLocation, MWCtfSource ctfSource) {
        fExtractLocation = extractLocation;
        fCtfSource = ctfSource;
    }

    /**
     * Copies the given options.
     */
    public MWComponentOptions(MWComponentOptions other) {
        this(other.fExtractLocation, other.fCtfSource);
    }

    /**
     * Where the archive is read from, or <code>null</code>.
     */
    public MWCtfSource getCtfSource() {
        return fCtfSource;
    }

    /**
     * Sets where the archive is read from.
     */
    public void setCtfSource(MWCtfSource ctfSource) {
        fCtfSource = ctfSource;
    }

    /**
     * Where the archive is extracted to.
     */
    public MWCtfExtractLocation getExtractLocation() {
        return fExtractLocation;
    }
}
