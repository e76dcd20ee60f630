package br.field7;

/*
 * Ação de cada Intent utilizada no aplicativo.
 * Usada para povoar o Manifest, ou dentro dos aplicativos.
 */
public class AppIntent {
	/**
	 * The actions built from this prefix are also declared in the manifest, so both must change
	 * together.
	 */
	private static final String BASE = "br.field7.internacional";
	
	public static final String CENTRAL = BASE + ".CentralSocio";
	public static final String MAIN = BASE + ".Main";

	public static final String HOME = BASE + ".HomeTemp";
	
	/**
	 * Points at HOME, so changing HOME also changes where the app starts.
	 */
	public static final String START = HOME;
	
	public static class Extra {
		public static final String LOC_UPDATE = "locUpdate";
	}
}
