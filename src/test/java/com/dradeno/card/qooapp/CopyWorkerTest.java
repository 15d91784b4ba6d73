/*
 * Checks the copy worker, which takes tasks of a source URL, a download path and an output folder,
 * and reports the source to GameManager.onFinishFile once its assets are extracted. It sets up a
 * plain APK, an APK with an install-time split beside it, a missing file whose target path already
 * holds a stale zip, and a download cut off halfway. It waits for the two good tasks and checks
 * that the bad ones neither report nor extract.
 */
package com.dradeno.card.qooapp;

import static com.dradeno.card.qooapp.Host.awaitLogged;
import static com.dradeno.card.qooapp.Host.launch;
import static com.dradeno.card.qooapp.Host.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts copy workers, which never end, so the activity is not destroyed here. */
@RunWith(RobolectricTestRunner.class)
public class CopyWorkerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a zip holding a single entry with the text in UTF-8.
     */
    private static void zip(File file, String entry, String text) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Serves the first half of the file in one chunk of a chunked response, then drops the connection. */
    private static String brokenDownload(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Port 0 picks any free port.
        ServerSocket server = new ServerSocket(0);
        Thread serving = new Thread(() -> {
            // Each retry is served the same way until accept fails; the daemon flag lets the JVM
            // exit while this thread still waits.
            while (true) {
                try (Socket socket = server.accept()) {
                    // Reads at most one buffer of the request and ignores its content.
                    socket.getInputStream().read(new byte[4096]);
                    OutputStream out = socket.getOutputStream();
                    // Declares one chunk of half the file's length in hex, sends that half, and
                    // closes the socket without the terminating zero-length chunk, so the reader
                    // sees a truncated body. For example, a 300-byte file gives chunk size 96
                    // (hex) followed by 150 bytes.
                    out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                            + Integer.toHexString(bytes.length / 2) + "\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(bytes, 0, bytes.length / 2);
                } catch (Exception e) {
                    return;
                }
            }
        });
        serving.setDaemon(true);
        serving.start();
        return "http://localhost:" + server.getLocalPort() + "/base.apk";
    }

    @Test
    public void workersDownloadExtractAndReportTheSource() throws Exception {
        launch();
        TWMainActivity.StartCopyWorker();
        File plain = folder.newFolder("plain");
        File split = folder.newFolder("split");
        zip(new File(plain, "base.apk"), "assets/data/a.txt", "base");
        zip(new File(split, "base.apk"), "assets/data/a.txt", "base");
        zip(new File(split, "split_install_time_pack.apk"), "assets/data/a.txt", "pack");
        File out = folder.newFolder("out");

        // A file URL that does not exist; the stale zip already at its target path must not be
        // extracted in its place.
        String missing = new File(folder.getRoot(), "none/base.apk").toURI().toString();
        File stale = new File(folder.getRoot(), "missing.zip");
        zip(stale, "assets/data/a.txt", "stale");
        TWMainActivity.AddExtraTask(missing, stale.getPath(), out.getPath());
        String broken = brokenDownload(new File(plain, "base.apk"));
        TWMainActivity.AddExtraTask(broken, new File(folder.getRoot(), "broken.zip").getPath(), out.getPath());
        String from = new File(plain, "base.apk").toURI().toString();
        TWMainActivity.AddExtraTask(from, new File(folder.getRoot(), "plain.zip").getPath(), new File(out, "plain").getPath());
        // Blocks up to five seconds while the worker runs.
        awaitLogged("GameManager.onFinishFile " + from);
        assertEquals("base", read(new File(out, "plain/assets/data/a.txt")));

        from = new File(split, "base.apk").toURI().toString();
        TWMainActivity.AddExtraTask(from, new File(folder.getRoot(), "split.zip").getPath(), new File(out, "split").getPath());
        awaitLogged("GameManager.onFinishFile " + from);
        // The split's copy of the entry, "pack", wins over the one in base.apk.
        assertEquals("pack", read(new File(out, "split/assets/data/a.txt")));
        TWMainActivity.StopCopyWorker();
        // Neither failed task reports, and nothing was extracted straight into out, where both
        // would have written.
        assertNull(logged("GameManager.onFinishFile " + missing));
        assertNull(logged("GameManager.onFinishFile " + broken));
        assertFalse(new File(out, "assets").exists());
    }
}
