/*
 * Reads the server host and port from the supplied Settings through valueOrDefault, with ConfigKey
 * defaults; the constructor runs both lookups once and discards their results.
 */
package unnamed;

class ClientConfig {
    private final Settings config;

    ClientConfig(Settings config) {
        this.config = config;
        this.config.valueOrDefault(ConfigKey.HostIP.getKey(), ConfigKey.HostIP.getValueString());
        this.config.valueOrDefault(ConfigKey.HostPort.getKey(), ConfigKey.HostPort.getIntValue());
    }

    String getHostIp() {
        return this.config.valueOrDefault(ConfigKey.HostIP.getKey(), ConfigKey.HostIP.getValueString());
    }

    int getHostPort() {
        return this.config.valueOrDefault(ConfigKey.HostPort.getKey(), ConfigKey.HostPort.getIntValue());
    }
}
