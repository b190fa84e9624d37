// Stand-in for the RD video SDK (not served): the watermark position constant the export configuration takes.
package com.rd.vecore.models;

public class Watermark {
    public static final int MODE_DEFAULT = 0;
}
