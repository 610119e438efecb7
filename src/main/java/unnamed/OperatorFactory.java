/*
 * Static helpers for operators. Each method wraps a constructor or builds a wrapper, and the class
 * keeps no state of its own.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Tworzy liste operatorow, operatorow z rekordow i wynik logowania.
 */
class OperatorFactory {
	static OperatorList createList(ExecutorService executor, ApplicationLogger logger) {
		return new OperatorList(executor, logger);
	}

	static Operator toOperator(Request record) {
		return new Operator(record);
	}

	/**
	 * The view delegates every call to the live list, so it sees later refreshes. It exposes only
	 * size and get, which hides register and refresh.
	 */
	static OperatorListView asReadOnly(OperatorList list) {
		return new OperatorListView() {
			@Override
			public int size() {
				return list.size();
			}

			@Override
			public Operator get(int index) {
				return list.get(index);
			}
		};
	}

	/**
	 * Copies every field of the shift record into a fresh LoginResult with putAll.
	 */
	static LoginResult toLoginResult(Request shift) {
		LoginResult result = new LoginResult();
		result.getFields().putAll(shift.getFields());
		return result;
	}
}
