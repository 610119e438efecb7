/*
 * Declares a log level enumeration holding a single constant, INFO.
 */
package unnamed;

enum LogLevel {
	INFO
}
