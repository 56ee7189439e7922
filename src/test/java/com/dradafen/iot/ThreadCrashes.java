package com.dradafen.iot;

import org.junit.runner.notification.RunListener;

/**
 * Gives each test JVM a default handler for an exception that ends a thread, as Android gives an
 * app's process one. The app's crash reporter (Bugly) hands such an exception on to the default
 * handler it finds; with none it ends the JVM at once, and surefire then reports only a crashed
 * fork, with no word of the cause. This one prints the thread and the stack trace, as a JVM does
 * with no handler set. Surefire starts it (the pom's listener).
 */
public class ThreadCrashes extends RunListener {

    public ThreadCrashes() {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            error.printStackTrace();
        });
    }
}
