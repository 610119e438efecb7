package unnamed;

import java.util.ArrayList;

/**
 * Zamiana rekordow bazy zaplecza na stanowiska, grupy kas i przydzialy asortymentu.
 */
class PosConverter {
	static ProductAssignment toAssignment(RuleRecord record) throws RuleParseException {
		return new ProductAssignment(((Request) record).getKey("PosId"), ((Request) record).getKey("ProductId"));
	}

	static ArrayList<PosGroup> toGroups(RecordList records) throws RuleParseException {
		ArrayList<PosGroup> groups = new ArrayList<>();
		for (Object record : records) {
			// Rekord bez klucza nie jest grupa kas.
			((Request) record).getKey("posGroupId");
			groups.add(RecordConverter.copy((Request) record, new PosGroup()));
		}
		return groups;
	}

	static ArrayList<PosStation> toStations(RecordList records) throws RuleParseException {
		ArrayList<PosStation> stations = new ArrayList<>();
		for (Object record : records) {
			// Rekord bez klucza nie jest stanowiskiem.
			((Request) record).getKey("PrinterId");
			stations.add(RecordConverter.copy((Request) record, new PosStation()));
		}
		return stations;
	}
}
