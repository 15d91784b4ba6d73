/*
 * Holds one queued download: source URL, target file, extraction folder.
 */
package com.dradeno.card.qooapp;

public class ExtraTask {
    public String strFrom;
    public String strTo;
    public String strOutDir;
}
