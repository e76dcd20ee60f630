/*
 * Keys for values saved in the app's private SharedPreferences. Every key starts with
 * BASE_PREFERENCE, and SHARED_PREFERENCES names the preferences file itself rather than a stored
 * value. Utils.getTicket opens that file and reads TICKET.
 */
package br.field7;

/*
 * Armazenamento de identificadores de dados armazenados localmente.
 * Usado para salvar preferências no sistema
 */
public class AppPreferences {
    public static final String BASE_PREFERENCE = "br.field7.internacional.";
    /**
     * Passed as the file name to getSharedPreferences, not used as a key inside it.
     */
    public static final String SHARED_PREFERENCES = BASE_PREFERENCE + "SHARED_PREFERENCES";
    
    /* GCM */
    public static final String GCM_ENABLED = BASE_PREFERENCE+"GCM_ENABLED";
    
    /* FACEBOOOK */
    public static final String LAST_NAME = BASE_PREFERENCE+"LAST_NAME";
    /**
     * The stored suffix is "NAME", not "USER_NAME"; changing the string would leave previously
     * saved values unreachable.
     */
    public static final String USER_NAME = BASE_PREFERENCE+"NAME";
    public static final String CHECKED = BASE_PREFERENCE+"CHECKED";
    public static final String UID_FACEBOOK = BASE_PREFERENCE+"UID_FACEBOOK";
    public static final String NUM_CARTAO = BASE_PREFERENCE+"NUM_CARTAO";
    public static final String NUM_MATRICULA = BASE_PREFERENCE+"MATRICULA";
    public static final String TICKET = BASE_PREFERENCE+"TICKET";
    
    /* LOGGED, BIRTHDAY */
    public static final String BIRTHDAY = BASE_PREFERENCE+"BIRTHDAY";
    public static final String GENDER = BASE_PREFERENCE+"GENDER";
    public static final String EMAIL = BASE_PREFERENCE+"EMAIL";
    public static final String LOGGED = BASE_PREFERENCE+"LOGGED";
    
    /* LOCATION, USER_LOCATION */
    public static final String USER_LATITUDE = BASE_PREFERENCE+"USER_LATITUDE";
    public static final String USER_LONGITUDE = BASE_PREFERENCE+"USER_LONGITUDE";
    
}
