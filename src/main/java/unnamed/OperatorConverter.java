package unnamed;

/**
 * Zamiana rekordu operatora na OperatorInfo.
 */
class OperatorConverter {
	static OperatorInfo convert(RuleRecord record) {
		return RecordConverter.copy(record, new OperatorInfo());
	}
}
