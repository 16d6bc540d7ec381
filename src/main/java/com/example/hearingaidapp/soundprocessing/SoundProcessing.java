package com.example.hearingaidapp.soundprocessing;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * MATLAB class for interacting with the Compiled SoundProcessing
 */
public class SoundProcessing extends MWComponentInstance<SoundProcessing>
    implements Serializable, SoundProcessingRemote {

    /**
     * Tracks all instances of this class so that
     * <code>disposeAllInstances</code> can dispose of them.
     */
    private static final Set<Disposable> sInstances = new HashSet<>();

    /**
     * Maintains information used in calling the <code>processSound</code> MATLAB
     * function.
     */
    private static final MWFunctionSignature sProcessSoundSignature =
        new MWFunctionSignature(/* max returns = */  1,
        /* has varargout = */ false,
        /* function name = */ "processSound",
        /* max inputs = */     3,
        /* has varargin = */   false);

    /**
     * Creates a new instance of the <code>SoundProcessing</code> class
     * bound to the given runtime instance.
     */
    private SoundProcessing(final MWMCR mcr) throws MWException {
        // If super(mcr) throws, the add below is never reached, so sInstances only ever holds
        // fully constructed instances.
        super(mcr);
        // add this to sInstances
        synchronized(SoundProcessing.class) {
            // HashSet is not thread-safe; every access to sInstances locks SoundProcessing.class,
            // the same lock that dispose and disposeAllInstances use.
            sInstances.add(this);
        }
    }

    /**
     * Creates a new instance associated with the default component options.
     * @throws MWException An error has occurred during the function call.
     */
    public SoundProcessing() throws MWException {
        // Every constructor gets its own runtime instance from the factory; here the default
        // options extract the archive to the cache.
        this(SoundprocessingMCRFactory.newInstance());
    }

    /**
     * The same path serves as both the place the archive is extracted to and the directory the
     * archive is read from.
     */
    private static MWComponentOptions getPathToComponentOptions(String path) {
        return new MWComponentOptions(
            new MWCtfExtractLocation(path),
            new MWCtfDirectorySource(path));
    }

    /**
     * @param path Allowed path specifications are as follows:
     *
     * <ul>
     *<li> - An absolute or a relative file path to the CTF to open or create,
     *for example
     *<ul>
     *<li>  on Windows, &quot;\myInstallDir\myApp.ctf&quot; or
     *<li>                        &quot;myInstallDir/myApp.ctf&quot;
     *</ul>
     *with both / and \ permitted as separator characters
     *<li> - A path to a directory that contains a CTF archive, for
     *example
     *<ul>
     *<li>  on Windows, &quot;\myInstallDir&quot; or &quot;myInstallDir&quot;
     *</ul>
     *</ul>
     *
     * @throws MWException An error has occurred during the function call. The <code>path</code>
     * may be <code>null</code>, may contain invalid characters,
     * may be empty, or may not specify a directory that holds a CTF archive.
     */
    @Deprecated
    public SoundProcessing(String path) throws MWException {
        this(SoundprocessingMCRFactory.newInstance(getPathToComponentOptions(path)));
    }

    /**
     * Constructs a new instance of the <code>SoundProcessing</code> class using the
     * specified options. Component options control the way that the compiled
     * component is initialized.
     *
     * @param options Runtime options for the new instance of the compiled
     * component. The <code>options</code> must not be <code>null</code>.
     * @throws MWException An error occurred during the method call.
     */
    public SoundProcessing(MWComponentOptions options) throws MWException {
        // A null options value fails with a NullPointerException, not an MWException, because the
        // factory reads options.getCtfSource() first.
        this(SoundprocessingMCRFactory.newInstance(options));
    }

    /**
     * Frees native resources associated with this object
     */
    public void dispose() {
        try {
            // The finally block removes this object from sInstances even when super.dispose()
            // throws, so disposeAllInstances never reaches it again.
            super.dispose();
        } finally {
            synchronized(SoundProcessing.class) {
                sInstances.remove(this);
            }
        }
    }

    /**
     * Invokes the main function of the compiled deployable archive.
     * Errors are printed rather than thrown.
     *
     * @param args Arguments to the compiled component. Each argument is a string
     */
    public static void main(final String[] args) {
        try {
            MWMCR mcr = SoundprocessingMCRFactory.newInstance();
            // This runtime belongs to no SoundProcessing instance, so it is never added to
            // sInstances; each command-line string becomes one argument.
            mcr.runMain(sProcessSoundSignature, args);
            mcr.dispose();

        } catch(Throwable t) {
            // Catching Throwable also covers Errors; they are printed and not rethrown, so main
            // returns normally.
            t.printStackTrace();
        }
    }

    /**
     * Disposes of all instances of SoundProcessing
     */
    public static void disposeAllInstances()
    {
        // Holding the class lock for the whole loop keeps other threads from adding or removing
        // instances while they are disposed.
        synchronized(SoundProcessing.class) {
            // dispose removes each instance from sInstances, so the loop walks a copy.
            for(Disposable i : new HashSet<>(sInstances)) {
                i.dispose();
            }
            // The set is left empty afterwards whatever the loop did.
            sInstances.clear();
        }
    }

    /**
     * Provides the interface for calling the <code>processSound</code> MATLAB function
     * where the caller specifies the input as a <code>List</code> of
     * arguments and the output as a <code>List</code> of arguments.
     *
     * @param lhsArray The <code>List</code> of outputs from the MATLAB function
     * <code>processSound</code>.
     * @param rhsArray The <code>List</code> of inputs to the MATLAB function
     * <code>processSound</code>.
     * @throws MWException An error occurred during the method call
     */
    public void processSound(List lhsArray, List rhsArray)
        throws MWException
    {
        // sProcessSoundSignature limits each call to at most 1 return and 3 inputs.
        fMCR.invoke(lhsArray, rhsArray, sProcessSoundSignature);
    }

    /**
     * Provides the interface for calling the <code>processSound</code> MATLAB function
     * where the caller specifies the input as an <code>Object</code> array of
     * arguments and the output as an <code>Object</code> array of arguments.
     *
     * @param lhsArray The <code>Object</code> array of outputs from the MATLAB function
     * <code>processSound</code>. It cannot be <code>null</code>.
     * @param rhsArray The <code>Object</code> array of inputs to the MATLAB function
     * <code>processSound</code>. It cannot be <code>null</code>.
     * @throws MWException An error occurred during the method call
     */
    public void processSound(Object[] lhsArray, Object[] rhsArray)
        throws MWException
    {
        // Arrays.asList wraps the arrays without copying them, so outputs written to the list show
        // up in lhsArray; a null array throws NullPointerException here.
        fMCR.invoke(Arrays.asList(lhsArray), Arrays.asList(rhsArray), sProcessSoundSignature);
    }

    /**
     * Provides the interface for calling the <code>processSound</code> MATLAB function
     * where the caller specifies the input as a varargin of
     * arguments and the output as an <code>Object</code> array of arguments.
     *
     * @param nargout The desired number of returns from the function
     * @param rhs The inputs to the MATLAB function
     * @return The outputs from the MATLAB function
     * @throws MWException An error occurred during the method call
     */
    public Object[] processSound(int nargout, Object... rhs)
        throws MWException
    {
        // The array holds nargout nulls that the invoke fills through its list view; for example,
        // nargout 1 gives a one-element array. A negative nargout throws
        // NegativeArraySizeException.
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sProcessSoundSignature), sProcessSoundSignature);
        return lhs;
    }
}
