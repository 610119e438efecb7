/*
 * Passes each frozen receipt event to every listener registered on the owning manager, in
 * registration order. The manager gives one instance to its frozen receipt list, so list changes
 * reach listeners through here. The loops read the manager's live listener list without taking its
 * lock, while addListener and removeListener are synchronized on the manager.
 */
package unnamed;

class ListenerBroadcaster implements FrozenReceiptListener {

    final FrozenReceiptManager owner;
    
    ListenerBroadcaster(FrozenReceiptManager owner) {
        this.owner = owner;
    }

    @Override
    public void onItemAdded(FrozenReceiptInfo item) {
        for (FrozenReceiptListener listener : owner.listeners) {
            listener.onItemAdded(item);
        }
    }

    @Override
    public void onItemRemoved(FrozenReceiptInfo item) {
        for (FrozenReceiptListener listener : owner.listeners) {
            listener.onItemRemoved(item);
        }
    }

    @Override
    public void onItemUpdated(FrozenReceiptInfo item) {
        for (FrozenReceiptListener listener : owner.listeners) {
            listener.onItemUpdated(item);
        }
    }

    @Override
    public void onIdRemoved(int frozenId) {
        for (FrozenReceiptListener listener : owner.listeners) {
            listener.onIdRemoved(frozenId);
        }
    }

    @Override
    public void onIdChanged(int frozenId) {
        for (FrozenReceiptListener listener : owner.listeners) {
            listener.onIdChanged(frozenId);
        }
    }
    
}
