package unnamed;

/** Wiersz tabeli objetosci zbiornika: wysokosc i objetosc. */
class VolumeTableImpl extends ResultData implements VolumeTableRow {
	VolumeTableImpl(ResultElement element) {
		super(element);
	}
}
