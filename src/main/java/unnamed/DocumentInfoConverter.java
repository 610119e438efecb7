package unnamed;

/**
 * Zamiana rekordu zapisanego dokumentu na DocumentInfo.
 */
class DocumentInfoConverter {
	static DocumentInfo convert(RuleRecord record) {
		return RecordConverter.copy(record, new DocumentInfo());
	}
}
