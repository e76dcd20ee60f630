package br.field7;

/*
 * Identificador de erros em comunicação, serviço ou routina
 */
public class AppError {
	/**
	 * Error identifier held as a string, so callers compare it by value.
	 */
	public static final String NO_CONNECTION = "NO_CONNECTION";
	
	public static class Server {
		public static final int ERROR_DEFAULT = 2;
	}
}
