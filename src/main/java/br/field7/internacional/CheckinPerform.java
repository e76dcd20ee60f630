/*
 * Runs the member check-in form. validateInput requires all three fields, executeCheckin shows the
 * loader and sends the entries through TaskSocietyAccess, and accessSocietyComplete routes the
 * reply. A successful reply is XML whose result element holds a second XML document: xmlParser
 * finds that text, and xmlDocParser reads either an error block or a response block into the
 * fields. Success shows a popup and returns the pager to the start page; error codes 2 and 3 keep
 * the form with a message, and any other failure shows the fail view.
 */
package br.field7.internacional;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.field7.AppAttrib;
import br.field7.AppConfig;
import br.field7.AppURL;
import br.field7.Utils;
import br.field7.internacional.adapter.BaseFragmentAdapter;
import br.field7.internacional.custom.BaseFragment;
import br.field7.internacional.custom.CustomPop;
import br.field7.internacional.custom.TaskSocietyAccess;
import br.field7.internacional.model.DataCheckin;
import br.field7.internacional.model.ResponseServiceAccess;
import br.field7.internacional.model.ResponseSocietyAccess;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CheckinPerform extends BaseFragment {
	
	/**
	 * The page that owns this form, set only by newInstance; its retry view is shown when there is
	 * no connection.
	 */
	private BaseFragment fragmentParent;
	
	private TaskSocietyAccess wsSociety;
	
	/**
	 * Filled by xmlDocParser, which resets checkinSuccess, errorCode and errorMessage on each
	 * reply; portao, portaoDesc and nomeSocio keep earlier values when a reply lacks them.
	 */
	private boolean checkinSuccess = false;
	
	private int errorCode;
	private String errorMessage;
	
	private DataCheckin data;
	
	private String portao;
	private String portaoDesc;
	
	private String nomeSocio;
	
	public static CheckinPerform newInstance(BaseFragment f) {
		CheckinPerform fragment = new CheckinPerform();
		
		fragment.fragmentParent = f;
		
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inf, ViewGroup cont, Bundle savedInstanceState) {
		inflater = inf;
		container = cont;

		if (container == null) {
			return null;

		} else {
			view = inflater.inflate(R.layout.checkin_perform, container, false);
			
			// Cancel returns the pager to the start page; this casts container, so the page must
			// sit inside a ViewPager.
			view.findViewById(R.id.cancel_checkin).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((ViewPager) container).setCurrentItem(0);
				}
			});
			
			view.findViewById(R.id.confirm_checkin).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					executeCheckin();
				}
			});
			
			return view;
		}
	}
	
	@Override
	public void accessComplete(ResponseServiceAccess response) {
		
	}
	
	@Override
	public void accessSocietyComplete(ResponseSocietyAccess response) {
		
		Utils.debug(response.getStatus() + " : " + response.getStatusText());
		
		if(response.getStatus() == -1) {
			fragmentParent.showNoConnectionView();
		}else if(response.getStatus() == AppConfig.RESPONSE_SUCCESS) {
			xmlParser(response.getContent());
		}else {
			showCheckinFail();
		}
		
		// Runs after every branch, so the loader shown by executeCheckin is gone whatever the
		// outcome.
		hideLoaderTask();
	}

	@Override
	public void loadFragment() {
		view.findViewById(R.id.checkin_fail).setVisibility(View.GONE);
		view.findViewById(R.id.checkin_perform).setVisibility(View.VISIBLE);
	}
	
	@Override
	public void sendView() {
		parent.sendViewStart("Tela do Check-in");
	}
	
	public void executeCheckin() {
		if(validateInput()) {
			showLoaderTask();

			data = new DataCheckin();
			data.setMatricula(((EditText) view.findViewById(R.id.matricula)).getText().toString());
			
			// The card number goes through Utils.padLeft with width 10 before sending; the other
			// two fields are sent as typed, untrimmed.
			data.setCartao(Utils.padLeft(((EditText) view.findViewById(R.id.cartao)).getText().toString(), 10));
			
			data.setSenha(((EditText)view.findViewById(R.id.senha)).getText().toString());
			
			wsSociety = new TaskSocietyAccess(this, AppURL.Society.CheckInColoradoJogosTestes);
			
			wsSociety.setData(data);
			wsSociety.execute();
		}
	}
	
	public void showLoaderTask() {
		view.findViewById(R.id.loader).setVisibility(View.VISIBLE);
	}
	
	public void hideLoaderTask() {
		view.findViewById(R.id.loader).setVisibility(View.GONE);
	}
	
	public void showCheckinFail() {
		view.findViewById(R.id.checkin_perform).setVisibility(View.GONE);
		view.findViewById(R.id.checkin_fail).setVisibility(View.VISIBLE);
	}
	
	public void xmlParser(String sXml) {
		XmlPullParser xpp = Xml.newPullParser();
		boolean findResult = false;
		
		try {
		  xpp.setInput(new StringReader(sXml));
		  int eventType = xpp.getEventType();
		  
		  // The loop stops at the first matching element, so any later ones are ignored.
		  while (eventType != XmlPullParser.END_DOCUMENT && !findResult) {
		   switch (eventType){
		    case XmlPullParser.START_TAG:
		     // O conteúdo de "result" é um XML que é analisado à parte
		     if(xpp.getName().toLowerCase().equals(AppAttrib.Society.RESULT)){
		      // next steps onto the node after the start tag; only its text is parsed, and
		      // findResult is set even if that inner parse fails.
		      xpp.next();
		      
		      xmlDocParser(xpp.getText());
		      
		      findResult = true;
		     }
		    break;
		   }   
		   eventType = xpp.next();
		  }
		} catch (XmlPullParserException e) {
		 e.printStackTrace();
		} catch (IOException e) {
		 e.printStackTrace();
		}
		
		// A reply that can't be read, or has no result, shows the fail view.
		if(!findResult) {
			showCheckinFail();
		}
	}
	
	public void xmlDocParser(String sXml) {
		Document doc = null;
		
		// Each reply starts from a failure with no code or message, so nothing from an earlier
		// attempt is shown again.
		checkinSuccess = false;
		errorCode = 0;
		errorMessage = null;
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setExpandEntityReferences(false);
		
		try {
			DocumentBuilder db = factory.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(sXml));
			doc = db.parse(is);
		}catch(ParserConfigurationException e) {
			e.printStackTrace();
		}catch(SAXException e) {
			e.printStackTrace();
		}catch(IOException e) {
			e.printStackTrace();
		}
		
		// If parsing failed, doc is null and the failure branch shows the fail view with no
		// message.
		if(doc != null) {
			NodeList resp;

			// An error element takes precedence: its children are read and checkinSuccess stays
			// false; otherwise the first response element is read and counts as success.
			if(doc.getElementsByTagName(AppAttrib.Society.ERROR).getLength() > 0) {
				resp = doc.getElementsByTagName(AppAttrib.Society.ERROR).item(0).getChildNodes();
			}else {
				checkinSuccess = true;
				resp = doc.getElementsByTagName(AppAttrib.Society.RESPONSE).item(0).getChildNodes();
			}
			
			String nodeName;
			int length = resp.getLength();
			
			 for (int i = 0; i < length; i++) {
				 // Only element children count; text and whitespace nodes between them are
				 // skipped. Names are compared in lower case, and each match overwrites its field,
				 // so a repeated tag keeps its last value.
				 if(resp.item(i).getNodeType() == Node.ELEMENT_NODE) {
					 nodeName = resp.item(i).getNodeName().toLowerCase();
					 
					 if(nodeName.equals(AppAttrib.Society.ERROR_CODE)) {
						 errorCode = Integer.parseInt(resp.item(i).getTextContent());
					 }else if(nodeName.equals(AppAttrib.Society.ERROR_MESSAGE)) {
						 errorMessage = resp.item(i).getTextContent();
					 }else if(nodeName.equals(AppAttrib.Society.PORTAO)) {
						 portao = resp.item(i).getTextContent();
					 }else if(nodeName.equals(AppAttrib.Society.PORTAO_DESC)) {
						 portaoDesc = resp.item(i).getTextContent();
					 }else if(nodeName.equals(AppAttrib.Society.NOME_SOCIO)) {
						 nomeSocio = resp.item(i).getTextContent();
					 }
					 
					 Utils.debug(nodeName + ": " + resp.item(i).getTextContent());
				 }
			}
		}
		
		if(checkinSuccess) {
			CustomPop.checkinSuccess(parent, nomeSocio, portao, portaoDesc);
			
			// After 500 ms the pager returns to page 0 and the start page's finishCheckin runs;
			// this relies on page 0 of the adapter being a CheckinStart.
			new Handler().postDelayed(new Runnable() {
		        @Override
		        public void run() {
		        	((ViewPager) container).setCurrentItem(0);
		        	
		        	((CheckinStart) ((BaseFragmentAdapter) ((ViewPager) container).getAdapter()).getItem(0)).finishCheckin();
		        }
		    }, 500);
		}else {
			
			// Tratamento de erros
			if(errorCode == 2 || errorCode == 3) {
				parent.showMessage(errorMessage);
				hideLoaderTask();
			}else {
				((TextView) view.findViewById(R.id.msg_erro_checkin)).setText(errorMessage);
				showCheckinFail();
			}
		}
	}
	
	public boolean validateInput() {
		boolean valid = true;
		
		// Checks stop at the first field that is empty after trimming, so one message is shown
		// however many fields are blank.
		if(((EditText) view.findViewById(R.id.matricula)).getText().toString().trim().length() == 0) {
			parent.showMessage(getString(R.string.populate_fields));
			valid = false;
		}else if(((EditText) view.findViewById(R.id.cartao)).getText().toString().trim().length() == 0) {
			parent.showMessage(getString(R.string.populate_fields));
			valid = false;
		}else if(((EditText) view.findViewById(R.id.senha)).getText().toString().trim().length() == 0) {
			parent.showMessage(getString(R.string.populate_fields));
			valid = false;
		}
		
		return valid;
	}

}
