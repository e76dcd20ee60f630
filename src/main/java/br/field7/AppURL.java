/*
 * Endpoint URLs built by string concatenation. SERVICE extends BASE, and the METHOD, IMG and FILE
 * entries extend SERVICE or BASE, so a change to BASE moves all of them. Society.NameSpace is a
 * separate absolute address and does not follow BASE.
 */
package br.field7;

/*
 * Armazena as urls e endpoints disponíveis para comunicação na aplicação.
 */
public class AppURL {
	//BASE
	public static final String BASE = "http://www.service.example/app_svc/";
	public static final String BASE_TESTE = "";
	public static final String BASE_OFICIAL = BASE;
	
    public static final String APP = "";
    public static final String APP_SHARE = "";
    public static final String SITE = "";

    public static final String[] EMAILS = { };
    /**
     * The trailing slash lets METHOD entries append a path such as "Jogo/Proximo" directly.
     */
    public static final String SERVICE = BASE + "Client.WebService.ServiceClient.svc/Client/";
    
    //IMAGENS
    public static class IMG {
    	public static final String TIME = BASE + "upload/times/";
    }
    
    public static class FILE {
    	public static final String UPDATE = BASE + "upload/version/android.html";
    }
    
    public static class METHOD {
    	public static final String DISPOSITIVO = SERVICE + "Dispositivo";
    	public static final String PROXIMO_JOGO = SERVICE + "Jogo/Proximo";
    }
    
    public static class Society {
    	public static final String NameSpace = "http://203.0.113.10:8088/139-checkinespecial/action/";
    	public static final String ConsultaCheckinColorado = "SocietyWS.ConsultaCheckInColorado";
    	public static final String CheckInColoradoJogosTestes = "SocietyWS.CheckInColoradoJogosTestes";
    }
}
