package com.dradeno.card.qooapp;

import static com.dradeno.card.qooapp.Host.awaitLogged;
import static com.dradeno.card.qooapp.Host.launch;
import static com.dradeno.card.qooapp.Host.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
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

    private static void zip(File file, String entry, String text) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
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

        String missing = new File(folder.getRoot(), "none/base.apk").toURI().toString();
        TWMainActivity.AddExtraTask(missing, new File(folder.getRoot(), "missing.zip").getPath(), out.getPath());
        String from = new File(plain, "base.apk").toURI().toString();
        TWMainActivity.AddExtraTask(from, new File(folder.getRoot(), "plain.zip").getPath(), new File(out, "plain").getPath());
        awaitLogged("GameManager.onFinishFile " + from);
        assertEquals("base", read(new File(out, "plain/assets/data/a.txt")));

        from = new File(split, "base.apk").toURI().toString();
        TWMainActivity.AddExtraTask(from, new File(folder.getRoot(), "split.zip").getPath(), new File(out, "split").getPath());
        awaitLogged("GameManager.onFinishFile " + from);
        assertEquals("pack", read(new File(out, "split/assets/data/a.txt")));
        TWMainActivity.StopCopyWorker();
        assertNull(logged("GameManager.onFinishFile " + missing));
        assertFalse(new File(folder.getRoot(), "missing.zip").exists());
    }
}
