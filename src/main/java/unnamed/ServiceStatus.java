/*
 * The three possible states of a service: active, demo or inactive.
 */
package unnamed;

public enum ServiceStatus {
	ACTIVE, DEMO, INACTIVE
}
