/*
 * Runs blocking HTTP GET and POST requests with Apache HttpClient and checks network state through
 * ConnectivityManager. Each fetch builds a fresh client with 10-second timeouts and calls one of
 * two getRequest overloads. It reads the whole body into memory and shuts the client down in a
 * finally block. As a result, the returned streams are in-memory copies and outlive the
 * connection. Only a 200 response yields a body. The getString variants decode the bytes with the
 * given charset, or UTF-8 when none is given.
 */
package com.sytalio.forum.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sytalio.forum.util.log.IWLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 用于网络访问操作  
 */
public class HttpUtils {

	/**
	 * Built eagerly when the class loads, and shared by every caller through getInst.
	 */
	private static HttpUtils _inst = new HttpUtils();
	public static final String tag = HttpUtils.class.getSimpleName();
	
	public static HttpUtils getInst(){
		return _inst;
	}
	
	private HttpUtils(){
		
	}
	
	/**
	 * 根据给点URL获得文本内容
	 * @param URL
	 * @return
	 */
	public String getString(Context context, String URL, String encoding) throws Exception{
		// A null or blank encoding falls back to utf-8. For example, "  " becomes "utf-8".
		if(encoding == null || encoding.trim().length() == 0)
			encoding = "utf-8";
		return new String(getBytes(context, URL), encoding);
	}
	
	public byte[] getBytes(Context context, String URL) throws Exception{
		byte[] bs = null;
		DefaultHttpClient httpClient = buildClient(context);
		try
		{
			// The five-argument overload runs here with isPost false, so this is a plain GET and
			// the null body is never read.
			HttpEntity he = getRequest(URL, null, context, false, httpClient);
			bs = EntityUtils.toByteArray(he);
		}
		finally
		{
			// Shutting down releases the per-call client's connections. The body has already been
			// copied into bs by then.
			if(httpClient != null) httpClient.getConnectionManager().shutdown();
		}
		return bs;
	}
	
	public InputStream getInputStream(Context context, String URL) throws Exception{
		InputStream is = null;
		DefaultHttpClient httpClient = buildClient(context);
		try
		{
			// A null entity from an empty URL or a non-200 status throws IllegalArgumentException on
			// the next line. The body is read before the client is shut down below.
			HttpEntity he = getRequest(URL, null, context, false, httpClient);
			is = new ByteArrayInputStream(EntityUtils.toByteArray(he));
		}
		finally
		{
			if(httpClient != null) httpClient.getConnectionManager().shutdown();
		}
		return is;
	}
	
	/**
	 * 通过用户POST方法从给定URL中获得字符串
	 * @param context
	 * @param URL
	 * @param post
	 * @return
	 */
	public String getString(Context context, String URL, Map<String, String> post, String encoding) throws Exception{
		if(encoding == null || encoding.trim().length() == 0)
			encoding = "utf-8";
		return new String(getBytes(context, URL, post), encoding);
	}
	
	public byte[] getBytes(Context context, String URL, Map<String, String> post) throws Exception{
		byte[] bs = null;
		DefaultHttpClient httpclient = buildClient(context);
		try {
			// The four-argument overload sends the map as a URL-encoded form POST.
			HttpEntity he = getRequest(URL, post, context, httpclient);
			bs = EntityUtils.toByteArray(he);
		} finally {				
			  if(httpclient != null) httpclient.getConnectionManager().shutdown(); 
		}
		return bs;
	}
	
	public InputStream getInputStream(Context context, String URL, Map<String, String> post) throws Exception{
		InputStream is = null;
		DefaultHttpClient httpclient = buildClient(context);
		try {
			HttpEntity he = getRequest(URL, post, context, httpclient);
			is = new ByteArrayInputStream(EntityUtils.toByteArray(he));
		} finally {				
			  if(httpclient != null) httpclient.getConnectionManager().shutdown(); 
		}
		return is;
	}
	
