/*
 * Background job that, on each run, asks InboundScanRequestHandler to resend the pending inbound
 * scan items; its response callbacks take no action.
 */
package com.velteza.alvevik.services.barcodescanner;

import com.velteza.alvevik.services.BackgroundThreadJobService;
import com.velteza.alvevik.ws.requesthandler.InboundScanRequestHandler;
import com.velteza.alvevik.ws.response.AbstractServerResponse;

public class PendingInboundScanService extends BackgroundThreadJobService
{

	@Override
	protected void performAction()
	{
		InboundScanRequestHandler.sendRemainingPendingInboundScanItems();
	}

	@Override
	protected void onOkHandle(AbstractServerResponse data)
	{
	}

	@Override
	protected void onErrorHandle(AbstractServerResponse data)
	{
	}     
}
