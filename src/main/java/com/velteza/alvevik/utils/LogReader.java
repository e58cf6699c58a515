/*
 * Captures the current logcat buffer for this app by running logcat as a child process and keeping
 * only lines that contain this process's pid. Both methods build a command that dumps the buffer
 * and exits (-d), makes the chosen tags verbose and silences every other tag with *:S. They then
 * read the child's stdout line by line into a StringBuilder. An IOException is swallowed, so the
 * caller gets whatever was read before it, possibly an empty builder.
 */
package com.velteza.alvevik.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LogReader {
    private static final String TAG = "com.velteza.alvevik.utils.LogReader";
    /**
     * Computed once when the class loads; a line is kept only if it contains this pid text.
     */
    private static final String processId = Integer.toString(android.os.Process.myPid());

    public static StringBuilder getGeofenceLog(boolean enableTimeOutput, boolean extendedOutput, boolean appendVlLocationManagerLog) {
        StringBuilder log = new StringBuilder();
        try {
            List<String> commandLine = new ArrayList<>();
            commandLine.add("logcat");
            commandLine.add("-d");
            commandLine.add("-v");
            // Both formats print the pid on each line, which the pid filter below depends on.
            commandLine.add(enableTimeOutput ? "time" : "process");
            if (extendedOutput) {
                commandLine.add("GeofenceProcessor:V");
            }
            if (appendVlLocationManagerLog) {
                commandLine.add("VLLocationManager:V");
            }
            commandLine.add("*:S");
            Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            try {

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains(processId)) {
                    log.append(line);
                    log.append("\n");
                }
            }

            } finally {
                // Runs whether reading ended normally or threw, so the child process is destroyed
                // and its three streams closed before the method returns.
                process.destroy();
                bufferedReader.close();
                process.getErrorStream().close();
                process.getOutputStream().close();
            }
        } catch (IOException ignored) {
        }
        return log;
    }

    public static StringBuilder getLogs(String processName) {
        StringBuilder log = new StringBuilder();
        String[] cmd;
        try {
            List<String> commandLine = new ArrayList<>();
            commandLine.add("logcat");
            commandLine.add("-d");
            commandLine.add("-v");
            commandLine.add("time");
            if (!TextUtils.isEmpty(processName)) {
                // Tags are separated by |, e.g. "GeofenceProcessor|VLLocationManager" adds
                // GeofenceProcessor:V and VLLocationManager:V. A null or empty name adds none,
                // leaving only *:S, which silences every tag.
                final String[] splitedNames = processName.split("\\|");
                if (splitedNames != null && splitedNames.length > 0) {
                    for (final String sn : splitedNames)
                        commandLine.add(sn + ":V");
                }
            }
            commandLine.add("*:S");
            cmd = commandLine.toArray(new String[commandLine.size()]);
            Process process = Runtime.getRuntime().exec(cmd);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            try {

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains(processId)) {
                    log.append(line);
                    log.append("\n");
                }
            }

            } finally {
                process.destroy();
                bufferedReader.close();
                process.getErrorStream().close();
                process.getOutputStream().close();
            }
        } catch (IOException ignored) {
        }
        return log;
    }

}
