package br.field7;

/*
 * Definição de controles para envio para o Analytics e Google Analytics.
 */
public class Track {
	//GOOGLE ANALYTICS
    public static String EVENT_USER = "Evento de Usuário";
    /**
     * Text sent as analytics categories. These fields are not final, so code may reassign them.
     */
    public static String APP_ERROR = "Error no aplicativo Android";
}
