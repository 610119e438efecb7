package unnamed;

/** Zaczep bazy: dostaje zmiany rekordow swojego rodzaju. */
public interface DatabaseHook {
	HookType getType();

	void onChange(ChangeHistory history, boolean isOfflineMode);
}
