package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.StringJoiner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the MATLAB Runtime's Java library: one runtime instance. It extracts a component's
 * archive and runs its functions in GNU Octave (<code>octave-cli</code>), in the caller's working
 * folder with the extracted folder on Octave's path.
 */
public class MWMCR {

    private final File fFolder;

    private volatile boolean fDisposed;

    private MWMCR(File folder) {
        fFolder = folder;
    }

    /**
     * Reads the archive <code>name.ctf</code> from the options' source and extracts it into their
     * extract location (for the cache, a folder named for <code>id</code>).
     *
     * @throws MWException There is no archive, or it could not be extracted.
     */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> factoryClass, String name,
                                    String id, int[] version) throws MWException {
        File folder = options.getExtractLocation().getFolder(id);
        try (ZipInputStream zip = new ZipInputStream(options.getCtfSource().open(name))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                file.getParentFile().mkdirs();
                if (!entry.isDirectory()) {
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new MWException("Cannot extract the archive of " + name + " to " + folder + ": " + e);
        }
        return new MWMCR(folder);
    }

    /**
     * Gives the inputs of a varargin call as a list.
     */
    public static List getRhsCompat(Object[] rhs, MWFunctionSignature signature) {
        return Arrays.asList(rhs);
    }

    /**
     * Runs the function with the strings as its inputs and no outputs; its printing goes to the
     * console.
     *
     * @throws MWException The call failed.
     */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException {
        invoke(new ArrayList<>(), Arrays.asList(args), signature);
    }

    /**
     * Runs the function with the inputs in <code>rhs</code> and sets each element of
     * <code>lhs</code> to an output, as <code>double[][]</code> (rows by columns). Inputs may be
     * <code>String</code> (a char row) or <code>Number</code> (a double).
     *
     * @throws MWException The instance is disposed, the counts exceed the signature, or Octave
     * failed; the message is Octave's.
     */
    public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException {
        if (fDisposed) {
            throw new MWException("This runtime instance has been disposed");
        }
        if (!signature.hasVarargout && lhs.size() > signature.maxReturns) {
            throw new MWException(signature.name + " returns at most " + signature.maxReturns
                + " outputs; " + lhs.size() + " requested");
        }
        if (!signature.hasVarargin && rhs.size() > signature.maxInputs) {
            throw new MWException(signature.name + " takes at most " + signature.maxInputs
                + " inputs; " + rhs.size() + " given");
        }
        StringJoiner inputs = new StringJoiner(", ", signature.name + "(", ");\n");
        for (Object input : rhs) {
            inputs.add(input instanceof String ? quote((String) input) : "" + ((Number) input).doubleValue());
        }
        String script = "addpath(" + quote(fFolder.getAbsolutePath()) + ");\n";
        File results = null;
        try {
            if (lhs.isEmpty()) {
                script += inputs;
            } else {
                // Octave refuses [o{:}] = f(...) with no outputs, so only calls with outputs use it.
                results = File.createTempFile("mwmcr", ".txt");
                script += "o = cell(1, " + lhs.size() + ");\n[o{:}] = " + inputs
                    + "f = fopen(" + quote(results.getAbsolutePath()) + ", 'w');\n"
                    + "for k = 1:numel(o)\n  v = double(o{k});\n"
                    + "  fprintf(f, '%d %d\\n', rows(v), columns(v));\n"
                    + "  fprintf(f, '%.17g\\n', v.');\nend\nfclose(f);\n";
            }
            // Without --no-history Octave 7 prints a spurious error at exit.
            Process octave = new ProcessBuilder("octave-cli", "--quiet", "--no-init-file", "--no-history")
                .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
            try (OutputStream stdin = octave.getOutputStream()) {
                stdin.write(script.getBytes(StandardCharsets.UTF_8));
            }
            String errors = new String(octave.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
            if (octave.waitFor() != 0) {
                throw new MWException(errors.trim());
            }
            if (results != null) {
                readOutputs(results, lhs);
            }
        } catch (MWException e) {
            // MWException is itself an IOException; it passes on unwrapped.
            throw e;
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run " + signature.name + " in Octave: " + e);
        } finally {
            if (results != null) {
                results.delete();
            }
        }
    }

    /**
     * Reads each output as its row and column counts followed by its values, row by row.
     */
    private static void readOutputs(File results, List lhs) throws IOException {
        try (Scanner scanner = new Scanner(results, StandardCharsets.UTF_8)) {
            for (int k = 0; k < lhs.size(); k++) {
                double[][] value = new double[Integer.parseInt(scanner.next())][Integer.parseInt(scanner.next())];
                for (double[] row : value) {
                    for (int c = 0; c < row.length; c++) {
                        row[c] = Double.parseDouble(scanner.next());
                    }
                }
                lhs.set(k, value);
            }
        }
    }

    /**
     * Writes a string as an Octave char row.
     */
    private static String quote(String text) {
        return "'" + text.replace("'", "''") + "'";
    }

    /**
     * Frees this instance; later calls fail with MWException.
     */
    public void dispose() {
        fDisposed = true;
    }
}
