package pl.com.insoft.pcpos7.application.main;

/**
 * Automatyczne czyszczenie zestawien przy zamknieciu zmiany.
 */
public enum ShiftClearingType {
	N, WITH_NULL_VALUES, WITH_REAL_VALUES, WITH_CASHIER_VALUES
}
