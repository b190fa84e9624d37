// Stand-in for the RD SDK's lib (not served): reads the CPU description from /proc/cpuinfo.
package com.rd.lib.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CpuInfoReader {
    private static String cpuInfo = "";

    public static String readCpuAllInfo() {
        try {
            cpuInfo = new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")), StandardCharsets.UTF_8);
        } catch (IOException | SecurityException e) {
            cpuInfo = "";
        }
        return cpuInfo;
    }
}
