package unnamed;

import pl.com.insoft.pcpos7.application.main.MainApplication;

/** Konfiguracja stanowiska kasowego z pliku ustawien. */
public class PosConfig {
	public static class DeviceConfig {
		/** Ustawienie FleetCodeDisabled (domyslnie false). */
		public boolean isFleetCodeDisabled() {
			return flag("FleetCodeDisabled");
		}
	}

	public static class SalesConfig {
		/** Ustawienie SelfCheckout (domyslnie false): kasa samoobslugowa. */
		public boolean isSelfCheckout() {
			return flag("SelfCheckout");
		}
	}

	public static DeviceConfig getDeviceConfig() {
		return new DeviceConfig();
	}

	public static SalesConfig getSalesConfig() {
		return new SalesConfig();
	}

	static boolean flag(String key) {
		return MainApplication.getConfiguration().valueOrDefault(key, false);
	}
}