	/**
	 * Sends either a raw string body by POST or a GET, depending on isPost. It returns null for a
	 * null or empty URL, or for any status other than 200.
	 */
	private HttpEntity getRequest(String URL, String post, Context context,
			boolean isPost, DefaultHttpClient httpclient) throws Exception{

		HttpEntity entity = null;
		if (URL == null || "".equals(URL)) {
			return entity;
		}
		DefaultHttpClient client = httpclient;
		URL url = new URL(URL);
		int port = url.getPort();
		if(port==-1){
			port=url.getDefaultPort();
		}
		URI uri = new URI(url.getProtocol(), url.getHost() + ":" + port, url.getPath(), url.getQuery(), null);
		if(isPost){
			HttpPost req = new HttpPost(uri);
			// The string body is sent as UTF-8. The POST path needs post to be non-null, because
			// StringEntity rejects null.
			StringEntity entityStr = new StringEntity(post,"utf-8");
			req.setEntity(entityStr);
			HttpResponse response = client.execute(req);
			if (response.getStatusLine().getStatusCode() == 200) {
				entity = response.getEntity();
			}
		}else{
			HttpGet req = new HttpGet(uri);
			HttpResponse response = client.execute(req);
			HttpEntity httpEntity = null;
			if (response.getStatusLine().getStatusCode() == 200) {
				httpEntity = response.getEntity();
		    }
			entity=httpEntity;
		}
		
		return entity;
	}
	
	/**
	 * Form POST of the _post map. It returns null for a null or empty URL, or for any status other
	 * than 200.
	 */
	private HttpEntity getRequest(String URL, Map<String, String> _post, Context context,
			DefaultHttpClient httpclient) throws Exception {

		if (URL == null || "".equals(URL)) {
			return null;
		}
		DefaultHttpClient client = httpclient;
		URL url = new URL(URL);
		int port = url.getPort();
		if(port==-1){
			port=url.getDefaultPort();
		}
		URI uri = new URI(url.getProtocol(), url.getHost() + ":" + port, url.getPath(), url.getQuery(), null);
		
		List<NameValuePair> post = new ArrayList<NameValuePair>();
		// _post must be non-null. An empty map sends an empty form body.
		for(Map.Entry<String, String> entry : _post.entrySet()){
			post.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		HttpPost req = new HttpPost(uri);
		// Pairs are form-encoded in UTF-8. For example, the map {a="b c"} is sent as "a=b+c".
		req.setEntity(new UrlEncodedFormEntity(post, "UTF-8"));
		HttpResponse response = client.execute(req);
		if (response.getStatusLine().getStatusCode() == 200) {
			return response.getEntity();
		} else {
			return null;
		}
	}	
	
	/**
	 * Both the connect timeout and the socket read timeout are 10000 ms.
	 */
	private DefaultHttpClient buildClient(Context context){
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
		timeoutConnection);
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		
		return httpclient;
	}

	/**
	 * 验证网络连接
	 * @param ctx
	 * @return
	 */
	public boolean testWifi(Context ctx){
		boolean netState = false;
		ConnectivityManager mConnectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		// A missing active network or a disabled background data setting goes to the else branch
		// and leaves the result false.
		if( info != null && mConnectivity.getBackgroundDataSetting()) {
			int netType = info.getType();
			int netSubType = info.getSubtype();
			IWLog.d(tag, "netType:" + netType + " netSubType:"+netSubType);
			IWLog.d(tag, "netType:" +info.getTypeName());
			if (ConnectivityManager.TYPE_WIFI == netType) {
				IWLog.d(tag, "TYPE_WIFI");
				netState = info.isConnectedOrConnecting() ? true : false ;
			}
		} else {
			IWLog.d(tag, "!mConnectivity.getBackgroundDataSetting()" + mConnectivity.getBackgroundDataSetting());
		}
		return netState; 
	}
	/**
	 * 网络检查
	 */
	public boolean checkNetwork(Context context) {
		boolean netSataus = false;
		ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取网络连接管理的对象
		if (cwjManager.getActiveNetworkInfo() != null) {
			netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
		}
		return netSataus;
	}

	/**
	 * 进行网络检查
	 */
	public boolean CheckNetwork(final Activity context, boolean isShowDialog) {
		boolean netSataus = false;
		ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取网络连接管理的对象
		if (cwjManager.getActiveNetworkInfo() != null) {
			netSataus = cwjManager.getActiveNetworkInfo().isAvailable();
		}

		return netSataus;
	}
	
}
