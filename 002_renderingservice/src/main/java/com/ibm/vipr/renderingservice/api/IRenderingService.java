package com.ibm.vipr.renderingservice.api;

import com.ibm.vipr.renderingservice.data.IRenderingServiceData;
import com.ibm.vipr.renderingservice.property.IRSPropertyApi;

import java.util.List;
import java.util.Map;

/**
 * init comes before any render, and destroy runs once the service is no longer used; init
 * parameters are read-only.
 */
public interface IRenderingService {

	/**
	 * Invoked with no arguments once asynchronous initialization has finished.
	 */
	public interface IInitCompleteCallback {
		public void call();
	}

	public interface IInitFailedCallback {
		public void call(Throwable t);
	}

	/**
	 * initialize (pre-render) a RS
	 * 
	 * note: all of the attributes of initParams are read-only
	 * 
	 * @param initParams
	 *            the init parameters
	 * @param hostApi
	 *            the host
	 * @param environmentData
	 *            an object containing environment properties for the rendering service
	 * @param initCompleteCallback
	 *            if the RS implementation supports asynchronous initialization, THIS SHOULD BE CALLED WHEN INITIALIZATION IS COMPLETE 
	 * @param initFailedCallback
	 *            if the RS implementation cannot complete intialization, THIS SHOULD BE CALLED  
	 *            with the first exception that caused initialization to fail
	 */
	void init(IRSInitializationParameters initParams, IRSHostAPI hostApi,
			Map<String, Object> environmentData, IInitCompleteCallback initCompleteCallback,
			IInitFailedCallback initFailedCallback);

	/**
	 * cleanup when RS no longer used
	 */
	public void destroy();

	public void setData(IRenderingServiceData data);

	public void setProperty(String name, Object value);

	IRSPropertyApi getPropertyApi();
	
	/**
	 * invalidation flags which inputs changed; completion or failure is reported through
	 * renderNotification.
	 */
	public void render(String format, IRSRenderInvalidation invalidation, IRSRenderNotification renderNotification);

	public List<IRSEncoding> getEncodings();

	public List<IRSCapability> getCapabilities();

	public IInteractivity getInteractivity();
}
