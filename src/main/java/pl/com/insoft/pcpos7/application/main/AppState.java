package pl.com.insoft.pcpos7.application.main;

import java.util.Map;
import java.util.TreeMap;

import unnamed.DateTime;
import unnamed.Points;

/** Stan aplikacji: wlaczone funkcje (z pliku ustawien) i tabela stawek podatku. */
public class AppState {
	/** Stawki podatku wedlug symbolu; zaplecze nie prowadzi ich tabeli, wiec jest pusta. */
	public static class RateTable {
		public Map<String, Points> forDate(DateTime date) {
			return new TreeMap<>();
		}
	}

	private static final RateTable rateTable = new RateTable();

	/** Ustawienie FleetCodeEnabled (domyslnie false): kody flotowe kart paliwowych. */
	public static boolean isFleetCodeEnabled() {
		return MainApplication.getConfiguration().valueOrDefault("FleetCodeEnabled", false);
	}

	public static RateTable getRateTable() {
		return rateTable;
	}
}
