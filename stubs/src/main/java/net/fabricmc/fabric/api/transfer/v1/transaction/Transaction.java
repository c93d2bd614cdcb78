// Stand-in for the loader API's transaction: commit or close runs the close callbacks once.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.*;

public final class Transaction implements TransactionContext, AutoCloseable {
    private final List<CloseCallback> callbacks = new ArrayList<>();

    public static Transaction openOuter() { return new Transaction(); }

    @Override public void addCloseCallback(CloseCallback callback) { callbacks.add(callback); }
    public void commit() { close(Result.COMMITTED); }
    @Override public void close() { close(Result.ABORTED); }

    private void close(Result result) {
        callbacks.forEach(callback -> callback.onClose(this, result));
        callbacks.clear();
    }
}
