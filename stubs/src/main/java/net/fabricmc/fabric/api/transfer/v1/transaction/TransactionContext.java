// Stand-in for the loader API's transaction seen by a storage: close callbacks learn the outcome.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
    int nestingDepth();
    TransactionContext getOpenTransaction(int depth);
    void addCloseCallback(CloseCallback callback);

    interface CloseCallback { void onClose(TransactionContext transaction, Result result); }

    enum Result {
        ABORTED, COMMITTED;

        public boolean wasCommitted() { return this == COMMITTED; }
    }
}
