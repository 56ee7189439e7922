/*
 * Resolves a hostname on a new thread and waits at most timeout milliseconds for the answer. A
 * timeout, an interruption or a resolver error all surface as UnknownHostException, which is how
 * OkHttp expects a failed lookup to look.
 */
package com.dradafen.smart.manager.retrofit;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

/**
 * DNS lookup that gives up after a timeout (milliseconds) instead of the system's long wait.
 */
public class XDns implements Dns {
    private final long timeout;

    public XDns(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        FutureTask<List<InetAddress>> task = new FutureTask<>(new Callable<List<InetAddress>>() {
            @Override
            public List<InetAddress> call() throws Exception {
                return Arrays.asList(InetAddress.getAllByName(hostname));
            }
        });
        // A new thread runs each lookup. On failure, cancel(true) interrupts it, but
        // InetAddress.getAllByName may keep running until the system resolver returns.
        new Thread(task).start();
        try {
            // With timeout 3000, a resolver that answers after 5 s is abandoned at 3 s and the
            // TimeoutException lands in the catch below.
            return task.get(timeout, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            task.cancel(true);
            UnknownHostException exception = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            // initCause keeps the underlying TimeoutException, or the ExecutionException that
            // wraps the resolver's own error, for whoever logs the failure.
            exception.initCause(e);
            throw exception;
        }
    }
}
