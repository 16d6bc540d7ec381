/*
 * Tests each way of calling SoundProcessing: main, the default, path and options constructors, the
 * count, list and array call forms, the remote view and disposal. Before each test a fresh
 * temporary folder receives a two-sample WAV at in. Each test then checks the returned samples,
 * the bytes written to out, or the exception raised.
 */
package com.example.hearingaidapp.soundprocessing;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Runs each job of the component through SoundProcessing, in Octave, on a WAV made here.
 */
class SoundProcessingTest {

    /** The input: 0.25 and 0.8, 16-bit little-endian. */
    private static final byte[] SOUND = {0x00, 0x20, 0x66, 0x66};

    /** The input raised by 6 dB: 0.25 becomes 0.499, 0.8 is limited to full scale. */
    private static final byte[] LOUDER = {(byte) 0xD9, 0x3F, (byte) 0xFF, 0x7F};

    @TempDir
    Path dir;

    private String in;

    private String out;

    @BeforeEach
    void writeInput() throws Exception {
        in = dir.resolve("in.wav").toString();
        out = dir.resolve("out.wav").toString();
        // Four bytes at 2 bytes per frame give a length of 2 frames in 8000 Hz, 16-bit, mono,
        // signed, little-endian format, matching SOUND.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(SOUND),
            new AudioFormat(8000, 16, 1, true, false), 2), AudioFileFormat.Type.WAVE, new File(in));
    }

    private void assertLouder(Object y) throws Exception {
        // Each output arrives as rows by columns, so the two samples form a 2-by-1 column.
        double[][] samples = (double[][]) y;
        // 0.25 times 10^(6/20) is about 0.4988, checked to within 1e-9.
        assertEquals(0.25 * Math.pow(10, 6 / 20.0), samples[0][0], 1e-9);
        assertEquals(1.0, samples[1][0]);
        // readAllBytes returns only the sample data after the WAV header, so it can be compared
        // with LOUDER directly.
        assertArrayEquals(LOUDER, AudioSystem.getAudioInputStream(new File(out)).readAllBytes());
    }

    /** A new directory that holds a copy of the class-path archive. */
    private String archiveDirectory(String name) throws Exception {
        Path archive = Files.createDirectory(dir.resolve(name));
        // The archive is read as a class-path resource and copied into the new folder, so the
        // directory-source tests have something to read.
        try (InputStream ctf = SoundprocessingMCRFactory.class.getResourceAsStream("soundprocessing.ctf")) {
            Files.copy(ctf, archive.resolve("soundprocessing.ctf"));
        }
        return archive.toString();
    }

    @Test
    void mainWritesTheLouderSoundAndPrintsAnError() throws Exception {
        // main takes every input as a string, including the gain "6".
        SoundProcessing.main(new String[] {in, out, "6"});
        assertArrayEquals(LOUDER, AudioSystem.getAudioInputStream(new File(out)).readAllBytes());
        PrintStream console = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // main reports a failure by printing rather than throwing, so standard error is captured
        // to inspect it.
        System.setErr(new PrintStream(printed));
        try {
            SoundProcessing.main(new String[] {dir.resolve("missing.wav").toString(), out, "6"});
        } finally {
            // Restoring standard error in finally keeps it intact for later tests even if main
            // throws.
            System.setErr(console);
        }
        // The captured text is also passed as the failure message, so a mismatch shows what was
        // printed.
        assertTrue(printed.toString().contains("missing.wav"), printed.toString());
    }

    @Test
    void defaultConstructorReturnsAndWritesTheSound() throws Exception {
        assertLouder(new SoundProcessing().processSound(1, in, out, 6)[0]);
    }

    @Test
    void listFormFillsTheOutputList() throws Exception {
        // Arrays.asList gives a fixed-size list holding one null; its size sets the output count,
        // and each output is stored with set.
        List<Object> lhs = Arrays.asList(new Object[1]);
        // The Integer 6 is passed on as a Number and sent to Octave as a double.
        new SoundProcessing().processSound(lhs, List.of(in, out, 6));
        assertLouder(lhs.get(0));
    }

    @Test
    void arrayFormFillsTheOutputArray() throws Exception {
        Object[] lhs = new Object[1];
        new SoundProcessing().processSound(lhs, new Object[] {in, out, 6});
        assertLouder(lhs[0]);
    }

    @Test
    void pathConstructorReadsAndExtractsInTheDirectory() throws Exception {
        String archive = archiveDirectory("archive");
        assertLouder(new SoundProcessing(archive).processSound(1, in, out, 6)[0]);
        assertTrue(Files.exists(Path.of(archive, "processSound.m")));
        // dir holds the archive only inside its archive subfolder, so looking for
        // soundprocessing.ctf directly in dir fails.
        assertThrows(MWException.class, () -> new SoundProcessing(dir.toString()));
    }

    @Test
    void optionsConstructorTakesADirectorySourceOrTheDefault() throws Exception {
        MWComponentOptions options = new MWComponentOptions(
            new MWCtfExtractLocation(dir.resolve("extracted").toString()),
            new MWCtfDirectorySource(archiveDirectory("archive")));
        assertLouder(new SoundProcessing(options).processSound(1, in, out, 6)[0]);
        // The archive is extracted to the extract location, not to the folder it was read from.
        assertTrue(Files.exists(dir.resolve("extracted/processSound.m")));
        MWComponentOptions noSource = new MWComponentOptions(
            new MWCtfExtractLocation(dir.resolve("default").toString()), null);
        assertLouder(new SoundProcessing(noSource).processSound(1, in, out, 6)[0]);
        // Confirms that constructing the component left the caller's options without a source.
        assertNull(noSource.getCtfSource());
    }

    @Test
    void disposedInstancesFail() throws Exception {
        SoundProcessing one = new SoundProcessing();
        one.dispose();
        assertThrows(MWException.class, () -> one.processSound(1, in, out, 6));
        SoundProcessing two = new SoundProcessing();
        SoundProcessing three = new SoundProcessing();
        // A single call disposes both two and three.
        SoundProcessing.disposeAllInstances();
        assertThrows(MWException.class, () -> two.processSound(1, in, out, 6));
        assertThrows(MWException.class, () -> three.processSound(1, in, out, 6));
    }

    @Test
    void remoteViewProcessesAndReportsRemoteException() throws Exception {
        SoundProcessingRemote remote = new SoundProcessing();
        assertLouder(remote.processSound(1, in, out, 6)[0]);
        String missing = dir.resolve("missing.wav").toString();
        // MWException extends RemoteException, so Octave's failure satisfies this assertion.
        assertThrows(RemoteException.class, () -> remote.processSound(1, missing, out, 6));
        remote.dispose();
        assertThrows(RemoteException.class, () -> remote.processSound(1, in, out, 6));
    }

    @Test
    void moreInputsOrOutputsThanTheSignatureFail() throws Exception {
        SoundProcessing processing = new SoundProcessing();
        assertThrows(MWException.class, () -> processing.processSound(1, in, out, 6, 7));
        assertThrows(MWException.class, () -> processing.processSound(2, in, out, 6));
        // The counts are rejected before Octave starts, so out is never created.
        assertFalse(Files.exists(Path.of(out)));
    }
}
