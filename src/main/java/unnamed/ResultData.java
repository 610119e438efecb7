package unnamed;

/** Jeden element tablicy z odpowiedzi sterownika, czytany po nazwach pol. */
class ResultData extends Request implements Nozzle, Barcode, DispenserInfo, VolumeTable {
	ResultData(ResultElement element) {
		getFields().putAll(((Request) element).getFields());
	}

	/** Elementy tablicy name z wyniku polecenia. */
	static ResultData[] of(ResultElement returned, String name) throws ProtocolException {
		ResultArray array = returned.getArray(name);
		ResultData[] items = new ResultData[array.size()];
		for (int i = 0; i < items.length; i++) {
			if (!(array.get(i) instanceof ResultElement element))
				throw new ProtocolException("Niepoprawny element tablicy " + name);
			items[i] = new ResultData(element);
		}
		return items;
	}
}
