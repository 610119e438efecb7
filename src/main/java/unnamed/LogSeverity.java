/*
 * Declares a public severity enumeration with a single constant, ERROR.
 */
package unnamed;

public enum LogSeverity {
	ERROR
}
