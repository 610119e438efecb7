package unnamed;

import pl.com.insoft.pos72db.LotState;

/** Wiersz tabeli Lot ze stanem partii. */
class LotInfoRecord implements LotInfo {
	final LotState state;

	LotInfoRecord(LotRepository repository, Record record) {
		this.state = LotState.valueOf(record.getString("State"));
	}
}
