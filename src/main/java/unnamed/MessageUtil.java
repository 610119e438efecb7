package unnamed;

/**
 * Komunikaty sterownika: zadanie to {command, Params}, odpowiedz to {ok, Return} albo {ok=false,
 * error}.
 */
class MessageUtil {
	static Request createRequest(Command command) {
		return new Request().put("command", command.name());
	}

	static boolean isSuccess(ResultElement root) {
		return root.getBoolean("ok");
	}

	static PetrolException getError(ResultElement root) {
		String message = root.getString("error");
		return message == null ? null : new PetrolException(message);
	}

	static void throwError(ResultElement root) throws PetrolException {
		PetrolException error = getError(root);
		throw error != null ? error : new PetrolException(ErrorLog.NO_CONNECTION);
	}
}
