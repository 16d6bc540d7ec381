/*
 * Builds MATLAB runtime instances for the soundprocessing component, handing the runtime a fixed
 * component name, id and version. When the caller's options carry no CTF source, the factory
 * supplies the default one loaded through this class's class loader. The no-argument form passes
 * the defaults, which also extract to the cache.
 */
package com.example.hearingaidapp.soundprocessing;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.io.Serializable;

/**
 * Factory class that creates instances of MWMCR.
 */
public class SoundprocessingMCRFactory implements Serializable {

    private SoundprocessingMCRFactory() {
        //Do not create an instance of this class. Use the static newInstance() methods instead.
    }

    /** Component's uuid */
    private static final String sComponentId = "soundprocess_1777aac4-fb85-458c-b3d5-d2035530d47a";

    /** Component's name */
    private static final String sComponentName = "soundprocessing";

    /** Component's Major version */
    private static final int sComponentVersionMajor = 9;

    /** Component's Minor version */
    private static final int sComponentVersionMinor = 11;

    /** Component's Revision version */
    private static final int sComponentVersionRevision = 0;

    /** Component's default options */
    private static final MWComponentOptions sDefaultComponentOptions =
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE,
            new MWCtfClassLoaderSource(SoundprocessingMCRFactory.class)
        );

    /**
     * componentOptions must not be null, since getCtfSource is called on it at once.
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException {
        if (null == componentOptions.getCtfSource()) {
            // The source is set on a new options object built from the caller's, not on the
            // caller's object itself.
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        // The version goes in as major, minor, revision, here {9, 11, 0}.
        return MWMCR.newInstance(
            componentOptions, SoundprocessingMCRFactory.class, sComponentName,
                sComponentId,
                new int[]{sComponentVersionMajor, sComponentVersionMinor, sComponentVersionRevision}
        );
    }

    public static MWMCR newInstance() throws MWException {
        return newInstance(sDefaultComponentOptions);
    }
}
