/*
 * Source of a counter: its current count and the target it belongs to.
 */
package unnamed;

/**
 * Zrodlo licznika.
 */
interface CounterSource {
	int getCount();

	CounterTarget getTarget();
}
