package unnamed;

class ResultChecks {
	/** To samo co MessageUtil.isSuccess. */
	static boolean isOk(ResultElement root) {
		return MessageUtil.isSuccess(root);
	}
}
