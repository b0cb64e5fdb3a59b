/*
 * Runs one HTTPS request on a background thread and dispatches the JSON response to whatever the
 * requested path belongs to. The constructor builds the URI from a fixed scheme and host, the path
 * and the query parameters. doInBackground sends the request with the stored access token, saves
 * any token the response returns, reads the status and body, and then calls onPostExecute1
 * directly on that same thread. onPostExecute1 handles each status for each path and hands the
 * data to the matching container, controller or settings singleton. It then shows any error text
 * in a dialog and hides the progress bar. Paths that need a container require its setter to be
 * called before execute.
 */
package obrano.msreport;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

import java.util.Map;

import javax.net.ssl.SSLContext;

import obrano.msreport.mainActivityPackage.MainActivity;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RestFulCall extends AsyncTask<Void, String, String> {

	private String path;
	private String method;

	private String scheme = "https";
	private String authority = "reports.example";

	private Uri uri;

	/**
	 * Stays null until a request has actually been sent.
	 */
	HttpResponse response = null;
	private int responseCode;
	private String responseMessage;
	/**
	 * Set by a failed request or by an error status; at the start of onPostExecute1 it selects the
	 * connection-error message.
	 */
	private boolean errorRequest = false;
	Map<String,String> parametriAccesso;

	private Activity activity;
	/**
	 * An empty message means no dialog; any text set along the way is shown at the end.
	 */
	String dialogMessage = "";
    /**
     * Copied from the parameters so the date-based containers receive the same date that was
     * requested.
     */
    String dataSelezionata = null;
	private TopTenDataContainer topTenDataContainer=null;
	private RepCassaDataContainer repCassaDataContainer=null;
	private MediaScontriniDataContainer mediaScontriniDataContainer=null;



	ProgressBar progressBar;
	/**
	 * Static, so shared by every instance; true from the start of doInBackground until the
	 * handling in onPostExecute1 ends.
	 */
	public static boolean isRunning;

	/**
	 * progress may be null. The parameters are appended in the map's iteration order, which a
	 * HashMap does not fix.
	 */
	public RestFulCall(String path, Activity activity, String method,
			Map<String, String> parametriAcc,ProgressBar progress) {

		this.progressBar = progress;

		Uri.Builder builder = new Uri.Builder();
		this.path = path;
		builder.scheme(scheme).authority(authority).appendPath(this.path);
		if (parametriAcc != null) {
			// Kept only when parameters were given; the login branch later reads the credentials
			// from it.
			this.parametriAccesso=parametriAcc;
			for (String key : parametriAcc.keySet()) {
				String value = parametriAcc.get(key);

                if (key.equals("dataSelezionata")){
                    dataSelezionata = value;
                }

				builder.appendQueryParameter(key, value);
			}
		}

		uri = builder.build();
		this.activity = activity;
		this.method = method;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Clears the shared completion flag on the UI thread before the background work starts;
		// every exit path of onPostExecute1 sets it back to true.
		VenditePeriodoDataContainer.isDone=false;
	}

	public void setTopTenDataContainer(TopTenDataContainer topTenDataContainer) {
		this.topTenDataContainer = topTenDataContainer;
	}

	public void setRepCassaDataContainer(
			RepCassaDataContainer repCassaDataContainer) {
		this.repCassaDataContainer = repCassaDataContainer;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			isRunning=true;
			//*************SSL
			HttpClientBuilder clientBuilder = HttpClientBuilder.create();
			// Passing nulls to init makes the TLS context use the default key managers, trust
			// managers and random source.
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(null, null, null);
			SSLConnectionSocketFactory factory = new SSLConnectionSocketFactory(ctx,
					SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			clientBuilder.setSSLSocketFactory(factory);
			// Only the https scheme is registered, so the single-connection manager serves https
			// targets only.
			Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
					.register("https", factory).build();
			BasicHttpClientConnectionManager basicHttpClientConnectionManager = new BasicHttpClientConnectionManager(
					registry);
			clientBuilder.setConnectionManager(basicHttpClientConnectionManager);
			HttpClient httpclient = clientBuilder.build();
			//************FINE SSL
			HttpHost target = new HttpHost(uri.getHost(), 443, uri.getScheme());

			if (method.equals("POST")) {
				HttpPost httppost = new HttpPost(uri.toString());

				httppost.setHeader("Content-type", "application/json");
				httppost.setHeader("Accept", "application/json");

				response = httpclient.execute(target, httppost);
			} else if (method.equals("DELETE")) {
				HttpDelete httpdelete = new HttpDelete(uri.toString());
			} else if (method.equals("GET")) {
				HttpGet httpget = new HttpGet(uri.toString());
				// The token kept in the settings singleton is sent as a custom access_token
				// header.
				httpget.addHeader("access_token", CurrentSettingSingleton.getInstance().getAccessToken());
				httpget.setHeader("Content-type", "application/json");
				httpget.setHeader("Accept", "application/json");
				response = httpclient.execute(target, httpget);
			}


			// When the response carries an access_token header, its first value replaces the
			// stored token for the next request; when it is missing, a warning is queued for the
			// dialog.
			if (response.getHeaders("access_token").length > 0){
				CurrentSettingSingleton.getInstance().setAccessToken(response.getHeaders("access_token")[0].getValue());
			} else {
				dialogMessage = "Errore access token non restituito";
			}

			responseCode = response.getStatusLine().getStatusCode();
			// The whole body is read into a string here, because onPostExecute1 parses it later.
			responseMessage = EntityUtils.toString(response.getEntity());
			// The response is handled on this background thread rather than in onPostExecute, so
			// containers receive their data before doInBackground returns. A caller waiting on
			// get() therefore sees the results already applied.
			onPostExecute1(path);


		} catch (Exception e) {
			e.printStackTrace();
			errorRequest = true;
			// 999 marks that no usable response was obtained; onPostExecute1 still runs so the
			// flags are reset and the error is shown.
			responseCode = 999;

            VenditePeriodoDataContainer.isDone = true;
			onPostExecute1(path);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Clears the running flag again on the UI thread once the task has finished.
		isRunning=false;

	}

	// Handles the server response according to the called path
	protected void onPostExecute1(String result) {
		// The argument is the request path, not a result string.
		path=result;


			if (!errorRequest) {
				try {
					// The body must be a JSON object; a parse failure goes to the catch below and
					// its message becomes the dialog text.
					JSONObject jObj = new JSONObject(responseMessage);
					if (path.equals("msapp/login")){

						// A login only succeeds on 201; 404 and 500 show the body's error text,
						// and any other status is passed over silently.
						switch (responseCode) {

							case 404:
							dialogMessage = jObj.getString("ErrorReasonInfo");
							errorRequest = true;
							break;
							case 500:
								dialogMessage= jObj.getString("Message");
								errorRequest = true;
								break;
							case 201:
								CurrentSettingSingleton.getInstance().inizializza(jObj.getJSONObject("Data"));

								// Skips saving and navigation when the login screen is already
								// closing.
								if (!activity.isFinishing()) {
									SharedPreferences.Editor paramUtenteCorrente = PreferenceManager.getDefaultSharedPreferences(activity).edit();

									String DatabaseCorrente = parametriAccesso.get("Database");
									String userNameCorrente = parametriAccesso.get("userName");
									String passWordCorrente = parametriAccesso.get("passWord");

									paramUtenteCorrente.putString("Database",DatabaseCorrente);
									paramUtenteCorrente.putString("userName",userNameCorrente);
									paramUtenteCorrente.putString("passWord",passWordCorrente);
									// commit writes synchronously, which blocks only this
									// background thread.
									paramUtenteCorrente.commit();


									Intent i = new Intent(activity,
											MainActivity.class);
									activity.startActivity(i);
									// Finishing after starting MainActivity removes the login
									// screen from the back stack.
									activity.finish();
								}
							break;
						}
					}

					if (path.equals("msapp/RepVenditePeriodo")){
						switch (responseCode) {
							case 400:
								dialogMessage = jObj.getString("ErrorReasonInfo");
								errorRequest = true;
								break;
							case 200:
								JSONArray dataArray=new JSONArray();
								// A 200 with a non-empty ErrorReasonInfo still updates the
								// container, but with an empty array, so the previous rows are
								// replaced.
								if (!jObj.getString("ErrorReasonInfo").isEmpty()){

								}
								else {
									dataArray = jObj.getJSONArray("Data");
								}
								VenditePeriodoDataContainer.getInstance().setDati(dataArray, dataSelezionata);
								// Defaults the sort criterion to "V" the first time data arrives
								// with none chosen.
								if (VenditePeriodoDataContainer.getInstance().getCriterio()
										.equals(""))
									VenditePeriodoDataContainer.getInstance().setCriterio("V");

								break;
							case 500:
								// A 500 joins Message and ExceptionMessage into the dialog text
								// but leaves errorRequest unchanged.
								dialogMessage= jObj.getString("Message")
										.concat(" ")
										.concat(jObj.getString("ExceptionMessage"));
								break;

						}
					}
					if (path.equals("msapp/RepVendite")){
						switch (responseCode) {
							case 400:
								dialogMessage = jObj.getString("ErrorReasonInfo");
								errorRequest = true;
								break;
							case 200:
								if (!jObj.getString("ErrorReasonInfo").isEmpty()){
									if (path.equals("msapp/RepVendite")) {
										ElencoVenditeController.setDati(new JSONArray());
									}

								}
								else {
									if (path.equals("msapp/RepVendite")) {
										ElencoVenditeController.setDati(jObj.getJSONArray("Data"));
									}
								}

								break;
							case 500:
								dialogMessage= jObj.getString("Message")
										.concat(" ")
										.concat(jObj.getString("ExceptionMessage"));
								break;

						}
					}
					// The criterion defaults to "V" only when real data arrives, not when the
					// empty array is passed.
					if (path.equals("msapp/RepVenditeOperatore")){
						switch (responseCode) {
							case 400:
								dialogMessage = jObj.getString("ErrorReasonInfo");
								errorRequest = true;
								break;
							case 200:
								if (!jObj.getString("ErrorReasonInfo").isEmpty()){
									if (path.equals("msapp/RepVenditeOperatore")) {

										VenditeOperatoreDataContainer.getInstance().setDati(
												new JSONArray(), dataSelezionata);
									}

								}
								else {
									if (path.equals("msapp/RepVenditeOperatore")) {
										VenditeOperatoreDataContainer.getInstance().setDati(
												jObj.getJSONArray("Data"), dataSelezionata);
										if (VenditeOperatoreDataContainer.getInstance().getCriterio()
												.equals(""))
											VenditeOperatoreDataContainer.getInstance().setCriterio("V");

									}
								}

								break;
							case 500:
								dialogMessage= jObj.getString("Message")
										.concat(" ")
										.concat(jObj.getString("ExceptionMessage"));
								break;

						}
					}
					if (path.equals("msapp/RepVenditeTopTen")){
						switch (responseCode) {
							case 400:
								dialogMessage = jObj.getString("ErrorReasonInfo");
								errorRequest = true;
								break;
							case 200:
								if (!jObj.getString("ErrorReasonInfo").isEmpty()){
									// Relies on setTopTenDataContainer having been called before
									// execute.
									this.topTenDataContainer.setDati(
											new JSONArray());

								}
								else {
									this.topTenDataContainer.setDati(
											jObj.getJSONArray("Data"));
								}

								break;
							case 500:
								dialogMessage= jObj.getString("Message")
										.concat(" ")
										.concat(jObj.getString("ExceptionMessage"));
								break;

						}
					}
					if (path.equals("msapp/RepCassa")){
						switch (responseCode) {
							case 400:
								dialogMessage = jObj.getString("ErrorReasonInfo");
								errorRequest = true;
								break;
							case 200:
								if (!jObj.getString("ErrorReasonInfo").isEmpty()){

									if (path.equals("msapp/RepCassa")) {
										// Calls back into the container set with
										// setRepCassaDataContainer; anything setDati throws is
										// caught below and shown.
										repCassaDataContainer.setDati(new JSONArray());

									}

								}
								else {

									if (path.equals("msapp/RepCassa")) {
										repCassaDataContainer.setDati(jObj.getJSONArray("Data"));
									}
								}

								break;
							case 500:
								dialogMessage= jObj.getString("Message")
										.concat(" ")
										.concat(jObj.getString("ExceptionMessage"));
								break;

						}
					}
					if (path.equals("msapp/RepScontrini")){
						switch (responseCode) {
							case 400:
								dialogMessage = jObj.getString("ErrorReasonInfo");
								errorRequest = true;
								break;
							case 200:
								if (!jObj.getString("ErrorReasonInfo").isEmpty()){

									if (path.equals("msapp/RepScontrini")) {
										// Relies on setMediaScontriniDataContainer having been
										// called before execute.
										mediaScontriniDataContainer.setDati(new JSONArray());

									}

								}
								else {

									if (path.equals("msapp/RepScontrini")) {
										mediaScontriniDataContainer.setDati(jObj.getJSONArray("Data"));
									}
								}

								break;
							case 500:
								dialogMessage= jObj.getString("Message")
										.concat(" ")
										.concat(jObj.getString("ExceptionMessage"));
								break;

						}
					}
					if (path.equals("msapp/PuntiVenditaAziendaUtente")){
						switch (responseCode) {
							// Any status other than 201 is treated as a failure, and only a
							// non-empty ErrorReasonInfo turns it into a dialog.
							case 201:
								CurrentSettingSingleton.getInstance().settaPuntiVendita(
										jObj.getJSONArray("Data"));
								break;
							default:
								if (! jObj.getString("ErrorReasonInfo").isEmpty()){
									dialogMessage=jObj.getString("ErrorReasonInfo");
								}

						}
					}

					VenditePeriodoDataContainer.isDone = true;
				} catch (Exception e) {
					errorRequest = true;
					e.printStackTrace();
					VenditePeriodoDataContainer.isDone = true;
					dialogMessage = e.getMessage();
				}
				VenditePeriodoDataContainer.isDone = true;
			} else {
				VenditePeriodoDataContainer.isDone = true;
				// Reached only when the request itself failed, so any earlier warning is replaced
				// by the connection-error text.
				dialogMessage = "ERRORE DI CONNESSIONE AL SERVER";
			}

			// Any non-empty message gets a dialog, including the missing-token warning on an
			// otherwise successful call.
			if (!dialogMessage.isEmpty()){

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// An AlertDialog for an activity that is finishing would have no window to
						// attach to, so it is skipped.
						if (!activity.isFinishing()){
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							// Chain together various setter methods to set the dialog characteristics
							builder.setTitle("MS Report")
                                    .setMessage(dialogMessage)
									.setNegativeButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
											// User clicked OK button
											dialog.cancel();
										}
									});

							// Get the AlertDialog from create()
							AlertDialog dialog = builder.create();
							dialog.show();
						}

					}
				});
			}

			// The bar is optional; when one was supplied it is hidden on the UI thread whatever
			// the outcome.
			if (progressBar!=null)
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
					}
				});
		// Both shared flags are cleared on every exit, success or failure, so anything watching
		// them is not left waiting.
		isRunning=false;
		VenditePeriodoDataContainer.isDone = true;
	}

	public void setMediaScontriniDataContainer(MediaScontriniDataContainer mediaScontriniDataContainer) {
		this.mediaScontriniDataContainer = mediaScontriniDataContainer;
	}
}
