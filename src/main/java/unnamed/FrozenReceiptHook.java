/*
 * Feeds each database change history into the owning manager's frozen receipt list, whatever the
 * offline mode flag says.
 */
package unnamed;

class FrozenReceiptHook implements DatabaseHook {

    final FrozenReceiptManager owner;
    
    FrozenReceiptHook(FrozenReceiptManager owner) {
        this.owner = owner;
    }

    @Override
    public HookType getType() {
        return HookType.FROZEN_RECEIPT;
    }

    @Override
    public void onChange(ChangeHistory history, boolean isOfflineMode) {
        owner.frozenItems.applyChanges(history);
    }
}
