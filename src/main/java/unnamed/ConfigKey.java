/*
 * Lists configuration keys, each pairing a settings key name with a default value and, for the
 * work mode, the allowed value names taken from ServiceStatus. getIntValue casts the default to
 * Integer, so it suits only keys whose default is an int, such as HostPort.
 */
package unnamed;

enum ConfigKey {
    ClientWorkMode("WorkMode", ServiceStatus.INACTIVE.name(), new String[]{
            ServiceStatus.ACTIVE.name(),
            ServiceStatus.DEMO.name(),
            ServiceStatus.INACTIVE.name()}),

    HostIP("ServerIP", "127.0.0.1"),
    HostPort("ServerPortNumber", 7575);

    private final String key;
    private final Object value;
    private final Object[] values;

    ConfigKey(String key, Object value) {
        this.key = key;
        this.value = value;
        this.values = new Object[]{};
    }

    ConfigKey(String key, Object value, Object[] values) {
        this.key = key;
        this.value = value;
        this.values = values;
    }

    String getKey() {
        return key;
    }

    String getValueString() {
        return value.toString();
    }

    int getIntValue() {
        return (Integer) value;
    }
}
