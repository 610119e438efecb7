/*
 * Implements the frozen receipt service without any state: queries answer with an empty result or
 * null, and commands do nothing, so callers can run without frozen receipt support.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NullFrozenReceiptManager implements FrozenReceiptService {

    @Override
    public int[] getFrozenIds(RecordId documentType, boolean checkTransactions) {
        // Each id query returns a new zero-length array, so callers can loop over the result
        // without checking for null.
        return new int[0];
    }

    @Override
    public int[] getDeliveryFrozenIds(RecordId documentType, boolean checkTransactions) {
        return new int[0];
    }

    @Override
    public int[] getNonDeliveryFrozenIds(RecordId documentType, boolean checkTransactions) {
        return new int[0];
    }

    @Override
    public RecordId findDocumentByUuid(UUID uuid) {
        return null;
    }

    /**
     * Returns null, whereas FrozenReceiptManager throws when no editor is found.
     */
    @Override
    public ReceiptEditor getReceiptEditor(int frozenId, boolean force) {
        return null;
    }

    @Override
    public void addListener(FrozenReceiptListener aListener) {

    }

    @Override
    public void removeListener(FrozenReceiptListener aListener) {

    }

    @Override
    public SavedDocument saveReceipt(int frozenId, ReceiptEditor editor) {
        return null;
    }

    @Override
    public void updateReceipt(int oldId, ReceiptEditor editor) {

    }

    /**
     * Returns 0, not the -1 that FrozenReceiptManager returns when freezing fails.
     */
    @Override
    public int freezeReceipt(ReceiptEditor editor) {
        return 0;
    }

    @Override
    public void cancelReceipt(int frozenId, boolean fullCancel) {

    }

    @Override
    public void remove(int frozenId) {

    }

    @Override
    public void setLabel(int frozenId, String label) {

    }

    @Override
    public FrozenReceiptInfo getItem(int frozenId) {
        return null;
    }

    @Override
    public List<String> listNames() {
        // Returns a new empty list on each call.
        return new ArrayList();
    }

    @Override
    public void addName(String name) {

    }

    @Override
    public SavedDocument findByName(String aName) {
        return null;
    }

    @Override
    public void setNote(int frozenId, String note) {

    }

    @Override
    public List<String> listTitles() {
        // Returns null, unlike listNames, which returns an empty list.
        return null;
    }

    @Override
    public void removeName(String aTitle) {
    }

    @Override
    public void discard(int frozenId) {

    }

    @Override
    public void setFlagged(int frozenId, boolean value) {

    }

    @Override
    public void unfreeze(int frozenId) {
    }

}
