package com.garrobex.big.bigservice.util;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The logcat capture writes what logcat prints into big_logcat.txt, one capture after another. */
public class LogcatCaptureTest {
    @Rule
    public final TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aLaterCaptureWritesToo() throws Exception {
        String base = dir.getRoot().getPath();
        for (String line : new String[] {"first", "second"}) {
            Process logcat = new ProcessBuilder("echo", line).start();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> LogcatCaptureKt.captureLogcat(logcat, base, continuation));
        }
        assertEquals("first\nsecond\n", Files.readString(Path.of(LogFileWriter.logFilePath(1, base))));
    }
}
