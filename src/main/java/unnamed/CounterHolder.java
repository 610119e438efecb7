/*
 * Holds a counter value and target that getCount and getTarget return unchanged; the client field
 * is only stored.
 */
package unnamed;

/**
 * Uchwyt do counter.
 *
 */

class CounterHolder implements CounterSource {

	CounterHolder(final ShiftServiceClient client) {
		this.client = client;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public CounterTarget getTarget() {
		return target;
	}

	CounterTarget target = null;
	int count = 0;
	final ShiftServiceClient client;
}
