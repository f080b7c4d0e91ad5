package com.belrorex.missionx;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Starts the game server stand-in (stubs/server) for tests and the start example, and stops it.
 */
public final class ServerStandIn {
    private static final File DIR = new File("stubs/server");
    private static Process process;

    private ServerStandIn() {
    }

    public static synchronized void start() throws IOException, InterruptedException {
        // The server is started once per JVM; later calls return at once.
        if (process != null) {
            return;
        }
        // Dependencies are installed only when node_modules is missing, and a failed install stops
        // the start.
        if (!new File(DIR, "node_modules").isDirectory()) {
            Process install = new ProcessBuilder("npm", "ci", "--no-audit", "--no-fund")
                    .directory(DIR).inheritIO().start();
            if (install.waitFor() != 0) {
                throw new IOException("npm ci failed in " + DIR);
            }
        }
        process = new ProcessBuilder("node", "server.js").directory(DIR)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        // Blocks for the first output line; anything other than "listening on…", or end of output,
        // stops the process and fails.
        String line = out.readLine();
        if (line == null || !line.startsWith("listening on")) {
            stop();
            throw new IOException("server stand-in did not start: " + line);
        }
        // The hook stops the server when the JVM exits, even if stop() is never called.
        Runtime.getRuntime().addShutdownHook(new Thread(ServerStandIn::stop));
    }

    public static synchronized void stop() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                // Keeps the interrupt for the caller, while still clearing the process below.
                Thread.currentThread().interrupt();
            }
            // Cleared so that a later start() launches a new process.
            process = null;
        }
    }
}
