/*
 * Shows one game's check-in page, filling team and venue details from a JSON object and then, by
 * check-in status, showing a message, a countdown to opening or a start button. onCreateView must
 * run first, because loadFragment fills the view it inflates and reads the colors it loads. For a
 * scheduled opening, startCountDown starts a Timer whose task posts updateCountDown to the UI
 * thread once a minute. When the countdown passes zero, the timer is cancelled and enableCheckin
 * fades in the start button, which moves the enclosing ViewPager to page 1. finishCheckin swaps
 * that button for the finish button, and onDestroy cancels any running timer.
 */
package br.field7.internacional;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.field7.AppAttrib;
import br.field7.AppIntent;
import br.field7.Utils;
import br.field7.anim.Animator;
import br.field7.internacional.custom.BaseFragment;
import br.field7.internacional.custom.LoaderImage;
import br.field7.internacional.model.ResponseServiceAccess;
import br.field7.internacional.model.ResponseSocietyAccess;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckinStart extends BaseFragment  {

	private LoaderImage image;
	private RelativeLayout btnStart;
	private LinearLayout btnFinish;
	private BaseFragment fragmentParent;
	private JSONObject jsData;
	private Timer timer;
	/**
	 * Days, hours and minutes left until check-in opens, set from the service data and counted
	 * down by updateCountDown.
	 */
	private int dia, hora, minuto;
	private CustomTimerTask timertask;
	/**
	 * Timer period in milliseconds, 60,000, so the countdown moves one minute per tick.
	 */
	private static final int TIME_COUNTDOWN = 1000*60;
	private int colorRed, colorGray;

	 
	/**
	 * Leaves jsData null, so loadFragment returns without filling the page.
	 */
	public static CheckinStart newInstance() {
		CheckinStart f = new CheckinStart();

        return f;
    }

	/**
	 * The data is kept in fields, not in fragment arguments, so it is not restored with the
	 * fragment.
	 */
	public static CheckinStart newInstance(JSONObject jsData, BaseFragment fragmentParent) {
        CheckinStart f = new CheckinStart();
        f.jsData = jsData;
        f.fragmentParent = fragmentParent;
        return f;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
        this.container = container;
        
        // With no container there is nothing to attach to, so no layout is inflated.
        if (this.container == null) {
            return null;
        }
        else {
            view = inflater.inflate(R.layout.checkin_start, container, false); 
            colorRed = getResources().getColor(R.color.red);
            colorGray = getResources().getColor(R.color.gray);
            
            btnFinish = (LinearLayout) view.findViewById(R.id.finish_checkin);
            btnStart = (RelativeLayout) view.findViewById(R.id.start_checkin);
            
            btnFinish.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// The finish button starts an activity by the AppIntent.CENTRAL action.
					startActivity( new Intent(AppIntent.CENTRAL) );					
				}
			});
            
            // Built on the parent activity; its loader fetches the visiting team logo into the
            // view.
            image = new LoaderImage(parent);
        }
        return view;
	}

	@Override
	public void loadFragment() {
		// A page that the system restores has no game; the Checkin page builds new pages when it
		// loads again.
		if (jsData == null) {
			return;
		}
		try {
			// Carrega imagens
			image.loader.displayImage("http://www.media-host.example/svc/upload/times/" + jsData.getString(AppAttrib.Service.LOGO_TIME_VISITANTE), (ImageView)view.findViewById(R.id.logo_time_visitante));
			// Passing false makes the text gray.
			setTextAndColor((TextView)view.findViewById(R.id.nome_time_visitante), jsData.getString(AppAttrib.Service.NOME_TIME_VISITANTE), false);
			setTextAndColor((TextView)view.findViewById(R.id.cidade_time_visitante), jsData.getString(AppAttrib.Service.CIDADE_TIME_VISITANTE), false);
			((TextView)view.findViewById(R.id.estadio)).setText( jsData.getString(AppAttrib.Service.ESTADIO) );
			((TextView)view.findViewById(R.id.cidade)).setText(jsData.getString(AppAttrib.Service.CIDADE));

			// A missing or non-numeric status throws JSONException, which skips the switch and the
			// entry animations.
			int status = jsData.getInt(AppAttrib.Service.CHECKIN_STATUS);
			
			/**
			 * 1-DESABILITADO MOBILE
			 * 2-AINDA NÃO DISPONIVEL
			 * 3-ABERTURA PROGRAMADA
			 * 4-CHECK ABERTO
			 * 5-CHECK ENCERRADO
			 */  
			switch (status) {
			case AppAttrib.Service.CheckinStatus.DesabilitadoMobile: // Desabilitado mobile
				setMessageCheckin( getString(R.string.checkin_disabled_mobile) );
				break;
			case AppAttrib.Service.CheckinStatus.FechadoSemData: // Não disponível
				setMessageCheckin( parent.getResources().getString(R.string.checkin_not_available) );
				break;
			case AppAttrib.Service.CheckinStatus.FechadoComData: // Abertura programada: mostra a contagem regressiva
				// The difference to the opening date arrives as a '#'-separated string, read as
				// days, hours and minutes; for example "2#5#30" gives 2 days, 5 hours, 30 minutes.
				String mGetDiff = Utils.getDifferenceToday(parent.getApplicationContext(), Utils.wcfToDate(jsData.getString(AppAttrib.Service.DATE_START_CHECKIN)) );
				
				String[] arrDate = mGetDiff.split("#");
				
				dia = Integer.parseInt(arrDate[0]); // dias
				hora = Integer.parseInt(arrDate[1]); // horas
				minuto = Integer.parseInt(arrDate[2]); // minutos
				
				setTextAndColor((TextView)view.findViewById(R.id.dias), dia);
				setTextAndColor((TextView)view.findViewById(R.id.horas), hora);
				setTextAndColor((TextView)view.findViewById(R.id.minutos), minuto);

				// Countdown shown and start button hidden; enableCheckin reverses this when the
				// count ends.
				view.findViewById(R.id.countdown_checkin).setVisibility(View.VISIBLE);
				view.findViewById(R.id.start_checkin).setVisibility(View.GONE);
				
				startCountDown();
				break;
				
			// The click handler casts the container to ViewPager, so this fragment must be hosted
			// as a ViewPager page.
			case AppAttrib.Service.CheckinStatus.Aberto: // Mostro o botão para iniciar o checkin
				view.findViewById(R.id.start_checkin).setVisibility(View.VISIBLE);
				view.findViewById(R.id.countdown_checkin).setVisibility(View.GONE);
				
				view.findViewById(R.id.start_checkin).setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						((ViewPager)container).setCurrentItem(1);
					}
				});
				
				break;
				
			case AppAttrib.Service.CheckinStatus.Encerrado: // Check-In Finalizado
				setMessageCheckin(getString(R.string.checkin_finished));
				break;
				
			// Any unknown status shows the same message as mobile check-in disabled.
			default:
				setMessageCheckin(getString(R.string.checkin_disabled_mobile));
				break;
			} 
			
			// Anima os componentes da tela
        	final Handler h = new Handler();
        	
        	// The Handler posts to the calling thread's looper, and the four animations start 100,
        	// 200, 300 and 350 ms later, one after another.
        	h.postDelayed(new Runnable() {
        		public void run() {
        			Animator.zoomIn(view.findViewById(R.id.anim_time_casa), 1F );
        		}
        	}, 100);

        	h.postDelayed(new Runnable() {
        		public void run() {
        			Animator.zoomIn(view.findViewById(R.id.anim_time_visitante), 1F);
        		}
        	}, 200);
        	
        	h.postDelayed(new Runnable() {
        		public void run() {
        			Animator.fadeInUp(view.findViewById(R.id.anim_local_jogo), Animator.DEFAULT);
        		}
        	}, 300);
        	
            h.postDelayed(new Runnable() {
        		public void run() {
        			Animator.fadeInUp(view.findViewById(R.id.footer_checkin), Animator.DEFAULT);
        		}
        	}, 350);
	    	
		} catch (JSONException e) {			
			// The error is only printed, so the page keeps whatever was filled before the failure.
			e.printStackTrace();
		} 
	}
	
	/**
	 * Exibe a mensagem conforme o status retornado pelo serviço
	 * @param message
	 */
	public void setMessageCheckin(String message) {
		((TextView)view.findViewById(R.id.lbl_checkin_start)).setText(message);
		// Only the message and countdown visibility change; the start button keeps its state.
		view.findViewById(R.id.msg_checkin_start).setVisibility(View.VISIBLE);
		view.findViewById(R.id.countdown_checkin).setVisibility(View.GONE);
	}
	
	/**
	 * Verifica se o checkin está habilitado conforme a data de abertura
	 * @param dateStartCheckin
	 * @return
	 */
	public boolean checkinEnabled(String dateStartCheckin) {
		boolean result = false;
		
		// The literal text "null" means no opening date and yields false.
		if (!dateStartCheckin.equals("null")) {
			Calendar c = Calendar.getInstance();
			// Takes the digits between "(" and the five characters before ")", dropping a +hhmm
			// offset; for "/Date(1000-0300)/" it reads 1000 ms since the epoch.
			c.setTime(new Date(Long.valueOf(dateStartCheckin.substring(dateStartCheckin.indexOf("(") + 1, dateStartCheckin.indexOf(")") - 5)) ));
			
			Calendar s = Calendar.getInstance();
	
			// True when the opening time is now or already past.
			if ((c.getTimeInMillis() - s.getTimeInMillis()) <= 0) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Inicia o contador 
	 */
	public void startCountDown() {
		// Configura o timer
		timertask = new CustomTimerTask();
        timer = new Timer();
        // Delay 0 makes the first tick run at once, so the shown minutes drop by one as soon as
        // counting starts.
        timer.schedule(timertask, 0, TIME_COUNTDOWN);
	}
	
	/**
	 * The countdown ends with the page, whether the screen closes or a reload replaces the page.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer exists only if the countdown status was loaded.
		if (timer != null) {
			timer.cancel();
		}
	}
	
	/**
	 * Atualiza o contador
	 */
	public void updateCountDown() {
		// Each unit borrows from the next: 1d 0h 0m becomes 0d 23h 59m. From 0d 0h 0m the next
		// tick takes all three below zero, so check-in opens one minute after 00:00:00 is shown.
		if (--minuto == -1) {
			minuto = 59;			
			if (--hora == -1) {
				hora = 23;				
				if (--dia == -1) {
					// Stops later ticks; this tick still redraws the zeros below.
					timer.cancel();				
					dia = hora = minuto = 0;
					
					enableCheckin();
				}
			}
		}
		
		// Redrawn every tick, so units still above zero stay red.
		setTextAndColor((TextView)view.findViewById(R.id.dias), dia);
		setTextAndColor((TextView)view.findViewById(R.id.horas), hora);
		setTextAndColor((TextView)view.findViewById(R.id.minutos), minuto);
	}
	
	/**
	 * Habilita o botão de check-in
	 */
	public void enableCheckin() {
		// The countdown fades out, and the start button's fade-in and click handler are posted 400
		// ms later.
		Animator.fadeOut(view.findViewById(R.id.countdown_checkin), Animator.DEFAULT);
		
		final Handler h = new Handler();
        h.postDelayed(new Runnable() {
    		public void run() {
    			Animator.fadeInUp(btnStart, Animator.DEFAULT);    			
    			btnStart.setOnClickListener(new View.OnClickListener() {				
    				@Override
    				public void onClick(View v) {
    					((ViewPager)container).setCurrentItem(1);
    				}
    			});
    		}
    	}, 400);
	}
	
	/**
	 * Finaliza o checkin
	 */
	public void finishCheckin() {
		// Alpha 0, GONE and a null listener together keep the start button from showing or
		// responding.
		btnStart.setAlpha(0);
		btnStart.setVisibility(View.GONE);
		btnStart.setOnClickListener(null);
		
		Animator.fadeInUp(btnFinish, Animator.DEFAULT);
		btnFinish.setVisibility(View.VISIBLE);
		// Raised above overlapping siblings so the finish button receives clicks.
		btnFinish.bringToFront();
	}

	/**
	 * TimerTask
	 */
	class CustomTimerTask extends TimerTask {	 

        /**
         * Timer runs this on its own background thread, so view changes are passed to the UI
         * thread.
         */
        public void run() {
			
			// roda o método na thread do app, caso contrario podemos ter problemas
			parent.runOnUiThread(new Runnable() {                
                public void run() {                	
                	updateCountDown();
                }
            });
        }
    }
	
	/**
	 * This page makes no service calls.
	 */
	@Override
	public void accessComplete(ResponseServiceAccess response) {}

	@Override
	public void sendView() {}

	/**
	 * Altera a cor do textView conforme o valor (maior que zero fica vermelho)
	 * @param textview
	 * @param text
	 */
	public void setTextAndColor(TextView textview, int text) {
		// A value of 5 is shown red, 0 gray; the text is padded to two characters by
		// Utils.padLeft.
		textview.setTextColor( (text>0)?(colorRed):(colorGray) );
		textview.setText(Utils.padLeft(text + "", 2));
	}

	@Override
	public void accessSocietyComplete(ResponseSocietyAccess response) {}


	/**
	 * Red when compare is true; the callers here pass false, giving gray.
	 */
	public void setTextAndColor(TextView textview, String text, boolean compare) {
		textview.setTextColor( (compare)?(colorRed):(colorGray) );
		textview.setText(text);
	}
	
}
