// Stand-in for the loader API's transaction: commit or close runs the close callbacks once, last added first.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.*;

public final class Transaction implements TransactionContext, AutoCloseable {
    private final Transaction outer;
    private final List<CloseCallback> callbacks = new ArrayList<>();

    private Transaction(Transaction outer) { this.outer = outer; }

    /**
     * Opens another outer transaction even if one is already open, whereas Fabric throws in that
     * case.
     */
    public static Transaction openOuter() { return new Transaction(null); }
    public Transaction openNested() { return new Transaction(this); }

    @Override public int nestingDepth() { return outer == null ? 0 : outer.nestingDepth() + 1; }
    @Override public TransactionContext getOpenTransaction(int depth) { return depth < nestingDepth() ? outer.getOpenTransaction(depth) : this; }
    @Override public void addCloseCallback(CloseCallback callback) { callbacks.add(0, callback); }
    public void commit() { close(Result.COMMITTED); }
    @Override public void close() { close(Result.ABORTED); }

    private void close(Result result) {
        callbacks.forEach(callback -> callback.onClose(this, result));
        callbacks.clear();
    }
}
