/*
 * Key strings for fields in server responses and requests, grouped into nested classes. Society
 * holds the check-in service's response and result wrapper keys, gate and member-name fields, the
 * error wrapper with its message and code keys, and a success-message key. Service holds
 * device-registration fields, next-game fields and check-in flags. Its CheckinStatus class holds
 * numeric status codes.
 */
package br.field7;

/*
 * Nome dos campos utilizados pelo aplicativo.
 */
public class AppAttrib {
	
	public static class Society {
		public static final String RESPONSE = "crsResposta";
		public static final String RESULT = "result";
		
		public static final String PORTAO = "portao";
		public static final String PORTAO_DESC = "descricaoportao";
		public static final String NOME_SOCIO = "nome";
		
		/**
		 * Error keys sit apart from the result keys so a reply can be checked for an error wrapper
		 * before its result is read.
		 */
		public static final String ERROR = "crsError";
		public static final String ERROR_MESSAGE = "erromsg";
		public static final String ERROR_CODE = "erro";
		
		public static final String SUCCESS_MESSAGE = "mensagem";
	}
	
	public static class Service {
		public static class CheckinStatus {
			/**
			 * Five distinct codes, 1 through 5, so a status number matches at most one constant.
			 */
			public static final int DesabilitadoMobile = 1;
			public static final int FechadoSemData = 2;
			public static final int FechadoComData = 3;
			public static final int Aberto = 4;
			public static final int Encerrado = 5;
		}
		
		public static final String GCM_DEVICE_ID = "TokenNotificacoes";
		public static final String SYSTEM_ID = "SistemaOperacional";
		public static final String DEVICE_ID = "IdentificadorUnico";
		
		/* CAMPEONATO */
		public static final String CAMPEONATO = "Campeonato";
		public static final String CAMPEONATO_TITULO = "SubTituloCampeonato";
		public static final String CAMPEONATO_FASE = "FaseCampeonato";
		public static final String ESTADIO = "Estadio";
		
		public static final String DATE_JOGO = "DataHora";
		public static final String NOME_TIME_VISITANTE = "NomeTimeVisitante";
		public static final String LOGO_TIME_VISITANTE = "LogoTimeVisitante";
		
		public static final String CIDADE = "Cidade";
		public static final String CIDADE_TIME_VISITANTE = "CidadeTimeVisitante";
		
		public static final String CHECKIN_STATUS = "StatusCheckIn";
		
		public static final String CHECKIN_HABILITADO = "CheckInHabilitado";
		public static final String CHECKIN_ENCERRADO = "CheckInEncerrado";
		
		public static final String DATE_START_CHECKIN = "DataHoraAberturaCheckIn";
		
	}
}
