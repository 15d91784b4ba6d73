/*
 * Runs a worker thread that drains a queue of download tasks added through AddExtraTask. Each pass
 * of run pops one task and downloads it with ExcuteTask, first trying the URL with "base.apk"
 * replaced by "split_install_time_pack.apk". It then unpacks the saved zip with extractFile and
 * reports the source to TWMainActivity.FinishFile. The queue is the only shared state, so other
 * threads may add tasks while run consumes them.
 */
package com.dradeno.card.qooapp;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ExtraThread extends Thread
{
    /**
     * Thread-safe queue shared by AddExtraTask callers and the worker loop; tasks leave in
     * insertion order.
     */
    ConcurrentLinkedQueue<ExtraTask> lstTask = new ConcurrentLinkedQueue<ExtraTask> ();
    public void AddExtraTask(String strFrom,String strTo,String strOutDir)
    {
        Log.i("MainActivity","AddExtraTask! from:"+strFrom + " to:"+strTo+" OurDir:"+strOutDir);
        ExtraTask task = new ExtraTask();
        task.strFrom = strFrom;
        task.strTo = strTo;
        task.strOutDir = strOutDir;
        lstTask.add(task);
    }

    /**
     * Removes and returns the oldest task, or null when the queue is empty.
     */
    private ExtraTask PopTask()
    {
        ExtraTask task = null;
        if(lstTask.size() > 0)
            task = lstTask.poll();
        return task;
    }

    /**
     * Counts only waiting tasks; one already popped by run is not included.
     */
    public int GetTaskCount()
    {
        return lstTask.size();
    }

    /**
     * Streams URL strFrom into file strTo in 100 KB chunks; any exception while opening, copying
     * or closing returns false.
     */
    boolean ExcuteTask(String strFrom,String strTo)
    {
        Log.i("MainActivity","ExcuteTask:"+strFrom + " To:"+strTo);
        boolean bSuccess = false;
        InputStream iStr = null;
        try {
            iStr = new URL(strFrom).openStream();
            if (iStr == null) return bSuccess;
            // Opening the file truncates anything already at strTo, so a retry overwrites the
            // earlier attempt.
            try (FileOutputStream outStream = new FileOutputStream(strTo)) {
                byte[] b = new byte[1024 * 100];
                int j = 0;
                while ((j = iStr.read(b)) != -1) {
                    outStream.write(b, 0, j);
                }
            }catch (Exception e) {
                e.printStackTrace();
                Log.i("MainActivity","waiting! :TreadID:"+this.getId()+" Error:"+e.toString());
                return bSuccess;
            }finally {
                iStr.close();
            }
        }catch (Exception e2){
            return bSuccess;
        }

        // A non-empty target file counts as a successful download
        File file = new File(strTo);
        // Only a copy that ran to the end gets here; an empty download still counts as a failure.
        if(file.exists() == true && file.length() > 0 )
        {
            bSuccess = true;
            Log.i("MainActivity","ExcuteTask:"+strFrom + " To:"+strTo+"  successfully!");
        }

        return bSuccess;
    }

    @Override
    public void run()
    {
        boolean bStart = true;
        do
        {
            try {
                if (bStart == true) {
                    ExtraTask task = PopTask();
                    if (task != null) {
                        try {
                            // Try the install-time asset pack split first, then the given file
                            if (ExcuteTask(task.strFrom.replaceAll("base.apk","split_install_time_pack.apk"), task.strTo)) {
                                extractFile(task.strTo, task.strOutDir,task.strFrom);
                                TWMainActivity.FinishFile(task.strFrom);
                            }
                            else if (ExcuteTask(task.strFrom, task.strTo)) {
                                extractFile(task.strTo, task.strOutDir,task.strFrom);
                                TWMainActivity.FinishFile(task.strFrom);
                            }else if (task.strFrom.indexOf("base.apk") >= 0 && ExcuteTask(task.strFrom.replaceAll("base.apk","split_install_time_pack.apk"), task.strTo)) {
                                extractFile(task.strTo, task.strOutDir,task.strFrom);
                                TWMainActivity.FinishFile(task.strFrom);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("MainActivity", "waiting! :TreadID:" + this.getId() + " Error:" + e.toString());
                        } finally {
                            Log.i("MainActivity", "File copy successfully! " + task.strTo + " ThreadID:" + this.getId());
                            Log.i("MainActivity", "File unzip successfully! " + task.strTo + " ThreadID:" + this.getId());
                        }
                    }
                    // The short pause keeps the loop from spinning while the queue is empty.
                    Thread.sleep(10);

                } else
                    bStart = true;
            }catch (Exception e){
                // After an exception, the next pass only resets bStart, so one pass is skipped
                // before tasks are taken again.
                bStart = false;
            }
        }while(true);
    }

/**
 * Reads the zip entry by entry with one reused 100 KB buffer, overwriting files of the same name.
 */
public void extractFile(String zipFile, String destDir,String szName){
    // Every entry of the downloaded zip is written under destDir, folders made as needed.
    try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFile))) {
        byte[] b = new byte[1024 * 100];
        ZipEntry entry;
        while ((entry = zipIn.getNextEntry()) != null) {
            // Entry names resolve relative to destDir, so "a/b.txt" lands in destDir/a/b.txt.
            File outFile = new File(destDir, entry.getName());
            if (entry.isDirectory()) {
                outFile.mkdirs();
                continue;
            }
            // Needed because a zip may list a file without a separate entry for its folder.
            outFile.getParentFile().mkdirs();
            try (FileOutputStream outStream = new FileOutputStream(outFile)) {
                int j;
                // read returns -1 at the end of the current entry, so each file gets only its own
                // bytes.
                while ((j = zipIn.read(b)) != -1) {
                    outStream.write(b, 0, j);
                }
            }
        }
    } catch (IOException e) {
        // run() catches this, so a zip that can't be read is not reported as finished.
        throw new UncheckedIOException(e);
    }
}
}
