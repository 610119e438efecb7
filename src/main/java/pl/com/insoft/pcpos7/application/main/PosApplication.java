package pl.com.insoft.pcpos7.application.main;

/** PROVISIONAL (i14): replaced by issue 6's PosApplication on merge. */
public class PosApplication {
	public static class PosSettings {
		public boolean isBdoPrintEnabled() {
			return Boolean.parseBoolean(System.getProperty("BdoPrint", "false"));
		}
	}

	public static PosApplication getInstance() {
		return new PosApplication();
	}

	public PosSettings getSettings() {
		return new PosSettings();
	}
}
